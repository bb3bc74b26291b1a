/*
 * Story kinds; BOOMRANG sends the same "VIDEO" type string as VIDEO.
 */
package com.live.optube.features.main.stories.views

enum class StoryType(val type :String){
    VIDEO(type = "VIDEO"),
    IMAGE(type = "IMAGE"),
    BOOMRANG(type = "VIDEO")
}
