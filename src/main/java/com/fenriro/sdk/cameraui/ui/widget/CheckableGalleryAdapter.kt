/*
 * Shows gallery resources as checkable thumbnails in a RecyclerView list adapter, diffing them by
 * the id of their data and by their checked and uncheckable flags. Each view holder binds one
 * resource: it shows a duration label for videos, loads a thumbnail through the optional image
 * loader and stores the resource in the item view's tag. The click listener reads that tag, shows
 * a snackbar when the last thumbnail load failed, and otherwise may forward the resource to the
 * selection callback.
 */
package com.fenriro.sdk.cameraui.ui.widget

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.fenriro.sdk.cameraui.R
import com.fenriro.sdk.cameraui.domain.CheckableSimpleGalleryResource
import com.fenriro.sdk.core.data.DurationFormatter
import com.fenriro.sdk.core.domain.ImageLoader
import com.fenriro.sdk.core.media.gallery.Video
import com.fenriro.sdk.core.ui.AbstractViewHolder
import com.fenriro.sdk.core.ui.ext.layoutInflater
import com.fenriro.sdk.core.ui.ext.setOneFirePerIntervalClickListener
import com.fenriro.sdk.core.ui.ext.showSnackbar
import com.fenriro.sdk.core.ui.widget.BorderedImageView
import com.fenriro.sdk.core.ui.widget.ThrobberView

private val DIFF_CALLBACK =
    object : DiffUtil.ItemCallback<CheckableSimpleGalleryResource>() {
        // Identity rests on data.id alone, so a resource whose flags change is treated as the same
        // item updated in place.
        override fun areItemsTheSame(
            oldItem: CheckableSimpleGalleryResource,
            newItem: CheckableSimpleGalleryResource
        ): Boolean =
            oldItem.data.id == newItem.data.id

        // Contents match only when the items are equal and their checked and uncheckable flags
        // also match; any difference rebinds the holder.
        override fun areContentsTheSame(
            oldItem: CheckableSimpleGalleryResource,
            newItem: CheckableSimpleGalleryResource
        ): Boolean =
            oldItem == newItem && oldItem.checked == newItem.checked && oldItem.uncheckable == newItem.uncheckable
    }

class CheckableGalleryAdapter(
    private val imageLoader: ImageLoader?,
    private val durationFormatter: DurationFormatter?,
    private val onSelectItemCallback: (CheckableSimpleGalleryResource) -> Unit
) : ListAdapter<CheckableSimpleGalleryResource, CheckableGalleryAdapter.ViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            parent.context.layoutInflater
                .inflate(R.layout.item_simple_gallery_thumb, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(currentList[position])
    }

    inner class ViewHolder(view: View) : AbstractViewHolder<CheckableSimpleGalleryResource>(view) {
        /**
         * Starts true and is set only by the thumbnail load callbacks in onBind; a false value
         * blocks selection.
         */
        private var isValid = true

        init {
            // Reads the resource from the tag set at the end of onBind, so a click before any bind
            // does nothing.
            containerView.setOneFirePerIntervalClickListener {
                (containerView.tag as? CheckableSimpleGalleryResource)?.let { data ->
                    if (!isValid) {
                        containerView.showSnackbar(R.string.background_effect_invalid_file)
                        return@setOneFirePerIntervalClickListener
                    }
                    // Only a checked item with uncheckable set is ignored: checked=true and
                    // uncheckable=true skip the callback, while checked=true and uncheckable=false
                    // still call it.
                    if (!data.checked || !data.uncheckable) {
                        onSelectItemCallback(data)
                    }
                }
            }
        }

        override fun onBind(data: CheckableSimpleGalleryResource) {
            containerView.findViewById<CheckableThumbView>(R.id.checkableThumbView).apply {
                findViewById<TextView>(R.id.durationView).apply {
                    // Text is set only for videos; other items keep their old text, but the next
                    // line hides the label.
                    if (data.data is Video) {
                        text = durationFormatter?.format(data.data.duration)
                    }
                    visibility = if (data.data is Video) View.VISIBLE else View.GONE
                }

                // When imageLoader is null, no load starts and isValid keeps its value. Both
                // callbacks hide the throbber; only onError marks the holder invalid.
                imageLoader?.loadThumbnail(
                    findViewById<BorderedImageView>(R.id.thumbImageView),
                    data.data.sourceUri,
                    errorRes = R.drawable.bg_image_placeholder_error,
                    onSuccess = {
                        isValid = true
                        containerView.findViewById<ThrobberView>(R.id.checkableThumbTrobber).visibility = View.GONE
                    },
                    onError = {
                        isValid = false
                        containerView.findViewById<ThrobberView>(R.id.checkableThumbTrobber).visibility = View.GONE
                    },
                )

                setResource(data)
                animateScale()
            }
            // Set after binding so the click listener always sees the resource currently shown.
            containerView.tag = data
        }
    }

    companion object {
        const val PAYLOAD_SELECTIVE = "PAYLOAD_SELECTIVE"
    }
}
