/*
 * Lets the user search contacts by typed text and asks for contacts permission from an invite row.
 * onCreate sets the layout, then builds the adapter, listeners and LiveData observer in that
 * order. Text of two or more characters starts a search in FindFriendsViewModel, and the results
 * reach the adapter through contactsList. A click on the invite row checks the permission state
 * and either requests it or shows a dialog whose confirm button opens the app settings.
 */
package com.live.optube.features.main.profile.views

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.viewModels
import com.live.optube.R
import com.live.optube.databinding.ActivityFindFriendsBinding
import com.live.optube.extensions.hideView
import com.live.optube.extensions.showView
import com.live.optube.extensions.toArrayList
import com.live.optube.extensions.toast
import com.live.optube.features.main.profile.adapters.ContactsListAdapter
import com.live.optube.features.main.profile.models.SearchContactListResponse
import com.live.optube.features.main.profile.viewmodels.FindFriendsViewModel
import com.live.optube.interfaces.PopupDialogListener
import com.live.optube.utils.PermissionUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FindFriendsActivity : Hilt_FindFriendsActivity(), PopupDialogListener {
    /**
     * NONE skips locking; the binding is only touched on the main thread and is inflated on first
     * access in onCreate.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityFindFriendsBinding.inflate(
            layoutInflater
        )
    }

    /**
     * Scoped to this activity, so the view model and its contactsList outlive configuration
     * changes.
     */
    private val findFriendsViewModel by viewModels<FindFriendsViewModel>()

    // region Adapters
    private lateinit var contactsListAdapter: ContactsListAdapter
    // endregion

    // region Activity Overrides
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Must run first: both the listeners and the observer use contactsListAdapter, and reading
        // the lateinit earlier would throw.
        initAdapter()
        initListeners()
        initObservables()
    }
    // endregion

    // region Initialization Methods
    private fun initAdapter() {
        // Starts with an empty list; the item callback ignores both of its arguments.
        contactsListAdapter = ContactsListAdapter(applicationContext, arrayListOf()) { _, _ ->
        }
        binding.rcSearchFriends.adapter = contactsListAdapter
    }

    private fun initObservables() {
        // Tied to this lifecycle, so results arrive only while the activity is started, and the
        // latest value is redelivered after recreation.
        findFriendsViewModel.contactsList.observe(this) {
            onContactLiveDataReceived(it)
        }
    }

    // region custom methods
    private fun onContactLiveDataReceived(searchContactListResponse: SearchContactListResponse) {
        // Replaces the adapter's whole list with the new response rather than appending to it.
        contactsListAdapter.setDataSource(searchContactListResponse.contactList.toArrayList())
    }

    private fun initListeners() {
        binding.includeToolbar.toolbarTitle.text = getString(R.string.find_friend)
        binding.etSearchFriends.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Input of "a" resets the view and "ab" searches; whitespace-only input such as
                // two spaces is caught by the blank check even though its length is 2.
                if (s.isNullOrBlank() || s.length < 2) {
                    binding.rlInviteFriends.showView()
                    binding.rlFindContact.showView()
                    binding.rcSearchFriends.hideView()
                    // Clears old results so they aren't left in the list when it is shown again.
                    contactsListAdapter.clearAdapterData()
                } else {
                    binding.rlInviteFriends.hideView()
                    binding.rlFindContact.hideView()
                    binding.rcSearchFriends.showView()
                    // Runs on every edit once the threshold is met; "63" is passed unchanged as
                    // the first argument.
                    findFriendsViewModel.searchContactList("63", s.toString())
                }
            }
        })
        binding.rlInviteFriends.setOnClickListener {
            checkContactPermission()
        }
    }

    private fun checkContactPermission() {
        // Branches are checked in order: already granted, then denied, otherwise a fresh request.
        when {
            PermissionUtils.hasContactsPermissions(this) -> {
                toast("request read contacts")
            }
            PermissionUtils.isContactsPermissionDenied(this) -> {
                val title = getString(R.string.contact_permission)
                val message = getString(R.string.contact_permission_msg)
                val positiveButton = getString(R.string.continue_string)
                val negativeButton = getString(R.string.cancel)

                // The confirm callback for this dialog ends in openAppSettings.
                showAlertDialog(
                    0,
                    "Friends",
                    "_Friends",
                    title,
                    message,
                    positiveButton,
                    negativeButton
                )
            }
            else -> {
                PermissionUtils.requestContactPermission(this) {
                    // Only a true result shows the toast; a refusal does nothing.
                    if (it) {
                        toast("read contacts")
                    }
                }
            }
        }
    }

    // endregion
    // endregion

    // region PopupDialog Overrides
    override fun onDialogConfirmButtonClicked(callerTag: String, dialogTag: String, dialogResult: Any?) {
        // Ignores both tags and the result, so any confirmed dialog from this activity opens the
        // settings.
        openAppSettings()
    }

    override fun onDialogExtraButtonClicked(callerTag: String, dialogTag: String, dialogResult: Any?) {
    }

    override fun onDialogClose(dialogTag: String) {
        super.onDialogClose(dialogTag)
    }
    // endregion PopupDialog Overrides
}
