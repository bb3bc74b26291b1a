package com.live.optube.features.settings

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.activity.viewModels
import com.live.optube.R
import com.live.optube.databinding.ActivitySettingsActivityBinding
import com.live.optube.extensions.drawable
import com.live.optube.extensions.showView
import com.live.optube.features.auth.interests.InterestsActivity
import com.live.optube.features.base.BaseActivity
import com.live.optube.features.main.MainActivity
import com.live.optube.features.main.discovery.views.QrCodeActivity
import com.live.optube.features.settings.blockedusers.view.BlockedUsersActivity
import com.live.optube.features.settings.contactus.view.ContactUsActivity
import com.live.optube.features.settings.contactus.view.ReportProblemActivity
import com.live.optube.features.settings.myaccount.MyAccountActivity
import com.live.optube.features.settings.noitifications.notificationsettings.NotificationSettingsActivity
import com.live.optube.features.settings.viewmodel.SettingsViewModel
import com.live.optube.features.terms.TermsAndConditionsActivity
import com.live.optube.interfaces.PopupDialogListener
import com.live.optube.managers.AppEventsManager
import com.live.optube.managers.ApplicationManager
import com.live.optube.managers.LogoutEvent
import dagger.hilt.android.AndroidEntryPoint
import kotlin.LazyThreadSafetyMode

/**
 * Settings screen: every row is a shared item layout filled in initView and wired in
 * initListeners. Hilt injection is what lets viewModels() build SettingsViewModel.
 */
@AndroidEntryPoint
class AccountSettingsActivity: Hilt_AccountSettingsActivity(), PopupDialogListener {
    /**
     * Scoped to this activity, so the same instance survives configuration changes.
     */
    private val settingsViewModel by viewModels<SettingsViewModel>()

