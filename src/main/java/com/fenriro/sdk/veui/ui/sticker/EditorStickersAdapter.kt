/*
 * Shows stickers as a list with a square GIF cell for each loaded sticker and a progress cell for
 * each one still in progress. getItemViewType picks the cell type from the item's status,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder binds only sticker cells.
 * Binding shows a placeholder and starts a GIF load, and once it finishes the loaded resource and
 * item are stored as view tags. A shared click listener then hands the clicked view to
 * StickerEffectCreationParams.create for the callback.
 */
package com.fenriro.sdk.veui.ui.sticker

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.ListAdapter

import com.fenriro.sdk.core.domain.ImageLoader
import com.fenriro.sdk.core.ui.AbstractViewHolder
import com.fenriro.sdk.core.ui.ext.getLayoutInflater
import com.fenriro.sdk.veui.R
import com.fenriro.sdk.veui.domain.StickerEffectCreationParams

import kotlinx.android.extensions.LayoutContainer

internal class EditorStickersAdapter(
    private val imageLoader: ImageLoader,
    private val onStickerClickCallback: (StickerEffectCreationParams) -> Unit
) : ListAdapter<StickerStatus, AbstractViewHolder<*>>(DIFF_CALLBACK) {

    /**
     * One listener is shared by every sticker cell, and it passes the clicked view itself, with
     * whatever tags it carries at that moment, to create.
     */
    private val onClickListener = View.OnClickListener {
        onStickerClickCallback.invoke(StickerEffectCreationParams.create(it))
    }
    var itemSize: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbstractViewHolder<*> =
        when (viewType) {
            VIEW_TYPE_GIF -> {
                StickerViewHolder(
                    parent.context.getLayoutInflater()
                        .inflate(R.layout.item_editor_sticker, parent, false)
                        .apply {
                            // Cells are square, itemSize by itemSize, so itemSize must be set
                            // before holders are created; left at 0, the cells have no size.
                            layoutParams = ViewGroup.LayoutParams(itemSize, itemSize)
                        } as ImageView
                )
            }
            VIEW_TYPE_PROGRESS -> {
                ProgressViewHolder(
                    parent.context.getLayoutInflater()
                        .inflate(R.layout.item_editor_gif_progress, parent, false)
                )
            }
            else -> throw IllegalArgumentException("Unknown view type of sticker view holder")
        }

    override fun onBindViewHolder(holder: AbstractViewHolder<*>, position: Int) {
        // Progress cells have nothing to bind, so only sticker cells are handled here.
        when (holder) {
            is StickerViewHolder -> holder.onBind(getItem(position) as StickerStatus.Success)
        }
    }

    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is StickerStatus.Success -> VIEW_TYPE_GIF
        is StickerStatus.InProgress -> VIEW_TYPE_PROGRESS
    }

    inner class StickerViewHolder(view: View) : AbstractViewHolder<StickerStatus.Success>(view),
        LayoutContainer {

        override fun onBind(data: StickerStatus.Success) {
            val imageView = itemView as ImageView
            // The tags are cleared before the new load so that a recycled view doesn't keep the
            // previous sticker's resource and data until the new GIF arrives.
            imageView.setTag(R.id.tag_editor_sticker_resource, null)
            imageView.setTag(R.id.tag_editor_sticker_data, null)

            imageView.setImageResource(R.drawable.ic_gif_placeholder)
            imageLoader.loadGif(
                imageView,
                Uri.parse(data.sticker.previewUrl),
                { resource ->
                    imageView.setTag(R.id.tag_editor_sticker_resource, resource)
                    imageView.setTag(R.id.tag_editor_sticker_data, data)
                }
            )

            imageView.setOnClickListener(onClickListener)
        }
    }

    internal class ProgressViewHolder(view: View) : AbstractViewHolder<Void>(view) {
        override fun onBind(data: Void) {}
    }

    companion object {
        const val VIEW_TYPE_GIF = 1
        const val VIEW_TYPE_PROGRESS = 3
    }
}
