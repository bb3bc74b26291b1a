/*
 * Shows the inbox chat list in a single activity. Each resume empties the adapter and asks
 * MessagesViewModel for page 1 of 20 chats, and the chatResponse observer hides the spinner and
 * adds the returned chats to ChatAdapter. The toolbar's option icon toggles a search bar: its
 * search button requests page 1 filtered by the typed text, and closing the bar requests the
 * unfiltered list. While started, the activity is registered on the default EventBus, so a sticky
 * BlockChatUserEvent updates the blocked flag of the matching chat's user.
 */
package com.live.optube.features.messages.views

import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.live.optube.R
import com.live.optube.databinding.ActivityChatListBinding
import com.live.optube.domain.model.base.ApiError
import com.live.optube.eventbus.BlockChatUserEvent
import com.live.optube.extensions.hideView
import com.live.optube.extensions.showView
import com.live.optube.extensions.toArrayList
import com.live.optube.extensions.toast
import com.live.optube.features.messages.adapters.ChatAdapter
import com.live.optube.features.messages.models.ChatListResponse
import com.live.optube.features.messages.viewmodels.MessagesViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlin.LazyThreadSafetyMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class ChatListActivity : Hilt_ChatListActivity() {

    /**
     * Inflated on first access, which is setContentView in onCreate; LazyThreadSafetyMode.NONE
     * does no locking, so it must be read from one thread only.
     */
    private val binding: ActivityChatListBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityChatListBinding.inflate(layoutInflater)
    }

    private val messagesViewModel: MessagesViewModel by viewModels()

    /**
     * Set in initAdapter, which onCreate runs before onResume and the EventBus handler read it.
     */
    private lateinit var chatAdapter: ChatAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The adapter must exist before the observers are attached, because a response handler
        // writes into it.
        initAdapter()
        initToolbar()
        initObservables()
        initSearch()
        // Stays visible until the first chat list response hides it.
        showView(binding.pbLoading)
    }

    private fun initSearch() {
        binding.tvSearch.setOnClickListener {
            // For example, typing "ann" and tapping tvSearch requests page 1, limit 20, search
            // "ann". Because the input is then not blank, the response clears the list before
            // adding the results.
            messagesViewModel.getInboxChats(
                page = 1,
                limit = 20,
                search = binding.searchInput.text.toString(),
            )
        }
    }


    private fun initAdapter() {
        // This screen has no row actions, so taps on a chat or its delete do nothing here.
        chatAdapter = ChatAdapter(ArrayList(), object : ChatListListener {
            override fun onChatClicked(position: Int) {}
            override fun onDeleteChatClicked(position: Int) {}
        })
        binding.rcChats.adapter = chatAdapter
    }

    private fun initObservables() {
        // Tied to this activity's lifecycle, so values arrive only while it is started.
        messagesViewModel.chatResponse.observe(this, ::onChatListLiveDataReceived)
        messagesViewModel.apiErrorLiveData.observe(this, ::onErrorLiveDataReceived)
    }

    private fun onErrorLiveDataReceived(apiError: ApiError) {
        // The content of apiError is not shown; every error gets the same message.
        this.toast(getString(R.string.error_message))
    }

    private fun onChatListLiveDataReceived(it: ChatListResponse) {
        // Search results replace the current list; otherwise new chats are appended
        if (!binding.searchInput.text.isNullOrBlank()) {
            chatAdapter.messages.clear()
        }
        hideView(binding.pbLoading)
        chatAdapter.appendData(it.chats.toArrayList())
    }

    private fun initToolbar() {
        binding.toolbar.toolbarTitle.text = getString(R.string.messages)
        showView(binding.toolbar.ivOption)
        binding.toolbar.ivOption.setImageResource(R.drawable.ic_search_input)
        binding.toolbar.ivOption.setOnClickListener {
            // Inverts the bar's current visibility; the icon below is then picked from the new
            // state.
            showView(binding.linearSearchContainer, !binding.linearSearchContainer.isVisible)
            if (binding.linearSearchContainer.isVisible) {
                binding.toolbar.ivOption.setImageResource(R.drawable.ic_close)
            } else {
                binding.toolbar.ivOption.setImageResource(R.drawable.ic_search_input)
                messagesViewModel.getInboxChats(
                    page = 1,
                    limit = 20,
                    search = "",
                )
            }
        }

        // Nothing to go back to from this screen.
        hideView(binding.toolbar.ivBack)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onBlockEventReceived(blockChatUserEvent: BlockChatUserEvent) {
        // Only the first chat whose user has this id is updated; with no match, the list is still
        // refreshed and the event removed.
        val chat = chatAdapter.messages.firstOrNull {
            it.userInfo?.userId == blockChatUserEvent.userId
        }
        chat?.userInfo?.isUserBlocked = blockChatUserEvent.isBlocked
        // The changed row's position is not kept, so the whole list is redrawn.
        chatAdapter.notifyDataSetChanged()

        // This clears only this sticky event, so it is not delivered again at the next onStart.
        EventBus.getDefault().removeStickyEvent(blockChatUserEvent)
    }

    override fun onResume() {
        super.onResume()
        // The response appends, so the old rows are dropped first to avoid duplicates when the
        // screen returns.
        chatAdapter.messages.clear()
        messagesViewModel.getInboxChats(
            page = 1,
            limit = 20,
            search = "",
        )
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop; a sticky event posted while stopped is delivered here
        // on registration.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
}
