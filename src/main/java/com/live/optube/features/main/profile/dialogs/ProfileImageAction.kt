/*
 * Maps the two profile-image sheet choices to the Int codes passed to its callback.
 */
package com.live.optube.features.main.profile.dialogs

enum class ProfileImageAction(val type : Int){
    VIEW_PROFILE_IMAGE(0),
    VIEW_USER_STORIES(1),
}
