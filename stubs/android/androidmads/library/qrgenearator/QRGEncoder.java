// Stand-in for the QRGenearator library (androidmads.library.qrgenearator:QRGenearator, not served by
// any registry): encodes text as a QR code with com.google.zxing:core and draws it into a square Bitmap,
// dimension pixels wide. Set modules take getColorBlack() (a subclass may change it) and the rest
// white. Only the "TEXT_TYPE" type the app passes is supported, and it encodes the data as it is.
// The bundle (the library's input for contact and location types) is not read.
package androidmads.library.qrgenearator;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class QRGEncoder {

    private final String data;
    private final String type;
    private final int dimension;

    public QRGEncoder(String data, Bundle bundle, String type, int dimension) {
        this.data = data;
        this.type = type;
        this.dimension = dimension;
    }

    public int getColorBlack() {
        return Color.BLACK;
    }

    public Bitmap getBitmap() throws WriterException {
        if (!"TEXT_TYPE".equals(type)) {
            throw new IllegalArgumentException("QR type not supported by this stand-in: " + type);
        }
        BitMatrix matrix = new QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, dimension, dimension);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int black = getColorBlack();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? black : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
