/*
 * Serves as the base activity that other screens extend. It wraps the context in the app's chosen
 * language. While resumed, it listens for an account-suspension local broadcast and for network
 * state changes. It also offers helpers for dialogs, the progress indicator and a floating option
 * menu. Dialogs created here carry a dialog tag plus this class's TAG as caller, and when they
 * report back through the PopupDialogListener callbacks, onDialogClose picks the action by tag.
 * Coroutines launched on this activity share one supervisor job whose children are cancelled in
 * onDestroy.
 */
package com.live.optube.features.base

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.activity.viewModels
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.firestore.ListenerRegistration
import com.live.optube.R
import com.live.optube.connectivity.base.ConnectivityProvider
import com.live.optube.connectivity.hasInternet
import com.live.optube.coroutine.MainImmediateCoroutineScope
import com.live.optube.dialogs.AlertDialog
import com.live.optube.dialogs.AlertStyleTwoDialog
import com.live.optube.dialogs.ApiErrorDialog
import com.live.optube.dialogs.BottomSheetPermissionsDialog
import com.live.optube.dialogs.ProgressDialogFragment
import com.live.optube.dialogs.TermsOfUseDialog
import com.live.optube.dialogs.UpdateDialog
import com.live.optube.dialogs.moredialog.ContextMenuDialog
import com.live.optube.dialogs.moredialog.adapters.MoreOptionAdapter
import com.live.optube.dialogs.moredialog.models.MoreOption
import com.live.optube.domain.model.base.ApiError
import com.live.optube.extensions.hideView
import com.live.optube.extensions.showView
import com.live.optube.features.auth.birthdate.BirthDateActivity
import com.live.optube.features.auth.create_account.CreateAccountActivity
import com.live.optube.features.main.MainActivity
import com.live.optube.features.messages.managers.ChatManager
import com.live.optube.features.settings.viewmodel.SettingsViewModel
import com.live.optube.interfaces.PopupDialogListener
import com.live.optube.managers.ApplicationManager
import com.live.optube.managers.InternetConnectionManager
import com.live.optube.managers.LanguageManager
import com.live.optube.managers.LocaleContextWrapper
import com.live.optube.network.NetworkErrorStatusCode

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren

/**
 * Passed as the caller tag to every dialog built in this class that takes one.
 */
private const val TAG = "BaseActivity"

/**
 * With a SupervisorJob, a failing child coroutine does not cancel its siblings or the scope
 * itself.
 */
