/*
 * Gives fragments a main-thread coroutine scope that lives until onDestroy, and passes dialogs,
 * login, error handling and image capture on to the hosting activity. Each helper casts
 * requireActivity() to BaseActivity, MainActivity or BaseMediaActivity, so the fragment must be
 * attached to a host of that type or the call throws.
 */
package com.live.optube.features.base

import android.content.Intent
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.live.optube.R
import com.live.optube.domain.model.base.ApiError
import com.live.optube.features.auth.create_account.CreateAccountActivity
import com.live.optube.features.main.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * Each instance gets its own scope. Main.immediate runs launched code at once when already on the
 * main thread, and SupervisorJob keeps one failing child from cancelling the others.
 */
open class BaseFragment(
    @LayoutRes
    layoutRes: Int
) : Fragment(layoutRes),
    CoroutineScope  by CoroutineScope(Dispatchers.Main.immediate + SupervisorJob()) {

    fun showApiErrorDialog(apiError: ApiError) {
        (requireActivity() as BaseActivity).showApiErrorDialog(apiError)
    }

    /**
     * Reads the host's position, which only works while hosted by MainActivity.
     */
    fun getActiveFragmentPosition() =
        (requireActivity() as MainActivity).position

    fun showLogin(dismissCallback: (() -> Unit)? = null){
        startActivity(Intent(requireActivity(), CreateAccountActivity::class.java))
        // Called right after startActivity so the new screen slides up while the current one stays
        // in place.
        requireActivity().overridePendingTransition(
            R.anim.slide_in_up,
            R.anim.slide_stay
        )
    }

    /**
     * Wraps the plain message in an ApiError so both overloads reach the same host method.
     */
    fun showApiErrorDialog(errorMessage: String) {
        (requireActivity() as BaseActivity).showApiErrorDialog(ApiError(errorMessage))
    }

    open fun onDialogClose(dialogTag: String) {
        (requireActivity() as BaseActivity).onDialogClose(dialogTag)
    }


    /**
     * The picked image goes to the host's onMediaPicked, not back to this fragment.
     */
    fun startImageCapture(){
        (requireActivity() as BaseMediaActivity).startImageCapture()
    }


    fun showAlertDialog(
        tag: String,
        dialogTag: String,
        title: String,
        message: String,
        confirmationButton: String,
        cancelButton: String,
    ) {
        (requireActivity() as BaseActivity).showAlertDialog(
            0,
            tag,
            dialogTag,
            title,
            message,
            confirmationButton,
            cancelButton
        )
    }


    fun handleServerErrorReceived(apiError: ApiError) {
        (requireActivity() as BaseActivity).handleServerErrorReceived(apiError)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every coroutine launched from this fragment; the scope cannot launch again, so
        // the instance must not be reused.
        cancel()
    }




}
