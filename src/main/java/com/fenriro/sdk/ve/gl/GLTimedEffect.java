package com.fenriro.sdk.ve.gl;

import com.fenriro.sdk.core.effects.EffectRenderer;
import com.fenriro.sdk.core.effects.IVisualEffectDrawable;
import com.fenriro.sdk.core.effects.RenderParamsProvider;
import com.fenriro.sdk.core.media.ReleasableObject;
import com.fenriro.sdk.ve.effects.BaseTimedEffect;

/**
 * Auxiliary class which pairs an {@link IVisualEffectDrawable} and its {@link EffectRenderer}
 * with the timing of a {@link BaseTimedEffect}
 */
public class GLTimedEffect extends BaseTimedEffect implements ReleasableObject {

    private final IVisualEffectDrawable mDrawable;
    private final EffectRenderer mRenderer;
    private final RenderParamsProvider mRenderParamsProvider;

    public GLTimedEffect(IVisualEffectDrawable vEffect, EffectRenderer effectRenderer,
                         BaseTimedEffect timedEffect, RenderParamsProvider renderParamsProvider) {
        // Copies the six timing values. Later changes to timedEffect do not affect this instance.
        super(timedEffect.getStartWindow(), timedEffect.getStartTime(), timedEffect.getStartTotal(),
            timedEffect.getEndWindow(), timedEffect.getEndTime(), timedEffect.getEndTotal());
        mDrawable = vEffect;
        mRenderer = effectRenderer;
        mRenderParamsProvider = renderParamsProvider;
    }

    public IVisualEffectDrawable getDrawable() {
        return mDrawable;
    }

    /**
     * Delegates to the drawable, so mDrawable must not be null.
     */
    public int getType() {
        return mDrawable.getType();
    }

    /**
     * Rendering the effect
     * @param inTex to input texture id
     * @param outTex to output texture id
     * @param ptsSec local pts in seconds
     * @param gptsSec global pts in seconds
     */
    public void render(int inTex, int outTex, float ptsSec, float gptsSec) {
        // Render params are fetched on every call, so changes from the provider take effect on the
        // next frame.
        mRenderer.render(inTex, outTex, mRenderParamsProvider.getRenderParams(), ptsSec, gptsSec);
    }

    /**
     * Frees neither the drawable nor the renderer, so whoever created them must release them.
     */
    @Override
    public void release() {
    }

    @Override
    public String toString() {
        return "GLTimedEffect{ " +
                "renderer=" + mRenderer +
                ", drawable=" + mDrawable + super.toString() +
                '}';
    }
}
