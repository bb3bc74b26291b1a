/*
 * Decodes one track of a media source with Android's MediaExtractor and MediaCodec, acting as a
 * video decoder or an audio decoder depending on the factory used. play() opens the extractor and
 * codec on first use, then runs doExtract, which feeds samples in and drains decoded output. Video
 * goes to a Surface, with a lock handshake, or to a frame listener as ByteBuffers; audio passes
 * through an AudioResampler and is stamped with a rational clock. seekTo only records a position
 * and mode under a semaphore, and the loop applies them on its next pass. clear releases
 * everything so the next play starts fresh.
 */
package com.fenriro.sdk.ve.media;

import android.content.Context;
import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;

import com.fenriro.sdk.core.domain.Rational;
import com.fenriro.sdk.core.ext.CoreTimeUtils;
import com.fenriro.sdk.core.media.RecordingParams;
import com.fenriro.sdk.ve.ext.TimeUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Semaphore;

import kotlin.ranges.LongRange;

public class AndroidMovieDecoder implements VideoDecoder, AudioDecoder {

    private final static String TAG = "MoviePlayer";
    /**
     * Gates the debug logs written on every loop pass when no input buffer or no output is
     * available.
     */
    private final static boolean VERBOSE = true;

    /**
     * Tolerance in seconds: if the expected next audio time differs from a buffer's timestamp by
     * more than this, the audio clock is reset to that timestamp.
     */
    private final static double AUDIO_MAX_TIMESTAMP_ACCURACY = 0.00001;
    /**
     * Microseconds per second, used as the denominator when turning a presentation time into
     * Rational seconds.
     */
    private final static long ONE_SEC_US = 1_000_000;

    private final Context mContext;
    private final Uri mSourceUri;

    /**
     * Chooses the video or the audio branch in play, the seek handling, format changes and output
     * handling.
     */
    private final boolean mVideo;

    private MediaExtractor mExtractor;
    private MediaCodec mDecoder;
    /**
     * Shared by every step, filled by dequeueOutputBuffer and read later by handleOutputData,
     * sendAudio and play. It therefore always describes the last dequeued buffer, including a
     * cached audio buffer that is being resent.
     */
    private final MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();

    /**
     * Index of the first track whose MIME type matches mMimePrefix, set in play.
     */
    private int mTrackIndex;

    /**
     * Set only when the output config is a DecoderOutputSurface; a non-null value routes decoded
     * frames to rendering instead of to listeners.
     */
    private final Surface mOutputSurface;
    private final DecoderOutputSurface.SurfaceOutputLock mOutputSurfaceLock;
    private final DecoderOutputSurface.TimestampRetriever mSurfaceTimestampRetriever;
    private final DecoderOutputBuffer.FrameListener mVideoDecoderFrameListener;
    private final VideoDecoder.FormatListener mVideoDecoderFormatListener;
    private final AudioDecoder.FrameListener mDecoderAudioFrameListener;
    private final AudioDecoder.FormatListener mDecoderAudioFormatListener;

    /**
     * Each field that is zero or negative falls back to the source value or a RecordingParams
     * default in handleOutputFormatChanged.
     */
    private final AudioDecoder.Format mPreferredOutputAudioFormat;
    private AudioDecoder.Format mSrcAudioFormat;
    private AudioDecoder.Format mDstAudioFormat;
    private final boolean mAudioWaitForNewBuffers;
    /**
     * Running audio presentation clock in seconds, advanced by the duration of each chunk sent to
     * the listener.
     */
    private Rational mNextAudioTimestamp = new Rational(0);

    private final String mMimePrefix;

