/*
 * Shows the signed-in user's top gifters in a list, loaded through GiftViewModel. onCreate sets
 * the layout, wires the toolbar, builds the adapter, then observes the view model's top-fans and
 * loading LiveData. The fetch only starts when no list is held yet. Received fans go into the
 * adapter and toggle an empty view. Tapping a row opens that user's profile.
 */
package com.live.optube.features.gitfs.topgifters.views

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.live.optube.R
import com.live.optube.databinding.ActivityTopGiftersBinding
import com.live.optube.extensions.showView
import com.live.optube.extensions.toArrayList
import com.live.optube.features.gitfs.topgifters.adapters.TopGiftersAdapter
import com.live.optube.features.gitfs.topgifters.models.response.TopFanResponse
import com.live.optube.features.gitfs.topgifters.viewmodels.GiftViewModel
import com.live.optube.features.user.otheruser.OtherUserActivity
import com.live.optube.managers.ApplicationManager
import dagger.hilt.android.AndroidEntryPoint
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint
class TopGiftersActivity : Hilt_TopGiftersActivity() {

    /**
     * Created on first use, which is the setContentView call in onCreate; NONE skips locking
     * because only the main thread reads it.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityTopGiftersBinding.inflate(layoutInflater) }
    private val giftViewModel by viewModels<GiftViewModel>()
    private lateinit var topGiftersAdapter: TopGiftersAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initToolbar()
        initRecyclerview()
        initObservables()
        // A list kept by the view model across recreation is replayed to the observer rather than
        // fetched again.
        if (giftViewModel.topFansList.value == null) {
            giftViewModel.getUserTopFans(userId = ApplicationManager.getUserDetails()?.userId.toString())
        }
    }

    private fun initObservables() {
        giftViewModel.topFansList.observe(this, ::onTopFansReceived)
        giftViewModel.isLoading.observe(this, ::onLoadingChangeReceived)
    }

    private fun onLoadingChangeReceived(isLoading: Boolean) {
        binding.pbLoadFans.showView(isLoading)
    }

    /**
     * The empty view shows only for a zero-length list, and the fans are still appended, even if
     * none.
     */
    private fun onTopFansReceived(topFanResponse: TopFanResponse) {
        binding.llEmptyView.showView(topFanResponse.topFans.isEmpty())
        topGiftersAdapter.appendData(topFanResponse.topFans.toArrayList())
    }

    /**
     * Must run before initObservables, since an early LiveData value reaches onTopFansReceived,
     * which reads the lateinit adapter.
     */
    private fun initRecyclerview() {
        topGiftersAdapter = TopGiftersAdapter(ArrayList())
        // The tapped item's userId goes under the "otherUserId" key for OtherUserActivity.
        topGiftersAdapter.callback = {
            val bundle = Bundle()
            bundle.putString("otherUserId", it.userId)
            val intent = Intent(this, OtherUserActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }
        binding.rcGifters.adapter = topGiftersAdapter
    }

    private fun initToolbar() {
        binding.toolbar.toolbarTitle.text = getString(R.string.top_gifter)
        binding.toolbar.ivBack.setOnClickListener {
            finish()
        }
    }
}
