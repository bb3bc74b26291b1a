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