    /**
     * Checked at the start of each loop pass; play clears it again on entry.
     */
    private volatile boolean mIsStopRequested;
    /**
     * Timestamp of the last decoded buffer, -1 before any, compared with a seek target to decide
     * whether a video seek can skip the extractor.
     */
    private volatile long mLatestDecodedPositionUs = -1;
    private DecodeParams mVideoDecodeParams;
    private LongRange mVideoDurationRange;
    /**
     * Searched with Collections.binarySearch during seeks, so it must be sorted ascending.
     */
    private List<Long> mVideoKeyFrameTimestamps = new ArrayList<>();
    /**
     * A value of -1 means no seek is pending.
     */
    private volatile long mSeekPositionUs = -1;
    private volatile int mSeekMode = 0; // 0 -> MediaExtractor.SEEK_TO_PREVIOUS_SYNC; 1 -> MediaExtractor.SEEK_TO_NEXT_SYNC
    /**
     * Decoded buffer the resampler could not accept yet. It stays unreleased, and its codec index
     * is kept so play can resend it first.
     */
    private ByteBuffer mCachedAudioBuffer;
    private int mCachedAudioBufferIndex;
    private AudioResampler mAudioResampler;

    /**
     * Keeps the seek position and mode consistent as a pair, so the loop never applies a
     * half-written request.
     */
    private final Semaphore mSeekPositionSemaphore = new Semaphore(1);

    /**
     * Picks the output mode from the config's type. A surface config renders to the surface, a
     * buffer config uses its callback, and anything else, including the null passed by the audio
     * factory, leaves all four output fields null.
     */
    private AndroidMovieDecoder(
            Context context,
            Uri sourceUri,
            DecoderOutputConfig outputConfig,
            VideoDecoder.FormatListener decoderFormatListener,
            AudioDecoder.FormatListener decoderAudioFormatListener,
            AudioDecoder.FrameListener decoderAudioFrameListener,
            AudioDecoder.Format dstAudioFormat,
            boolean audioWaitForNewBuffers,
            String mimePrefix
    ) {
        mContext = context;
        mSourceUri = sourceUri;
        mVideoDecoderFormatListener = decoderFormatListener;
        if (outputConfig instanceof DecoderOutputSurface) {
            mOutputSurface = ((DecoderOutputSurface) outputConfig).getSurface();
            mOutputSurfaceLock = ((DecoderOutputSurface) outputConfig).getLock();
            mSurfaceTimestampRetriever = ((DecoderOutputSurface) outputConfig).getTimestampRetriever();
            mVideoDecoderFrameListener = null;
        } else if (outputConfig instanceof DecoderOutputBuffer) {
            mVideoDecoderFrameListener = ((DecoderOutputBuffer) outputConfig).getCallback();
            mOutputSurface = null;
            mSurfaceTimestampRetriever = null;
            mOutputSurfaceLock = null;
        } else {
            mOutputSurface = null;
            mSurfaceTimestampRetriever = null;
            mOutputSurfaceLock = null;
            mVideoDecoderFrameListener = null;
        }
        mDecoderAudioFormatListener = decoderAudioFormatListener;
        mDecoderAudioFrameListener = decoderAudioFrameListener;
        mPreferredOutputAudioFormat = dstAudioFormat;
        mAudioWaitForNewBuffers = audioWaitForNewBuffers;
        mMimePrefix = mimePrefix;
        // Locale.ENGLISH keeps the case folding independent of the device locale.
        mVideo = mimePrefix.toLowerCase(Locale.ENGLISH).contains("video");
    }

    /**
     * Creates a video-mode decoder. The audio listeners and format are null, and they are read
     * only on audio paths.
     */
    public static AndroidMovieDecoder getVideoDecoder(
            Context context,
            Uri sourceUri,
            DecoderOutputConfig outputConfig,
            VideoDecoder.FormatListener decoderFormatListener
    ) {
        return new AndroidMovieDecoder(
                context,
                sourceUri,
                outputConfig,
                decoderFormatListener,
                null,
                null,
                null,
                true,
                "video/");
    }

    /**
     * Creates an audio-mode decoder with no output config. dstAudioFormat must be non-null,
     * because handleOutputFormatChanged reads it on the audio branch.
     */
    public static AndroidMovieDecoder getAudioDecoder(Context context, Uri sourceUri, AudioDecoder.FormatListener decoderAudioFormatListener, AudioDecoder.FrameListener decoderAudioFrameListener, AudioDecoder.Format dstAudioFormat, boolean waitForNewBuffers) {
        return new AndroidMovieDecoder(
                context,
                sourceUri,
                null,
                null,
                decoderAudioFormatListener,
                decoderAudioFrameListener,
                dstAudioFormat,
                waitForNewBuffers,
                "audio/");
    }

