/*
 * Shows interest categories as a wrapping chip grid and saves the user's selection to the profile
 * before entering the main screen. onCreate wires the adapter and observers, asks the view model
 * for interests, and builds an update request from stored user details. Either button copies the
 * adapter's selection into that request and sends it. The updateProfile observer then opens the
 * main screen.
 */
package com.live.optube.features.auth.interests

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.live.optube.databinding.FragmentInterestsBinding
import com.live.optube.extensions.hideView
import com.live.optube.extensions.toArrayList
import com.live.optube.features.main.MainActivity
import com.live.optube.features.main.profile.models.request.UpdateUserDetailsRequest
import com.live.optube.managers.ApplicationManager
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LoginInterestsActivity : Hilt_LoginInterestsActivity() {

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        FragmentInterestsBinding.inflate(layoutInflater)
    }
    private val interestsViewModel: InterestsViewModel by viewModels()
    val interestsAdapter = InterestsAdapter()
    /**
     * Assigned only when ApplicationManager has stored user details; without it both button
     * handlers below go straight to the main screen.
     */
    lateinit var updateUserDetailsRequest: UpdateUserDetailsRequest

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.includeToolbar.toolbarTitle.text = "Interests"
        binding.includeToolbar.ivBack.hideView()

        // Row direction with FLEX_START lets items wrap onto new lines, aligned to the start.
        val flexboxLayoutManager = FlexboxLayoutManager(this@LoginInterestsActivity)
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        flexboxLayoutManager.justifyContent = JustifyContent.FLEX_START
        binding.interestRecycler.layoutManager = flexboxLayoutManager
        binding.interestRecycler.adapter = interestsAdapter
        registerObservers()
        ApplicationManager.getUserDetails().run {
            this?.let {
                // Null text fields become empty strings, but an empty or null picture URL is sent
                // as null, so no blank URL goes into the request.
                updateUserDetailsRequest = UpdateUserDetailsRequest(
                    it.optubeUserName?:"",
                    it.userName,
                    it.birthDate?:"",
                    it.country?:"",
                    if (it.profilePictureUrl.isNullOrEmpty()) null else it.profilePictureUrl,
                    it.bio?:"",
                    it.gender?:"",
                    it.favoriteCategories,
                    it.youtube?:"",
                    it.instagram?:"",
                    true
                )
            }
        }

        interestsViewModel.getInterests()

        binding.saveBtn.setOnClickListener {
            // Without stored user details there is nothing to update, so the profile call is
            // skipped.
            if (!::updateUserDetailsRequest.isInitialized) {
                openMain()
                return@setOnClickListener
            }
            updateUserDetailsRequest.apply {
                // The adapter's current selection replaces whatever categories came from the
                // stored details. An empty selection is sent as is.
                favoriteCategories = interestsAdapter.selectedInterests
            }
            interestsViewModel.updateProfile(updateUserDetailsRequest)
        }

        // The skip button runs the same steps as save, so any interests already selected are still
        // sent.
        binding.skipBtn.setOnClickListener {
            if (!::updateUserDetailsRequest.isInitialized) {
                openMain()
                return@setOnClickListener
            }
            updateUserDetailsRequest.apply {
                favoriteCategories = interestsAdapter.selectedInterests
            }
            interestsViewModel.updateProfile(updateUserDetailsRequest)
        }
    }

    private fun registerObservers() {
        interestsViewModel.interests.observe(this) {
            // Each emission replaces the adapter's whole list instead of appending to it.
            interestsAdapter.interests = it.categories.toArrayList()
        }

        // Any emission opens the main screen; the emitted value is never read.
        interestsViewModel.updateProfile.observe(this) { openMain() }
    }

    private fun openMain() {
        startActivity(Intent(this@LoginInterestsActivity, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        })
        // Finishing this activity means the main screen cannot navigate back to it.
        finish()
    }

    // Back navigation is disabled on this screen
    override fun onBackPressed() {
    }
}
