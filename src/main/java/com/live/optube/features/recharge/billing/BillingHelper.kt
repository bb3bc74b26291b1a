package com.live.optube.features.recharge.billing

import android.app.Activity
import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.live.optube.interfaces.PaymentInterface
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * Sells the in-app products through Google Play Billing. Once connected it asks the store for the
 * details of the known products; getSkuPrice emits a product's price when the store has given it,
 * and nothing while it has not. A bought product is consumed when it is an auto-consume product,
 * so it can be bought again, and acknowledged otherwise; onPurchaseComplete then gets its product
 * id and purchase token. When the store cannot be reached, or a product cannot be sold, the payment
 * interface is told that the payment service is not available. The connection ends when the owner
 * is destroyed.
 */
class BillingHelper private constructor(
    application: Application,
    lifecycleOwner: LifecycleOwner,
    private val knownInappSkus: List<String>,
    private val autoConsumeSkus: List<String>,
    private val paymentInterface: PaymentInterface
) : PurchasesUpdatedListener, BillingClientStateListener, DefaultLifecycleObserver {

    var onPurchaseComplete: ((productId: String, purchaseToken: String) -> Unit)? = null

    private val skuDetails = HashMap<String, SkuDetails>()
    private val skuPrices = HashMap<String, MutableStateFlow<String?>>()
    private val billingClient = BillingClient.newBuilder(application)
        .setListener(this)
        .enablePendingPurchases()
        .build()

    init {
        lifecycleOwner.lifecycle.addObserver(this)
        billingClient.startConnection(this)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            querySkuDetails()
        } else {
            paymentInterface.onPaymentServiceNotAvailable()
        }
    }

    override fun onBillingServiceDisconnected() {
    }

    private fun querySkuDetails() {
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(knownInappSkus)
            .setType(BillingClient.SkuType.INAPP)
            .build()
        billingClient.querySkuDetailsAsync(params) { billingResult, detailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                detailsList?.forEach { details ->
                    skuDetails[details.sku] = details
                    priceOf(details.sku).value = details.price
                }
            }
        }
    }

    private fun priceOf(sku: String): MutableStateFlow<String?> =
        skuPrices.getOrPut(sku) { MutableStateFlow(null) }

    fun getSkuPrice(sku: String): Flow<String> = priceOf(sku).filterNotNull()

    fun launchBillingFlow(activity: Activity, sku: String) {
        val details = skuDetails[sku]
        if (details == null) {
            paymentInterface.onPaymentServiceNotAvailable()
            return
        }
        val params = BillingFlowParams.newBuilder().setSkuDetails(details).build()
        val billingResult = billingClient.launchBillingFlow(activity, params)
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            paymentInterface.onPaymentServiceNotAvailable()
        }
    }

    /**
     * A cancelled or failed flow brings no purchase and changes nothing.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) return
        purchases?.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            ?.forEach(::completePurchase)
    }

    private fun completePurchase(purchase: Purchase) {
        val token = purchase.purchaseToken
        if (purchase.skus.any { it in autoConsumeSkus }) {
            val params = ConsumeParams.newBuilder().setPurchaseToken(token).build()
            billingClient.consumeAsync(params) { billingResult, _ ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    reportPurchase(purchase)
                }
            }
        } else {
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build()
            billingClient.acknowledgePurchase(params) { billingResult ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    reportPurchase(purchase)
                }
            }
        }
    }

    private fun reportPurchase(purchase: Purchase) {
        purchase.skus.forEach { sku -> onPurchaseComplete?.invoke(sku, purchase.purchaseToken) }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        billingClient.endConnection()
    }

    companion object {
        /**
         * Builds a new helper, connected for the given products, each time it is called.
         */
        fun getInstance(
            application: Application,
            lifecycleOwner: LifecycleOwner,
            knownInappSkus: List<String>,
            autoConsumeSkus: List<String>,
            paymentInterface: PaymentInterface
        ): BillingHelper = BillingHelper(
            application, lifecycleOwner, knownInappSkus, autoConsumeSkus, paymentInterface
        )
    }
}
