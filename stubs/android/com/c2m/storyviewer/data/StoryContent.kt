// Stand-in for the story-viewer module com.c2m.storyviewer (no published artifact, not in the tree):
// one story as the viewer gets it: its media URL, creation time, id, media type, and whether the
// user has seen it. Parcelable, because the callers hand StoryUser lists to the viewer in a Bundle.
package com.c2m.storyviewer.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class StoryContent(
    val mediaUrl: String,
    val timestamp: String,
    val id: String,
    val mediaType: String,
    var seen: Boolean = false
) : Parcelable