    private void setupDataSource(final MediaExtractor extractor) throws IOException {
        // Compared by reference with Uri.EMPTY. The resulting exception is an IOException, so play
        // catches it and returns FAILED.
        if (mSourceUri == Uri.EMPTY) {
            throw new FileNotFoundException("Unable to read " + mSourceUri);
        }
        extractor.setDataSource(mContext, mSourceUri, null);
    }

    /**
     * Returns the first track whose MIME type starts with the prefix, or -1 when none does.
     */
    private int findTrackByType(final MediaExtractor extractor, final String mimePrefix) {
        final int numTracks = extractor.getTrackCount();
        for (int i = 0; i < numTracks; i++) {
            final MediaFormat format = extractor.getTrackFormat(i);
            final String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime.startsWith(mimePrefix)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Only sets the flag. The loop returns at its next pass and leaves the extractor and codec
     * open, so a later play resumes.
     */
    @Override
    public void requestStop() {
        mIsStopRequested = true;
    }

    /**
     * Releases in order extractor, codec, resampler and nulls each, so the next play recreates
     * them. Any exception is logged, not thrown.
     */
    @Override
    public void clear() {
        try {
            if (mExtractor != null) {
                mExtractor.release();
                mExtractor = null;
            }
            if (mDecoder != null) {
                mDecoder.release();
                mDecoder = null;
            }
            if (mAudioResampler != null) {
                mAudioResampler.release();
                mAudioResampler = null;
            }
            mCachedAudioBuffer = null;
        } catch (Exception e) {
            Log.w(TAG, "Error while releasing decoder", e);
        }
    }

    /**
     * Records the request for doExtract to apply. For example, seekTo(5_000_000, NEXT_SYNC) stores
     * 5 s and SEEK_TO_NEXT_SYNC, which the loop passes to the extractor.
     */
    @Override
    public void seekTo(long posUs, MediaDecoder.SeekMode seekMode) {
        mSeekPositionSemaphore.acquireUninterruptibly();
        mSeekPositionUs = posUs;
        switch (seekMode) {
            case PREVIOUS_SYNC: mSeekMode = MediaExtractor.SEEK_TO_PREVIOUS_SYNC; break;
            case NEXT_SYNC: mSeekMode = MediaExtractor.SEEK_TO_NEXT_SYNC; break;
        }
        mSeekPositionSemaphore.release();
    }

    @Override
    public void releaseBuffer(int bufferIndex) {
        // An index of -1 is ignored.
        if (bufferIndex == -1) {
            return;
        }
        // Once a resampler exists, indices come from its results (getDataIndex) and go back to it;
        // otherwise they are codec output indices.
        if (mAudioResampler != null) {
            mAudioResampler.releaseBuffer(bufferIndex);
        } else if (mDecoder != null) {
            mDecoder.releaseOutputBuffer(bufferIndex, true);
        }

    }

    @Override
    public PlayResult play() {
        // Cleared so that an earlier requestStop does not end this call at once.
        mIsStopRequested = false;
        // The extractor and track setup survive across calls until clear.
        if (mExtractor == null) {
            try {
                mExtractor = new MediaExtractor();
                setupDataSource(mExtractor);

                mTrackIndex = findTrackByType(mExtractor, mMimePrefix);
                if (mTrackIndex == -1) {
                    throw new NoTrackFoundException(mMimePrefix);
                }
                mExtractor.selectTrack(mTrackIndex);
                final MediaFormat trackFormat = mExtractor.getTrackFormat(mTrackIndex);
                if (mVideo) {
                    mVideoDurationRange = MediaFrameTimestampsProvider.getRangeFor(mSourceUri, mExtractor);
                    // Defaults to 30 fps when the track reports no frame rate.
                    final int videoFps = trackFormat.containsKey(MediaFormat.KEY_FRAME_RATE) ? trackFormat.getInteger(MediaFormat.KEY_FRAME_RATE) : 30;
                    // The listener receives duration and fps first, then supplies the draw params
                    // used to build DecodeParams.
                    mVideoDecoderFormatListener.onMetaReceived(mVideoDurationRange, videoFps);
                    final VideoDecoder.FormatListener.FormatDrawParams formatDrawParams = mVideoDecoderFormatListener.requestDrawParams();
                    mVideoDecodeParams = new DecodeParams(trackFormat, formatDrawParams.getDrawParams(), formatDrawParams.getDrawSize());
                    mVideoKeyFrameTimestamps = MediaFrameTimestampsProvider.getKeyFramesFor(mSourceUri, mExtractor);
                }

            } catch (IOException ioe) {
                // Releasing and nulling the extractor makes the next play retry the whole setup.
                Log.w(TAG, "Error!", ioe);
                mExtractor.release();
                mExtractor = null;
                return PlayResult.FAILED;
            }
        }

        if (mDecoder == null) {
            try {
                final MediaFormat trackFormat = mExtractor.getTrackFormat(mTrackIndex);
                final String mime = trackFormat.getString(MediaFormat.KEY_MIME);
                mDecoder = MediaCodec.createDecoderByType(mime);
                Log.e(TAG, " mime = " + mime);

                MediaCodecInfo info =  mDecoder.getCodecInfo();
                MediaCodecInfo.CodecCapabilities capabilities = info.getCapabilitiesForType(mime);
                // Diagnostic logging of the codec's supported color formats; it has no effect on
                // decoding.
                for (int i=0; i<capabilities.colorFormats.length; i++){
                    Log.e(TAG, " ColorFormat["+i+"] = " + decodeColorFormat(capabilities.colorFormats[i]));
                }

                Log.e(TAG, " MaxSupportedInstances = " + capabilities.getMaxSupportedInstances());

                // In buffer mode, requests semi-planar YUV 4:2:0 output so the buffers handed to
                // listeners have a known layout.
                if (mOutputSurface == null) {
                    trackFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);

                }
                // A null surface makes the codec deliver output in ByteBuffers instead of
                // rendering.
                mDecoder.configure(trackFormat, mOutputSurface, null, 0);
                mDecoder.start();
            } catch (IOException ioe) {
                Log.w(TAG, "Error!", ioe);
                // The extractor is kept, so a later play only retries codec creation.
                mDecoder = null;
                return PlayResult.FAILED;
            }
        }

        try {
            // A cached audio buffer is resent before any new extraction so samples stay in order.
            if (mCachedAudioBuffer != null) {
                ByteBuffer ref = mCachedAudioBuffer;
                // Cleared before sendAudio so that a refusal re-caches it. A non-null value
                // afterwards means the resampler is still full.
                mCachedAudioBuffer = null;
                sendAudio(ref, mCachedAudioBufferIndex);
                if (mCachedAudioBuffer != null) {
                    return PlayResult.PAUSED;
                }
                // mBufferInfo still describes the cached buffer, since nothing was dequeued since.
                // If it carried end of stream and no seek is pending, decoding is done.
                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0 && mSeekPositionUs == -1) {
                    return PlayResult.FINISHED;
                }
            }
            doExtract(mExtractor, mTrackIndex, mDecoder);
        } catch (Exception e) {
            Log.w(TAG, "Error!", e);
            return PlayResult.FAILED;
        }

        // FINISHED comes both from end of stream and from requestStop; PAUSED means audio is
        // waiting in the cache.
        return mCachedAudioBuffer == null ? PlayResult.FINISHED : PlayResult.PAUSED;
    }

