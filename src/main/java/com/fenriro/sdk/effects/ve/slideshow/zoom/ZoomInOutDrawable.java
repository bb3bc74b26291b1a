/*
 * Describes a slideshow zoom effect by a zoom direction flag and a duration in seconds, and builds
 * a new ZoomInOutRenderer from them for each requested draw size. Identity comes from a
 * per-instance random UUID, whereas the cache key is built only from class name, duration and
 * flag, so equal settings yield equal keys.
 */
package com.fenriro.sdk.effects.ve.slideshow.zoom;

import android.util.Size;

import com.fenriro.sdk.core.effects.EffectRenderer;
import com.fenriro.sdk.core.effects.IVisualEffectDrawable;
import com.fenriro.sdk.core.effects.RenderParamsProvider;

import java.util.UUID;

public class ZoomInOutDrawable implements IVisualEffectDrawable {
    private final UUID mUuid = UUID.randomUUID();
    private final boolean mZoomIn;
    private final int mDurationSec;

    public ZoomInOutDrawable(
            boolean zoomIn,
            int durationSec
    ) {
        mZoomIn = zoomIn;
        mDurationSec = durationSec;
    }

    @Override
    public EffectRenderer createEffectRenderer(Size drawSize) {
        return new ZoomInOutRenderer(mZoomIn, mDurationSec, drawSize);
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public String getCacheKey() {
        // Duration 2 with zoomIn false produces the class name followed by "2false".
        return getClass().getName() + mDurationSec + mZoomIn;
    }

    @Override
    public UUID getUuid() {
        return mUuid;
    }

    @Override
    public RenderParamsProvider getRenderParamsProvider() {
        return () -> null;
    }
}
