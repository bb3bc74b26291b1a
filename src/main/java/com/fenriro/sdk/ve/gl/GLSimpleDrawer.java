/*
 * Routes each decoded frame to one of two texture drawers by the color format in its DecodeParams,
 * passing the textures and the params' vertex and texture matrices through unchanged; release
 * frees both drawers.
 */
package com.fenriro.sdk.ve.gl;

import com.fenriro.sdk.core.gl.draw.GLDrawTextureRGB;
import com.fenriro.sdk.core.gl.draw.GLDrawTextureRGBDebug;
import com.fenriro.sdk.core.gl.draw.GLDrawTextureYUV;
import com.fenriro.sdk.core.gl.draw.ITextureDrawerFormat;
import com.fenriro.sdk.core.media.ReleasableObject;
import com.fenriro.sdk.ve.media.DecodeParams;

/**
 * Draw image data from decoder
 */
public class GLSimpleDrawer implements ReleasableObject {

    private final ITextureDrawerFormat mYUVDrawer;
    private final ITextureDrawerFormat mRGBDrawer;

    public GLSimpleDrawer() {
        this(false);
    }

    public GLSimpleDrawer(boolean debug) {
        mYUVDrawer = new GLDrawTextureYUV(false);
        // debug only changes the RGB drawer, swapping in the debug variant; the YUV drawer is the
        // same either way.
        mRGBDrawer = debug ? new GLDrawTextureRGBDebug(false) : new GLDrawTextureRGB(false);
    }

    public void draw(DecodeParams decodeParams, int[] inputTex) {
        // Only format 1 takes the RGB drawer; every other value, including unknown ones, goes to
        // YUV.
        if (decodeParams.getColorFormat() == 1) {
            mRGBDrawer.draw(decodeParams.getColorFormat(), false, inputTex,
                decodeParams.getVertexMatrix(), decodeParams.getTextureMatrix());
        } else {
            mYUVDrawer.draw(decodeParams.getColorFormat(), true, inputTex,
                decodeParams.getVertexMatrix(), decodeParams.getTextureMatrix());
        }
    }

    @Override
    public void release() {
        mYUVDrawer.release();
        mRGBDrawer.release();
    }
}
