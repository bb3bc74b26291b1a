// Stand-in for the video-editor SDK (not served by any registry): the order in which effects are
// listed, by name: fx effects in the SDK's order, downloaded colour filters (bundled "luts" assets and
// files in the filter cache) and downloaded masks (folders in the mask cache) by name.
package com.fenriro.sdk.ve.flow.di

import android.content.Context
import android.content.res.AssetManager
import com.fenriro.sdk.core.data.OrderProvider
import com.fenriro.sdk.effects.ve.VideoEffectsHelper
import java.io.File

internal class FxEffectsOrderProviderImpl(
    private val context: Context,
    private val directory: File?
) : OrderProvider {
    override fun provide(): List<String> = VideoEffectsHelper.getVisualEffectsResIds()
}

internal class ColorFilterOrderProviderImpl(
    private val context: Context,
    private val directory: File?,
    private val assets: AssetManager
) : OrderProvider {
    override fun provide(): List<String> {
        val bundled = assets.list(LUTS_ASSET_DIR).orEmpty().map { it.substringBeforeLast('.') }
        val downloaded = directory?.listFiles().orEmpty().map { it.nameWithoutExtension }
        return (bundled + downloaded).distinct().sorted()
    }

    private companion object {
        const val LUTS_ASSET_DIR = "luts"
    }
}

internal class MaskOrderProviderImpl(
    private val context: Context,
    private val directory: File?
) : OrderProvider {
    override fun provide(): List<String> =
        directory?.listFiles().orEmpty().filter { it.isDirectory }.map { it.name }.sorted()
}
