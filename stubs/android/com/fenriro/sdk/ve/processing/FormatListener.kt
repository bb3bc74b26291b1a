// Stand-in for the video-editor SDK (not served by any registry): what a video decode worker learns
// from its decoder: the source's frame time range, the draw settings of its range and draw size, the
// decode params (with the range's rotation applied) and completed seeks, which are passed on to the
// worker's callback.
package com.fenriro.sdk.ve.processing

import android.util.Size
import com.fenriro.sdk.ve.domain.VideoRecordRange
import com.fenriro.sdk.ve.media.DecodeParams
import com.fenriro.sdk.ve.media.VideoDecoder

internal class FormatListener(
    videoRange: VideoRecordRange,
    private val drawSize: Size,
    private val worker: VideoDecoderWorker
) : VideoDecoder.FormatListener {

    private val initialDrawParams = videoRange.drawParams

    override fun onMetaReceived(rangeUs: LongRange, fps: Int) {
        worker.videoRangeTimestampsUs = rangeUs
    }

    override fun requestDrawParams() =
        VideoDecoder.FormatListener.FormatDrawParams(initialDrawParams, drawSize)

    override fun onVideoFormatLoaded(params: DecodeParams) {
        params.applyExternalRotate(worker.videoRange.rotation.angle)
        params.setDrawParams(worker.videoRange.drawParams)
        worker.decodeParams = params
    }

    override fun onSeekPerformed(positionUs: Long) {
        worker.callback.onDataAvailable(worker, DecodedData.SeekPerformed(positionUs))
    }
}
