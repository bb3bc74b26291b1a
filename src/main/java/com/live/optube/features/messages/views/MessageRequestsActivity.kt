/*
 * Hosts ChatListFragment in MESSAGE_REQUEST mode inside frameMessageRequests, so the fragment
 * loads message requests and supplies its own toolbar and back button.
 */
package com.live.optube.features.messages.views

import android.os.Bundle
import com.live.optube.R
import com.live.optube.databinding.ActivityMessageRequestsBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint
class MessageRequestsActivity : Hilt_MessageRequestsActivity() {

    val binding: ActivityMessageRequestsBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityMessageRequestsBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_requests)
        initToolbar()

        // Runs on every onCreate, including after recreation; replace swaps whatever is in the
        // container for a new fragment instance.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.frameMessageRequests,
                ChatListFragment.newInstance(ChatListFragmentType.MESSAGE_REQUEST)
            )
            .commit()
    }

    private fun initToolbar() {
    }
}
