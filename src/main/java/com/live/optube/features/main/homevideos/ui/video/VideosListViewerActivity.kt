/*
 * Hosts a video list whose kind is chosen from intent extras: HomeVideosFragment when
 * "isLoginUser" is true, otherwise HomeVideoHostFragment. All extras are passed on as that
 * fragment's arguments. When the activity was opened from a deep link, back returns to
 * MainActivity instead of the previous screen.
 */
package com.live.optube.features.main.homevideos.ui.video

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.live.optube.R
import com.live.optube.databinding.ActivityVideosListViewerBinding
import com.live.optube.features.main.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint
class VideosListViewerActivity : Hilt_VideosListViewerActivity() {

    private var isForLoggedUser = false
    private var isFromDeepLink = false
    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityVideosListViewerBinding.inflate(layoutInflater) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Without extras both flags stay false, which gives the host fragment and normal back
        // handling.
        intent.extras?.let {
            isForLoggedUser = it.getBoolean("isLoginUser")
            isFromDeepLink = it.getBoolean("IS_FROM_DEEP_LINK")
        }
        val fragmentToAdd: Fragment = if (isForLoggedUser) {
            HomeVideosFragment()
        } else {
            HomeVideoHostFragment()
        }

        // The same extras bundle becomes the fragment's arguments, so the fragment reads the keys
        // it needs from it.
        fragmentToAdd.arguments = intent.extras
        supportFragmentManager.beginTransaction()
            .replace(R.id.frame_container, fragmentToAdd)
            .commit()
    }

    override fun onBackPressed() {
        if (isFromDeepLink){
            val intent = Intent(this, MainActivity::class.java).apply {
                // If a MainActivity is already in the task, CLEAR_TOP removes the activities above
                // it instead of stacking a new copy on top.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            startActivity(intent)
            finish()
        }  else {
            // Outside the deep-link case, back handling goes to the dispatcher so that registered
            // callbacks and the default behaviour still run.
            onBackPressedDispatcher.onBackPressed()
        }
    }
}
