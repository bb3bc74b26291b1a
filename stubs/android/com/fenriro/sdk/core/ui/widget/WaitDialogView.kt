// Stand-in for the video-editor SDK (not served by any registry): the full-screen wait overlay of
// the editor: a blurred picture of the screen (or of a given image) behind a spinner and a message.
package com.fenriro.sdk.core.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import com.fenriro.sdk.core.domain.ImageLoader

class WaitDialogView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var imageLoader: ImageLoader? = null

    private val backgroundView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

    private val textView = TextView(context).apply {
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
    }

    init {
        isClickable = true
        setBackgroundColor(DIM_COLOR)
        addView(backgroundView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(
            LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                addView(ProgressBar(context).apply { isIndeterminate = true })
                addView(textView)
            },
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        )
    }

    fun setText(@StringRes resId: Int) = textView.setText(resId)

    /**
     * Shows a blurred picture of what the screen shows behind this view.
     */
    fun showBlurredBackground() {
        val root = rootView ?: return
        if (root.width <= 0 || root.height <= 0) return
        val snapshot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val previous = visibility
        visibility = View.INVISIBLE
        root.draw(Canvas(snapshot))
        visibility = previous
        showBlurredImage(snapshot)
    }

    fun showBlurredImage(image: Bitmap) {
        backgroundView.setImageBitmap(blur(image))
    }

    /**
     * The picture is loaded by the image loader; without one nothing is shown.
     */
    fun showBlurredImage(uri: Uri?) {
        if (uri == null || uri == Uri.EMPTY) return
        imageLoader?.loadImage(backgroundView, uri)
    }

    /**
     * A cheap blur: the picture is shrunk and stretched back with filtering.
     */
    private fun blur(image: Bitmap): Bitmap {
        val width = (image.width / BLUR_FACTOR).coerceAtLeast(1)
        val height = (image.height / BLUR_FACTOR).coerceAtLeast(1)
        val small = Bitmap.createScaledBitmap(image, width, height, true)
        return Bitmap.createScaledBitmap(small, image.width, image.height, true)
    }

    private companion object {
        const val BLUR_FACTOR = 16
        const val DIM_COLOR = 0x99000000.toInt()
    }
}
