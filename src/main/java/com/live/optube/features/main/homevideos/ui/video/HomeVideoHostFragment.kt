/*
 * Hosts a swipeable pager of home video pages under a top bar (live, following and for-you tabs,
 * discovery and profile buttons) and shows an upload progress card driven by local broadcasts.
 * onViewCreated reads the video type and external-player flag from the arguments, builds the pager
 * adapter from them, wires the click listeners and then sets which controls are visible. Page
 * changes then toggle those controls and post pause, resume or load events on the default
 * EventBus. Between onStart and onStop the fragment is subscribed to EventBus, where swipe-enable
 * events lock or unlock paging, and an UploadVideoReceiver is registered with
 * LocalBroadcastManager. activePosition sits in the companion, so every instance reads and writes
 * the same value.
 */
package com.live.optube.features.main.homevideos.ui.video

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import com.live.optube.R
import com.live.optube.databinding.FragmentHomeVideoHostBinding
import com.live.optube.eventbus.LoadOtherUserEvent
import com.live.optube.eventbus.OnPauseEvent
import com.live.optube.eventbus.OnResumeEvent
import com.live.optube.eventbus.OnSwipeEnableEvent
import com.live.optube.extensions.getColor
import com.live.optube.extensions.hideView
import com.live.optube.extensions.invisible
import com.live.optube.extensions.loadImage
import com.live.optube.extensions.showView
import com.live.optube.extensions.toast
import com.live.optube.features.live.browselives.BrowseLivesActivity
import com.live.optube.features.main.MainActivity
import com.live.optube.features.main.discovery.views.DiscoveryActivity
import com.live.optube.features.main.homevideos.adapters.HomeVideosViewPagerAdapter
import com.live.optube.features.main.profile.ProfileActivity
import com.live.optube.features.user.otheruser.OtherUserFragment
import com.live.optube.managers.ApplicationManager
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * These values match the string literals used in registerReceiver and onReceive, so a changed
 * value here must also be changed there.
 */
const val ADD_VIDEO_ACTION = "addVideoAction"
const val ADD_HOME_UPLOAD_PROGRESS_ACTION = "uploadVideProgress"
const val VIDEO_UPLOAD_SUCCESS = "videoUploadSuccess"
const val POST_UPLOAD_SUCCESS = "postUploadSuccess"
const val STORY_UPLOAD_SUCCESS = "storyUploadSuccess"
const val UPLOAD_FAILED = "uploadFailed"

