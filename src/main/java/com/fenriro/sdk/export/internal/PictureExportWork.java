/*
 * Exports a still image as a run of video frames. The constructor creates a GL texture and fills
 * it through the given loader and scaler. Decode steps through the requested duration at the
 * recording frame rate and calls the base process for each step, while drawFrame renders that one
 * texture through the effects drawer with identity transforms. After the loop the texture is
 * deleted and the average time per frame is logged.
 */
package com.fenriro.sdk.export.internal;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;
import android.util.Log;

import com.fenriro.sdk.core.ext.CoreTimeUtils;
import com.fenriro.sdk.core.gl.BnBGLUtils;
import com.fenriro.sdk.core.gl.GlViewport;
import com.fenriro.sdk.core.media.RecordingParams;
import com.fenriro.sdk.export.data.ExportParams;
import com.fenriro.sdk.ve.domain.TimeBundle;
import com.fenriro.sdk.ve.processing.SlideShowTask;
import com.fenriro.sdk.ve.render.GLEffectsDrawer;

import java.util.concurrent.TimeUnit;

class PictureExportWork extends BaseExportWork {

    final long mDurationNs;

    private final int mTextureID;

    /**
     * Identity 4x4 matrix, passed as both transform matrices in drawFrame.
     */
    private final float[] mIdentity = new float[16];

    PictureExportWork(
            final ExportParams params,
            final int index,
            final long timeOffsetNs,
            final long durationNs,
            final GLEffectsDrawer effects,
            final EncodingBundle encoding,
            final long[] timesDataNs,
            final float[] speedData,
            final SlideShowTask.TextureLoader textureLoader,
            final SlideShowTask.Scaler scaler
    ) {
        super(params, index, timeOffsetNs, effects, encoding, timesDataNs, speedData);
        Matrix.setIdentityM(mIdentity, 0);
        mDurationNs = durationNs;

        // Created in the constructor, so a GL context has to be current when this work is built.
        mTextureID = BnBGLUtils.makeTexture();
        textureLoader.load(mTextureID, scaler);
    }

    @Override
    protected void stop() {
        Log.d(TAG, "PictureExportWork stop()");
    }

    //region decode methods
    @Override
    protected void decode() {
        long decodeStartTimeNanos = SystemClock.elapsedRealtimeNanos();
        // Frame step in nanoseconds from the recording frame rate; at 30 fps it is 1,000,000,000 /
        // 30 = 33,333,333.
        final long defaultFrameTimeNs = TimeUnit.SECONDS.toNanos(1) / RecordingParams.getVideoFrameRate();
        // Integer division drops a trailing partial frame: 2,020,000,000 ns at that step gives 60
        // frames.
        final long frames = mDurationNs / defaultFrameTimeNs;
        for (long i = 0; i < frames; i++) {
            process(i * defaultFrameTimeNs);
        }
        long decodeEndTimeNanos = SystemClock.elapsedRealtimeNanos();
        printDoneMessage(decodeStartTimeNanos, decodeEndTimeNanos, frames);
        // The texture is released here, so no frame may be drawn from this instance after decode
        // returns.
        GLES20.glDeleteTextures(1, new int[]{mTextureID}, 0);
    }

    @Override
    public void onEncodingErrorOccurred() {
        Log.d(TAG, "onEncodingErrorOccurred()");
    }

    private void printDoneMessage(long decodeStartTimeNanos, long decodeEndTimeNanos, long frames) {
        ExportTask.Logger.log(
                mParams,
                "Processing Image File to " + frames + " frames done. " +
                        "AVG = " + CoreTimeUtils.formatNsToMs((decodeEndTimeNanos - decodeStartTimeNanos) / Math.max(1, frames)) + " ms per frame",
                decodeStartTimeNanos,
                decodeEndTimeNanos
        );
    }

    @Override
    protected void drawFrame(final GLEffectsDrawer effects, final float sec, final TimeBundle timeBundle, final GlViewport viewport) {
        // The same texture and identity matrices are used for every frame; only sec and timeBundle
        // change.
        effects.drawTexture(sec, mTextureID, timeBundle, viewport, mIdentity, mIdentity, 0, false);
    }
    //endregion
}
