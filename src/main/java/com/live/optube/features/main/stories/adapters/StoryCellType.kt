/*
 * Maps the two story cell kinds to the integer view types that StoryAdapter returns and compares.
 */
package com.live.optube.features.main.stories.adapters

enum class StoryCellType(val type: Int) {
    STORY(1), ADD_STORY(0)
}