    /**
     * Work loop.
     */
    private void doExtract(final MediaExtractor extractor, final int trackIndex, final MediaCodec decoder) {
        // A zero timeout makes every dequeue non-blocking, so the loop polls until output ends,
        // audio is cached or a stop is requested.
        final int TIMEOUT_USEC = 0;

        boolean outputDone = false;
        boolean inputDone = false;
        while (!outputDone) {
            if (mIsStopRequested) {
                return;
            }

            // Apply a pending seek request.
            if (mSeekPositionUs != -1) {
                // Held while position and mode are read together, and while the seek is applied.
                mSeekPositionSemaphore.acquireUninterruptibly();
                if (mVideo) {
                    // Clamps the target to the last video timestamp for the comparison below.
                    final long seekPositionUs = Math.min(mSeekPositionUs, mVideoDurationRange.getLast());

                    // Skip the extractor seek only when moving forward within the same key frame interval
                    final boolean shouldPerformHardSeek = !(mSeekMode == MediaExtractor.SEEK_TO_PREVIOUS_SYNC
                            && mLatestDecodedPositionUs < seekPositionUs
                            && !mVideoKeyFrameTimestamps.isEmpty()
                            && Collections.binarySearch(mVideoKeyFrameTimestamps, seekPositionUs) == Collections.binarySearch(mVideoKeyFrameTimestamps, mLatestDecodedPositionUs));

                    if (shouldPerformHardSeek) {
                        extractor.seekTo(mSeekPositionUs, mSeekMode);
                        // The flush drops queued input and pending output from the old position,
                        // and input is reopened because the extractor may have been at end of
                        // stream.
                        decoder.flush();
                        inputDone = false;
                    }
                    // Reported whether or not a hard seek happened.
                    mVideoDecoderFormatListener.onSeekPerformed(mSeekPositionUs);
                } else {
                    // Audio always seeks the extractor, and the resampler discards samples it
                    // holds from the old position.
                    extractor.seekTo(mSeekPositionUs, mSeekMode);
                    decoder.flush();
                    inputDone = false;
                    if (mAudioResampler != null) {
                        mAudioResampler.dropOldSamples();
                    }
                }
                // Reset before the semaphore is released so the request is applied once.
                mSeekPositionUs = -1;
                mSeekPositionSemaphore.release();
            }

            // Feed more data to the decoder.
            if (!inputDone) {
                final int inputBufIndex = decoder.dequeueInputBuffer(TIMEOUT_USEC);
                if (inputBufIndex >= 0) {
                    final ByteBuffer inputBuf = decoder.getInputBuffer(inputBufIndex);
                    if (inputBuf != null) {
                        final int chunkSize = extractor.readSampleData(inputBuf, 0);
                        // A negative size means the extractor has no more samples.
                        if (chunkSize < 0) {
                            // End of stream -- send empty frame with EOS flag set.
                            decoder.queueInputBuffer(inputBufIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            if (extractor.getSampleTrackIndex() != trackIndex) {
                                Log.d(TAG, "WTF?! got sample from track " +
                                        extractor.getSampleTrackIndex() + ", expected " + trackIndex);
                            }
                            final long presentationTimeUs = extractor.getSampleTime();
                            decoder.queueInputBuffer(inputBufIndex, 0, chunkSize, presentationTimeUs, 0 /*flags*/);
                            // Advanced only after the sample is queued, so each sample is read
                            // once.
                            extractor.advance();
                        }
                    }
                } else {
                    if (VERBOSE) {
                        Log.d(TAG, "input buffer not available");
                    }
                }
            }

            // Output is polled on every pass, even when no input was queued.
            final int decoderStatus = decoder.dequeueOutputBuffer(mBufferInfo, TIMEOUT_USEC);
            if (decoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // no output available yet
                if (VERBOSE) {
                    Log.d(TAG, "no output from decoder available");
                }
            } else if (decoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                // not important for us
                if (VERBOSE) {
                    Log.d(TAG, "decoder output buffers changed");
                }
            } else if (decoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                handleOutputFormatChanged(decoder);
            } else if (decoderStatus < 0) {
                // Other negative statuses propagate to play's catch, which returns FAILED.
                throw new RuntimeException(
                        "unexpected result from decoder.dequeueOutputBuffer: " + decoderStatus);
            } else { // decoderStatus >= 0
                // Marked before handling so the loop ends right after this final buffer.
                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    outputDone = true;
                }
                handleOutputData(decoder, decoderStatus);
                // The resampler refused the buffer, so the loop stops and play reports PAUSED.
                if (mCachedAudioBuffer != null) {
                    outputDone = true;
                }
            }
        }
    }

