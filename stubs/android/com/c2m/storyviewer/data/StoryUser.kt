// Stand-in for the story-viewer module com.c2m.storyviewer (no published artifact, not in the tree):
// a user whose stories the viewer shows, with name, profile picture URL and the stories in order.
// Parcelable, because the callers put lists of them in the viewer's Bundle ("userStories").
package com.c2m.storyviewer.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class StoryUser(
    val name: String,
    val profilePic: String,
    val storyItems: ArrayList<StoryContent>
) : Parcelable
