/*
 * Hosts a media picker built from a pager of per-media-type pages, a drop-down albums list under
 * the title, and a selection summary with a next button. The view model holds the albums, the
 * selected album and the selections, and observers push each change to the title, the albums list
 * and the current page. Each page registers itself through setCurrentPage and reads or changes
 * selections through the callback methods. Results go to a handler found at attach time: the
 * selected URIs on next, or an empty list when back is not handled by the page. Selections are
 * saved in onPause and restored in onResume, and onResume loads media only if storage permissions
 * are granted.
 */
package com.fenriro.sdk.gallery.ui

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenriro.sdk.core.data.OnGalleryResultHandler
import com.fenriro.sdk.core.domain.ImageLoader
import com.fenriro.sdk.core.media.MediaType
import com.fenriro.sdk.core.ui.SdkBaseFragment
import com.fenriro.sdk.core.ui.ext.animate
import com.fenriro.sdk.core.ui.ext.getResIdFromAttr
import com.fenriro.sdk.core.ui.ext.getPermissionsForStorage
import com.fenriro.sdk.core.ui.ext.permissionsGranted
import com.fenriro.sdk.core.ui.ext.setOneFirePerIntervalClickListener
import com.fenriro.sdk.core.ui.ext.shiftToBottomAnimator
import com.fenriro.sdk.core.ui.ext.shiftToTopAnimator
import com.fenriro.sdk.core.ui.ext.showTopToast
import com.fenriro.sdk.gallery.R
import com.fenriro.sdk.gallery.data.GalleryResource
import com.fenriro.sdk.gallery.data.ImageGalleryResource
import com.fenriro.sdk.gallery.data.VideoGalleryResource
import com.fenriro.sdk.gallery.ui.album.AlbumAdapter
import com.google.android.material.tabs.TabLayoutMediator
import java.lang.ref.WeakReference
import kotlinx.android.synthetic.main.fragment_gallery_pager.view.*
import kotlinx.android.synthetic.main.view_albums_list.view.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Implements GalleryPagerCallback so the child pages can register themselves and query or change
 * the shared selection held by the view model.
 */
class GalleryPagerFragment : SdkBaseFragment(), GalleryPagerCallback {

	/**
	 * Container for gallery related functionality:
	 * 1. Title (list of albums)
	 * 2. Contain the specific media content gallery
	 * 3. Selection summary details
	 */

	/*
	================================================================================================
    region: Builders
    ================================================================================================
    */

	companion object {
		const val TAG = "GalleryContainer"
		const val EXTRA_ARGUMENTS = "EXTRA_ARGUMENTS"

		/**
		 * Boot [GalleryPagerFragment] with the required arguments.
		 */
		fun newInstance(args: GalleryPagerArgs) = GalleryPagerFragment().apply {
			// The arguments are stored under EXTRA_ARGUMENTS and read back by the lazy args
			// property, which throws if they are missing.
			arguments = bundleOf(
				EXTRA_ARGUMENTS to args
			)
		}
	}

	/*
    ================================================================================================
    region: Fields
    ================================================================================================
    */

	override val layoutId: Int = R.layout.fragment_gallery_pager

	/**
	 * This getter runs on each access and calls requireView, so it throws if used while the
	 * fragment has no view.
	 */
	override val viewsToApplyInsets: Sequence<View> get() = sequenceOf(
		requireView().galleryTitleViewContainer,
	)

	/**
	 * Reference to hosting callback instance
	 */
	var resultHandler: OnGalleryResultHandler? = null

	/**
	 * View model holding the gallery state
	 */
	private val galleryPagerViewModel: GalleryPagerViewModel by viewModel()

	/**
	 * The fragment is passed as a Koin parameter to the ImageLoader definition, and the loader is
	 * then handed to the album adapter.
	 */
	private val imageLoader by inject<ImageLoader> { parametersOf(this) }

	/**
	 * Configuration arguments for the current [GalleryPagerFragment]
	 */
	private val args by lazy(LazyThreadSafetyMode.NONE) {
		// The lazy block is not synchronized. A missing or non-parcelable extra throws
		// IllegalArgumentException on first access.
		requireArguments().getParcelable<GalleryPagerArgs>(EXTRA_ARGUMENTS)
			?: throw IllegalArgumentException("'parcelable' data must be set!")
	}

