/*
 * Media kinds a post can carry, with their request type strings.
 */
package com.live.optube.features.main.posts.views

enum class AddPostType(val type : String) {
    IMAGE("IMAGE"),
    VIDEO("VIDEO")
}
