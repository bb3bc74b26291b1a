// Stand-in for the video-editor SDK (not served by any registry): the gallery's albums list: cover,
// title and count of each album; a tap picks it.
package com.fenriro.sdk.gallery.ui.album

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fenriro.sdk.core.domain.ImageLoader
import com.fenriro.sdk.gallery.R
import com.fenriro.sdk.gallery.data.Album

internal class AlbumAdapter(
    private val imageLoader: ImageLoader,
    private val onAlbumSelected: (Album) -> Unit
) : ListAdapter<Album, AlbumAdapter.AlbumViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AlbumViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_gallery_album, parent, false)
    )

    override fun onBindViewHolder(holder: AlbumViewHolder, position: Int) = holder.bind(getItem(position))

    inner class AlbumViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val cover = view.findViewById<ImageView>(R.id.albumCoverView)
        private val title = view.findViewById<TextView>(R.id.albumTitleView)
        private val count = view.findViewById<TextView>(R.id.albumCountView)

        fun bind(album: Album) {
            title.text = album.title
            count.text = album.itemsCount.toString()
            album.coverUri?.let {
                imageLoader.loadThumbnail(cover, it, errorRes = R.drawable.bg_image_placeholder_error, onSuccess = {}, onError = {})
            } ?: cover.setImageResource(R.drawable.bg_image_placeholder_error)
            itemView.setOnClickListener { onAlbumSelected(album) }
        }
    }

    private companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Album>() {
            override fun areItemsTheSame(oldItem: Album, newItem: Album) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Album, newItem: Album) = oldItem == newItem
        }
    }
}
