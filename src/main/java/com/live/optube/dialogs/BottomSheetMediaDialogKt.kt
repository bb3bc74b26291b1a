@file:JvmName("BottomSheetMediaDialogKt")

package com.live.optube.dialogs

/**
 * Each value is the same text as its constant name.
 */
const val IMAGE_DIALOG = "IMAGE_DIALOG"

const val IMAGE_VIDEO_DIALOG = "IMAGE_VIDEO_DIALOG"