    /**
     * Not synchronized; the binding is only touched from activity callbacks and click listeners,
     * and its first use in setContentView inflates it.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivitySettingsActivityBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Runs after setContentView so the listeners and texts go onto the views already shown.
        initToolbar()
        initListeners()
        initView()
    }

    private fun initView() {
        binding.itemMyAccount.ivIcon.setImageDrawable(drawable(R.drawable.ic_settings_myaccount))
        binding.itemMyAccount.tvItem.text = getText(R.string.my_account)
        // Only the first five rows show a description; the remaining rows leave tvDesc as the
        // layout sets it.
        binding.itemMyAccount.tvDesc.showView()
        binding.itemMyAccount.tvDesc.text = getText(R.string.update_your_info)

        binding.itemBlockedAccount.ivIcon.setImageDrawable(drawable(R.drawable.ic_settings_block))
        binding.itemBlockedAccount.tvItem.text = getText(R.string.blocked_users)
        binding.itemBlockedAccount.tvDesc.showView()
        binding.itemBlockedAccount.tvDesc.text = getText(R.string.block_dec)

        binding.itemQr.ivIcon.setImageDrawable(drawable(R.drawable.ic_qr))
        binding.itemQr.tvItem.text = getText(R.string.my_qr_code)
        binding.itemQr.tvDesc.showView()
        binding.itemQr.tvDesc.text = getText(R.string.qr_dec)

        binding.itemInterests.ivIcon.setImageDrawable(drawable(R.drawable.ic_settings_interests))
        binding.itemInterests.tvItem.text = getText(R.string.interests)
        binding.itemInterests.tvDesc.showView()
        binding.itemInterests.tvDesc.text = getText(R.string.interests_dec)

        binding.itemPushNotification.ivIcon.setImageDrawable(drawable(R.drawable.ic_settings_notification))
        binding.itemPushNotification.tvItem.text = getText(R.string.push_notifications)
        binding.itemPushNotification.tvDesc.showView()
        binding.itemPushNotification.tvDesc.text = getText(R.string.notification_dec)

        binding.itemTermOfUse.ivIcon.setImageDrawable(drawable(R.drawable.ic_settings_terms))
        binding.itemTermOfUse.tvItem.text = getText(R.string.term_of_use)

        binding.itemPrivacyPolicy.ivIcon.setImageDrawable(drawable(R.drawable.ic_settings_privacy))
        binding.itemPrivacyPolicy.tvItem.text = getText(R.string.privacy_policy)

        binding.itemReportProblem.ivIcon.setImageDrawable(drawable(R.drawable.ic_settings_report))
        binding.itemReportProblem.tvItem.text = getText(R.string.report_a_problem)

        binding.itemContactUs.ivIcon.setImageDrawable(drawable(R.drawable.ic_settings_contact_us))
        binding.itemContactUs.tvItem.text = getText(R.string.contact_us)

        binding.itemLogout.ivIcon.setImageDrawable(drawable(R.drawable.ic_settings_logout))
        binding.itemLogout.tvItem.text = getText(R.string.logout)
    }

    private fun initToolbar() {
        binding.toolbar.toolbarTitle.text = getString(R.string.settings)
        binding.toolbar.ivBack.setOnClickListener {
            finish()
        }
    }

    override fun onDialogConfirmButtonClicked(
        callerTag: String,
        dialogTag: String,
        dialogResult: Any?
    ) {
        // The base handling runs for every dialog before the logout tag is checked.
        super.onDialogConfirmButtonClicked(callerTag, dialogTag, dialogResult)
        // Must match the dialog tag passed to showAlertDialog in the logout listener; if either
        // string changes alone, confirming the dialog no longer logs out.
        if (dialogTag == "LOGOUT_DIALOG_TAG") {
            AppEventsManager.logEvent(LogoutEvent())
            // A Handler built with no Looper argument binds to the calling thread's Looper, so the
            // delayed block runs on the thread that delivered this callback.
            val handler = Handler()
            // The token deletion and server logout are started first and still carry the session;
            // the local ApplicationManager.logOut and the screen change wait 100 ms after them.
            settingsViewModel.deleteUserToken()
            settingsViewModel.logOutUser()
            // Return to the main screen shortly after the logout calls were issued
            handler.postDelayed(
                {
                    val intent = Intent(this, MainActivity::class.java)
                    // With CLEAR_TOP, an existing MainActivity in the task has the activities
                    // above it finished and is brought forward, instead of a second copy being
                    // stacked on top.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                    ApplicationManager.logOut()
                    // This screen is finished explicitly as well, so it never stays behind the
                    // main screen after logout.
                    finish()
                }, 100
            )
        }
    }

    private fun initListeners() {
        binding.itemQr.itemHolder.setOnClickListener {
            val intent = Intent(this, QrCodeActivity::class.java)
            startActivity(intent)
        }

        binding.itemInterests.itemHolder.setOnClickListener {
            val intent = Intent(this, InterestsActivity::class.java)
            startActivity(intent)
        }

        binding.itemBlockedAccount.itemHolder.setOnClickListener {
            val intent = Intent(this, BlockedUsersActivity::class.java)
            startActivity(intent)
        }

        binding.itemPushNotification.itemHolder.setOnClickListener {
            val intent = Intent(this, NotificationSettingsActivity::class.java)
            startActivity(intent)
        }

        binding.itemMyAccount.itemHolder.setOnClickListener {
            val intent = Intent(this, MyAccountActivity::class.java)
            startActivity(intent)
        }

        binding.itemContactUs.itemHolder.setOnClickListener {
            val intent = Intent(this, ContactUsActivity::class.java)
            startActivity(intent)
        }

        binding.itemReportProblem.itemHolder.setOnClickListener {
            val intent = Intent(this, ReportProblemActivity::class.java)
            startActivity(intent)
        }

        binding.itemPushNotification.itemHolder.setOnClickListener {
            val intent = Intent(this, NotificationSettingsActivity::class.java)
            startActivity(intent)
        }

        binding.itemPrivacyPolicy.itemHolder.setOnClickListener {
            // Uses the same extras keys and target screen as Terms of Use; only the URL and title
            // differ.
            val bundle = Bundle()
            bundle.putString("weburl", "https://videoapp.example/privacy-policy.html")
            bundle.putString("webName", "Policy")
            val intent = Intent(this, TermsAndConditionsActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }

        binding.itemTermOfUse.itemHolder.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("weburl", "https://videoapp.example/term-of-use.html")
            bundle.putString("webName", "Terms of Use")
            val intent = Intent(this, TermsAndConditionsActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }

        binding.itemLogout.itemHolder.setOnClickListener {
            val title = getString(R.string.logout_title)
            val message = getString(R.string.logout_message)
            val positiveBtn = getString(R.string.logout)
            val negativeBtn = getString(R.string.cancel)
            // "this" is the listener, so confirming routes to onDialogConfirmButtonClicked with
            // these caller and dialog tags.
            showAlertDialog(
                R.drawable.ic_logout_dialog,
                "AccountSettingsActivity",
                "LOGOUT_DIALOG_TAG",
                title,
                message,
                positiveBtn,
                negativeBtn,
                this,
            )
        }
    }
}
