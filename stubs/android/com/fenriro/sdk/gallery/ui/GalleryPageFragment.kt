// Stand-in for the video-editor SDK (not served by any registry): one page of the gallery pager: a grid
// of the chosen album's media of one type. A tap selects or deselects an item through the pager, and
// selected items show their place in the selection.
package com.fenriro.sdk.gallery.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fenriro.sdk.core.domain.ImageLoader
import com.fenriro.sdk.core.domain.OpenGalleryMode
import com.fenriro.sdk.core.media.MediaType
import com.fenriro.sdk.gallery.R
import com.fenriro.sdk.gallery.data.Album
import com.fenriro.sdk.gallery.data.GalleryResource
import com.fenriro.sdk.gallery.data.VideoGalleryResource
import java.util.concurrent.TimeUnit
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class GalleryPageFragment : Fragment(), GalleryPage {

    companion object {
        private const val ARG_MODE = "ARG_MODE"
        private const val ARG_MEDIA_TYPE = "ARG_MEDIA_TYPE"
        private const val SPAN_COUNT = 3

        fun newInstance(mode: OpenGalleryMode, mediaType: MediaType) = GalleryPageFragment().apply {
            arguments = bundleOf(ARG_MODE to mode, ARG_MEDIA_TYPE to mediaType)
        }
    }

    private val viewModel: GalleryViewModel by viewModel()

    private val imageLoader by inject<ImageLoader> { parametersOf(this) }

    private val mediaType by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getSerializable(ARG_MEDIA_TYPE) as MediaType
    }

    private val pagerCallback: GalleryPagerCallback?
        get() = parentFragment as? GalleryPagerCallback

    private val resourcesAdapter = ResourcesAdapter()

    private var selections: Map<GalleryResource, Int> = emptyMap()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_gallery_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.galleryPageRecyclerView).apply {
            layoutManager = GridLayoutManager(context, SPAN_COUNT)
            adapter = resourcesAdapter
        }
        viewModel.resources.observe(viewLifecycleOwner) { resources ->
            resourcesAdapter.submitList(resources)
            view.findViewById<TextView>(R.id.galleryPageEmptyView).isVisible = resources.isEmpty()
        }
    }

    override fun onResume() {
        super.onResume()
        // The page on screen is the pager's current page.
        pagerCallback?.setCurrentPage(this)
    }

    override fun onDestroyView() {
        view?.findViewById<RecyclerView>(R.id.galleryPageRecyclerView)?.adapter = null
        super.onDestroyView()
    }

    override fun onRequestList(album: Album) {
        viewModel.loadResources(album, mediaType)
    }

    override fun onHandleLayoutChanges(bottomHeight: Int) {
        view?.findViewById<RecyclerView>(R.id.galleryPageRecyclerView)?.apply {
            clipToPadding = false
            updatePadding(bottom = bottomHeight)
        }
    }

    override fun onUpdateSelections(selections: List<SelectedGalleryResource>) {
        this.selections = selections.associate { it.resource to it.position }
        resourcesAdapter.notifyItemRangeChanged(0, resourcesAdapter.itemCount)
    }

    override fun onHandleBackPressed(): Boolean = false

    private inner class ResourcesAdapter : ListAdapter<GalleryResource, ResourceViewHolder>(DIFF_CALLBACK) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ResourceViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_gallery_resource, parent, false)
        )

        override fun onBindViewHolder(holder: ResourceViewHolder, position: Int) = holder.bind(getItem(position))
    }

    private inner class ResourceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val thumb = view.findViewById<ImageView>(R.id.galleryResourceThumb)
        private val duration = view.findViewById<TextView>(R.id.galleryResourceDuration)
        private val selection = view.findViewById<TextView>(R.id.galleryResourceSelection)

        fun bind(resource: GalleryResource) {
            imageLoader.loadThumbnail(
                thumb,
                resource.sourceUri,
                errorRes = R.drawable.bg_image_placeholder_error,
                onSuccess = {},
                onError = {},
            )
            duration.isVisible = resource is VideoGalleryResource
            if (resource is VideoGalleryResource) {
                val seconds = TimeUnit.MILLISECONDS.toSeconds(resource.durationMs)
                duration.text = String.format("%d:%02d", seconds / 60, seconds % 60)
            }
            val position = selections[resource]
            selection.isVisible = position != null
            selection.text = position?.toString().orEmpty()
            itemView.setOnClickListener { pagerCallback?.changeSelection(resource) }
        }
    }
}

private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<GalleryResource>() {
    override fun areItemsTheSame(oldItem: GalleryResource, newItem: GalleryResource) = oldItem.sourceUri == newItem.sourceUri
    override fun areContentsTheSame(oldItem: GalleryResource, newItem: GalleryResource) = oldItem == newItem
}