open class BaseActivity : AppCompatActivity(), PopupDialogListener, ConnectivityProvider.ConnectivityStateListener,
    CoroutineScope by MainImmediateCoroutineScope(SupervisorJob()) {

    /**
     * Scoped to this activity and used here only to delete the token and log out after the
     * suspension dialog closes.
     */
    private val settingsViewModel: SettingsViewModel by viewModels()
    /**
     * Built on first access, in onResume or hasInternetConnection, after the activity is usable as
     * a Context.
     */
    private val provider by lazy {
        ConnectivityProvider.createProvider(this)
    }

    /**
     * Stays null until addMenuToNavBar first builds the panel; afterwards the same view is reused
     * and only shown or hidden.
     */
    var moreOptionLayout: LinearLayout? = null
    private var moreOptionAdapter: MoreOptionAdapter? = null

    private var listenerRegistration: ListenerRegistration? = null

    /**
     * attachBaseContext runs before onCreate, so resources and getString in this activity resolve
     * in the stored language; the !! throws if the framework passes null.
     */
    override fun attachBaseContext(newBase: Context?) {
        // Wrap activity context to change locale
        val wrappedContext = LocaleContextWrapper
            .wrap(newBase!!, Locale(LanguageManager.getApplicationLanguage().value))

        super.attachBaseContext(wrappedContext)
    }

    /**
     * Registration in onResume is undone in onPause, so only the foreground activity reacts to
     * suspension broadcasts and network changes; the two methods must stay paired.
     */
    override fun onResume() {
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(
                accountSuspendedBroadcastReceiver,
                IntentFilter("ACCOUNT_SUSPENDED_ACTION")
            )
        provider.addListener(this)
        super.onResume()
    }

    override fun onPause() {
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(accountSuspendedBroadcastReceiver)
        provider.removeListener(this)
        super.onPause()
    }

    /**
     * Cancels only the children, so every coroutine launched through this scope stops once the
     * activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        coroutineContext.cancelChildren()
    }

    /**
     * Held as a property so the very same instance is registered and unregistered; the dialog tag
     * it uses must match the string checked in onDialogClose.
     */
    private val accountSuspendedBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            showMessageDialog(
                "SUSPENDED_ACCOUNT_DIALOG_TAG",
                getString(R.string.account_suspended),
                getString(R.string.logout)
            )
        }
    }

    fun showPermissionBottomSheet(callback: () -> Unit) {
        val bottomSheetPermissionsDialog = BottomSheetPermissionsDialog.newInstance()
        bottomSheetPermissionsDialog.show(supportFragmentManager, callback)
    }


    /**
     * Tags are plain strings shared with the show calls; any tag not listed here does nothing.
     */
    override fun onDialogClose(dialogTag: String) {
        when (dialogTag) {
            "SUSPENDED_ACCOUNT_DIALOG_TAG" -> {
                settingsViewModel.deleteUserToken()
                settingsViewModel.logOutUser()

                // Navigation and the manager logouts run 100 ms later on the main thread, after
                // the view model calls above were issued; CLEAR_TOP reuses an existing
                // MainActivity in the task and finishes the activities above it.
                Handler().postDelayed({
                    val intent = Intent(this, MainActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)

                    ApplicationManager.logOut()
                    ChatManager.logout()
                    finish()
                }, 100L)
            }

            "UNDER_AGE_DIALOG_TAG" -> {
                // Closing the under-age dialog simply finishes this screen.
                finish()
            }

            "UPDATE_DIALOG_TAG" -> {
                // Opens the store details page for this hard-coded package id through ACTION_VIEW,
                // handled by whichever app claims that URL.
                val appPackageName = "com.live.optube"
                val intent =
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName"))
                startActivity(intent)
            }
        }
    }

    /**
     * Opens account creation sliding up from the bottom while the current screen stays in place.
     */
    fun showLogin(dismissCallback: (() -> Unit)? = null) {

        startActivity(Intent(this, CreateAccountActivity::class.java))
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay)
    }

    fun showBirthDate() {
        startActivity(Intent(this, BirthDateActivity::class.java))
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay)
    }

    /**
     * The reified type lets callers write createIntent<SomeActivity>(bundle) without a class
     * argument; extras are added only when a bundle is given. As a member extension, it is
     * callable only inside this class or its subclasses.
     */
    inline fun <reified T : Activity> Context.createIntent(bundle: Bundle? = null): Intent {
        return Intent(this, T::class.java).apply {
            bundle?.let { this.putExtras(it) }
        }
    }

    /**
     * Opens the system details page for this app, where permissions can be changed; the
     * "package:<name>" data URI selects the app, and NEW_TASK starts it in its own task.
     */
    fun openAppSettings() {
        // Open settings
        val intent = Intent()
        intent.action = ACTION_APPLICATION_DETAILS_SETTINGS
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.data = Uri.fromParts("package", packageName, null)
        startActivity(intent)
    }

    override fun onDialogConfirmButtonClicked(callerTag: String, dialogTag: String, dialogResult: Any?) {
        when (dialogTag) {
            "ACCOUNT_BLOCKED_DIALOG_TAG" -> {
            }
        }
    }

    override fun onDialogExtraButtonClicked(callerTag: String, dialogTag: String, dialogResult: Any?) {
        when (dialogTag) {
            "ACCOUNT_BLOCKED_DIALOG_TAG" -> {
            }
        }
    }

    // Connectivity provider
    override fun onStateChange(state: ConnectivityProvider.NetworkState) {

        // Forwards each provider callback to InternetConnectionManager as true or false; only
        // these two states are handled.
        when (state) {
            is ConnectivityProvider.NetworkState.NotConnectedState -> InternetConnectionManager.updateConnectionStatus(
                false
            )
            is ConnectivityProvider.NetworkState.ConnectedState -> InternetConnectionManager.updateConnectionStatus(
                true
            )
        }
    }

    /**
     * Asks the provider for its current state directly, so the answer does not depend on a
     * callback having arrived while resumed.
     */
    fun hasInternetConnection(): Boolean {
        return provider.getNetworkState().hasInternet()
    }

    fun showProgressDialog() {
        ProgressDialogFragment.show(supportFragmentManager)
    }

    fun hideProgressDialog() {
        ProgressDialogFragment.hide(supportFragmentManager)
    }

    /**
     * Always uses the fixed API error tag, which onDialogClose does not handle, so closing it has
     * no further effect.
     */
    fun showApiErrorDialog(apiError: ApiError) {
        val message = apiError.message

        ApiErrorDialog.newInstance(
            "API_ERROR_DIALOG_TAG",
            TAG,
            message,
            getString(R.string.dismiss)
        ).show(supportFragmentManager)
    }

    /**
     * Same dialog type as API errors but with a caller-chosen tag and button label; the suspension
     * receiver uses it with the logout label.
     */
    fun showMessageDialog(dialogTag: String, message: String, dismissButton: String = getString(R.string.dismiss)) {
        ApiErrorDialog.newInstance(
            dialogTag,
            TAG,
            message,
            dismissButton
        ).show(supportFragmentManager)
    }

    /**
     * The first call builds a 420 by 400 panel at the bottom end of the container, holding a
     * vertical list of three fixed options, and attaches it. Later calls only refresh the list and
     * show the panel again if it is gone. The callback receives the Int that MoreOptionAdapter
     * reports for a tapped option.
     */
    fun addMenuToNavBar(
        fragContHome: FrameLayout,
        callback: (Int) -> Unit
    ) {

        if (this.moreOptionLayout == null) {
            this.moreOptionLayout = LinearLayout(applicationContext)
            // These sizes and the padding below are raw pixels, not dp.
            val params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(420, 400)
            params.gravity = Gravity.END or Gravity.BOTTOM
            moreOptionLayout?.apply {
                this.layoutParams = params
                this.setPadding(20, 20, 20, 0)
                this.setBackgroundResource(R.drawable.background_bottom_sheet)
            }

            val menuOptions: List<MoreOption> = listOf(
                MoreOption(
                    optionName = getString(R.string.profile),
                    opetionKey = "profile",
                    optionIcon = R.drawable.ic_baseline_person_24,
                    isPorfile = true
                ),
                MoreOption(
                    optionName = getString(R.string.messages),
                    opetionKey = "messages",
                    optionIcon = R.drawable.ic_outline_message_24,
                    isPorfile = false
                ),
                MoreOption(
                    optionName = "Notifications",
                    opetionKey = "notification",
                    optionIcon = R.drawable.ic_baseline_notifications_24,
                    isPorfile = false
                ),
            )


            // recycler view
            val recyclerView = RecyclerView(applicationContext)
            recyclerView.layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
            moreOptionAdapter = MoreOptionAdapter(menuOptions, callback)
            recyclerView.adapter = moreOptionAdapter

            moreOptionLayout?.addView(recyclerView)
            fragContHome.addView(moreOptionLayout)
            // A high translationZ draws the panel above the other children of the FrameLayout.
            moreOptionLayout?.translationZ = 2000f
        } else {
            moreOptionAdapter?.notifyDataSetChanged()
            if (moreOptionLayout?.visibility == View.GONE)
                    moreOptionLayout?.showView()
        }

        if (moreOptionLayout != null) moreOptionAdapter?.notifyDataSetChanged()
    }

    /**
     * Hides the panel after 400 ms, so isMoreOptionOpen still returns true during that delay.
     */
    fun hideMoreOption() {
        Handler().postDelayed({
            moreOptionLayout?.hideView()
        }, 400)
    }

    /**
     * False before the panel is first built and whenever its visibility is anything other than
     * VISIBLE.
     */
    fun isMoreOptionOpen(): Boolean {
        return moreOptionLayout != null && moreOptionLayout?.visibility == View.VISIBLE
    }

    fun showOptionMenu() {
        val dialogOption = ContextMenuDialog.newInstance()
        dialogOption.show(supportFragmentManager, "fragment_dialog")
    }

    /**
     * Same as the overload below except that no listener is passed to AlertDialog.
     */
    fun showAlertDialog(
        @DrawableRes image: Int = 0,
        tag: String,
        dialogTag: String,
        title: String,
        message: String,
        confirmButton: String,
        cancelButton: String
    ) {
        val alertDialog =
            AlertDialog.newInstance(
                callerTag = tag,
                dialogTag = dialogTag,
                title = title,
                message = message,
                image = image,
                confirmationButton = confirmButton,
                cancelButton = cancelButton
            )
        alertDialog.show(supportFragmentManager)
    }

    fun showTermsOfUseDialog() {
        val termsOfUseDialog = TermsOfUseDialog.newInstance(TAG, "TERMS_OF_USE_DIALOG_TAG")
        termsOfUseDialog.show(supportFragmentManager)
    }

    /**
     * Passes an explicit listener so an object other than this activity can receive the dialog's
     * results.
     */
    fun showAlertDialog(
        @DrawableRes image: Int = 0,
        tag: String,
        dialogTag: String,
        title: String,
        message: String,
        confirmButton: String,
        cancelButton: String,
        popupDialogListener: PopupDialogListener
    ) {
        val alertDialog =
            AlertDialog.newInstance(
                callerTag = tag,
                dialogTag = dialogTag,
                title = title,
                message = message,
                image = image,
                confirmationButton = confirmButton,
                cancelButton = cancelButton,
                popupDialogListener = popupDialogListener
            )
        alertDialog.show(supportFragmentManager)
    }

    /**
     * Unlike the other helpers, this one also uses dialogTag as the fragment manager tag.
     */
    fun showAlertDialogStyleTwo(
        tag: String,
        dialogTag: String,
        title: String,
        message: String,
        confirmButton: String,
        cancelButton: String,
        extraButton: String? = null
    ) {
        val alertDialog = AlertStyleTwoDialog.newInstance(
            tag,
            dialogTag,
            title,
            message,
            confirmButton,
            cancelButton,
            extraButton
        )
        alertDialog.show(supportFragmentManager, dialogTag)
    }

    // on error api received
    fun handleServerErrorReceived(apiError: ApiError) {
        // Unauthorized responses are skipped here and show no dialog; every other code shows the
        // API error dialog.
        if (apiError.code != NetworkErrorStatusCode.UNAUTHORIZED.value)
            showApiErrorDialog(apiError)
    }

    /**
     * With the default tag, closing this dialog reaches the store-opening branch in onDialogClose;
     * any other tag skips it.
     */
    fun showUpdateDialog(message: String, dialogTag: String = "UPDATE_DIALOG_TAG") {
        UpdateDialog.newInstance(
            dialogTag,
            TAG,
            message,
            getString(R.string.update)
        ).show(supportFragmentManager, dialogTag)
    }
}
