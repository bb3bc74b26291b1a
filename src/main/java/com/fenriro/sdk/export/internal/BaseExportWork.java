/*
 * Base for export jobs that turn one source item into encoded video frames: a subclass's decode
 * calls process for each source timestamp. Process maps that timestamp through per-millisecond
 * time and speed tables and adds the item's offset on the export timeline. It then makes the
 * encoder surface current, lets the subclass draw, and submits the frame with that presentation
 * time. The constructor registers the job as the EncodingBundle's error listener, so encoder
 * failures reach the subclass's onEncodingErrorOccurred.
 */
package com.fenriro.sdk.export.internal;

import android.util.Size;

import com.fenriro.sdk.core.ext.CoreTimeUtils;
import com.fenriro.sdk.core.gl.GlViewport;
import com.fenriro.sdk.export.data.ExportParams;
import com.fenriro.sdk.ve.domain.TimeBundle;
import com.fenriro.sdk.ve.ext.TimeUtils;
import com.fenriro.sdk.ve.processing.EncodingErrorListener;
import com.fenriro.sdk.ve.render.GLEffectsDrawer;

abstract class BaseExportWork implements EncodingErrorListener {

    protected static final String TAG = "ExportTask";

    protected final ExportParams mParams;
    /**
     * Counts frames actually submitted; timestamps dropped by the range check in process are not
     * counted.
     */
    protected int mFrameNumber;
    private final int mIndex;
    private final long mTimeOffsetNs;
    private final GLEffectsDrawer mEffects;
    private final EncodingBundle mEncoding;
    /**
     * Indexed by whole milliseconds of source time; its length bounds which timestamps process
     * will render.
     */
    private final long[] mTimesDataNs;
    /**
     * Speed factor per millisecond, read at the same index as mTimesDataNs.
     */
    private final float[] mSpeedData;
    protected final GlViewport mViewport;

    BaseExportWork(
            final ExportParams params,
            final int index,
            final long timeOffsetNs,
            final GLEffectsDrawer effects,
            final EncodingBundle encoding,
            final long[] timesDataNs,
            final float[] speedData
    ) {
        mParams = params;
        mIndex = index;
        mTimeOffsetNs = timeOffsetNs;
        mEffects = effects;
        mEncoding = encoding;
        mTimesDataNs = timesDataNs;
        mSpeedData = speedData;
        Size size = params.getSize();
        mViewport = new GlViewport(0, 0, size.getWidth(), size.getHeight());
        encoding.setErrorListener(this);
    }

    protected abstract void stop();

    //region decode methods
    protected abstract void decode();

    protected void process(long timeNs) {
        final int timeMs = CoreTimeUtils.nano2milli(timeNs);
        // Timestamps past the end of the table are dropped silently, with nothing drawn or
        // encoded.
        if (timeMs >= mTimesDataNs.length) {
            return;
        }
        // The part of timeNs below one millisecond, which the table cannot express, is scaled by
        // the speed at that millisecond and added back to the table value.
        final int restTimeNs = (int) (timeNs % CoreTimeUtils.milli2nano(1));
        final long correctTimeNs = mTimesDataNs[timeMs] + TimeUtils.getCorrectedTime(restTimeNs, mSpeedData[timeMs]);
        final TimeBundle timeBundle = new TimeBundle(mIndex, timeMs);

        final long myTimeNs = mTimeOffsetNs + correctTimeNs;

        final float globalTimeSec = (float) CoreTimeUtils.nano2sec(myTimeNs);

        // The encoder's surface has to be current before drawing so the GL calls in drawFrame land
        // in the frame that encodeFrame then submits.
        mEncoding.makeSurfaceCurrent();
        drawFrame(mEffects, globalTimeSec, timeBundle, mViewport);
        mEncoding.encodeFrame(myTimeNs);

        mFrameNumber++;
    }

    protected abstract void drawFrame(final GLEffectsDrawer effects, final float sec, final TimeBundle timeBundle, final GlViewport viewport);
    //endregion
}
