/*
 * Pairs each post visibility with a type string; SUBSCRIBED's string is "SUBSCRIBERS", which
 * differs from its name.
 */
package com.live.optube.features.main.posts.views

enum class PostType(val type: String) {
    PUBLIC("PUBLIC"),
    SUBSCRIBED("SUBSCRIBERS")
}
