// Stand-in for the video-editor SDK (not served by any registry): the aspects of the editor.
// Original takes the ratio of the first video; the others are fixed ratios. Each aspect is its own
// class, because the trimmer tells aspects apart by class.
package com.fenriro.sdk.veui.data

import android.media.MediaMetadataRetriever
import com.fenriro.sdk.core.AspectRatio
import com.fenriro.sdk.core.Rotation
import com.fenriro.sdk.ve.domain.VideoRecordRange
import com.fenriro.sdk.veui.R
import com.fenriro.sdk.veui.data.aspect.AspectSettings

sealed class EditorAspectSettings(
    override val iconRes: Int,
    override val textRes: Int
) : AspectSettings {

    class Original : EditorAspectSettings(R.drawable.ic_aspect_original, R.string.aspect_original) {

        override var aspectRatio: AspectRatio = AspectRatio(DEFAULT_ASPECT)
            private set

        /**
         * Takes the displayed ratio of the first range (its rotation applied). A source whose size
         * cannot be read keeps the previous ratio.
         */
        fun setVideoRanges(videoRanges: List<VideoRecordRange>) {
            val range = videoRanges.firstOrNull() ?: return
            val path = range.sourceUri.path ?: return
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(path)
                val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull()
                val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull()
                val metadataRotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                    ?.toIntOrNull() ?: 0
                if (width != null && height != null && width > 0 && height > 0) {
                    val quarterTurns = ((metadataRotation + range.rotation.angle.toInt()) / 90) % 2
                    aspectRatio = AspectRatio(
                        if (quarterTurns == 0) width.toDouble() / height else height.toDouble() / width
                    )
                }
            } catch (e: RuntimeException) {
                // unreadable source: the ratio stays as it was
            } finally {
                retriever.release()
            }
        }
    }

    class Vertical9x16 : EditorAspectSettings(R.drawable.ic_aspect_9_16, R.string.aspect_9_16) {
        override val aspectRatio = AspectRatio(9.0 / 16)
    }

    class Portrait4x5 : EditorAspectSettings(R.drawable.ic_aspect_4_5, R.string.aspect_4_5) {
        override val aspectRatio = AspectRatio(4.0 / 5)
    }

    class Square1x1 : EditorAspectSettings(R.drawable.ic_aspect_1_1, R.string.aspect_1_1) {
        override val aspectRatio = AspectRatio(1.0)
    }

    class Horizontal16x9 : EditorAspectSettings(R.drawable.ic_aspect_16_9, R.string.aspect_16_9) {
        override val aspectRatio = AspectRatio(16.0 / 9)
    }

    private companion object {
        const val DEFAULT_ASPECT = 9.0 / 16
    }
}
