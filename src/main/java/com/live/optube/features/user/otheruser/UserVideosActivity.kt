/*
 * Shows UserVideosFragment for the user id passed as the "otherUserId" extra. That id is stored in
 * the shared OtherUserFragment.userId before the fragment is committed. Both the toolbar back icon
 * and the system back reset the shared id to "0" and then finish, so the id does not persist into
 * later screens.
 */
package com.live.optube.features.user.otheruser

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.live.optube.R
import com.live.optube.databinding.ActivityUserVideosBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint
class UserVideosActivity : Hilt_UserVideosActivity() {

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityUserVideosBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        var otherUserId: String? = null
        intent.extras?.let {
            otherUserId = it.getString("otherUserId")
            // If the extra is missing, toString turns the null into the text "null"; if there are
            // no extras at all, the shared id keeps its previous value.
            OtherUserFragment.userId = otherUserId.toString()
        }

        val fragment = UserVideosFragment().also {
            val bundle = Bundle()
            // The fragment always receives isLoginUser as true, whichever user id was passed.
            bundle.putBoolean("isLoginUser",true)
            it.arguments = bundle
        }
        val transaction = supportFragmentManager.beginTransaction()
        // The replace runs on every creation, recreation included.
        transaction.replace(R.id.frameVideoContainer, fragment).commit()

        binding.includeToolBar.toolbarTitle.text = getString(R.string.my_videos)
        binding.includeToolBar.ivBack.setOnClickListener {
            OtherUserFragment.userId = "0"
            finish()
        }
        // This enabled callback replaces the default back handling, so the shared id is reset
        // before the activity closes.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                OtherUserFragment.userId = "0"
                finish()
            }
        })

    }
}
