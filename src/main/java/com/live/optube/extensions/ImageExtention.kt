package com.live.optube.extensions

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.live.optube.R
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Chosen over the ImageView overload for CircleImageView receivers, so no placeholder is shown.
 */
fun CircleImageView.setImageUrl(url: String) {
    Glide.with(context).load(url).into(this)
}

fun ImageView.setImageUrl(url: String) {
    Glide.with(context).load(url).placeholder(R.drawable.bg_video_thumbnail).into(this)
}

/**
 * Loads the image at url (a web address or a file path) with Glide. The placeholder, when given,
 * shows while loading and stands in when url is null.
 */
fun ImageView.loadImage(url: String?, placeholder: Int? = null) {
    val request = Glide.with(context).load(url)
    if (placeholder != null) {
        request.placeholder(placeholder).into(this)
    } else {
        request.into(this)
    }
}

@JvmName("loadImageInto")
fun loadImage(imageView: ImageView, url: String?, placeholder: Int? = null) {
    imageView.loadImage(url, placeholder)
}
