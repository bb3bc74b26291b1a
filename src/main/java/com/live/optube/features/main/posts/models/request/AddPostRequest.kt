/*
 * Bundles a new post's media, text, postFor value and HLS flag into a Parcelable request.
 */
package com.live.optube.features.main.posts.models.request

import android.os.Parcelable
import com.live.optube.features.main.posts.models.response.PostMediaDetails
import kotlinx.parcelize.Parcelize

@Parcelize
data class AddPostRequest(
    var mediaDetails: PostMediaDetails,
    var contentText: String,
    var postFor: String,
    var toHls: Boolean
): Parcelable
