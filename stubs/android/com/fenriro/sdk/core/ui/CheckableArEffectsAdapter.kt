// Stand-in for the video-editor SDK (not served by any registry): the camera's list of AR effects
// (masks or colour filters) of one type. Each item shows the effect's preview in the first image
// view of the item layout, is marked activated while checked and dimmed while downloading. A tap
// cancels a running download, starts the download of an effect not on the device yet, or selects
// a downloaded one.
package com.fenriro.sdk.core.ui

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.core.view.children
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fenriro.sdk.core.domain.ImageLoader
import com.fenriro.sdk.core.effects.CheckableArEffect
import java.io.File

class CheckableArEffectsAdapter(
    @LayoutRes private val itemLayoutId: Int
) : ListAdapter<CheckableArEffect, CheckableArEffectsAdapter.EffectViewHolder>(DIFF_CALLBACK) {

    interface ActionCallback {
        fun onStartDownloading(checkableEffect: CheckableArEffect, position: Int)

        fun onEffectSelected(checkableEffect: CheckableArEffect)

        fun onCancelDownloading(checkableEffect: CheckableArEffect)
    }

    private var imageLoader: ImageLoader? = null
    private var actionCallback: ActionCallback? = null

    fun setImageLoader(imageLoader: ImageLoader?) {
        this.imageLoader = imageLoader
    }

    fun setActionCallback(actionCallback: ActionCallback?) {
        this.actionCallback = actionCallback
    }

    /**
     * The type of the listed effects, null for an empty list.
     */
    fun getTypeId(): Int? = currentList.firstOrNull()?.arEffect?.typeId

    fun clear() = submitList(emptyList())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EffectViewHolder =
        EffectViewHolder(LayoutInflater.from(parent.context).inflate(itemLayoutId, parent, false))

    override fun onBindViewHolder(holder: EffectViewHolder, position: Int) = holder.onBind(getItem(position))

    inner class EffectViewHolder(view: View) : AbstractViewHolder<CheckableArEffect>(view) {

        init {
            containerView.setOnClickListener {
                val position = bindingAdapterPosition
                if (position == androidx.recyclerview.widget.RecyclerView.NO_POSITION) return@setOnClickListener
                val item = getItem(position)
                when {
                    item.downloading -> actionCallback?.onCancelDownloading(item)
                    !item.isOnDevice() -> actionCallback?.onStartDownloading(item, position)
                    else -> actionCallback?.onEffectSelected(item)
                }
            }
        }

        override fun onBind(data: CheckableArEffect) {
            containerView.isActivated = data.checked
            containerView.alpha = if (data.downloading) DOWNLOADING_ALPHA else 1f
            val preview = data.arEffect.preview
            val imageView = containerView.findImageView()
            if (imageView != null && !preview.isNullOrEmpty()) {
                imageLoader?.loadImage(imageView, Uri.parse(preview))
            }
        }

        private fun View.findImageView(): ImageView? = when (this) {
            is ImageView -> this
            is ViewGroup -> children.firstNotNullOfOrNull { it.findImageView() }
            else -> null
        }
    }

    private fun CheckableArEffect.isOnDevice(): Boolean {
        val path = arEffect.uri
        return !path.isNullOrEmpty() && File(path).exists()
    }

    private companion object {
        const val DOWNLOADING_ALPHA = 0.5f

        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<CheckableArEffect>() {
            override fun areItemsTheSame(oldItem: CheckableArEffect, newItem: CheckableArEffect): Boolean =
                oldItem.arEffect.name == newItem.arEffect.name

            override fun areContentsTheSame(oldItem: CheckableArEffect, newItem: CheckableArEffect): Boolean =
                oldItem == newItem
        }
    }
}
