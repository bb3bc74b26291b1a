/*
 * Lets the user pick interest categories and save them to their profile. It lays the interest
 * chips out in wrapping rows, seeds the adapter's selection from the stored user details and
 * copies the remaining profile fields into an update request. It then asks the view model for the
 * category list. Save puts the adapter's current selection into that request and sends it through
 * the view model, and the update observer closes the screen. Back and skip close the screen
 * without saving.
 */
package com.live.optube.features.auth.interests

import android.os.Bundle
import androidx.activity.viewModels
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.live.optube.R
import com.live.optube.databinding.ActivityInterestsBinding
import com.live.optube.extensions.toArrayList
import com.live.optube.extensions.viewBinding
import com.live.optube.features.main.profile.models.request.UpdateUserDetailsRequest
import com.live.optube.managers.ApplicationManager
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class InterestsActivity : Hilt_InterestsActivity() {
    private val binding by viewBinding(ActivityInterestsBinding::inflate)
    private val interestsViewModel: InterestsViewModel by viewModels()
    val interestsAdapter = InterestsAdapter()
    /**
     * Set only when ApplicationManager returns user details, so every use must check isInitialized
     * first.
     */
    lateinit var updateUserDetailsRequest: UpdateUserDetailsRequest
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.tbContainer.ivBack.setOnClickListener { finish() }
        binding.tbContainer.toolbarTitle.text = getString(R.string.interests)
        val flexboxLayoutManager = FlexboxLayoutManager(this)
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        flexboxLayoutManager.justifyContent = JustifyContent.FLEX_START
        binding.interestRecycler.layoutManager = flexboxLayoutManager
        binding.interestRecycler.adapter = interestsAdapter
        registerObservers()
        ApplicationManager.getUserDetails()?.let {
            // With no stored favourites, selection starts empty.
            val selectedCategories = it.favoriteCategories?.toArrayList() ?: arrayListOf()
            interestsAdapter.selectedInterests = selectedCategories
            // The other profile fields are copied unchanged so only the categories differ on save.
            updateUserDetailsRequest = UpdateUserDetailsRequest(
                it.optubeUserName ?: "",
                it.userName,
                it.birthDate ?: "",
                it.country ?: "",
                if (it.profilePictureUrl.isNullOrEmpty()) null else it.profilePictureUrl,
                it.bio ?: "",
                it.gender ?: "",
                it.favoriteCategories,
                it.youtube ?: "",
                it.instagram ?: "",
                true
            )
        }
        interestsViewModel.getInterests()
        binding.saveBtn.setOnClickListener {
            // Without loaded user details there is no request to send, so saving does nothing.
            if (!::updateUserDetailsRequest.isInitialized) return@setOnClickListener
            // The adapter's list reflects every tap made so far.
            updateUserDetailsRequest.favoriteCategories = interestsAdapter.selectedInterests
            interestsViewModel.updateProfile(updateUserDetailsRequest)
        }
        binding.skipBtn.setOnClickListener {
            finish()
        }
    }


    private fun registerObservers() {
        // Assigning through the adapter's setter redraws the whole list.
        interestsViewModel.interests.observe(this) { interests ->
            interestsAdapter.interests = interests.categories.toArrayList()
        }
        // Any emitted value closes the screen; its content is not inspected.
        interestsViewModel.updateProfile.observe(this) {
            finish()
        }
    }
}