    /**
     * For video, the new output format updates DecodeParams and goes to the listener. For audio,
     * it builds the source format as 16-bit PCM, taking rate and channels from the format or
     * RecordingParams, then builds the destination from preferred fields that are positive. For
     * example, a 44100 Hz stereo source with a preferred (0, 1, 48000) gives the RecordingParams
     * encoding, mono and 48000 Hz. A new resampler is created for that pair.
     */
    private void handleOutputFormatChanged(final MediaCodec decoder) {
        final MediaFormat trackFormat = decoder.getOutputFormat();
        if (mVideo) {
            mVideoDecodeParams.loadMediaFormat(trackFormat);
            mVideoDecoderFormatListener.onVideoFormatLoaded(mVideoDecodeParams);
        } else {
            int sampleRate = RecordingParams.getAudioSampleRate();
            int channelCount = RecordingParams.getChannelCount();
            if (trackFormat.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
                sampleRate = trackFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            }
            if (trackFormat.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
                channelCount = trackFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            }
            mSrcAudioFormat = new AudioDecoder.Format(AudioFormat.ENCODING_PCM_16BIT, channelCount, sampleRate);
            final int format = mPreferredOutputAudioFormat.getFormat() > 0 ?
                    mPreferredOutputAudioFormat.getFormat() : RecordingParams.getAudioFormatEncoding();
            channelCount = mPreferredOutputAudioFormat.getChannelCount() > 0 ?
                    mPreferredOutputAudioFormat.getChannelCount() : channelCount;
            sampleRate = mPreferredOutputAudioFormat.getSampleRate() > 0 ?
                    mPreferredOutputAudioFormat.getSampleRate() : sampleRate;
            mDstAudioFormat = new AudioDecoder.Format(format, channelCount, sampleRate);
            mAudioResampler = new AudioResampler(mSrcAudioFormat, mDstAudioFormat, mAudioWaitForNewBuffers);
            if (mDecoderAudioFormatListener != null) {
                mDecoderAudioFormatListener.onAudioFormatLoaded(mDstAudioFormat);
            }
        }
        Log.e(TAG, " mTrackFormat 2 = " + trackFormat);
    }

