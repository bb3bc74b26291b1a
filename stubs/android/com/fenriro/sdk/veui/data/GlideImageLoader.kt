// Stand-in for the video-editor SDK (not served by any registry): the ImageLoader of the editor
// screens, on top of Glide. Glide is bound to the fragment, view or context it was created for, so
// loads stop with that owner.
package com.fenriro.sdk.veui.data

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.fenriro.sdk.core.domain.ImageLoader

data class GlideImageLoader(
    val fragment: Fragment? = null,
    val view: View? = null,
    val context: Context? = null,
) : ImageLoader {

    private val requestManager: RequestManager
        get() = when {
            fragment != null -> Glide.with(fragment)
            view != null -> Glide.with(view)
            context != null -> Glide.with(context)
            else -> throw IllegalStateException("GlideImageLoader needs a fragment, a view or a context")
        }

    override fun loadImage(imageView: ImageView, source: Uri, cornersRadius: Int, ignoreCache: Boolean) {
        var request = requestManager.load(source)
        if (cornersRadius > 0) {
            request = request.transform(RoundedCorners(cornersRadius))
        }
        if (ignoreCache) {
            request = request.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
        }
        request.into(imageView)
    }

    override fun loadThumbnail(
        imageView: ImageView,
        source: Uri,
        errorRes: Int,
        onSuccess: () -> Unit,
        onError: () -> Unit
    ) {
        requestManager.load(source)
            .error(errorRes)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    onError()
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    onSuccess()
                    return false
                }
            })
            .into(imageView)
    }

    override fun loadGif(imageView: ImageView, source: Uri, onResourceReady: (Drawable) -> Unit) {
        requestManager.asGif()
            .load(source)
            .listener(object : RequestListener<GifDrawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<GifDrawable>?,
                    isFirstResource: Boolean
                ): Boolean = false

                override fun onResourceReady(
                    resource: GifDrawable,
                    model: Any?,
                    target: Target<GifDrawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    onResourceReady(resource)
                    return false
                }
            })
            .into(imageView)
    }
}
