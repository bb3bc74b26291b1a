package com.live.optube.features.messages.views

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.live.optube.R
import com.live.optube.databinding.FragmentChatListBinding
import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.eventbus.BlockChatUserEvent
import com.live.optube.extensions.hideView
import com.live.optube.extensions.showView
import com.live.optube.extensions.toArrayList
import com.live.optube.extensions.toast
import com.live.optube.features.messages.adapters.ChatAdapter
import com.live.optube.features.messages.models.ChatListResponse
import com.live.optube.features.messages.viewmodels.MessagesViewModel
import com.live.optube.features.user.follow.FollowFollowingActivity
import com.live.optube.utils.PaginationScrollListener
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Key for passing the chat list type. Its value equals the constant's name.
 */
const val EXTRA_MESSAGE_LIST_TYPE = "EXTRA_MESSAGE_LIST_TYPE"

/**
 * The inbox (CHAT, the messages tab of MainActivity) or the message requests
 * (MESSAGE_REQUEST, inside MessageRequestsActivity), one page of pageSize chats at a time.
 */
@AndroidEntryPoint
class ChatListFragment : Hilt_ChatListFragment(R.layout.fragment_chat_list), ChatListListener {

    private val binding by viewBinding(FragmentChatListBinding::bind)
    private val messagesViewModel: MessagesViewModel by viewModels()

    /**
     * Built with the fragment, so reloadData can clear it before the view exists.
     */
    private val chatAdapter = ChatAdapter(ArrayList(), this)

    private var page = 1
    private val pageSize = 20
    private var isLoading = false

    /**
     * Row whose delete request is pending, and -1 when none is.
     */
    private var deletePosition = -1

    private val listType: ChatListFragmentType
        get() = arguments?.getSerializable(EXTRA_MESSAGE_LIST_TYPE) as? ChatListFragmentType
            ?: ChatListFragmentType.CHAT