    /**
     * In surface mode, a frame with data is rendered under the lock, and the method waits for
     * awaitFrameReceive before returning, so one frame is in flight at a time. In buffer mode, the
     * data goes to the video listener or to sendAudio.
     */
    private void handleOutputData(final MediaCodec decoder, final int decoderStatus) {
        final boolean hasData = mBufferInfo.size != 0;
        if (mOutputSurface != null) {
            if (hasData) {
                mOutputSurfaceLock.lock();
                mLatestDecodedPositionUs = mBufferInfo.presentationTimeUs;
                // The timestamp is published before rendering so the surface side can match the
                // frame it receives.
                mSurfaceTimestampRetriever.setLatestFrameTimestampUs(mLatestDecodedPositionUs);
                decoder.releaseOutputBuffer(decoderStatus, true /* render */);
                mOutputSurfaceLock.awaitFrameReceive();
            }
        } else {
            try {
                final ByteBuffer buffer = decoder.getOutputBuffer(decoderStatus);
                if (hasData && buffer != null) {
                    if (mVideo) {
                        // Frames smaller than the normal data size, or with no listener, are
                        // released without being passed on.
                        if (mVideoDecoderFrameListener != null && buffer.remaining() >= mVideoDecodeParams.getNormalDataSize()) {
                            // The listener receives the codec index; releaseBuffer can later
                            // return it, since video mode never creates a resampler.
                            mVideoDecoderFrameListener.onVideoBufferDecoded(
                                    mVideoDecodeParams,
                                    decoderStatus,
                                    buffer,
                                    mBufferInfo.presentationTimeUs,
                                    mBufferInfo.flags
                            );
                        } else {
                            decoder.releaseOutputBuffer(decoderStatus, false);
                        }
                    } else {
                        sendAudio(buffer, decoderStatus);
                    }
                    // Also updated for audio, although only video seeks read it.
                    mLatestDecodedPositionUs = mBufferInfo.presentationTimeUs;
                } else {
                    // Empty buffers, or those with no ByteBuffer, go straight back to the codec.
                    decoder.releaseOutputBuffer(decoderStatus, hasData);
                }
            } catch (Exception e) {
                // Errors are logged and swallowed, so the loop keeps running.
                Log.e(TAG, " MOVIE.PLAYER onBufferDecoded VIDEO = " + mVideo + " ERROR = " + e.getMessage());
            }
        }
    }