@AndroidEntryPoint
class HomeVideoHostFragment :
    Hilt_HomeVideoHostFragment(R.layout.fragment_home_video_host) {

    companion object {
        /**
         * The bundle becomes the fragment arguments, which onViewCreated reads for "videoType" and
         * "isExternalPlayer" and which are also passed on to the pager adapter.
         */
        @JvmStatic
        fun newInstance(bundle: Bundle) =
            HomeVideoHostFragment().apply {
                arguments = bundle
            }

        /**
         * Index of the last page selected in onPageSelected. setupViews and the upload receiver
         * only show the top controls or the upload card while it is 0.
         */
        var activePosition = 0
    }

    val binding by viewBinding(FragmentHomeVideoHostBinding::bind)

    /**
     * Assigned only when arguments exist, so the fragment must be created with arguments (as
     * newInstance does) before initViewPager reads this property.
     */
    private lateinit var videosType: VideosType
    private lateinit var adapter: HomeVideosViewPagerAdapter
    /**
     * A new receiver is created on each onStart, and onStop unregisters whichever one this
     * property holds at that time.
     */
    lateinit var receiver: UploadVideoReceiver
    lateinit var mLocalBroadcastManager: LocalBroadcastManager

    var isExternalPlayer = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fetched in onCreate so the manager exists before onStart registers the receiver.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(requireActivity())
    }
    private fun registerReceiver() {
        receiver = UploadVideoReceiver()

        val intentFilter = IntentFilter("uploadVideProgress")
        intentFilter.addAction("uploadFailed")
        intentFilter.addAction("videoUploadSuccess")
        intentFilter.addAction("addVideoAction")
        mLocalBroadcastManager.registerReceiver(receiver, intentFilter)
    }
    fun getCurrentPosition(): Int=binding.pagerHomeVideos.currentItem
    /**
     * On page 1 this jumps back to page 0. On any other page it refreshes the current page if it
     * is one of the two video fragment types. For example, page 2 holding an OtherUserFragment
     * leaves the pager unchanged.
     */
    fun showMainVideos(){
        binding.pagerHomeVideos.currentItem.let {
            if (it==1)
            {
                binding.pagerHomeVideos.currentItem=0
            }
            else
            {
                val f = adapter.getItem(binding.pagerHomeVideos.currentItem)
                if (f is LogedinHomeVideosFragment) {
                    f.onRefresh()
                } else if (f is HomeVideosFragment) {
                    f.onRefresh()
                }
            }

        }
    }

    override fun onStart() {
        super.onStart()
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        registerReceiver()
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        mLocalBroadcastManager.unregisterReceiver(receiver)

    }

    @Subscribe
    fun onSwipeEnableEvent(eventSwipeEnable: OnSwipeEnableEvent) {
        setSwipeEnable(eventSwipeEnable.enable)
    }

    private fun setSwipeEnable(enable: Boolean) {
        binding.pagerHomeVideos.setPagingEnabled(enable)

    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // A missing key falls back to NOT_LOGGED.
            videosType = (it.getSerializable("videoType") ?: VideosType.NOT_LOGGED) as VideosType
            isExternalPlayer = it.getBoolean("isExternalPlayer")
        }
        // The adapter needs videosType, so the pager is built before the views that depend on it
        // are set up.
        initViewPager()
        initListeners()
        setupViews()

    }

    private fun setupViews()
    {
        if (ApplicationManager.isLogin()) {
            // Being logged in is taken to mean the user details are present, because of the
            // non-null assertion.
            ApplicationManager.getUserDetails()!!.let {
                binding.ivUserImage.loadImage(it.profilePictureUrl)
            }

        }
        // Visibility is only adjusted here on page 0; on other pages onPageSelected decides it.
        if (activePosition==0)
        {
            if (videosType == VideosType.LOGGED_IN) {
                binding.linearFollow.showView()
            } else
            {
                // invisible keeps the layout space of these views, whereas onPageSelected uses
                // hideView.
                binding.linearFollow.invisible()
                binding.ivUserImage.invisible()
                binding.ivDiscovery.invisible()
            }
            // Live and discovery appear only for the logged-in type when the fragment is not used
            // as an external player.
            if (!isExternalPlayer)
            {
                if (videosType == VideosType.LOGGED_IN) {
                    binding.tvLiveTop.showView()
                    binding.ivDiscovery.showView()

                }
            }
        }
    }

    private fun initListeners() {

        binding.ivDiscovery.setOnClickListener {
            val intent = Intent(requireActivity(), DiscoveryActivity::class.java)
            intent.flags = FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)

        }
        binding.tvLiveTop.setOnClickListener {
            val intent = Intent(requireActivity(), BrowseLivesActivity::class.java)
            intent.flags = FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)

        }
        binding.ivUserImage.setOnClickListener {
            val intent = Intent(requireActivity(), ProfileActivity::class.java)
            intent.flags = FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
        binding.tvFollowingTop.setOnClickListener {
            // All three labels are first greyed, then only the tapped one turns white. Only a
            // LogedinHomeVideosFragment page switches its feed.
            resetGroupColor()
            setWhiteColorForSelectedText(binding.tvFollowingTop)
            adapter.getItem(binding.pagerHomeVideos.currentItem)
                ?.let {
                    if (it is LogedinHomeVideosFragment) {
                        it.showFollowing()
                    }
                }
        }
        binding.tvForYouTop.setOnClickListener {


            resetGroupColor()
            setWhiteColorForSelectedText(binding.tvForYouTop)
            adapter.getItem(binding.pagerHomeVideos.currentItem)
                ?.let {
                    if (it is LogedinHomeVideosFragment) {
                        it.showForYou()
                    }
                }
        }


    }

    private fun setWhiteColorForSelectedText(textView: TextView) {

        textView.setTextColor(getColor(R.color.white))
    }

    private fun resetGroupColor() {
        binding.tvLiveTop.setTextColor(getColor(R.color.gray_70))
        binding.tvFollowingTop.setTextColor(getColor(R.color.gray_70))
        binding.tvForYouTop.setTextColor(getColor(R.color.gray_70))

    }

    /**
     * Returns false for any other page type, or when the adapter returns null for the current
     * index.
     */
    fun isVideosFragmentVisible(): Boolean {
        adapter.getItem(binding.pagerHomeVideos.currentItem)
            ?.let {
                return it is HomeVideosFragment || it is LogedinHomeVideosFragment
            }
        return false
    }
    private fun initViewPager() {
        // Because the pages use childFragmentManager, they are children of this fragment. The
        // arguments are passed through to the adapter unchanged.
        adapter = HomeVideosViewPagerAdapter(
            childFragmentManager,
            videosType,
            arguments
        )
        binding.pagerHomeVideos.adapter = adapter
        binding.pagerHomeVideos.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Lets the main activity restyle its bottom navigation for the new page index.
                if (requireActivity() is MainActivity) {
                    (requireActivity() as MainActivity).updateBottomNavigationViewStyle(position)
                }

                val f = adapter.getItem(position)
                // Stored before the branches so that setupViews and the upload receiver see the
                // new page.
                activePosition = position
                when (f) {
                    is OtherUserFragment -> {
                        binding.tvLiveTop.hideView()
                        binding.ivDiscovery.hideView()
                        binding.linearFollow.hideView()
                        EventBus.getDefault().post(OnPauseEvent())
                        EventBus.getDefault().post(LoadOtherUserEvent())
                    }
                    is HomeVideosFragment -> {
                        if (!isExternalPlayer){
                            if (videosType==VideosType.LOGGED_IN)
                            {
                                binding.tvLiveTop.showView()
                                binding.ivDiscovery.showView()
                            }
                        }
                        // This page is resumed by a direct call rather than by an event.
                        f.resumeVideo()
                    }
                    is LogedinHomeVideosFragment -> {
                        // Unlike the HomeVideosFragment branch, these controls are shown here
                        // whatever isExternalPlayer is.
                        binding.linearFollow.showView()
                        binding.tvLiveTop.showView()
                        binding.ivDiscovery.showView()
                        EventBus.getDefault().post(OnResumeEvent())
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
    }

    override fun onResume() {
        super.onResume()
        // Visibility is applied again each time the fragment resumes, for example after returning
        // from an activity launched by the top bar. This also reloads the avatar while logged in.
        setupViews()

    }
    fun scrollToPagerPosition( position: Int)
    {
        // Animates the scroll, and selecting the page fires onPageSelected with the same side
        // effects as a swipe.
        binding.pagerHomeVideos.setCurrentItem(position,true)

    }
    /**
     * Declared inner so that it can reach binding, receiver and the broadcast manager of the host
     * fragment.
     */
    inner class UploadVideoReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Extract data included in the Intent
            if (intent?.action == "uploadVideProgress") {
                // progress update
                if (activePosition==0)
                {
                    // The upload card is shown only while the first page is active.
                    binding.cardUploadVideo.showView()
                }
                else
                {
                    binding.cardUploadVideo.hideView()
                }
                // A broadcast without a progress extra sets the bar to 0.
                val progr = intent?.extras?.getInt("progress") ?: 0


                binding.loadingProgressBar.progress = progr
                // The tag marks that a thumbnail is already loaded, so later progress broadcasts
                // only move the bar. It is cleared when the upload succeeds or fails.
                if(binding.ivThumb.tag==null)
                {
                    val bitmapPath =intent?.extras?.getString("thumbPath")
                    binding.ivThumb.loadImage(bitmapPath)
                    binding.ivThumb.tag="set"
                }

            } else if (intent?.action == "videoUploadSuccess" ||intent?.action == "uploadFailed") {
                // upload done
                if (intent?.action == "videoUploadSuccess")
                {
                    toast("Video Upload Successfully")
                    // After a success this receiver stops listening, so later broadcasts are
                    // missed until the next onStart registers a new receiver.
                    mLocalBroadcastManager.unregisterReceiver(receiver)
                }
                // Success and failure both hide the card and clear the tag, so the next upload
                // loads its own thumbnail.
                binding.cardUploadVideo.hideView()
                binding.ivThumb.tag = null
            }
        }
    }

}
