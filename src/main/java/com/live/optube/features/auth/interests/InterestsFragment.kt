/*
 * Shows the interest categories fetched through the view model as a wrapping list, lets the user
 * pick some, and saves them into the user's profile before opening the main screen. onViewCreated
 * sets up the list and registers observers before it requests the interests. It also builds a
 * profile update request from the cached user details. Both buttons copy the adapter's current
 * selection into that request and send it, and the update observer then opens the main screen, so
 * navigation waits for the update result. Without cached details, both buttons open the main
 * screen directly.
 */
package com.live.optube.features.auth.interests

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.live.optube.R
import com.live.optube.databinding.FragmentInterestsBinding
import com.live.optube.extensions.toArrayList
import com.live.optube.features.main.MainActivity
import com.live.optube.features.main.profile.models.request.UpdateUserDetailsRequest
import com.live.optube.managers.ApplicationManager
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class InterestsFragment : Hilt_InterestsFragment(R.layout.fragment_interests) {

    private val binding by viewBinding(FragmentInterestsBinding::bind)
    private val interestsViewModel: InterestsViewModel by viewModels()
    /**
     * Assigned in onViewCreated only when ApplicationManager.userDetails is non-null; without it
     * both button handlers go straight to the main screen.
     */
    lateinit var updateUserDetailsRequest: UpdateUserDetailsRequest

    val interestsAdapter = InterestsAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {}
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A row direction with FLEX_START makes interest items flow left to right, wrapping onto
        // as many lines as needed.
        val flexboxLayoutManager = FlexboxLayoutManager(context)
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        flexboxLayoutManager.justifyContent = JustifyContent.FLEX_START
        binding.interestRecycler.layoutManager = flexboxLayoutManager
        binding.interestRecycler.adapter = interestsAdapter

        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed, and
        // they are attached before the interests are requested below.
        registerObservers()

        //update user details
        val userDetails = ApplicationManager.userDetails
        if (userDetails != null) {
            // Missing optional strings are sent as "", but an empty or missing picture URL is sent
            // as null; profileCompleted is always true.
            updateUserDetailsRequest = UpdateUserDetailsRequest(
                optubeUserName = userDetails.optubeUserName ?: "",
                userName = userDetails.userName,
                birthDate = userDetails.birthDate ?: "",
                country = userDetails.country ?: "",
                profilePictureUrl = if(userDetails.profilePictureUrl.isNullOrEmpty()) null else userDetails.profilePictureUrl,
                bio = userDetails.bio ?: "",
                gender = userDetails.gender ?: "",
                favoriteCategories = userDetails.favoriteCategories,
                youtube = userDetails.youtube ?: "",
                instagram = userDetails.instagram ?: "",
                profileCompleted = true
            )
        }

        interestsViewModel.getInterests()

        binding.saveBtn.setOnClickListener {
            // Reading an unassigned lateinit property would throw
            // UninitializedPropertyAccessException, so this check covers the case where
            // userDetails was null.
            if (!::updateUserDetailsRequest.isInitialized) {
                openMain()
                return@setOnClickListener
            }
            // The request object is changed in place, so a repeated tap sends the same object
            // again with the latest selection.
            updateUserDetailsRequest.favoriteCategories = interestsAdapter.selectedInterests
            interestsViewModel.updateProfile(updateUserDetailsRequest)
        }

        // Does exactly what the save button does, including sending the current selection.
        binding.skipBtn.setOnClickListener {
            if (!::updateUserDetailsRequest.isInitialized) {
                openMain()
                return@setOnClickListener
            }
            updateUserDetailsRequest.favoriteCategories = interestsAdapter.selectedInterests
            interestsViewModel.updateProfile(updateUserDetailsRequest)
        }

    }


    private fun registerObservers() {
        // Each emission replaces the adapter's whole list with the categories converted to an
        // ArrayList.
        interestsViewModel.interests.observe(viewLifecycleOwner) { data ->
            data.categories.toArrayList().let { interestsAdapter.interests = it }
        }

        // Any emission opens the main screen, whatever value it carries.
        interestsViewModel.updateProfile.observe(viewLifecycleOwner) { openMain() }

    }

    private fun openMain() {
        val intent = Intent(requireActivity(), MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        // Finishing the hosting activity keeps back navigation from returning to this screen.
        requireActivity().finish()
    }

    companion object {
        @JvmStatic
        fun newInstance() = InterestsFragment()
    }
}