    /**
     * Converts one decoded PCM buffer through the resampler and sends it to the listener with a
     * timestamp from the rational audio clock.
     */
    private void sendAudio(final ByteBuffer buffer, final int bufferIndex) {
        ((Buffer) buffer).position(mBufferInfo.offset);
        // Frames equal bytes divided by bytes per sample times channels. For example, 4096 bytes
        // of 16-bit stereo gives 4096 / (2 * 2) = 1024.
        final int sampleCount = mBufferInfo.size / (TimeUtils.getBytesPerSample(mSrcAudioFormat.getFormat()) * mSrcAudioFormat.getChannelCount());
        AudioResampler.ResampleResult result = mAudioResampler.format(buffer, sampleCount);
        // A null result means the resampler cannot take input yet. The buffer is cached unreleased
        // for play to resend.
        if (result == null) {
            mCachedAudioBuffer = buffer;
            mCachedAudioBufferIndex = bufferIndex;
            return;
        }
        // Duration in destination samples, e.g. 1024 at 48000 Hz gives 1024/48000 s, about 21.3
        // ms.
        final Rational duration = new Rational(result.getSampleCount(), mDstAudioFormat.getSampleRate());
        Rational delay = new Rational(result.getDelaySecNum(), result.getDelaySecDen());
        // Compares the expected time plus the resampler delay with the buffer's timestamp in
        // seconds.
        double timeDiff = Math.abs(mNextAudioTimestamp.plus(delay).doubleValue() - CoreTimeUtils.micro2sec(mBufferInfo.presentationTimeUs));
        // update next timestamp if delta is high. It means possible stream discontinuation
        if (timeDiff > AUDIO_MAX_TIMESTAMP_ACCURACY) {
            // The clock jumps to the buffer's timestamp, e.g. 2_500_000 µs becomes
            // 2_500_000/1_000_000 s.
            mNextAudioTimestamp = new Rational(mBufferInfo.presentationTimeUs, ONE_SEC_US);
        }
        mDecoderAudioFrameListener.onAudioBufferDecoded(mDstAudioFormat, result.getDataIndex(), result.getSamples(), mNextAudioTimestamp, result.getSampleCount());
        mNextAudioTimestamp = mNextAudioTimestamp.plus(duration);

        if (mDecoder != null) {
            // The codec buffer is returned only after the resampler has consumed it.
            mDecoder.releaseOutputBuffer(bufferIndex, true);
        }
        // At end of stream, the resampler's remaining samples are emitted at the advanced clock,
        // so playback does not lose the tail.
        if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            AudioResampler.ResampleResult flush = mAudioResampler.flush();
            mDecoderAudioFrameListener.onAudioBufferDecoded(mDstAudioFormat, flush.getDataIndex(), flush.getSamples(), mNextAudioTimestamp, flush.getSampleCount());
        }
    }

    /**
     * Used only for logging. It maps known constants to names, maps the vendor range to an offset
     * such as 0x7F000010 to index 16, and otherwise gives the value in decimal and hex.
     */
    private static String decodeColorFormat(int colorFormat) {
        String retVal = "UNKNOWN_FORMAT = " + colorFormat + " 0x" + Integer.toHexString(colorFormat);
        switch (colorFormat) {
            case 0x10:
                retVal = "ImageFormat.NV16";
                break;
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
                retVal = "COLOR_FormatYUV420Planar";
                break;
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                retVal = "COLOR_FormatYUV420SemiPlanar";
                break;
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible:
                retVal = "COLOR_FormatYUV420Flexible";
                break;
            case 0x7FA30C04:
                retVal = "QOMX_VIDEO_CodingVp";
                break;
            case 0x7FA30C05:
                retVal = "QOMX_VIDEO_CodingVp8";
                break;
            case 0x7FA30C06:
                retVal = "QOMX_VIDEO_CodingHevc";
                break;
            default:
                // Reserved for device-specific extensions, starting at 0x7F000000.
                if (colorFormat >= 0x7F000000 && colorFormat < 0x7F000789) {
                    retVal = "OMX_COLOR_FormatVendorStartUnused[" + (colorFormat - 0x7F000000) + "]";
                }
                break;
        }
        return retVal;
    }

}
