// Stand-in for the video-editor SDK (not served by any registry): the text editor shown over the
// editor. The text is drawn into a bitmap (white on a translucent box) and handed to the host
// activity (OnTextEffectChangeHandler): as a new text, as the changed previous text, or, emptied,
// as the previous text removed. Done and Cancel close the editor.
package com.fenriro.sdk.veui.ui.text

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.fenriro.sdk.veui.domain.effects.ObjectEffect
import com.fenriro.sdk.veui.domain.textonvideo.TextOnVideoAppearanceParams
import com.fenriro.sdk.veui.ui.OnTextEffectChangeHandler
import kotlin.math.ceil

class TextOnVideoFragment : Fragment() {

    private var previousEffect: ObjectEffect.TextEffect? = null

    private val handler: OnTextEffectChangeHandler?
        get() = activity as? OnTextEffectChangeHandler

    /** The text being edited again, or null for a new text. */
    fun setPreviousEffect(effect: ObjectEffect.TextEffect?) {
        previousEffect = effect
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val input = EditText(context).apply {
            setText(previousEffect?.appearanceParams?.text.orEmpty())
            gravity = Gravity.CENTER
        }
        val done = TextView(context).apply {
            setText(android.R.string.ok)
            gravity = Gravity.CENTER
            setOnClickListener { onDone(input.text.toString().trim()) }
        }
        val cancel = TextView(context).apply {
            setText(android.R.string.cancel)
            gravity = Gravity.CENTER
            setOnClickListener { close() }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            isClickable = true
            setBackgroundColor(BACKGROUND_COLOR)
            addView(input, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(LinearLayout(context).apply {
                addView(cancel, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                addView(done, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            })
        }
    }

    private fun onDone(text: String) {
        val previous = previousEffect
        when {
            text.isEmpty() && previous != null -> handler?.onTextEditorEffectRemoved(previous)
            text.isEmpty() -> Unit
            else -> {
                val params = TextOnVideoAppearanceParams(
                    text = text,
                    textColor = Color.WHITE,
                    backgroundColor = TEXT_BOX_COLOR,
                    typeface = Typeface.DEFAULT_BOLD
                )
                val bitmap = drawText(params)
                if (previous != null) {
                    handler?.onTextEditorEffectChanged(previous.copy(bitmap = bitmap, appearanceParams = params))
                } else {
                    handler?.onTextEditorEffectAdded(bitmap, params, DEFAULT_SCALE)
                }
            }
        }
        close()
    }

    private fun drawText(params: TextOnVideoAppearanceParams): Bitmap {
        val density = resources.displayMetrics.density
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = params.textColor
            typeface = params.typeface
            textSize = TEXT_SIZE_SP * resources.displayMetrics.scaledDensity
        }
        val padding = PADDING_DP * density
        val lines = params.text.lines()
        val lineHeight = paint.fontSpacing
        val width = ceil(lines.maxOf { paint.measureText(it) } + 2 * padding).toInt().coerceAtLeast(1)
        val height = ceil(lineHeight * lines.size + 2 * padding).toInt().coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(params.backgroundColor)
        lines.forEachIndexed { index, line ->
            canvas.drawText(line, padding, padding - paint.ascent() + index * lineHeight, paint)
        }
        return bitmap
    }

    private fun close() {
        handler?.onTextEditorDone()
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    companion object {
        private const val DEFAULT_SCALE = 1f
        private const val TEXT_SIZE_SP = 28
        private const val PADDING_DP = 12
        private const val TEXT_BOX_COLOR = 0x66000000
        private const val BACKGROUND_COLOR = 0xCC000000.toInt()

        fun newInstance() = TextOnVideoFragment()
    }
}
