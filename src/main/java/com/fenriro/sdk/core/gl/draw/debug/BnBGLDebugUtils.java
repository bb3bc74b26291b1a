/*
 * Saves the GL framebuffer that is currently bound as a PNG in the app's external files directory,
 * for debugging. Pixels are read back with glReadPixels, wrapped in an ARGB_8888 bitmap and
 * compressed through a Sentry-instrumented file stream.
 */
package com.fenriro.sdk.core.gl.draw.debug;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Size;

import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.IntBuffer;

@SuppressWarnings("ResultOfMethodCallIgnored")
public class BnBGLDebugUtils {

    @SuppressWarnings("SameParameterValue")
    public static void frameBuffer2File(Context context, int width, int height, String filename) {
        int[] pixel = new int[width * height];
        IntBuffer intBuffer = IntBuffer.wrap(pixel);
        // Reads from the lower-left corner of whichever framebuffer is bound on the calling
        // thread's GL context. Each int in the array receives one RGBA pixel.
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, intBuffer);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(intBuffer);
        final File file = new File(context.getExternalFilesDir(null), filename + ".png");
        try (final FileOutputStream fileOutputStream = SentryFileOutputStream.Factory.create(new FileOutputStream(file), file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
        } catch (Exception exc) {
            // Write failures are only printed and are never reported to the caller.
            exc.printStackTrace();
        }
    }

    public static void frameBuffer2File(Context context, Size size, String filename) {
        frameBuffer2File(context, size.getWidth(), size.getHeight(), filename);
    }
}
