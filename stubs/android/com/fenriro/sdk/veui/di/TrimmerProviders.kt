// Stand-in for the video-editor SDK (not served by any registry): what the trimmer's screen shows:
// its timeline actions, the shape of its thumbnails, and the cache of the thumbnails it collected.
package com.fenriro.sdk.veui.di

import android.content.Context
import com.fenriro.sdk.veui.data.EditorConfig
import com.fenriro.sdk.veui.domain.ThumbAspect
import com.fenriro.sdk.veui.domain.ThumbAspectProvider
import com.fenriro.sdk.veui.domain.ThumbCollectorsCache
import com.fenriro.sdk.veui.domain.TrimmerAction
import com.fenriro.sdk.veui.ui.trimmer.TrimmerActionsProvider
import java.io.File

/** Every action, in the order of TrimmerAction. */
class TrimmerActionsProviderDummy(private val editorConfig: EditorConfig) : TrimmerActionsProvider {
    override fun provide(): List<TrimmerAction> = TrimmerAction.values().toList()
}

/** Thumbnails take the ratio of the chosen video aspect. */
class ThumbAspectProviderDummy(private val editorConfig: EditorConfig) : ThumbAspectProvider {
    override fun provide(): ThumbAspect = ThumbAspect.ByVideo
}

/** The thumbnails are kept in the "video_thumbs" folder of the app's cache. */
class ThumbCollectorsCacheDummy(context: Context) : ThumbCollectorsCache {
    private val cacheDir = File(context.cacheDir, THUMBS_DIR)

    override fun clearCache() {
        cacheDir.deleteRecursively()
    }

    private companion object {
        const val THUMBS_DIR = "video_thumbs"
    }
}
