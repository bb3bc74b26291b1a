/*
 * Central source of media encoding settings for recording and export. Audio is fixed at 48 kHz
 * stereo 16-bit PCM encoded to AAC, and helpers convert between PCM byte positions and timestamps,
 * aligned to whole 4-byte frames. Video formats are built by trying the codec types of a
 * CodecConfiguration in order and keeping the first one the device has an encoder for. The video
 * bitrate is scaled from resolution, codec, playback speed and a banner flag.
 */
package com.fenriro.sdk.core.media;

import android.media.AudioFormat;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;
import android.util.Size;

import com.fenriro.sdk.core.ext.CoreTimeUtils;
import com.fenriro.sdk.core.ext.VideoResolutionUtils;

import java.util.concurrent.TimeUnit;

@SuppressWarnings({"deprecation"})
public final class RecordingParams {

    private RecordingParams() {}

    public static int getVideoFrameRate() {
        return 30;
    }
    private static final int VIDEO_FRAME_RATE = getVideoFrameRate();
    private static final float VIDEO_EXPORT_I_FRAME_INTERVAL = 2;
    // At 30 fps, a 1/6 s interval means a key frame every 5 frames, compared with every 60 frames
    // for the 2 s export interval.
    private static final float VIDEO_RECORDING_I_FRAME_INTERVAL = 1.0f / 6.0f;

    // 48000 samples * 2 channels * 2 bytes gives 192000 bytes per second, so one millisecond below
    // is 192 bytes.
    public static int getOneSecondsBytes() { return getAudioSampleRate() * getChannelCount() * getAudioFormatBytes(); }
    public static int getOneMilliSizeBytes() { return getOneSecondsBytes() / 1000; }

    // Adds the 131072 bps audio rate to the H.264 baseline video rate computed without the banner.
    public static int getCommonBitRate(final int width, final int height, final float speed) {
        return AUDIO_BIT_RATE + getBitrateBps(width, height, CodecType.H264_BASELINE, speed, false);
    }

    // The timestamp in seconds is multiplied by 192000 bytes per second and rounded. It is then
    // cut down to a multiple of 4 so the position starts on a whole stereo frame; for example, 0.5
    // s gives 96000.
    public static int audioTimeNanoSec2BufferPosition(long realTimestampNanoSec) {
        return (int) alignSampleSize((int) Math.round(CoreTimeUtils.nano2sec(realTimestampNanoSec)
                * getAudioFormatBytes() * getChannelCount() * getAudioSampleRate()));
    }

    // Bytes divided by 4 give whole frames, and frames * 1000000 / 48000 give microseconds,
    // computed as a long. The result is also rounded down to a multiple of 4, so 192000 bytes give
    // 1000000 µs.
    public static long audioBufferPosition2TimeMicroSec(int bufferPosition) {
        return alignSampleSize(
                (bufferPosition / (getAudioFormatBytes() * getChannelCount()))
                        * TimeUnit.SECONDS.toMicros(1) / getAudioSampleRate());
    }

    public static long audioBufferPosition2TimeNanoSec(int bufferPosition) {
        return alignSampleSize(
                (bufferPosition / (getAudioFormatBytes() * getChannelCount()))
                        * TimeUnit.SECONDS.toNanos(1) / getAudioSampleRate());
    }

    //region [AUDIO]
    private static final int AUDIO_CHANNEL_COUNT = 2;
    private static final String AUDIO_MIME_TYPE = MediaFormat.MIMETYPE_AUDIO_AAC;
    private static final int AUDIO_BIT_RATE = 128 * 1024;// 128 kBit
    private static final int AUDIO_MAX_INPUT_SIZE = 48000;
    private static final int AUDIO_SAMPLE_RATE = 48000;
    private static final int AUDIO_FORMAT_ENCODING =  AudioFormat.ENCODING_PCM_16BIT;
    private static final int AUDIO_FORMAT_BYTES = 2;
    // Size of one interleaved frame: 2 channels times 2 bytes.
    private static final int AUDIO_SAMPLE_SIZE = 4;

    private static final int AUDIO_CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_STEREO;

    public static int getAudioSampleRate() {
        return AUDIO_SAMPLE_RATE;
    }
    public static String getAudioMIME() { return AUDIO_MIME_TYPE; }
    public static int getChannelConfig() { return AUDIO_CHANNEL_CONFIG; }
    public static int getAudioFormatEncoding() { return AUDIO_FORMAT_ENCODING; }
    public static int getAudioFormatBytes() { return AUDIO_FORMAT_BYTES; }
    public static int getAudioSampleSize() { return AUDIO_SAMPLE_SIZE; }
    public static int getChannelCount() {return AUDIO_CHANNEL_COUNT; }

    // Rounds down to a multiple of 4, so 10 becomes 8. Java's remainder keeps the sign, so
    // negative values round toward zero.
    private static long alignSampleSize(long value) {
        return value - value % getAudioSampleSize();
    }
    //endregion

