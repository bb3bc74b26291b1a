package com.fenriro.sdk.ve.processing

import android.graphics.Bitmap
import android.os.ParcelFileDescriptor
import android.util.Pair
import android.util.Size
import java.io.File

object SlideShowManager {
    /**
     * Creates a video from slides.
     * Processes the input list of slides or a picture and eventually makes a video file.
     * @param[params] parameters for the makeVideo task, created with [Params.Builder].
     */
    fun makeVideo(params: Params) = SlideShowTask.makeVideo(params)

    enum class SlideShowScaleMode {
        /** scaling mode with possible black areas (no data lost) **/
        SCALE_INSIDE,
        /** balanced scaling mode (may cut some data) **/
        SCALE_BALANCED,
        /** scaling mode with possible zoom (no data lost) **/
        SCALE_OUTSIDE
    }

    /**
     * The constructor is private, so every Params comes from Builder.build() and has a destFile
     * and at least one of slides or picture.
     */
    class Params private constructor(
        val size: Size,
        val debugEnabled: Boolean,
        val animationEnabled: Boolean,
        val destFile: File,
        val scaleMode: SlideShowScaleMode,
        val slides: List<Pair<ParcelFileDescriptor, Long>>?,
        val picture: Pair<Bitmap, Long>?
    ) {

        /**
         * Size has no default and must be passed to the constructor. Unset options fall back to
         * animation on, debug off and SCALE_BALANCED scaling.
         */
        data class Builder(
            private var size: Size,
            private var debugEnabled: Boolean = false,
            private var animationEnabled: Boolean = true,
            private var destFile: File? = null,
            private var scaleMode: SlideShowScaleMode = SlideShowScaleMode.SCALE_BALANCED,
            private var slides: List<Pair<ParcelFileDescriptor, Long>>? = null,
            private var picture: Pair<Bitmap, Long>? = null
        ) {

            fun debugEnabled(debugEnabled: Boolean) = apply { this.debugEnabled = debugEnabled }

            fun animationEnabled(animationEnabled: Boolean) = apply { this.animationEnabled = animationEnabled }

            fun destFile(destFile: File) = apply { this.destFile = destFile }

            fun scaleMode(mode: SlideShowScaleMode) = apply { scaleMode = mode }

            /**
             * @param slides is a list of slides with type of [ParcelFileDescriptor] and slide duration with type of [Long].
             * @return a builder object.
             */
            fun setSlides(slides: List<Pair<ParcelFileDescriptor, Long>>) = apply { this.slides = slides }

            /**
             * @param slide is a slide with type of [ParcelFileDescriptor] and slide duration with type of [Long].
             * @return a builder object.
             */
            fun setSlide(slide: Pair<ParcelFileDescriptor, Long>) = apply { slides = listOf(slide) }

            /**
             * @param bitmap is a bitmap which will be showed after makeVideo method is called.
             * @return a builder object.
             */
            fun setPicture(bitmap: Bitmap, time: Long) = apply { picture = Pair(bitmap, time) }

            /**
             * @return a Params for makeVideo method from SlideShowManager.
             */
            fun build(): Params {
                // Only null is checked, so an empty slide list passes, and setting both slides and
                // a picture is not rejected. A failure here throws IllegalArgumentException before
                // destFile is checked.
                require(picture != null || slides != null) { "SlideShow. picture or slides must be set!" }
                // A missing destFile also throws IllegalArgumentException, so a built Params
                // always has a non-null destFile.
                return Params(
                    size,
                    debugEnabled,
                    animationEnabled,
                    destFile ?: throw IllegalArgumentException("'destDir' must be set!"),
                    scaleMode,
                    slides,
                    picture
                )
            }
        }
    }
}
