/*
 * Shows two account items, one that opens DeleteAccountActivity and one that opens
 * ChangePasswordActivity. onCreate sets the bound layout as the content view. It then fills each
 * item's icon, title and description, attaches the click listeners, and sets the toolbar title and
 * back action. The reset-password item stays visible only when the stored user details hold a
 * non-empty mobile number.
 */
package com.live.optube.features.settings.myaccount

import android.content.Intent
import android.os.Bundle
import com.live.optube.R
import com.live.optube.c2m.storyviewer.utils.hide
import com.live.optube.c2m.storyviewer.utils.show
import com.live.optube.databinding.ActivityMyAccountBinding
import com.live.optube.extensions.drawable
import com.live.optube.extensions.showView
import com.live.optube.features.base.BaseActivity
import com.live.optube.features.settings.change_password.ChangePasswordActivity
import com.live.optube.features.settings.deleteaccount.DeleteAccountActivity
import com.live.optube.managers.ApplicationManager

class MyAccountActivity : BaseActivity() {

    /**
     * The binding is inflated on first access in onCreate; NONE skips locking because every access
     * shown happens on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityMyAccountBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
        setupListener()
        initToolbar()
    }

    private fun initToolbar() {
        binding.toolbar.toolbarTitle.text = getString(R.string.my_account)
        binding.toolbar.ivBack.setOnClickListener { finish() }
    }

    private fun initView() {
        //DELETE ACCOUNT ITEM
        binding.itemDeleteAccount.run {
            ivIcon.setImageDrawable(
                drawable(
                    R.drawable.ic_delete_account
                )
            )
            tvItem.text = getText(R.string.delete_account)

            tvDesc.showView()
            tvDesc.text = getText(R.string.delete_dec)
        }

        //RESET PASSWORD ITEM
        binding.itemResetPassword.run {
            ivIcon.setImageDrawable(
                drawable(
                    R.drawable.ic_settings_reset_password
                )
            )
            tvItem.text = getText(R.string.reset_password)

            tvDesc.showView()
            tvDesc.text = getText(R.string.reset_dec)
        }

        // Null user details, a null number or an empty string each hide the reset-password item;
        // for example "" hides it and any non-empty number shows it.
        val userDetails = ApplicationManager.userDetails
        if (userDetails?.mobileNumber != null) {
            if (userDetails.mobileNumber.isEmpty()) {
                binding.itemResetPassword.itemHolder.hide()
            } else {
                binding.itemResetPassword.itemHolder.show()
            }
        } else {
            binding.itemResetPassword.itemHolder.hide()
        }
    }

    private fun setupListener() {
        // Each item starts its screen on top of this one without finishing it, so going back
        // returns here.
        binding.itemDeleteAccount.itemHolder.setOnClickListener {
            startActivity(Intent(this, DeleteAccountActivity::class.java))
        }

        binding.itemResetPassword.itemHolder.setOnClickListener {
            startActivity(Intent(this, ChangePasswordActivity::class.java))
        }
    }
}
