/*
 * Runs the sign-in flow inside a bottom sheet dialog whose container swaps among child fragments.
 * The binding is inflated in onCreateDialog, which runs before onCreateView, so onCreateView can
 * simply return its root. onViewCreated places the intro screen first, and each show* method
 * stacks another screen on top under the back-stack name "login". Once the dialog is on screen,
 * the sheet is sized to 85% of the display height and expanded. Showing also posts OnPauseEvent on
 * the default EventBus, and dismissal runs the callback given to newInstance when one was set.
 */
package com.live.optube.features.auth.dialogs

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.live.optube.R
import com.live.optube.databinding.DialogLoginScreenBinding
import com.live.optube.eventbus.OnPauseEvent
import com.live.optube.features.auth.forgotpassword.ForgotPasswordFragment
import com.live.optube.features.auth.forgotpassword.ForgotPasswordVerificationFragment
import com.live.optube.features.auth.interests.InterestsFragment
import com.live.optube.features.auth.login.LoginFragment
import com.live.optube.features.auth.loginintro.LoginIntroFragment
import com.live.optube.features.auth.verfication.CodeVerificationFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class LoginBottomSheet : Hilt_LoginBottomSheet() {

    /**
     * Null until onCreateDialog inflates the layout; the binding getter throws if it is read
     * earlier.
     */
    private var _binding: DialogLoginScreenBinding? = null
    private val binding get() = _binding!!

    /**
     * Assigned only by the show listener, so it stays null until the dialog has appeared and the
     * safe calls in showInterests do nothing before then.
     */
    var bottomSheetDialog: BottomSheetDialog? = null
    /**
     * Set only by newInstance and not kept in arguments, so it is absent after the system
     * recreates the sheet.
     */
    private lateinit var dismissCallback: () -> Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style is in place before onCreateDialog builds the dialog.
        setStyle(STYLE_NORMAL, R.style.LoginDialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        _binding = DialogLoginScreenBinding.inflate(LayoutInflater.from(context))
        val dialog = super.onCreateDialog(savedInstanceState)
        // The internal design_bottom_sheet container is looked up here, after showing, and is
        // resized and given a transparent background on each show.
        dialog.setOnShowListener {
            bottomSheetDialog = it as BottomSheetDialog
            setupRatio(bottomSheetDialog!!)
            val sheetInternal: FrameLayout = dialog.findViewById(R.id.design_bottom_sheet)
            sheetInternal.setBackgroundResource(android.R.color.transparent)
        }

        return dialog

    }

    /**
     * Replace rather than add, so the container starts with only the intro screen.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Replace LoginIntroFragment
        childFragmentManager.beginTransaction()
            .replace(R.id.loginContianer, LoginIntroFragment.newInstance()).commit()

    }

    fun showLogin() {
        childFragmentManager.beginTransaction().apply {
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            // Add rather than replace keeps the previous screen in the container underneath, and
            // back pops to it.
            add(R.id.loginContianer, LoginFragment.newInstance()).addToBackStack("login").commit()
        }
    }

    fun showInterests() {
        // Turns off both back-press and outside-tap cancelling while interests are chosen; this
        // only takes effect once the dialog has been shown.
        bottomSheetDialog?.setCancelable(false)
        bottomSheetDialog?.setCanceledOnTouchOutside(false)
        childFragmentManager.beginTransaction().apply {
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            add(R.id.loginContianer, InterestsFragment.newInstance()).addToBackStack("login").commit()
        }
    }

    fun showVerification(bundle: Bundle) {
        childFragmentManager.beginTransaction().apply {
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            // The caller's bundle becomes the fragment's whole argument set.
            add(R.id.loginContianer, CodeVerificationFragment.newInstance().apply { arguments = bundle}).addToBackStack("login").commit()
        }
    }

    fun showSignUp() {
        childFragmentManager.beginTransaction().apply {
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            add(
                R.id.loginContianer,
                LoginFragment.newInstance().apply {
                    // Uses the same LoginFragment as showLogin, told apart only by this isSignup
                    // flag.
                    arguments = Bundle().apply { putBoolean("isSignup", true) }
                }
            )
                .addToBackStack("login")
                .commit()

        }
    }

    fun showForgotPassword() {
        childFragmentManager.beginTransaction().apply {
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            add(R.id.loginContianer, ForgotPasswordFragment.newInstance())
                .addToBackStack("login")
                .commit()
        }
    }

    fun showForgotPasswordVerification(mobileNumber: String) {
        childFragmentManager.beginTransaction().apply {
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            add(R.id.loginContianer, ForgotPasswordVerificationFragment.newInstance(mobileNumber))
                .addToBackStack("login")
                .commit()
        }
    }

    fun closeDialog() {
        // Dismissing leads to onDismiss, which runs dismissCallback.
        this@LoginBottomSheet.dismiss()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        // super.show commits its transaction asynchronously, so the event can be posted before the
        // sheet is actually visible.
        EventBus.getDefault().post(OnPauseEvent())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    companion object {
        @JvmStatic
        fun newInstance(callback: () -> Unit) = LoginBottomSheet().apply { dismissCallback = callback }
    }

    private fun setupRatio(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet =
            bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        val layoutParams = bottomSheet.layoutParams
        val windowHeight = displaySize(activity)[1]

        // Multiplying before dividing keeps integer precision, e.g. a height of 2000 px gives 2000
        // * 85 / 100 = 1700 px.
        layoutParams.height = windowHeight * 85 / 100
        bottomSheet.layoutParams = layoutParams
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun displaySize(mContext: Context?): IntArray {
        val wm = mContext?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay

        //for height and width of the screen
        val size = DisplayMetrics()
        display.getMetrics(size)
        // Returns width at index 0 and height at index 1, which setupRatio relies on.
        return intArrayOf(size.widthPixels, size.heightPixels)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The guard skips the call on an instance that newInstance did not create, where reading
        // the lateinit would throw.
        if (::dismissCallback.isInitialized) dismissCallback()
    }
}
