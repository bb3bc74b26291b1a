/*
 * Shows the user's coin balance and a list of coin packages that can be bought through in-app
 * billing, and records completed purchases with the view model. onCreate wires the views and
 * observers first, then asks the view model for the balance and the product list. When products
 * arrive, their ids configure the billing helper, and only then are they handed to the adapter.
 * Adapter rows read prices and start purchases through that helper. A finished purchase is logged
 * and sent to the view model, and its confirmation triggers a fresh balance request.
 */
package com.live.optube.features.recharge

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.live.optube.R
import com.live.optube.databinding.ActivityRechargeBinding
import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.extensions.showView
import com.live.optube.extensions.toast
import com.live.optube.features.base.BaseActivity
import com.live.optube.features.recharge.billing.BillingHelper
import com.live.optube.features.wallet.models.response.PurchaseResponse
import com.live.optube.features.wallet.models.response.TotalCoinsResponse
import com.live.optube.features.wallet.models.response.WalletPackage
import com.live.optube.interfaces.PaymentInterface
import com.live.optube.managers.AppEventsManager
import com.live.optube.managers.ApplicationManager
import com.live.optube.managers.InAppPurchaseEvent
import dagger.hilt.android.AndroidEntryPoint
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint
class RechargeActivity : Hilt_RechargeActivity(), PaymentInterface {
    /**
     * Inflated on first access from onCreate on the main thread, so no synchronization is used.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityRechargeBinding.inflate(layoutInflater) }
    lateinit var rechargeAdapter: RechargeAdapter
    private val rechargeViewModel by viewModels<RechargeViewModel>()
    /**
     * Assigned only when the product list arrives; getSkuPrice and the row click handler both read
     * it.
     */
    private lateinit var billingHelper: BillingHelper
    /**
     * Decides whether loading shows as the inline progress bar or as a progress dialog.
     */
    var selectedPackage: WalletPackage? = null

    /**
     *  Activity Functions
     * */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initToolbar()
        initRecycleView()
        // Observers are registered before the two requests below so that the handlers receive
        // their results.
        initObservables()
        rechargeViewModel.getTotalCoins(ApplicationManager.userDetails?.userId.toString())
        rechargeViewModel.getProducts()
    }

    /**
     *  Helper Functions
     * */
    private fun initObservables() {
        rechargeViewModel.totalUserCoins.observe(this, ::onUserCoinCountReceived)
        rechargeViewModel.products.observe(this, ::onProductsListReceived)
        rechargeViewModel.apiErrorLiveData.observe(this, ::onErrorReceived)
        rechargeViewModel.isLoading().observe(this, ::onLoadingLiveDataReceived)
        rechargeViewModel.addNewPurchase.observe(this, ::onPurchasesAdded)
    }

    /**
     * Returns null for a missing id, so the row gets no price observer; otherwise it converts the
     * helper's price flow to LiveData.
     */
    fun getSkuPrice(sku: String?): LiveData<String>? {
        if(sku == null) return null
        return billingHelper.getSkuPrice(sku).asLiveData()
    }

    private fun onLoadingLiveDataReceived(loading: Boolean) {
        // While no package is selected, loading toggles the inline bar; otherwise it shows or
        // hides the progress dialog.
        if(selectedPackage == null) binding.pbLoadWalletInfo.showView(loading)
        else if(loading) showProgressDialog()
        else hideProgressDialog()
    }

    private fun onPurchasesAdded(user: NoData) {
        // A recorded purchase changes the balance, so it is fetched again.
        rechargeViewModel.getTotalCoins(ApplicationManager.userDetails?.userId.toString())
    }

    private fun onErrorReceived(apiError: ApiError) {
        toast(getString(R.string.error_message))
    }

    private fun onProductsListReceived(products: List<PurchaseResponse>) {
        // Must run before the adapter gets the list, because binding a row calls getSkuPrice,
        // which reads billingHelper.
        initPillingList(products)
        rechargeAdapter.products = products
    }

    private fun onUserCoinCountReceived(user: TotalCoinsResponse) {
        binding.coinsBalance.text = user.totalCoins.toString()
    }

    private fun initRecycleView() {
        rechargeAdapter = RechargeAdapter(this)
        binding.purchasesRecycler.let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = rechargeAdapter
        }
        rechargeAdapter.onClick = {
            billingHelper.launchBillingFlow(this, it.productId)
        }

    }

    private fun initToolbar() {
        binding.toolbar.toolbarTitle.text = getString(R.string.recharge)
        binding.toolbar.ivBack.setOnClickListener {
            finish()
        }
    }

    private fun initPillingList(products: List<PurchaseResponse>) {
        // Each product id becomes a billing SKU, in the same order as the list.
        val skusList: List<String> = products.map { it.productId }
        billingHelper = BillingHelper.getInstance(application, this, skusList, skusList, this)
        // Called by the billing helper with the purchased product id and token; the view model's
        // addNewPurchase result then reaches onPurchasesAdded.
        billingHelper.onPurchaseComplete = { productId, purchaseToken ->
            AppEventsManager.logEvent(InAppPurchaseEvent(productId))
            rechargeViewModel.addNewPurchase(productId, purchaseToken)
        }
    }

    /**
     * Payment Interface
     */

    override fun onPaymentServiceNotAvailable() {
        showMessageDialog("PAYMENT_DIALOG_TAG", "Payment service not available.")
    }
}
