/*
 * Describes a slideshow shift effect by a direction flag and a duration in seconds, and hands both
 * to a new ShiftRenderer whenever the host asks for a renderer at a given draw size. Each instance
 * gets its own random UUID, while its cache key depends only on class, duration and direction, so
 * two instances built with equal arguments share a cache key but not an identity.
 */
package com.fenriro.sdk.effects.ve.slideshow.shift;

import android.util.Size;

import com.fenriro.sdk.core.effects.EffectRenderer;
import com.fenriro.sdk.core.effects.IVisualEffectDrawable;
import com.fenriro.sdk.core.effects.RenderParamsProvider;

import java.util.UUID;

public class ShiftDrawable implements IVisualEffectDrawable {
    private final UUID mUuid = UUID.randomUUID();
    private final int mDurationSec;
    private final boolean mToLeft;

    public ShiftDrawable(
            boolean toLeft,
            int durationSec
    ) {
        mDurationSec = durationSec;
        mToLeft = toLeft;
    }

    @Override
    public EffectRenderer createEffectRenderer(Size drawSize) {
        // A fresh renderer is built on every call and the drawable keeps no reference to it.
        return new ShiftRenderer(mToLeft, mDurationSec, drawSize);
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public String getCacheKey() {
        // Duration is appended before the flag, so duration 3 with toLeft true gives the class
        // name followed by "3true".
        return getClass().getName() + mDurationSec + mToLeft;
    }

    @Override
    public UUID getUuid() {
        return mUuid;
    }

    @Override
    public RenderParamsProvider getRenderParamsProvider() {
        // The returned provider yields null on every call.
        return () -> null;
    }
}
