/*
 * Owns one export output: a MediaMuxerWrapper that takes video from an EGL window surface and
 * audio from the given encoder factory and format. Construction prepares the muxer, wraps its
 * input surface on the shared EGL core, starts recording and leaves that surface current. Callers
 * then draw, call encodeFrame with a presentation time for each frame, and end with finish.
 * Failures reported by the muxer's completion callback or by frameAvailableSoon are forwarded to
 * the registered EncodingErrorListener while one is set.
 */
package com.fenriro.sdk.export.internal;

import android.media.MediaFormat;

import com.fenriro.sdk.core.IRecordingCompleted;
import com.fenriro.sdk.core.encoding.AudioEncodeData;
import com.fenriro.sdk.core.encoding.AudioEncoderThreadFactory;
import com.fenriro.sdk.core.encoding.MediaMuxerWrapper;
import com.fenriro.sdk.core.gl.EglCore;
import com.fenriro.sdk.core.gl.WindowSurface;
import com.fenriro.sdk.export.data.ExportParams;
import com.fenriro.sdk.ve.processing.EncodingErrorListener;

import java.io.IOException;

class EncodingBundle {

    private final MediaMuxerWrapper mMedia;
    private final WindowSurface mInputSurface;
    private EncodingErrorListener mErrorListener;

    EncodingBundle(
            final String outputPath,
            final AudioEncoderThreadFactory audioEncoderThreadFactory,
            final AudioEncodeData audioMetaData,
            final EglCore sharedEglCore,
            final MediaFormat audioFormat,
            final ExportParams params
    ) throws Exception {
        MediaMuxerWrapper media;
        // Only a failed completion is forwarded; the output path is ignored here.
        IRecordingCompleted handler = (failed, path) -> {
            if (failed) {
                // Read once into a local so the null check and the call see the same listener even
                // if finish clears the field in between.
                final EncodingErrorListener listener = mErrorListener;
                if (listener != null) {
                    listener.onEncodingErrorOccurred();
                }
            }
        };
        try {
            media = new MediaMuxerWrapper(
                    handler,
                    null,
                    audioEncoderThreadFactory,
                    outputPath,
                    audioMetaData,
                    null,
                    0,
                    1.0f,
                    audioFormat,
                    params.getSize()
            );
            media.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            sharedEglCore.release();
            throw new IOException();
        }

        mMedia = media;

        mInputSurface = new WindowSurface(sharedEglCore, mMedia.getInputSurface(), true);

        mMedia.startRecording();

        // Left current so the caller can draw the first frame without another makeCurrent.
        mInputSurface.makeCurrent();
    }

    void setErrorListener(EncodingErrorListener listener) {
        mErrorListener = listener;
    }

    void makeSurfaceCurrent() {
        mInputSurface.makeCurrent();
    }

    void encodeFrame(final long time) {
        // The timestamp has to be set before swapBuffers, which submits the frame to the encoder
        // carrying it.
        mInputSurface.setPresentationTime(time);

        mInputSurface.swapBuffers();
        try {
            mMedia.frameAvailableSoon();
        } catch (IllegalStateException e) {
            mMedia.onVideoEncodingFailed();
            final EncodingErrorListener listener = mErrorListener;
            if (listener != null) {
                listener.onEncodingErrorOccurred();
            }
        }
    }

    public void finish() {
        // Cleared first so failures raised during shutdown are not reported to the work that is
        // finishing.
        mErrorListener = null;
        mMedia.waitForAudioFinished();
        mMedia.stopRecording();
        mMedia.waitForFinish();
        // The window surface is released last, only after the muxer has finished.
        mInputSurface.release();
    }
}
