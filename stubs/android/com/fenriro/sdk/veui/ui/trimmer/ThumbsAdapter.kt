// Stand-in for the video-editor SDK (not served by any registry): the trimmer's list of video
// thumbnails, in timeline order. Each item shows the video's first frame and its played length;
// the checked one is framed.
package com.fenriro.sdk.veui.ui.trimmer

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fenriro.sdk.core.data.CheckableData
import com.fenriro.sdk.core.data.DurationFormatter
import com.fenriro.sdk.core.domain.ImageLoader
import com.fenriro.sdk.ve.domain.VideoRecordRange

internal class ThumbsAdapter(
    private val imageLoader: ImageLoader,
    private val durationFormatter: DurationFormatter,
    private val onThumbClicked: (CheckableData<VideoRecordRange>) -> Unit
) : ListAdapter<CheckableData<VideoRecordRange>, ThumbsAdapter.ThumbViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbViewHolder {
        val density = parent.resources.displayMetrics.density
        val size = (THUMB_SIZE_DP * density).toInt()
        val container = FrameLayout(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(size, size).apply {
                marginStart = (THUMB_MARGIN_DP * density).toInt()
                marginEnd = (THUMB_MARGIN_DP * density).toInt()
            }
            setPadding((FRAME_DP * density).toInt(), (FRAME_DP * density).toInt(), (FRAME_DP * density).toInt(), (FRAME_DP * density).toInt())
        }
        val image = ImageView(parent.context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        val duration = TextView(parent.context).apply {
            setTextColor(Color.WHITE)
            textSize = DURATION_TEXT_SP
        }
        container.addView(image, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        container.addView(
            duration,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END)
        )
        return ThumbViewHolder(container, image, duration)
    }

    override fun onBindViewHolder(holder: ThumbViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ThumbViewHolder(
        private val container: FrameLayout,
        private val image: ImageView,
        private val duration: TextView
    ) : RecyclerView.ViewHolder(container) {

        fun bind(item: CheckableData<VideoRecordRange>) {
            imageLoader.loadImage(image, item.data.sourceUri)
            duration.text = durationFormatter.format(item.data.providePlaybackDurationMs())
            container.setBackgroundColor(if (item.checked) Color.WHITE else Color.TRANSPARENT)
            container.isSelected = item.checked
            container.setOnClickListener { onThumbClicked(item) }
        }
    }

    private companion object {
        const val THUMB_SIZE_DP = 64
        const val THUMB_MARGIN_DP = 4
        const val FRAME_DP = 2
        const val DURATION_TEXT_SP = 10f

        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<CheckableData<VideoRecordRange>>() {
            override fun areItemsTheSame(
                oldItem: CheckableData<VideoRecordRange>,
                newItem: CheckableData<VideoRecordRange>
            ) = oldItem.data.mediaId == newItem.data.mediaId

            override fun areContentsTheSame(
                oldItem: CheckableData<VideoRecordRange>,
                newItem: CheckableData<VideoRecordRange>
            ) = oldItem == newItem
        }
    }
}
