// Stand-in for the video-editor SDK (not served by any registry): the pixelate effect editor. Over the
// frame at the start of the first video range, the user paints the area to pixelate with a finger
// (squares along the path, through PixelateDragTouchListener). Done saves the painted mask for the
// effect and closes the editor; Cancel closes it without saving.
package com.fenriro.android.sdk.ve.timeline.pixelate

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.os.ParcelUuid
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.fenriro.sdk.ve.domain.VideoRangeList
import com.fenriro.sdk.veui.ui.widget.pixelate.PixelateDragTouchListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel

class PixelateEffectEditorFragment : Fragment() {

    private val viewModel: PixelateEffectEditorViewModel by viewModel()

    private lateinit var maskView: MaskView
    private lateinit var frameView: ImageView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        maskView = MaskView(context)
        frameView = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
        val buttons = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            addView(Button(context).apply {
                setText(android.R.string.cancel)
                setOnClickListener { close() }
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(Button(context).apply {
                setText(android.R.string.ok)
                setOnClickListener { viewModel.saveMask(maskView.mask) }
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        return FrameLayout(context).apply {
            setBackgroundColor(Color.BLACK)
            isClickable = true
            addView(frameView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            addView(maskView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            addView(buttons, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.setEffect(requireArguments().getParcelable(EXTRA_EFFECT_ID))
        maskView.setOnTouchListener(PixelateDragTouchListener(object : PixelateDragTouchListener.ActionCallback {
            override fun onStart() = Unit

            override fun onEnd() = Unit

            override fun onLocation(x: Float, y: Float, fingerX: Float, fingerY: Float) {
                maskView.paintAt(x, y)
            }
        }))
        viewModel.savedMaskData.observe(viewLifecycleOwner) { event ->
            event.contentIfNotHandled?.let { saved ->
                if (saved) {
                    close()
                } else {
                    Toast.makeText(requireContext(), "The pixelate area cannot be saved", Toast.LENGTH_LONG).show()
                }
            }
        }
        showFirstFrame()
    }

    private fun showFirstFrame() {
        val range = requireArguments().getParcelable<VideoRangeList>(EXTRA_VIDEO_RANGES)?.data?.firstOrNull() ?: return
        val appContext = requireContext().applicationContext
        viewLifecycleOwner.lifecycleScope.launch {
            val frame = withContext(Dispatchers.IO) {
                runCatching {
                    MediaMetadataRetriever().run {
                        try {
                            setDataSource(appContext, range.sourceUri)
                            getFrameAtTime(range.playFromMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                        } finally {
                            release()
                        }
                    }
                }.getOrNull()
            }
            frameView.setImageBitmap(frame)
        }
    }

    private fun close() {
        parentFragmentManager.popBackStack()
    }

    /**
     * Shows the painted squares half transparent; [mask] holds them opaque on a transparent
     * background at the view's size.
     */
    private class MaskView(context: Context) : View(context) {

        var mask: Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            private set

        private val squareSize = SQUARE_DP * context.resources.displayMetrics.density
        private val maskPaint = Paint().apply { color = Color.WHITE }
        private val overlayPaint = Paint().apply { alpha = 128 }

        override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
            super.onSizeChanged(w, h, oldw, oldh)
            if (w > 0 && h > 0) {
                val old = mask
                mask = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).also {
                    Canvas(it).drawBitmap(old, 0f, 0f, null)
                }
            }
        }

        fun paintAt(x: Float, y: Float) {
            val half = squareSize / 2
            Canvas(mask).drawRect(x - half, y - half, x + half, y + half, maskPaint)
            invalidate()
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            canvas.drawBitmap(mask, 0f, 0f, overlayPaint)
        }
    }

    companion object {
        private const val EXTRA_VIDEO_RANGES = "EXTRA_VIDEO_RANGES"
        private const val EXTRA_EFFECT_ID = "EXTRA_EFFECT_ID"
        private const val SQUARE_DP = 32f

        fun newInstance(videoRanges: VideoRangeList, effectId: ParcelUuid?) =
            PixelateEffectEditorFragment().apply {
                arguments = bundleOf(
                    EXTRA_VIDEO_RANGES to videoRanges,
                    EXTRA_EFFECT_ID to effectId
                )
            }
    }
}