    /**
     * A chat may have changed while it was open (new messages, accepted, blocked), so the list is
     * reloaded whenever the chat screen or the message requests return.
     */
    private val openChat = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        reloadData()
    }

    companion object {
        @JvmStatic
        fun newInstance(type: ChatListFragmentType) = ChatListFragment().apply {
            arguments = Bundle().apply {
                putSerializable(EXTRA_MESSAGE_LIST_TYPE, type)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        initAdapter()
        initObservables()
        initSearch()
        // MainActivity adds the inbox hidden and loads it when its tab is selected.
        if (!isHidden) reloadData()
    }

    /**
     * Starts the list again from page 1 with the current search text. MainActivity calls it each
     * time the messages tab is selected.
     */
    fun reloadData() {
        page = 1
        chatAdapter.messages.clear()
        chatAdapter.notifyDataSetChanged()
        loadChats()
    }

    private fun loadChats() {
        val search = view?.let { binding.searchInput.text.toString() } ?: ""
        if (listType == ChatListFragmentType.MESSAGE_REQUEST) {
            messagesViewModel.getMessageRequests(page, pageSize, search)
        } else {
            messagesViewModel.getInboxChats(page, pageSize, search)
        }
    }

    private fun initToolbar() = binding.toolbar.run {
        if (listType == ChatListFragmentType.MESSAGE_REQUEST) {
            toolbarTitle.text = getString(R.string.message_requests)
            ivBack.setOnClickListener { requireActivity().finish() }
        } else {
            toolbarTitle.text = getString(R.string.messages)
            // The inbox is a tab of MainActivity, with nothing to go back to.
            hideView(ivBack)
            topAppBar.menu.add(R.string.message_requests).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                .setOnMenuItemClickListener {
                    openChat.launch(Intent(requireActivity(), MessageRequestsActivity::class.java))
                    true
                }
        }
        showView(ivOption)
        ivOption.setImageResource(R.drawable.ic_search_input)
        ivOption.setOnClickListener {
            showView(binding.linearSearchContainer, !binding.linearSearchContainer.isVisible)
            if (binding.linearSearchContainer.isVisible) {
                ivOption.setImageResource(R.drawable.ic_close)
            } else {
                ivOption.setImageResource(R.drawable.ic_search_input)
                // Closing the search shows the unfiltered list again.
                binding.searchInput.setText(null)
            }
        }
    }

    private fun initAdapter() {
        binding.rcChats.layoutManager = LinearLayoutManager(requireContext())
        binding.rcChats.adapter = chatAdapter
        binding.btnStartChat.setOnClickListener {
            // A chat starts from the profile of a followed user, listed in the followings tab.
            val bundle = Bundle()
            bundle.putInt("selectedTab", 1)
            startActivity(Intent(requireActivity(), FollowFollowingActivity::class.java).putExtras(bundle))
        }
    }

    private fun initSearch() {
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                reloadData()
            }
        })
        binding.ivClearSearch.setOnClickListener {
            binding.searchInput.setText(null)
        }
    }

    private fun initObservables() {
        messagesViewModel.chatResponse.observe(viewLifecycleOwner, ::onChatListLiveDataReceived)
        messagesViewModel.deleteChat.observe(viewLifecycleOwner, ::onDeleteChatLiveDataReceived)
        messagesViewModel.isLoading.observe(viewLifecycleOwner, ::onLoadingLiveDataReceived)
        messagesViewModel.apiErrorLiveData.observe(viewLifecycleOwner, ::onErrorLiveDataReceived)
    }

    private fun onChatListLiveDataReceived(chatListResponse: ChatListResponse) {
        isLoading = false
        // Page 1 replaces the list, so a late first page does not add to a newer one.
        if (chatListResponse.pageNumber <= 1) {
            chatAdapter.messages.clear()
        }
        chatAdapter.appendData(chatListResponse.chats.toArrayList())
        initRecycleViewScroll(chatListResponse.totalElements)

        val isEmpty = chatAdapter.messages.isEmpty()
        binding.rcChats.showView(!isEmpty)
        // The inbox offers to start a chat; an empty request list only says so.
        if (listType == ChatListFragmentType.CHAT) {
            binding.llEmptyView.showView(isEmpty)
            hideView(binding.tvNoChats)
        } else {
            binding.tvNoChats.showView(isEmpty)
            hideView(binding.llEmptyView)
        }
    }

    private fun initRecycleViewScroll(totalElements: Int) {
        binding.rcChats.clearOnScrollListeners()
        binding.rcChats.addOnScrollListener(object : PaginationScrollListener(
            binding.rcChats.layoutManager as LinearLayoutManager,
            totalElements,
            pageSize
        ) {
            override fun isLastPage(): Boolean = chatAdapter.itemCount >= totalElements

            override fun isLoading(): Boolean = isLoading

            override val currentPage: Int
                get() = page

            override fun loadMoreItems() {
                isLoading = true
                page++
                loadChats()
            }
        })
    }

    private fun onDeleteChatLiveDataReceived(noData: NoData) {
        // LiveData hands its last value to a new view too; only a pending delete removes a row.
        if (deletePosition in 0 until chatAdapter.itemCount) {
            chatAdapter.removeItem(deletePosition)
        }
        deletePosition = -1
    }

    private fun onLoadingLiveDataReceived(isLoad: Boolean) {
        // Later pages load without the spinner.
        if (page == 1) {
            binding.pbLoading.showView(isLoad)
        }
    }

    private fun onErrorLiveDataReceived(apiError: ApiError) {
        // A further page that failed is requested again on the next scroll.
        if (isLoading) page--
        isLoading = false
        deletePosition = -1
        toast(getString(R.string.error_message))
    }

    override fun onChatClicked(position: Int) {
        if (position !in 0 until chatAdapter.itemCount) return
        val chat = chatAdapter.messages[position]
        // The keys MessagesActivity reads in intArgs.
        val bundle = Bundle().apply {
            putString("chatID", chat.chatId)
            putString("userId", chat.userInfo?.userId)
            putString("agoraUserId", chat.userInfo?.agoraUserId)
            putString("userImage", chat.userInfo?.userProfileImage)
            putString("username", chat.userInfo?.userName)
            putBoolean("isBlocked", chat.userInfo?.isUserBlocked ?: false)
            putBoolean("isBlockedMe", chat.userInfo?.isBlockingMe ?: false)
            putBoolean("isMessageRequestAcceptedByMe", chat.isMessageRequestAcceptedByMe)
            putBoolean("isMyMessageRequestAccepted", chat.isMyMessageRequestAccepted)
        }
        openChat.launch(Intent(requireActivity(), MessagesActivity::class.java).putExtras(bundle))
    }

    override fun onDeleteChatClicked(position: Int) {
        if (position !in 0 until chatAdapter.itemCount) return
        deletePosition = position
        messagesViewModel.deleteChat(chatAdapter.messages[position].chatId)
    }

    /**
     * Sticky, so a block change made in MessagesActivity while this list was stopped arrives when
     * onStart registers again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onBlockEventReceived(blockChatUserEvent: BlockChatUserEvent) {
        chatAdapter.messages.firstOrNull {
            it.userInfo?.userId == blockChatUserEvent.userId
        }?.let {
            it.userInfo?.isUserBlocked = blockChatUserEvent.isBlocked
            chatAdapter.notifyDataSetChanged()
        }
        EventBus.getDefault().removeStickyEvent(blockChatUserEvent)
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
}