    public static MediaFormat getAudioFormat() {
        final MediaFormat audioFormat = MediaFormat.createAudioFormat(
                AUDIO_MIME_TYPE,
                getAudioSampleRate(),
                getChannelCount()
        );

        audioFormat.setString(MediaFormat.KEY_MIME, AUDIO_MIME_TYPE);
        audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        audioFormat.setInteger(MediaFormat.KEY_CHANNEL_MASK, getChannelConfig());
        audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, AUDIO_BIT_RATE);
        audioFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, getChannelCount());
        // 48000 bytes is 250 ms of input at 192000 bytes per second.
        audioFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, AUDIO_MAX_INPUT_SIZE);
        return audioFormat;
    }

    public static MediaFormat prepareVideoFormatForExport(final Size videoSize, final float speed,
                                                          final boolean isBannerOn) {
        return prepareVideoFormat(videoSize, speed, isBannerOn, true);
    }

    public static MediaFormat prepareVideoFormatForRecording(final Size videoSize, final float speed) {
        return prepareVideoFormat(videoSize, speed, false, false);
    }

    private static MediaFormat prepareVideoFormat(final Size videoSize, final float speed,
                                                  final boolean isBannerOn, final boolean isForExport) {
        // Export uses the configurable codec list, while recording always uses the baseline list.
        final CodecConfiguration codecConfiguration = isForExport
                ? CodecConfiguration.getConfiguration()
                : CodecConfiguration.BASELINE;

        final MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
        // Types are tried in list order, and the first format an encoder accepts wins. If none
        // matches, the H.264 baseline fallback format is returned without checking.
        for(CodecType type: codecConfiguration.getAvailableTypes()) {
            final MediaFormat mediaFormat = createVideoFormat(videoSize, type, speed, isBannerOn, isForExport);
            if (mediaCodecList.findEncoderForFormat(mediaFormat) != null) {
                Log.d(TAG, "Choose codec " + type.name());
                return mediaFormat;
            }
        }
        return createVideoFormat(videoSize, CodecType.H264_BASELINE_FALLBACK, speed, isBannerOn, isForExport);
    }

    public static MediaFormat createVideoFormat(
            final Size videoSize,
            final CodecType codecType,
            final float speed,
            final boolean isBannerOn,
            final boolean isForExport
    ) {

        final MediaFormat format = MediaFormat.createVideoFormat(
                codecType.getMimeType(),
                videoSize.getWidth(),
                videoSize.getHeight()
        );
        // Input frames come from a Surface rather than from byte buffers.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, getVideoFrameRate());
        format.setInteger(MediaFormat.KEY_CAPTURE_RATE, getVideoFrameRate());
        format.setInteger(MediaFormat.KEY_BIT_RATE, getBitrateBps(
                videoSize.getWidth(), videoSize.getHeight(), codecType, speed, isBannerOn));

        // Profile and level are only set when the codec type defines them.
        if (codecType.getProfile() != null) {
            format.setInteger(MediaFormat.KEY_PROFILE, codecType.getProfile());
        }
        if (codecType.getLevel() != null) {
            format.setInteger(MediaFormat.KEY_LEVEL, codecType.getLevel());
        }

        final float iFrameInterval = isForExport
                ? VIDEO_EXPORT_I_FRAME_INTERVAL
                : VIDEO_RECORDING_I_FRAME_INTERVAL
                ;

        // From API 25 the interval may be a float. Before that it must be an integer, and rounding
        // 1/6 would give 0, so it is raised to 1 second.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            format.setFloat(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval);
        } else {
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, Math.max(1, Math.round(iFrameInterval)));
        }

        return format;
    }

    private static int getBitrateBps(
            final int videoWidth,
            final int videoHeight,
            final CodecType codecType,
            final float speed,
            final boolean isBannerOn
    ) {
        int bitrate;
        if (isBannerOn) {
            final float bitratePerPixelPer30Fps = 175;
            // The banner bitrate uses the full frame area: 720x1280 gives 921600 * 16 / 9 / 175 *
            // 1024, about 9.59 Mbps.
            bitrate = Math.round((float) videoHeight * videoWidth * 16f / 9f / bitratePerPixelPer30Fps * 1024);
        } else {
            final int videoLowerSide = Math.min(videoHeight, videoWidth);
            bitrate = VideoResolutionUtils.findBitrate(videoLowerSide);

            // If no predefined bit rate, derive it from the lower side of the video
            if (bitrate == -1) {
                // A lower side of 720 gives 518400 * 16 / 9 / 175 * 1024, about 5.39 Mbps.
                bitrate = Math.round(
                        (float) videoLowerSide * videoLowerSide * 16f / 9f / 175f * 1024f
                );
            }

            if (codecType == CodecType.H265_MAIN) {
                // The double result is truncated back to an int, so H.265 gets two thirds of the
                // H.264 rate.
                bitrate /= 1.5;
            }
        }
        // Scales the bitrate by 1 + (speed - 1) / 2. Speed 2 gives 1.5 times the bitrate, speed 1
        // leaves it unchanged, and speed 0.5 gives 0.75 times.
        return Math.round(bitrate + bitrate * (speed - 1) / 2);
    }


    private static final String TAG = "RecordingParams";
}
