/*
 * Shows a tabbed pager filled by SignInSignUpPagerAdapter and linked to the tab layout, with a
 * back button that closes the screen. While started, it listens on the default EventBus for a
 * sticky OnLoginClickedEvent. When that event arrives, it switches to the second tab and then
 * removes the event.
 */
package com.live.optube.features.auth.signin_signup

import android.os.Bundle
import com.live.optube.databinding.ActivitySigninSignupBinding
import com.live.optube.eventbus.OnLoginClickedEvent
import com.live.optube.features.auth.signin_signup.adapter.SignInSignUpPagerAdapter
import dagger.hilt.android.AndroidEntryPoint
import kotlin.LazyThreadSafetyMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@AndroidEntryPoint
class SignInSignUpActivity : Hilt_SignInSignUpActivity() {
    /**
     * The binding is inflated on first access in onCreate, and NONE skips locking because only the
     * main thread reads it.
     */
    private val binding: ActivitySigninSignupBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivitySigninSignupBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initViewPager()
        initViews()
    }

    private fun initViews(){
        binding.includeToolbar.ivBack.setOnClickListener {
            finish()
        }
    }

    private fun initViewPager() {
        val pagerAdapter =
            SignInSignUpPagerAdapter(supportFragmentManager, applicationContext)
        binding.favViewPager.adapter = pagerAdapter
        binding.favTabLayout.setupWithViewPager(binding.favViewPager)
    }


    override fun onStart() {
        super.onStart()
        // Registering a subscriber that is already registered throws, so this check guards against
        // repeated onStart calls.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Because delivery is sticky, an event posted before onStart still arrives as soon as
     * registration happens.
     */
    @Subscribe(sticky = true)
    fun event(onLoginClickedEvent: OnLoginClickedEvent) {
        binding.favTabLayout.selectTab(binding.favTabLayout.getTabAt(1))
        // Removing the event stops it from reselecting the tab on every later onStart.
        EventBus.getDefault().removeStickyEvent(onLoginClickedEvent)
    }
}
