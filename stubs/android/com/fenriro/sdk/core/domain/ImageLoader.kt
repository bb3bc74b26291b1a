// Stand-in for the video-editor SDK (not served by any registry): loads pictures, thumbnails and
// gifs into image views.
package com.fenriro.sdk.core.domain

import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import androidx.annotation.DrawableRes

interface ImageLoader {
    fun loadImage(
        imageView: ImageView,
        source: Uri,
        cornersRadius: Int = 0,
        ignoreCache: Boolean = false
    )

    fun loadThumbnail(
        imageView: ImageView,
        source: Uri,
        @DrawableRes errorRes: Int = 0,
        onSuccess: () -> Unit = {},
        onError: () -> Unit = {}
    )

    fun loadGif(imageView: ImageView, source: Uri, onResourceReady: (Drawable) -> Unit = {})
}
