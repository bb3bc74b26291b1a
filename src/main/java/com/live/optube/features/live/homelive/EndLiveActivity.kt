/*
 * Shows the summary of an ended live stream. onCreate sets the layout, then reads an
 * EndLiveResponse from the intent extras, fills the duration and counter views from it, and wires
 * the back button to finish the activity.
 */
package com.live.optube.features.live.homelive

import android.os.Build
import android.os.Bundle
import com.live.optube.databinding.ActivityEndLiveBinding
import com.live.optube.features.base.BaseActivity
import com.live.optube.features.live.homelive.models.response.EndLiveResponse
import kotlin.LazyThreadSafetyMode

class EndLiveActivity : BaseActivity() {

    private val binding: ActivityEndLiveBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityEndLiveBinding.inflate(layoutInflater)
    }

    private var endLiveResponse: EndLiveResponse? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initArgs()
    }

    private fun initArgs() {
        // With no extras, initViews is never called and the views keep their layout text.
        intent.extras?.let { bundle ->
            endLiveResponse = when {
                // API 33 and up use the typed lookup; older releases cast the untyped result, so a
                // missing or mismatched value becomes null.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> bundle.getParcelable("endLiveInfo", EndLiveResponse::class.java)
                else -> bundle.getParcelable("endLiveInfo") as? EndLiveResponse
            }
            initViews(endLiveResponse)
        }
    }

    private fun initViews(endLiveResponse: EndLiveResponse?) {
        binding.tvLiveDuration.text = getFormattedDuration(endLiveResponse?.liveDuration ?: 0)
        binding.tvMaximunAudience.text = "${endLiveResponse?.maxAudience}"
        binding.tvTotalAudience.text = "${endLiveResponse?.totalAudience}"
        binding.tvNewFollows.text = "${endLiveResponse?.newFollows}"
        binding.tvShareNumber.text = "${endLiveResponse?.shareNumber}"

        binding.btBackToHome.setOnClickListener {
            this.finish()
        }
    }

    /**
     * Converts minutes into whole hours and leftover minutes: 135 gives 8100 seconds, 2 hours and
     * 15 minutes, so "2 H, 15 M". A null duration shows "0 H, 0 M".
     */
    fun getFormattedDuration(mins: Int): String {
        val totalSeconds = mins * 60
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        return "$hours H, $minutes M"
    }


}
