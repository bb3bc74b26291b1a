/*
 * Hosts OtherUserFragment in its container, passing the launching intent's extras unchanged to the
 * fragment's factory.
 */
package com.live.optube.features.user.otheruser

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.live.optube.R
import com.live.optube.databinding.ActivityOtherUserBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint
class OtherUserActivity : Hilt_OtherUserActivity() {
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityOtherUserBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_other_user)

        // This runs only on first creation, because after recreation the fragment manager restores
        // the fragment and replacing it again would discard that state; with no extras, no
        // fragment is added.
        if (savedInstanceState == null) intent.extras?.let {
            supportFragmentManager.beginTransaction()
                .replace(R.id.frameOtherUser, OtherUserFragment.newInstance(it))
                .commit()
        }
    }
}
