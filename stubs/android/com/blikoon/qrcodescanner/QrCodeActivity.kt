// Stand-in for the QRCodeScanner library (com.blikoon.qrcodescanner, not served by any registry):
// the scanner activity the app starts for a result. With no camera preview here, it reads the code
// from an image picked from the gallery (ACTION_GET_CONTENT, image/*), decoded with
// com.google.zxing:core. It finishes with RESULT_OK and the code's text in the extra
// "com.blikoon.qrcodescanner.got_qr_scan_relult", or RESULT_CANCELED with no data when nothing was
// picked or the image holds no QR code. Declared in the app's manifest because library manifests
// are not merged.
package com.blikoon.qrcodescanner

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import com.google.zxing.BinaryBitmap
import com.google.zxing.ReaderException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader

class QrCodeActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
            startActivityForResult(intent, REQUEST_PICK_IMAGE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val text = data?.data?.takeIf { resultCode == RESULT_OK }?.let(::decode)
        if (text == null) {
            setResult(RESULT_CANCELED)
        } else {
            setResult(RESULT_OK, Intent().putExtra(EXTRA_RESULT, text))
        }
        finish()
    }

    /** The text of the QR code in the image, or null when there is none. */
    private fun decode(image: Uri): String? {
        val bitmap = contentResolver.openInputStream(image)?.use { BitmapFactory.decodeStream(it) } ?: return null
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return try {
            QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
        } catch (e: ReaderException) {
            null
        }
    }

    private companion object {
        const val REQUEST_PICK_IMAGE = 1
        const val EXTRA_RESULT = "com.blikoon.qrcodescanner.got_qr_scan_relult"
    }
}
