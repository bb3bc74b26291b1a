/*
 * Shows the blocked-users screen. It fetches the first page through the ViewModel and appends each
 * page it receives to the adapter. When a row asks to unblock, it asks the user to confirm in a
 * dialog, and on confirm the ViewModel is asked to unblock. When that result arrives, the row at
 * the remembered position is removed. The user and position chosen in unBlockUser are kept in
 * fields so the dialog callback and the result observer can use them later, so unBlockUser must
 * run before either.
 */
package com.live.optube.features.settings.blockedusers.view

import android.os.Bundle
import androidx.activity.viewModels
import com.live.optube.R
import com.live.optube.databinding.FragmentBlockedUsersBinding
import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.extensions.hideView
import com.live.optube.extensions.showView
import com.live.optube.extensions.toArrayList
import com.live.optube.extensions.toast
import com.live.optube.features.base.BaseActivity
import com.live.optube.features.main.discovery.models.SearchPeopleResponse
import com.live.optube.features.settings.blockedusers.adapters.BlockedUsersAdapter
import com.live.optube.features.settings.blockedusers.viewmodel.BlockedUsersViewModel
import com.live.optube.features.user.block.models.request.UnblockUserRequest
import com.live.optube.features.user.otheruser.FollowFollowing
import com.live.optube.interfaces.PopupDialogListener
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BlockedUsersActivity:Hilt_BlockedUsersActivity(), BlockedUserListener,PopupDialogListener {

    /**
     * Set in unBlockUser. Because it is lateinit, reading it in the confirm callback before then
     * throws.
     */
    private lateinit var mFollowFollowing: FollowFollowing
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        FragmentBlockedUsersBinding.inflate(layoutInflater)
    }

    /**
     * Stays -1 until a row asks to be unblocked; the removal after a successful unblock uses this
     * index.
     */
    private var userPosition = -1
    private var page = 1
    private val size = 20
    private var blockedUsersAdapter: BlockedUsersAdapter? = null
    private val blockedUsersViewModel by viewModels<BlockedUsersViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initToolbar()
        initAdapter()
        initObservables()
        // Observers are attached first, so a value the ViewModel already holds after a recreation
        // is redelivered into the new, empty adapter and no new request is sent.
        if (blockedUsersViewModel.blockedPeople.value == null) {
            blockedUsersViewModel.getBlockedUsersList(page,size)
        }
    }

    private fun initToolbar(){
        binding.toolbar.toolbarTitle.text  =  getString(R.string.blocked_users)
        binding.toolbar.ivBack.setOnClickListener {
            finish()
        }
    }
    private fun initAdapter() {
        blockedUsersAdapter = BlockedUsersAdapter(arrayListOf(),this)
        binding.rcPeople.adapter = blockedUsersAdapter
    }

    private fun initObservables(){
        blockedUsersViewModel.isLoading.observe(this,::onLoadingStateChanged)
        blockedUsersViewModel.unblockLoading.observe(this,::onUnblockLoadingStateChanged)
        blockedUsersViewModel.apiErrorLiveData.observe(this,::onErrorStateReceived)
        blockedUsersViewModel.blockedPeople.observe(this,::onBlockedUsersLiveDataReceived)
        blockedUsersViewModel.unblockUser.observe(this,::onUnBlockUserLiveDataReceived)
    }

    /**
     * Unblock requests use a progress dialog, separate from the list's inline progress bar.
     */
    private fun onUnblockLoadingStateChanged(isLoading: Boolean) {
        if (isLoading)
            showProgressDialog()
        else
            hideProgressDialog()
    }

    private fun onUnBlockUserLiveDataReceived(noData:NoData) {
        blockedUsersAdapter?.removeItem(userPosition)
        // The empty view appears once the last row has been removed.
        binding.llEmptyView.showView(blockedUsersAdapter?.itemCount == 0)
    }

    private fun onBlockedUsersLiveDataReceived(searchPeopleResponse: SearchPeopleResponse) {
        // Only the first page's result toggles the empty view.
        if (page == 1) {
            binding.llEmptyView.showView(searchPeopleResponse.people.isEmpty())
        }
        blockedUsersAdapter?.appendData(searchPeopleResponse.people.toArrayList())
    }

    private fun onErrorStateReceived(apiError: ApiError) {
        toast(getString(R.string.error_message))
    }

    private fun onLoadingStateChanged(isLoading: Boolean) {
        if (isLoading)
            binding.pbLoadingPeople.showView()
        else
            binding.pbLoadingPeople.hideView()
    }

    override fun navigateToProfile(people: FollowFollowing) {

    }

    override fun unBlockUser(people: FollowFollowing,position:Int) {
        mFollowFollowing = people
        userPosition = position
        // The dialog tag given here is the one matched in onDialogConfirmButtonClicked.
        showAlertDialog(
            R.drawable.ic_block_dialog,
            BlockedUsersActivity::class.simpleName.toString(),
            "UNBLOCK_USER_DIALOG_TAG",
            getString(R.string.blocked_users),
            String.format(getString(R.string.block_user_dec), mFollowFollowing.userName),
            getString(R.string.unblcok),
            getString(R.string.cancel),
            this
        )
    }

    override fun onDialogConfirmButtonClicked(
        callerTag: String,
        dialogTag: String,
        dialogResult: Any?
    ) {
        super.onDialogConfirmButtonClicked(callerTag, dialogTag, dialogResult)
            // Only this dialog's confirmation triggers an unblock, for the user stored in
            // unBlockUser.
            if (dialogTag == "UNBLOCK_USER_DIALOG_TAG") {
                blockedUsersViewModel.unblockUser(UnblockUserRequest(mFollowFollowing.userId))
            }
    }
}
