/*
 * Shows the splash layout and passes hasInternetConnection() to
 * InternetConnectionManager.updateConnectionStatus. Half a second later it opens MainActivity and
 * finishes itself, so back does not return to the splash.
 */
package com.live.optube.features.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import com.live.optube.databinding.ActivitySplashBinding
import com.live.optube.features.base.BaseActivity
import com.live.optube.features.main.MainActivity
import com.live.optube.managers.InternetConnectionManager
import dagger.hilt.android.AndroidEntryPoint
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity() {

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivitySplashBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        InternetConnectionManager.updateConnectionStatus(hasInternetConnection())

        // Handler() binds to the calling thread's looper, the main thread in onCreate, so the
        // launch runs on the UI thread 500 ms later.
        Handler().postDelayed({
            startActivity(Intent(applicationContext, MainActivity::class.java))
            finish()
        }, 500)
    }
}
