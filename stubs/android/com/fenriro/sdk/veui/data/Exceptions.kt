// Stand-in for the video-editor SDK (not served by any registry): the failures the trimmer and the
// video creation flow report as the cause of a failed result.
package com.fenriro.sdk.veui.data

/** The device has not enough free space for the videos being prepared. */
class NoSpaceLeftException : Exception("Not enough free space")

/** The total duration of the ranges lies outside the trimmer's limits. */
class InvalidTrimmerDurationException : Exception("Invalid trimmer duration")

/** The user stopped the running trim task. */
class StoppedTrimmerTaskException : Exception("Trimmer task stopped")
