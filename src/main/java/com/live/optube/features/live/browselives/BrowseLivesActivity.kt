/*
 * Lets the user browse live streams in two tabs, For You and Following, and preview one at a time
 * through a single RTC browse channel. Both tabs are fragments added hidden to one container and
 * are switched by hiding and showing, with activeFragment recording which is visible. When a
 * remote user's first video frame is decoded, its surface goes to the visible tab. Opening a live
 * leaves the browse channel, launches LiveActivity2 as audience for a result, and a successful
 * return restarts the visible tab's preview after one second.
 */
package com.live.optube.features.live.browselives

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.live.optube.R
import com.live.optube.databinding.ActivityBrowseLivesBinding
import com.live.optube.features.live.agora.activities.LiveActivity2
import com.live.optube.features.live.homelive.models.response.Live
import com.live.optube.utils.PermissionUtils
import dagger.hilt.android.AndroidEntryPoint
import io.agora.rtc.Constants.CLIENT_ROLE_AUDIENCE
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint
class BrowseLivesActivity : Hilt_BrowseLivesActivity() {
    private val binding: ActivityBrowseLivesBinding
            by lazy(LazyThreadSafetyMode.NONE) {
                ActivityBrowseLivesBinding.inflate(layoutInflater)
            }
    /**
     * Both tab fragments are built once with the activity, and other methods pick between them by
     * comparing activeFragment against these exact instances.
     */
    val forYouFragment = BrowseLivesFragment.newInstance(BrowseLivesFragment.LiveType.FOR_YOU)
    val followingFragment = BrowseLivesFragment.newInstance(BrowseLivesFragment.LiveType.FOLLOWING)
    /**
     * Must be set before the first showFragment call, because showFragment hides it; it starts as
     * forYouFragment, so the first call hides and shows the same fragment.
     */
    private lateinit var activeFragment: Fragment
    /**
     * Request code for LiveActivity2, checked in onActivityResult.
     */
    private val RETURN_FROM_LIVE_RESULT = 414

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The back button and the system back callback both leave the browse channel before
        // finishing.
        binding.backBtn.setOnClickListener {
            leaveBrowseChannel()
            finish()
        }
        binding.tvForYou.setOnClickListener {
            handleFollowFollowingUI(true)
            showFragment(forYouFragment)
        }
        binding.tvFollowing.setOnClickListener {
            handleFollowFollowingUI(false)
            showFragment(followingFragment)
        }
        // Both tabs are attached hidden up front, so switching only toggles visibility and each
        // fragment keeps its state.
        addFragments(forYouFragment, "for_you")
        addFragments(followingFragment, "following")
        activeFragment = forYouFragment
        showFragment(forYouFragment)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                leaveBrowseChannel()
                finish()
            }
        })
    }

    private fun addFragments(fragment: BrowseLivesFragment, tag: String) {
        supportFragmentManager
            .beginTransaction()
            .add(R.id.container, fragment, tag)
            .hide(fragment)
            .commit()
    }

    /**
     * Hides the current tab and shows the new one in one transaction, then records the new tab so
     * the next switch knows what to hide.
     */
    private fun showFragment(fragment: BrowseLivesFragment) {
        supportFragmentManager
            .beginTransaction()
            .hide(activeFragment)
            .show(fragment)
            .commit()
        activeFragment = fragment
    }

    override fun onClientRoleChanged(oldRole: Int, newRole: Int) {
    }

    /**
     * true gives For You the purple tint with white text and Following the inactive tint with gray
     * text; false swaps them.
     */
    fun handleFollowFollowingUI(isForYou: Boolean) {
        if (isForYou) {
            binding.tvForYou.backgroundTintList = ContextCompat.getColorStateList(this, R.color.purple)
            binding.tvForYou.setTextColor(getColor(R.color.white))
            binding.tvFollowing.backgroundTintList = ContextCompat.getColorStateList(this, R.color.inactiveFollow)
            binding.tvFollowing.setTextColor(getColor(R.color.gray2))
        } else {
            binding.tvForYou.backgroundTintList = ContextCompat.getColorStateList(this, R.color.inactiveFollow)
            binding.tvFollowing.backgroundTintList = ContextCompat.getColorStateList(this, R.color.purple)
            binding.tvForYou.setTextColor(getColor(R.color.gray2))
            binding.tvFollowing.setTextColor(getColor(R.color.white))
        }
    }

    override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {
        // The engine callback is moved onto the UI thread before any view work.
        runOnUiThread {
            renderRemoteUser(uid)
        }
    }

    private fun renderRemoteUser(uid: Int) {
        val surfaceView = prepareRtcVideo(uid, false)
        // The surface goes to whichever tab is visible when the frame arrives, not necessarily the
        // tab that asked for the preview.
        if (activeFragment == forYouFragment) {
            forYouFragment.renderRemoteUser(uid, surfaceView)
        } else {
            followingFragment.renderRemoteUser(uid, surfaceView)
        }
    }

    fun joinBrowsingChannel(live: Live) {
        // Leaving first keeps at most one browse channel joined, even when the user jumps from one
        // preview to another.
        leaveBrowseChannel()
        joinChannel(live)
    }

    private fun leaveBrowseChannel() {
        rtcEngine().leaveChannel()
    }

    internal fun startLive(liveId: String) {
        // The preview channel is left before the live screen opens with the audience role.
        leaveBrowseChannel()
        startActivityForResult(
            LiveActivity2.openLiveActivity(
                this, CLIENT_ROLE_AUDIENCE, liveId
            ), RETURN_FROM_LIVE_RESULT
        )
    }

    /**
     * With both permissions already granted the live opens at once; otherwise the sheet's callback
     * requests them and opens the live only if the result is true.
     */
    fun checkPermissionAndStartLive(entityId: String) {
        if (PermissionUtils.hasAllCameraAndStoragePermissions(this)) {
            startLive(entityId)
        } else {
            showPermissionBottomSheet() {
                PermissionUtils.requestCameraAndStoragePermissions(this) {
                    if (it)
                        startLive(entityId)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Back from a live: restart the preview of the visible tab after a short delay
        if (resultCode == Activity.RESULT_OK && requestCode == RETURN_FROM_LIVE_RESULT)
            if (activeFragment == forYouFragment) {
                Handler().postDelayed({
                    runOnUiThread { forYouFragment.previewLive() }
                }, 1000)
            } else {
                Handler().postDelayed({
                    runOnUiThread { followingFragment.previewLive() }
                }, 1000)
            }
    }
}
