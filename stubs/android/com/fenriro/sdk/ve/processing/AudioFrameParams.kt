// Stand-in for the video-editor SDK (not served by any registry): a block of decoded audio and the id
// of the track (decode worker) it came from.
package com.fenriro.sdk.ve.processing

import android.os.ParcelUuid
import com.fenriro.sdk.core.media.AudioSamplesHolder

data class AudioFrameParams(val uuid: ParcelUuid, val data: AudioSamplesHolder)
