package com.live.optube.c2m.storyviewer.screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import com.c2m.storyviewer.customview.StoriesProgressView
import com.c2m.storyviewer.data.StoryUser
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.live.optube.R
import com.live.optube.c2m.storyviewer.utils.hide
import com.live.optube.c2m.storyviewer.utils.show
import com.live.optube.databinding.DialogBottomSheetStoryOptionsBinding
import com.live.optube.databinding.FragmentStoryDisplayBinding
import com.live.optube.domain.model.base.NoData
import com.live.optube.extensions.getCommentTime
import com.live.optube.extensions.loadImage
import com.live.optube.extensions.showView
import com.live.optube.extensions.toast
import com.live.optube.features.main.profile.global.ProfileGlobalData
import com.live.optube.features.main.stories.dialogs.StorySeenByBottomSheet
import com.live.optube.features.main.stories.viewmodels.StoriesViewModel
import com.live.optube.features.main.stories.views.StoryType
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * One user's stories in StoryViewerMainActivity: each story in turn (an image, or a video), under
 * a progress bar per story. Tapping the right side skips to the next story, the left side goes
 * back. Another user's stories are marked seen as they are shown. On the logged-in user's own
 * stories the more button offers who has seen the story, and deleting it.
 */
@AndroidEntryPoint
class StoryDisplayFragment : Hilt_StoryDisplayFragment(R.layout.fragment_story_display),
    StoriesProgressView.StoriesListener {

    private val binding by viewBinding(FragmentStoryDisplayBinding::bind)
    private val storiesViewModel: StoriesViewModel by viewModels()

    private val storyUser: StoryUser by lazy {
        requireArguments().getParcelable<StoryUser>(EXTRA_STORY_USER)!!
    }
    private val isLoggedUser: Boolean by lazy {
        requireArguments().getBoolean(EXTRA_IS_LOGGED_USER)
    }

    /**
     * Index of the story on screen.
     */
    private var counter = 0
    private var player: ExoPlayer? = null

    /**
     * Id of the story whose delete request is pending, and null when none is.
     */
    private var deletingStoryId: String? = null

    companion object {
        private const val EXTRA_STORY_USER = "EXTRA_STORY_USER"
        private const val EXTRA_IS_LOGGED_USER = "EXTRA_IS_LOGGED_USER"

        @JvmStatic
        fun newInstance(storyUser: StoryUser, isLoggedUser: Boolean) = StoryDisplayFragment().apply {
            arguments = Bundle().apply {
                putParcelable(EXTRA_STORY_USER, storyUser)
                putBoolean(EXTRA_IS_LOGGED_USER, isLoggedUser)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Another user's stories open at the first one not seen yet.
        counter = if (isLoggedUser) 0 else storyUser.storyItems.indexOfFirst { !it.seen }.coerceAtLeast(0)

        binding.storyDisplayNick.text = storyUser.name
        binding.storyDisplayProfilePicture.loadImage(storyUser.profilePic)
        binding.storiesProgressView.setStoriesCount(storyUser.storyItems.size)
        binding.storiesProgressView.setStoriesListener(this)
        binding.ivMore.showView(isLoggedUser)

        binding.ivClose.setOnClickListener { requireActivity().finish() }
        binding.next.setOnClickListener { binding.storiesProgressView.skip() }
        binding.previous.setOnClickListener {
            if (counter == 0) viewer().backPageView() else binding.storiesProgressView.reverse()
        }
        binding.ivMore.setOnClickListener { showStoryOptions() }

        storiesViewModel.deleteStory.observe(viewLifecycleOwner, ::onStoryDeleted)
        storiesViewModel.apiErrorLiveData.observe(viewLifecycleOwner) {
            // A failed delete leaves the story in place and lets it go on.
            if (deletingStoryId != null) {
                deletingStoryId = null
                toast(getString(R.string.error_message))
                resumeStory()
            }
        }
    }

    /**
     * The story on screen starts again from its beginning each time the page is resumed.
     */
    override fun onResume() {
        super.onResume()
        if (storyUser.storyItems.isEmpty()) {
            viewer().nextPageView()
            return
        }
        binding.storiesProgressView.startStories(counter)
        showStory()
    }

    override fun onPause() {
        super.onPause()
        binding.storiesProgressView.destroy()
        player?.pause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        player?.release()
        player = null
    }

    override fun onNext() {
        counter++
        showStory()
    }

    override fun onPrev() {
        counter--
        showStory()
    }

    override fun onComplete() {
        viewer().nextPageView()
    }

    private fun viewer() = requireActivity() as StoryViewerMainActivity

    private fun showStory() {
        val story = storyUser.storyItems[counter]
        binding.storyDisplayTime.text = story.timestamp.getCommentTime()
        if (story.mediaType == StoryType.IMAGE.type) {
            player?.stop()
            binding.storyDisplayVideo.hide()
            binding.storyDisplayVideoProgress.hide()
            binding.storyDisplayImage.show()
            binding.storyDisplayImage.loadImage(story.mediaUrl)
        } else {
            binding.storyDisplayImage.hide()
            binding.storyDisplayVideo.show()
            playVideo(story.mediaUrl)
        }
        if (!isLoggedUser && !story.seen) {
            story.seen = true
            storiesViewModel.markStoryAsSeen(story.id)
        }
    }

    /**
     * The story's bar waits while the video buffers.
     */
    private fun playVideo(url: String) {
        val videoPlayer = player ?: ExoPlayer.Builder(requireContext()).build().also {
            player = it
            binding.storyDisplayVideo.player = it
            it.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    if (playbackState == Player.STATE_BUFFERING) {
                        binding.storyDisplayVideoProgress.show()
                        binding.storiesProgressView.pause()
                    } else if (playbackState == Player.STATE_READY) {
                        binding.storyDisplayVideoProgress.hide()
                        binding.storiesProgressView.resume()
                    }
                }
            })
        }
        videoPlayer.setMediaItem(MediaItem.fromUri(url))
        videoPlayer.prepare()
        videoPlayer.playWhenReady = true
    }

    private fun showStoryOptions() {
        val story = storyUser.storyItems.getOrNull(counter) ?: return
        binding.storiesProgressView.pause()
        player?.pause()
        val optionsBinding = DialogBottomSheetStoryOptionsBinding.inflate(LayoutInflater.from(requireContext()))
        val dialog = BottomSheetDialog(requireContext())
        dialog.setContentView(optionsBinding.root)
        optionsBinding.btnSeenBy.setOnClickListener {
            dialog.dismiss()
            // The story goes on once the list is closed.
            StorySeenByBottomSheet.newInstance(story.id).show(childFragmentManager) {
                resumeStory()
            }
        }
        optionsBinding.btnDelete.setOnClickListener {
            dialog.dismiss()
            deletingStoryId = story.id
            storiesViewModel.deleteStory(story.id)
        }
        dialog.setOnCancelListener { resumeStory() }
        dialog.show()
    }

    private fun resumeStory() {
        binding.storiesProgressView.resume()
        player?.play()
    }

    /**
     * Drops the story from this page and from the cached own stories; the next story, if any, is
     * shown in its place.
     */
    private fun onStoryDeleted(noData: NoData) {
        // LiveData hands its last value to a new view too; only a pending delete acts.
        val storyId = deletingStoryId ?: return
        deletingStoryId = null
        storyUser.storyItems.removeAll { it.id == storyId }
        ProfileGlobalData.myStories?.stories?.removeAll { it.storyId == storyId }
        if (storyUser.storyItems.isEmpty()) {
            requireActivity().finish()
            return
        }
        counter = counter.coerceAtMost(storyUser.storyItems.size - 1)
        binding.storiesProgressView.setStoriesCount(storyUser.storyItems.size)
        binding.storiesProgressView.startStories(counter)
        showStory()
    }
}
