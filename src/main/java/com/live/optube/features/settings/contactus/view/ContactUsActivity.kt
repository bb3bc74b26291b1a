/*
 * Shows a contact form and, when the send button is pressed, checks its four fields. If every
 * field is filled and the email passes isValidEmail, it builds a ContactUsRequest and passes it to
 * ContactUsViewModel.sendContactUs. After that the activity only reacts to the view model:
 * isLoading toggles the progress dialog, and any value on contactUs shows a success toast and
 * closes the screen. onCreate must set the content view before it wires the toolbar, listeners and
 * observers, because all of them use the same lazily inflated binding.
 */
package com.live.optube.features.settings.contactus.view

import android.os.Bundle
import androidx.lifecycle.ViewModelLazy
import com.live.optube.R
import com.live.optube.databinding.ActivityContactUsBinding
import com.live.optube.domain.model.base.NoData
import com.live.optube.extensions.isValidEmail
import com.live.optube.extensions.toast
import com.live.optube.features.base.BaseActivity
import com.live.optube.features.settings.contactus.models.request.ContactUsRequest
import com.live.optube.features.settings.contactus.viewmodel.ContactUsViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint
class ContactUsActivity : Hilt_ContactUsActivity() {

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the binding must be first read on one thread
     * only; onCreate reads it on the main thread.
     */
    val binding: ActivityContactUsBinding by lazy(LazyThreadSafetyMode.NONE, ContactUsBindingInitializer(this))
    /**
     * The providers run on first access, so the view model comes from this activity's
     * viewModelStore and default factory and survives configuration changes.
     */
    val contactUsViewModel: ContactUsViewModel by ViewModelLazy(
        ContactUsViewModel::class,
        ContactUsViewModelStoreProvider(this),
        ContactUsViewModelFactoryProvider(this),
        ContactUsExtrasProvider(null, this)
    )


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initToolbar()
        initListeners()
        initObservables()
    }

    private fun initObservables() {
        contactUsViewModel.contactUs.observe(this, ::onContactUsLiveDataReceived)
        contactUsViewModel.isLoading.observe(this, ::onLoadingLiveDataReceived)
    }

    private fun onLoadingLiveDataReceived(aBoolean: Boolean) {
        if (aBoolean) showProgressDialog() else hideProgressDialog()
    }

    /**
     * The payload is ignored, so any emission, null included, counts as success.
     */
    private fun onContactUsLiveDataReceived(baseNoDataResponse: NoData?) {
        toast(getString(R.string.your_request_send_succssfully))
        finish()
    }

    private fun initListeners() {

        binding.btnSend.setOnClickListener {
            // Only emptiness is checked, so a field of spaces passes. For example, a blank subject
            // skips the email check and shows please_fill_data.
            if (binding.etUserName.text.toString().isNotEmpty() &&
                binding.etEmail.text.toString().isNotEmpty() &&
                binding.etSubject.text.toString().isNotEmpty() &&
                binding.etMessage.text.toString().isNotEmpty()
            ){
                if (binding.etEmail.text.toString().isValidEmail()){
                    val contactUsRequest = ContactUsRequest(
                        name = binding.etUserName.text.toString(),
                        email = binding.etEmail.text.toString(),
                        subject = binding.etSubject.text.toString(),
                        message = binding.etMessage.text.toString()
                    )
                    contactUsViewModel.sendContactUs(contactUsRequest)
                } else toast(getString(R.string.pelase_enter_valid_email))
            } else toast(getString(R.string.please_fill_data))
        }
    }

    private fun initToolbar() {
        binding.toolbar.toolbarTitle.text = getString(R.string.contact_us)
        binding.toolbar.ivBack.setOnClickListener {
            finish()
        }
    }
}
