/*
 * Shows a single feedback field and sends its text through ReportProblemViewModel.reportProblem
 * when it is not empty. The text is the middle argument of a ReportProblemRequest, with null on
 * both sides. isLoading drives the progress dialog, and any value on the reportProblem LiveData
 * shows a success toast and finishes the activity. onCreate inflates the binding first, then wires
 * the toolbar, listener and observers.
 */
package com.live.optube.features.settings.contactus.view

import android.os.Bundle
import androidx.lifecycle.ViewModelLazy
import com.live.optube.R
import com.live.optube.databinding.ActivityReportProblemBinding
import com.live.optube.domain.model.base.NoData
import com.live.optube.extensions.toast
import com.live.optube.features.base.BaseActivity
import com.live.optube.features.settings.contactus.models.request.ReportProblemRequest
import com.live.optube.features.settings.contactus.viewmodel.ReportProblemViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint
class ReportProblemActivity : Hilt_ReportProblemActivity() {

    /**
     * Built without locking, so it must be first read on one thread; onCreate reads it on the main
     * thread.
     */
    val binding: ActivityReportProblemBinding by lazy(LazyThreadSafetyMode.NONE, ReportProblemBindingInitializer(this))
    val reportProblemViewModel: ReportProblemViewModel by ViewModelLazy(
        ReportProblemViewModel::class,
        ReportProblemViewModelStoreProvider(this),
        ReportProblemViewModelFactoryProvider(this),
        ReportProblemExtrasProvider(null, this)
    )


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initToolbar()
        initListeners()
        initObservables()
    }

    private fun initObservables() {
        reportProblemViewModel.reportProblem.observe(this, ::onReportDataLiveDataReceived)
        reportProblemViewModel.isLoading.observe(this, ::onLoadingLiveDataReceived)
    }

    private fun onLoadingLiveDataReceived(aBoolean: Boolean) {
        if (aBoolean) showProgressDialog() else hideProgressDialog()
    }

    /**
     * The NoData value is not read; any emission closes the screen.
     */
    private fun onReportDataLiveDataReceived(baseNoDataResponse: NoData?) {
        toast(getString(R.string.your_request_send_succssfully))
        finish()
    }

    private fun initListeners() {

        binding.btnSend.setOnClickListener {
            // Only empty text is rejected, so feedback made only of spaces is still sent; empty
            // input shows please_fill_data instead.
            if (binding.etFeedback.text.toString().isNotEmpty()){
                val reportProblemRequest = ReportProblemRequest(
                    null,
                    binding.etFeedback.text.toString(),
                    null
                )
                reportProblemViewModel.reportProblem(reportProblemRequest)
            } else toast(getString(R.string.please_fill_data))
        }
    }

    private fun initToolbar() {
        binding.toolbar.toolbarTitle.text = getString(R.string.report_a_problem)
        binding.toolbar.ivBack.setOnClickListener {
            finish()
        }
    }
}
