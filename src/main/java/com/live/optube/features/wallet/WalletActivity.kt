/*
 * Shows the signed-in user's coin balance and purchase history, and its recharge button opens
 * RechargeActivity. onCreate builds the toolbar and list and subscribes to the WalletViewModel's
 * LiveData. onResume then asks the view model for the coin total and the purchases, so both are
 * fetched again each time the screen comes back, including after a recharge. Results, errors and
 * loading state all arrive through those observers, which update the views.
 */
package com.live.optube.features.wallet

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.live.optube.R
import com.live.optube.databinding.ActivityWalletBinding
import com.live.optube.domain.model.base.ApiError
import com.live.optube.extensions.hideView
import com.live.optube.extensions.showView
import com.live.optube.extensions.toast
import com.live.optube.features.recharge.RechargeActivity
import com.live.optube.features.wallet.adapters.PurchasesAdapter
import com.live.optube.features.wallet.models.response.PurchasesListResponse
import com.live.optube.features.wallet.models.response.TotalCoinsResponse
import com.live.optube.features.wallet.models.response.WalletPackage
import com.live.optube.features.wallet.viewmodels.WalletViewModel
import com.live.optube.managers.ApplicationManager
import dagger.hilt.android.AndroidEntryPoint
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint
class WalletActivity : Hilt_WalletActivity() {

    private val walletViewModel: WalletViewModel by viewModels()
    /**
     * Inflated on first access, which is setContentView in onCreate. NONE skips locking because
     * the binding is only touched on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityWalletBinding.inflate(layoutInflater)
    }

    /**
     * Set in initRecycleView. onCreate calls that before initObservables, so a purchases emission
     * never reaches an uninitialised adapter.
     */
    lateinit var purchasesAdapter: PurchasesAdapter
    var selectedPackage: WalletPackage? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        initToolbar()
        initRecycleView()
        initObservables()
        binding.rechargeBtn.setOnClickListener {
            startActivity(Intent(this, RechargeActivity::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        // The user id comes from ApplicationManager's cached user details and is passed to the
        // view model as a string.
        walletViewModel.getTotalCoins(ApplicationManager.userDetails?.userId.toString())
        walletViewModel.retrievePurchases()
    }

    private fun initObservables() {
        walletViewModel.totalUserCoins.observe(this, ::onUserCoinCountReceived)
        walletViewModel.purchases.observe(this, ::onPackageListReceived)
        walletViewModel.apiErrorLiveData.observe(this, ::onErrorReceived)
        walletViewModel.isLoading().observe(this, ::onLoadingLiveDataReceived)
    }

    private fun onLoadingLiveDataReceived(isLoading: Boolean) {
        // With no package selected, the inline progress bar follows the loading state. Once a
        // package is selected, a progress dialog is shown and hidden instead.
        if (selectedPackage == null) {
            binding.pbLoadWalletInfo.showView(isLoading)
        } else {
            if (isLoading) showProgressDialog() else hideProgressDialog()
        }
    }

    private fun onErrorReceived(apiError: ApiError) {
        // Every API error produces the same generic toast, and the ApiError details are not shown.
        toast(getString(R.string.error_message))
    }

    private fun onPackageListReceived(purchases: PurchasesListResponse) {
        // An empty list swaps the recycler for the emptyVideo placeholder. A non-empty list hands
        // its data to the adapter and swaps the two views back.
        if (purchases.data.isEmpty()) {
            binding.emptyVideo.showView()
            binding.purchasesRecycler.hideView()
        } else {
            purchasesAdapter.purchases = purchases.data
            binding.emptyVideo.hideView()
            binding.purchasesRecycler.showView()
        }
    }

    private fun onUserCoinCountReceived(totalCoinsResponse: TotalCoinsResponse) {
        binding.tvRemainingCoins.text = totalCoinsResponse.totalCoins.toString()
    }

    private fun initRecycleView() {
        purchasesAdapter = PurchasesAdapter()
        binding.purchasesRecycler.layoutManager = LinearLayoutManager(this)
        binding.purchasesRecycler.adapter = purchasesAdapter
    }

    private fun initToolbar() {
        binding.toolbar.toolbarTitle.text = getString(R.string.my_wallet)
        // The toolbar back arrow finishes the activity.
        binding.toolbar.ivBack.setOnClickListener { finish() }
    }

}
