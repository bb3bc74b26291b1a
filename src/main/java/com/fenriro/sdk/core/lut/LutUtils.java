/*
 * Helpers for colour grading with a 3D lookup table. They provide GLSL ES 3.0 shaders that remap a
 * 2D texture through a sampler3D, a check that a LUT image's size holds a whole cube, and packing
 * of a LUT bitmap into tightly packed RGB bytes for the native texture loader.
 */
package com.fenriro.sdk.core.lut;

import android.graphics.Bitmap;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class LutUtils {

    private LutUtils() {
        throw new AssertionError("Constructor invocation is not allowed!");
    }

    public static final String SHADER_VERTEX_LUT =
        "#version 300 es                             \n"
        + "in vec3 position;                   \n"
        + "in vec2 texCoord;                   \n"
        + "out vec2 texCoordVarying;           \n"
        + "void main()                         \n"
        + "{                                   \n"
        + "gl_Position = vec4(position, 1.0);  \n"
        + "texCoordVarying = texCoord;         \n"
        + "}                                   \n";

    /**
     * The source colour is read with a .bgr swizzle, then scaled by lut_sa.x and offset by
     * lut_sa.y to form the 3D lookup coordinate. The looked-up result is swizzled back with .bgra.
     */
    public static final String SHADER_FRAGMENT_LUT =
        "#version 300 es                                           \n"
            + "precision mediump float;                          \n"
            + "precision lowp sampler3D;                         \n"
            + "uniform sampler3D tex_lut;                        \n"
            + "uniform vec2 lut_sa;                              \n"
            + "in vec2 texCoordVarying;                          \n"
            + "uniform sampler2D iChannel0;                      \n"
            + "layout(location = 0) out vec4 F;                  \n"
            + "void main() {                                     \n"
            + "vec3 c = texture(iChannel0, texCoordVarying).bgr; \n"
            + "c = c * lut_sa.x + lut_sa.y;                      \n"
            + "F = texture(tex_lut, c).bgra;                     \n"
            + "}                                                 \n";

    /**
     * Returns the cube side N whose N*N*N cells exactly fill the image. It returns 0 when the area
     * is not the cube of 2, 4, 8, 16, 32 or 64, or when either dimension is not a multiple of N.
     * For example, 512x512 gives an area of 262144, so N is 64, and both sides divide by 64.
     */
    public static int getLutSide(int width, int height) {
        int area = width * height;
        int lut_side = 0;
        switch (area) {
            case 8:
                lut_side = 2;
                break;
            case 64:
                lut_side = 4;
                break;
            case 512:
                lut_side = 8;
                break;
            case 4096:
                lut_side = 16;
                break;
            case 32768:
                lut_side = 32;
                break;
            case 262144:
                lut_side = 64;
                break;
            default:
                return 0;
        }
        if (width % lut_side != 0 || height % lut_side != 0) {
            return 0;
        }

        return lut_side;
    }

    public static native int loadLUTTexture(ByteBuffer data, int lutSide, int textureUnit);

    public static ByteBuffer packBitmapTo3ChBuffer(Bitmap lutBitmap) {
        int width = lutBitmap.getWidth();
        int height = lutBitmap.getHeight();

        // The output holds three bytes per pixel, while the source copy holds four, and the loop
        // consumes four bytes per pixel.
        ByteBuffer buffer3ch = ByteBuffer.allocateDirect(width * height * 3);
        ByteBuffer buffer4ch = ByteBuffer.allocateDirect(width * height * 4);

        lutBitmap.copyPixelsToBuffer(buffer4ch);
        buffer4ch.rewind();
        // The loop counters only count width*height pixels. Bytes are copied in the bitmap's
        // memory order, keeping the first three of every four.
        for (int x = 0; x < height; ++x) {
            for (int y = 0; y < width; ++y) {
                buffer3ch.put(buffer4ch.get());
                buffer3ch.put(buffer4ch.get());
                buffer3ch.put(buffer4ch.get());
                buffer4ch.get(); // skip A channel
            }
        }
        buffer4ch.rewind();
        // Rewound so that the native loader reads from the first byte.
        buffer3ch.rewind();

        return buffer3ch;
    }
}
