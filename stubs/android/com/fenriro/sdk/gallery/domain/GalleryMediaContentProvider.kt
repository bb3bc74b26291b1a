// Stand-in for the video-editor SDK (not served by any registry): the gallery as the editor's source of
// media (its "mediaDataProvider"). A request always asks for the gallery screen; handleResult puts the
// gallery over the host fragment, and the gallery hands the picked media to its OnGalleryResultHandler
// (the host's parent fragment or activity), not to the callback.
package com.fenriro.sdk.gallery.domain

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.fenriro.sdk.core.domain.OpenGalleryMode
import com.fenriro.sdk.core.domain.ProvideMediaContentContract
import com.fenriro.sdk.core.media.MediaType
import com.fenriro.sdk.core.ui.ContentFeatureProvider
import com.fenriro.sdk.core.ui.ext.addFragment
import com.fenriro.sdk.gallery.ui.GalleryPagerArgs
import com.fenriro.sdk.gallery.ui.GalleryPagerFragment
import java.lang.ref.WeakReference

data class GalleryMediaContentProvider(
    val showMultiSelectionOption: Boolean
) : ContentFeatureProvider<List<Uri>, Fragment> {

    override fun init(hostFragment: WeakReference<Fragment>) {}

    override fun requestContent(context: Context, args: Bundle): ContentFeatureProvider.Result<List<Uri>> =
        ContentFeatureProvider.Result.RequestUi(Intent().putExtras(args))

    override fun handleResult(hostFragment: WeakReference<Fragment>, data: Intent, result: (List<Uri>) -> Unit) {
        val host = hostFragment.get() ?: return
        val mode = data.getSerializableExtra(ProvideMediaContentContract.EXTRA_OPEN_GALLERY_MODE) as? OpenGalleryMode
            ?: OpenGalleryMode.NORMAL
        val limit = minOf(
            data.getIntExtra(ProvideMediaContentContract.EXTRA_LIMIT_SOURCES_COUNT, Int.MAX_VALUE),
            data.getIntExtra(ProvideMediaContentContract.EXTRA_VACANT_SLIDES, Int.MAX_VALUE)
        )
        val types = data.getStringArrayListExtra(ProvideMediaContentContract.EXTRA_SUPPORTED_MEDIA_TYPES)
            ?: MediaType.values().map { it.name }
        val args = GalleryPagerArgs(
            mode = mode,
            minItems = 1,
            maxItems = if (showMultiSelectionOption) limit else 1,
            supportsImage = MediaType.Image.name in types,
            supportsVideo = MediaType.Video.name in types
        )
        host.parentFragmentManager.addFragment(
            fragment = GalleryPagerFragment.newInstance(args),
            tag = TAG,
            containerViewId = host.id
        )
    }

    private companion object {
        const val TAG = "GalleryPagerFragment"
    }
}
