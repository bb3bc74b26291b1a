/*
 * Collects the reasons a user gives for deleting their account, asks them to confirm, then sends a
 * deletion request and returns to the main screen. Control runs from the delete button through
 * form validation to a confirmation dialog, whose confirm callback builds the request from the
 * spinner and two text fields and hands it to the view model. The view model's response LiveData
 * then clears the stored token and schedules navigation, while its loading LiveData toggles a
 * progress dialog. The init calls in onCreate must follow setContentView because they all reach
 * into the binding's views.
 */
package com.live.optube.features.settings.deleteaccount

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.activity.viewModels
import com.live.optube.R
import com.live.optube.databinding.ActivityDeleteAccountBinding
import com.live.optube.domain.model.base.NoData
import com.live.optube.extensions.hideSoftKeyboard
import com.live.optube.extensions.setAdapterWithString
import com.live.optube.extensions.toast
import com.live.optube.features.base.BaseActivity
import com.live.optube.features.main.MainActivity
import com.live.optube.features.settings.deleteaccount.models.DeleteUserAccountRequest
import com.live.optube.interfaces.PopupDialogListener
import com.live.optube.managers.ApplicationManager
import com.live.optube.widget.MaterialSpinner
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DeleteAccountActivity : Hilt_DeleteAccountActivity(), PopupDialogListener {

    /**
     * Inflated on first access with no locking; all shown accesses happen in lifecycle or UI
     * callbacks.
     */
    private val binding: ActivityDeleteAccountBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityDeleteAccountBinding.inflate(layoutInflater)
    }
    private val deleteAccountViewModel by viewModels<DeleteAccountViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initToolbar()
        initMainReasonSpinner()
        initListeners()
        initObservables()
    }

    override fun onDialogConfirmButtonClicked(
        callerTag: String,
        dialogTag: String,
        dialogResult: Any?
    ) {
        // Only the delete-account dialog tag triggers work; confirmations from any other dialog
        // tag are ignored.
        when (dialogTag) {
            DELETE_USER_ACCOUNT_DIALOG_TAG -> {
                // The spinner item is turned into text by string interpolation, so a null would
                // become "null"; the form check stops that case before the dialog appears. Both
                // text fields are sent as typed, even when empty.
                deleteAccountViewModel.deleteUserAccount(
                    DeleteUserAccountRequest(
                        "${binding.spMainReason.selectedItem}",
                        binding.etDetailsReason.text.toString(),
                        binding.etMoreInfo.text.toString()
                    )
                )
            }
        }
    }

    private fun initObservables() {
        deleteAccountViewModel.run {
            // Both observers are tied to this activity's lifecycle, so updates arrive only while
            // it is active.
            deleteUserAccountResponse.observe(
                this@DeleteAccountActivity,
                ::onDeleteUserAccountLiveDataReceived
            )
            isLoading().observe(this@DeleteAccountActivity, ::onLoadingLiveDataReceived)
        }
    }

    private fun onLoadingLiveDataReceived(isLoading: Boolean) {
        if (isLoading) showProgressDialog() else hideProgressDialog()
    }

    private fun onDeleteUserAccountLiveDataReceived(responseBody: NoData) {
        // Any response emission counts as success, so the token is cleared before navigation
        // starts.
        deleteAccountViewModel.deleteUserToken()
        // Navigation waits 100 ms on the current thread's looper after the token clear is
        // requested.
        Handler().postDelayed({
            val intent = Intent(this, MainActivity::class.java)
            // With CLEAR_TOP, an existing MainActivity in the task has the activities above it
            // removed instead of getting a second copy.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
            // Logout runs after the main screen is launched but before this screen finishes.
            ApplicationManager.logOut()
            finish()
        }, 100)
    }

    private fun initToolbar() {
        binding.toolbar.toolbarTitle.text = getString(R.string.delete_my_account)
        binding.toolbar.ivBack.setOnClickListener { finish() }
    }

    private fun initListeners() {
        binding.btnDeleteAccount.setOnClickListener {
            if (isValidForm()) showDeleteAccountConfirmationDialog()
        }
    }

    private fun isValidForm(): Boolean {
        // The keyboard is hidden whether or not validation passes.
        hideSoftKeyboard()
        when {
            // The main reason is the only required input; both text fields are optional.
            binding.spMainReason.selectedItem == null -> {
                toast(getString(R.string.pelase_select_main_reason))
                return false
            }
            else -> return true
        }
    }

    private fun initMainReasonSpinner() {
        with(binding.spMainReason) {
            listOf(
                getString(R.string.main_reason_1),
                getString(R.string.main_reason_2),
                getString(R.string.main_reason_3),
                getString(R.string.main_reason_4),
                getString(R.string.main_reason_5),
                getString(R.string.main_reason_6),
                getString(R.string.main_reason_7)
            ).run {
                // Fills the spinner with seven fixed reason strings, in order.
                binding.spMainReason.setAdapterWithString(this)
            }
            setOnItemSelectedListener(object : MaterialSpinner.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: MaterialSpinner,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                }

                override fun onNothingSelected(parent: MaterialSpinner) {
                }
            })
        }
    }

    private fun showDeleteAccountConfirmationDialog() {
        // This activity is passed as the listener, so the confirm callback can match
        // DELETE_USER_ACCOUNT_DIALOG_TAG.
        showAlertDialog(
            image = R.drawable.ic_settings_delete_account,
            tag = CALLER_TAG,
            dialogTag = DELETE_USER_ACCOUNT_DIALOG_TAG,
            title = getString(R.string.delete_account_dialog_title),
            message = getString(R.string.delete_account_dialog_message),
            confirmButton = getString(R.string.continue_string),
            cancelButton = getString(R.string.cancel),
            popupDialogListener = this
        )
    }

    /**
     * The caller tag identifies this screen, and the dialog tag is the key checked in
     * onDialogConfirmButtonClicked.
     */
    companion object {
        const val CALLER_TAG = "DeleteAccountActivity"
        const val DELETE_USER_ACCOUNT_DIALOG_TAG = "DELETE_USER_ACCOUNT_DIALOG_TAG"
    }
}
