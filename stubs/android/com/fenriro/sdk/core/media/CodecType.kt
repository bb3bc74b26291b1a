// Stand-in for the video-editor SDK (not served by any registry): the video encoders export and
// recording can use, with the MediaFormat profile and level each asks for (null leaves the
// encoder's default).
package com.fenriro.sdk.core.media

import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat

enum class CodecType(
    val mimeType: String,
    val profile: Int?,
    val level: Int?
) {
    H264_BASELINE(MediaFormat.MIMETYPE_VIDEO_AVC, CodecProfileLevel.AVCProfileBaseline, CodecProfileLevel.AVCLevel31),
    H264_BASELINE_FALLBACK(MediaFormat.MIMETYPE_VIDEO_AVC, null, null),
    H265_MAIN(MediaFormat.MIMETYPE_VIDEO_HEVC, CodecProfileLevel.HEVCProfileMain, null)
}
