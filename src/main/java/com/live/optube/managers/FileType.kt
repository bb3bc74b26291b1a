/*
 * Kinds of file, each paired with a lowercase name in type.
 */
package com.live.optube.managers

enum class FileType(val type: String) {
    VIDEOS("videos"),
    THUMBS("thumbs"),
    IMAGES("images"),
}
