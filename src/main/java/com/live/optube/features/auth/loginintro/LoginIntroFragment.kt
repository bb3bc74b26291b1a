/*
 * Shows the login intro screen inside a LoginBottomSheet and forwards its two button taps to that
 * parent's showLogin or showSignUp.
 */
package com.live.optube.features.auth.loginintro

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.live.optube.R
import com.live.optube.databinding.FragmentLoginIntroBinding
import com.live.optube.features.auth.dialogs.LoginBottomSheet
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class LoginIntroFragment : Fragment(R.layout.fragment_login_intro) {
    /**
     * Bound from the inflated layout, so read it only while the view exists, as in onViewCreated.
     */
    private val binding by viewBinding(FragmentLoginIntroBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both listeners cast parentFragment, so this fragment must be added as a child of
        // LoginBottomSheet; a null or other parent throws on tap.
        binding.btnLogin.setOnClickListener {
            (parentFragment as LoginBottomSheet).showLogin()
        }
        binding.btnSignup.setOnClickListener {
            (parentFragment as LoginBottomSheet).showSignUp()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() =
            LoginIntroFragment()
    }
}