	/**
	 * Weak reference to the currently active gallery page.
	 */
	private var _currentPage: WeakReference<GalleryPage>? = null

	/*
    ================================================================================================
    endregion: Fields
    ================================================================================================
    */

	override fun setCurrentPage(page: GalleryPage) {
		// keep a reference to an active fragment
		_currentPage = WeakReference(page)

		// request data set when page has been shown
		galleryPagerViewModel.selectedAlbum.value?.let { selectedAlbum ->
			currentPage?.onRequestList(selectedAlbum)
		}

		// The page needs the height of the bottom selection panel. That height is only valid after
		// layout, so it is read now if the view is already laid out and otherwise on the next
		// layout pass.
		requireView().galleryNextParentView.let { view ->
			// Perform some actions right after this view is laid out
			if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
				currentPage?.onHandleLayoutChanges(view.height)
			} else {
				view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
					override fun onLayoutChange(
						v: View,
						left: Int,
						top: Int,
						right: Int,
						bottom: Int,
						oldLeft: Int,
						oldTop: Int,
						oldRight: Int,
						oldBottom: Int,
					) {
						// The listener removes itself so the page gets the height once per
						// registration, not on every later layout change.
						view.removeOnLayoutChangeListener(this)
						currentPage?.onHandleLayoutChanges(v.height)
					}
				})
			}
		}

		// handle selection updates
		galleryPagerViewModel.selectionsData.value?.let {
			// Replays the current selection so a page shown after the user selected items marks
			// them at once.
			currentPage?.onUpdateSelections(it)
		}
	}

	/**
	 * Retrieve current page as [GalleryPage] interface.
	 */
	private val currentPage: GalleryPage?
		get() = _currentPage?.get()

	/*
    ================================================================================================
    region: Listeners
    ================================================================================================
    */

	private val backPressedCallback = object : OnBackPressedCallback(true) {
		override fun handleOnBackPressed() {
			// When the albums list is visible, back only closes it. If there is no current page,
			// the null result is not equal to false, so the press is consumed and nothing else
			// happens.
			when {
				/**
				 * Close the albums list if it is shown.
				 */
				requireView().albumsParentView.isVisible -> hideAlbums()

				/**
				 * The current page did not handle back press:
				 * close the gallery with an empty result
				 */
				currentPage?.onHandleBackPressed() == false -> {
					// Disabling the callback lets later back presses reach other dispatcher
					// callbacks while the empty result is delivered.
					isEnabled = false
					resultHandler?.handleGalleryResult(args.mode, emptyList())
					// Only closing the gallery drops the selection; the other branches keep it.
					galleryPagerViewModel.clearSelectedItems()
				}
			}
		}
	}

	/*
    ================================================================================================
    endregion: Listeners
    ================================================================================================
    */

	/*
    ================================================================================================
    region: Fragment
    ================================================================================================
    */

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// The handler is looked up first on the parent fragment and then on the host context. If
		// neither implements OnGalleryResultHandler, it stays null and results are dropped
		// silently through the safe calls.
		resultHandler = when {
			parentFragment is OnGalleryResultHandler -> parentFragment as OnGalleryResultHandler

			this.context is OnGalleryResultHandler -> this.context as OnGalleryResultHandler

			else -> {
				if (this.context == null) {
					Log.wtf(
						javaClass.simpleName,
						"Fragment not attached to host"
					)
				} else {
					Log.wtf(
						javaClass.simpleName,
						"Can not get ${OnGalleryResultHandler::class.java.simpleName} callback"
					)
				}
				null
			}
		}.also {
			// Registering with this fragment as lifecycle owner ties the callback to the
			// fragment's lifecycle, so the dispatcher drops it when the fragment is destroyed.
			requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
		}
	}

	override fun onDetach() {
		super.onDetach()
		// Clears the handler so a detached fragment keeps no reference to its former host.
		resultHandler = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The pager and tabs are set up before the listeners and observers, so the pages can exist
		// before album and selection data arrive.
		setupGalleryTypesViewPager()

		// click listener to back navigation
		requireView().galleryBackView.setOneFirePerIntervalClickListener {
			activity?.onBackPressed()
		}

		// click listener to emit selected data
		requireView().galleryNextButtonView.setOneFirePerIntervalClickListener {
			galleryPagerViewModel.selectedItems.apply {
				// With minItems 2 and one item selected, a toast shows the plural text for 2. With
				// two or more items selected, the source URIs are collected and sent.
				if (size >= args.minItems) {
					// The URIs are captured before updateSelectedItems is called, so the result
					// reflects the selection as it was at click time.
					val selectedUris = map { it.sourceUri }
					galleryPagerViewModel.updateSelectedItems()
					resultHandler?.handleGalleryResult(args.mode, selectedUris)
				} else {
					// The quantity string is picked for minItems and then formatted with it. For
					// minItems 3, this gives the plural form for 3 with 3 filled in.
					requireContext().showTopToast(
						String.format(
							requireContext().resources.getQuantityText(
								R.plurals.gallery_choose_at_least,
								args.minItems
							).toString(),
							args.minItems
						)
					)
				}
			}
		}

		// a user may want to switch content by clicking on a title
		requireView().galleryTitleViewContainer.setOneFirePerIntervalClickListener {
			requireView().albumsParentView.also { view ->
				if (view.isVisible) hideAlbums() else showAlbums()
			}
		}

		// The albums list is inflated and given its adapter before observeData runs, so the first
		// albums emission finds a non-null albumsAdapter.
		setupAlbumsListView()
		observeData()

		updateTitleMargin()
	}

	private fun toggleAlbums() {
		if (requireView().albumsParentView.isVisible) hideAlbums() else showAlbums()
	}

	// restore previously saved selections
	override fun onResume() {
		super.onResume()
		// Media is prepared with the localized "all media" title. Without storage permission, the
		// fragment pops the back stack instead of loading.
		if (requireActivity().permissionsGranted(getPermissionsForStorage())) {
			galleryPagerViewModel.prepareMediaData(getAllMediaAlbumTitle())
		} else {
			// close gallery fragment if needed permissions are not granted
			requireActivity().supportFragmentManager.popBackStack()
		}

		// Runs whether or not permission was granted, restoring what onPause saved.
		galleryPagerViewModel.restoreSelectedItems()
	}

	// store selected items before the fragment is paused
	override fun onPause() {
		// Saves before super.onPause so the selection is stored while the fragment is still
		// resumed.
		galleryPagerViewModel.saveSelectedItems()
		super.onPause()
	}

	/*
    ================================================================================================
    endregion: Fragment
    ================================================================================================
    */

	/*
    ================================================================================================
    region: Inner
    ================================================================================================
    */

	///// TITLE
	private fun setupAlbumsListView() {
		// With attachToRoot set to true, the inflated list is added straight into the container,
		// which is why albumsParentView can be looked up right after.
		layoutInflater.inflate(
			R.layout.view_albums_list,
			requireView().galleryAlbumsListContainer,
			true
		)

		requireView().albumsParentView.also { albumsParentView ->
			// keep the albums list above the screen until it is shown
			if (ViewCompat.isLaidOut(albumsParentView) && !albumsParentView.isLayoutRequested) {
				// Moves the list up by its own height, which keeps it hidden above its place until
				// showAlbums slides it down. For example, a 600 px tall list gets translationY of
				// -600.
				albumsParentView.translationY = albumsParentView.measuredHeight.toFloat() * -1
			} else {
				albumsParentView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
					override fun onLayoutChange(
						v: View,
						left: Int,
						top: Int,
						right: Int,
						bottom: Int,
						oldLeft: Int,
						oldTop: Int,
						oldRight: Int,
						oldBottom: Int,
					) {
						// The listener removes itself after the first layout, so later layouts do
						// not reset the offset while the list is open.
						v.removeOnLayoutChangeListener(this)
						v.translationY = v.measuredHeight.toFloat() * -1
					}
				})
			}
		}

		// First thing, lets setup the albums list first time we enter in here
		requireView().albumsRecyclerView.apply {
			layoutManager = LinearLayoutManager(context)
			// Picking an album stores it in the view model, and the selectedAlbum observer then
			// updates the title and the page. The list is then toggled closed.
			adapter = AlbumAdapter(imageLoader) { album ->
				// set the selected album
				galleryPagerViewModel.setAlbumSelected(album)

				// hide albums
				toggleAlbums()
			}
		}
	}

	private fun observeData() {
		// the list of albums
		galleryPagerViewModel.albumsList.observe(viewLifecycleOwner) {
			// populate at the observer
			albumsAdapter?.submitList(it)
		}

		// the selected album
		galleryPagerViewModel.selectedAlbum.observe(viewLifecycleOwner) { album ->
			// populate at the observer
			requireView().galleryTitleView.text = album.title
			// let the current page load the album content
			currentPage?.onRequestList(album)
		}

		// Each selection change updates the current page first and then the summary text and the
		// activated states of the buttons.
		galleryPagerViewModel.selectionsData.observe(viewLifecycleOwner) {
			currentPage?.onUpdateSelections(it)

			//update selection
			updateSelection()
		}

		// The limit is used both to choose the plural form and as its format argument. For
		// example, a limit of 10 shows the form for 10 with 10 in it.
		galleryPagerViewModel.selectionErrorData.observe(viewLifecycleOwner) { limit ->
			context?.run {
				showTopToast(
					resources.getQuantityString(
						R.plurals.err_gallery_limit_selected,
						limit,
						limit
					)
				)
			}
		}

		// The limits and mode are pushed after the observers are registered, so any emission they
		// cause is observed.
		galleryPagerViewModel.apply {
			setMaxItemsCount(args.maxItems)
			setOpenMode(args.mode)
		}
	}

	private fun hideAlbums() {
		requireView().galleryTitleArrowView.setImageResource(R.drawable.ic_arrow_down_with_top_space)

		// During the 250 ms slide the title cannot be clicked, which keeps a second tap from
		// starting another animation. The end callback uses view?. because the view may be gone by
		// then, and GONE is set only at the end so the list stays visible while it moves.
		arrayOf(requireView().albumsParentView.shiftToTopAnimator()).animate(
			250,
			onStart = {
				// prevent double taping the title
				requireView().galleryTitleViewContainer.isClickable = false
			},
			onEnd = {
				// enable title clicks
				view?.galleryTitleViewContainer?.isClickable = true
				// hide view at the end of animation
				view?.albumsParentView?.visibility = View.GONE
			}
		)
	}

	private fun showAlbums() {
		requireView().galleryTitleArrowView.setImageResource(R.drawable.ic_arrow_up_with_top_space)

		// VISIBLE is set at the start, so the list can be seen as it slides down from its hidden
		// offset.
		arrayOf(requireView().albumsParentView.shiftToBottomAnimator()).animate(
			250,
			onStart = {
				requireView().albumsParentView.visibility = View.VISIBLE
				requireView().galleryTitleViewContainer.isClickable = false
			},
			onEnd = {
				// enable title clicks
				view?.galleryTitleViewContainer?.isClickable = true
			}
		)
	}

	private fun getAllMediaAlbumTitle(): String {
		return resources.getString(R.string.gallery_album_all_media)
	}

	private fun setupGalleryTypesViewPager() {
		// The order here sets the pager order. With both flags set, the pages are Video then
		// Image. With one flag set, there is a single page and the tabs are hidden below.
		val types = mutableListOf<MediaType>()
		if (args.supportsVideo) {
			types.add(MediaType.Video)
		}
		if (args.supportsImage) {
			types.add(MediaType.Image)
		}

		requireView().galleryViewPager.let { viewPage ->
			viewPage.adapter = GalleryPagerAdapter(
				args.mode,
				childFragmentManager,
				viewLifecycleOwner.lifecycle,
				types.toList()
			)
		}

		setupTextColorsOnTabs()
		setupPageTabs()

		requireView().galleryTabs.visibility =
			if (args.supportsVideo && args.supportsImage) View.VISIBLE else View.GONE
	}

	override fun onDestroyView() {
		// The adapters are detached before super.onDestroyView while the view is still there, so
		// they do not stay attached to the destroyed view tree.
		requireView().galleryViewPager.adapter = null
		requireView().albumsRecyclerView.adapter = null
		super.onDestroyView()
	}

	/*
    ================================================================================================
    endregion: Inner
    ================================================================================================
    */

	override fun changeSelection(item: GalleryResource) {
		galleryPagerViewModel.updateSelection(item)
	}

	override fun clearSelections(items: List<GalleryResource>?) {
		galleryPagerViewModel.clearSelections(items)
	}

	override fun isSelected(item: GalleryResource): Boolean {
		return galleryPagerViewModel.isSelected(item)
	}

	private fun setupPageTabs() {
		// Tab titles come from the pager adapter's media types by position. If the adapter or its
		// types are not available, the title is an empty string.
		TabLayoutMediator(
			requireView().galleryTabs,
			requireView().galleryViewPager
		) { tab, position ->
			tab.text = pagerAdapter?.mediaTypes?.get(position)?.getTabName() ?: ""
		}.attach()
	}

	private fun switchBackIcon(hasSelection: Boolean) {
		// Activated is set when the minimum count is reached, and the back icon's drawable can
		// style that state.
		requireView().galleryBackView.isActivated = hasSelection
	}

	/**
	 * The safe cast yields null if no AlbumAdapter is set, and the submitList call is then
	 * skipped.
	 */
	private val albumsAdapter
		get() = requireView().albumsRecyclerView?.adapter as? AlbumAdapter

	private val pagerAdapter
		get() = requireView().galleryViewPager.adapter as? GalleryPagerAdapter

	private fun setupTextColorsOnTabs() {
		// The theme attribute is resolved to a resource id first. If no color state list results,
		// the tabs keep their default colors.
		ContextCompat.getColorStateList(
			requireContext(),
			requireContext().getResIdFromAttr(R.attr.galleryTabTextColors)
		)?.let { colors ->
			requireView().galleryTabs.setTabTextColors(colors)
		}
	}

	private fun updateNextButtonVisibility(hasSelection: Boolean) {
		// Only the activated state changes here. The button stays clickable, and the click handler
		// checks the minimum again.
		requireView().galleryNextButtonView.isActivated = hasSelection
	}

	private fun updateSelectionDescription(
		selectionSize: Int,
		mediaType: GalleryMediaType,
	) {
		// An empty selection shows the default text. Any other count is described by the media
		// type, for example as a count of videos, images or mixed items.
		requireView().gallerySelectionDescription.text =
			if (selectionSize == 0) {
				resources.getString(R.string.gallery_selection_count_default)
			} else {
				mediaType.buildSelectionText(requireContext(), selectionSize)
			}
	}

	private fun updateTitleMargin() {
		// Reassigning the layout params, rather than only changing the margin, makes the view pick
		// up the new right margin that leaves room for the arrow.
		requireView().galleryTitleView.layoutParams = (requireView().galleryTitleView.layoutParams
			as ViewGroup.MarginLayoutParams).also {
				it.rightMargin = resources.getDimensionPixelSize(R.dimen.album_arrow_margin)
			}
	}

	/**
	 * Only Image and Video have tab names. Any other MediaType throws, so the pager types must
	 * stay limited to these two.
	 */
	private fun MediaType.getTabName() = when (this) {
		MediaType.Image -> getString(R.string.gallery_tab_title_image)
		MediaType.Video -> getString(R.string.gallery_tab_title_video)
		else -> throw IllegalArgumentException("Unknown MediaType for Gallery")
	}

	private fun updateSelection() {
		val selectedItems = galleryPagerViewModel.selectedItems
		val selectionSize = selectedItems.size
		// Calling all on an empty list returns true, so no selection maps to VIDEO, but the zero
		// count then shows the default text anyway. One video plus one image gives MIX.
		val mediaType = when {
			selectedItems.all { it is VideoGalleryResource } -> GalleryMediaType.VIDEO
			selectedItems.all { it is ImageGalleryResource } -> GalleryMediaType.IMAGE
			else -> GalleryMediaType.MIX
		}
		updateSelectionDescription(selectionSize, mediaType)

		// With minItems 1, a single selected item activates both the next button and the back
		// icon.
		val hasSelection = selectionSize >= args.minItems
		updateNextButtonVisibility(hasSelection)
		switchBackIcon(hasSelection)
	}
}
