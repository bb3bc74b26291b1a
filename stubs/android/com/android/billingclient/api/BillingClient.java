// Stand-in for the Google Play Billing Library 4.x (com.android.billingclient:billing; the real library talks to
// the Play Store app, which is absent here, so it is not on the class path). It answers unpaid by default: as
// the real library does on a device without the Play Store, the connection set-up reports BILLING_UNAVAILABLE,
// so no product details (prices) are given and no purchase ever completes.
// Test hook: the static field storeProducts. Null (the default) means no store. A test may set it to a map of
// product id -> formatted price; the connection then succeeds, those products are sold at those prices, and
// every purchase flow completes at once with a PURCHASED purchase that can be consumed or acknowledged.
// Callbacks come on the main thread, as the real library delivers them.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BillingClient {

    /** The test hook (see the file header): null = no Play Store, unpaid. */
    public static volatile Map<String, String> storeProducts = null;

    /** Purchases made in this process that are not consumed yet, by purchase token. */
    private static final Map<String, Purchase> ownedPurchases = new ConcurrentHashMap<>();

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private volatile Map<String, String> connectedStore;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /** No purchase of the stand-in is ever pending, so there is nothing to enable. */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener listener) {
        Map<String, String> store = storeProducts;
        connectedStore = store;
        BillingResult result = store == null
                ? new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE)
                : new BillingResult(BillingResponseCode.OK);
        mainHandler.post(() -> listener.onBillingSetupFinished(result));
    }

    public void endConnection() {
        connectedStore = null;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        Map<String, String> store = connectedStore;
        if (store == null) {
            mainHandler.post(() -> listener.onSkuDetailsResponse(disconnected(), null));
            return;
        }
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            String price = store.get(sku);
            if (price != null) details.add(new SkuDetails(sku, price));
        }
        BillingResult ok = new BillingResult(BillingResponseCode.OK);
        mainHandler.post(() -> listener.onSkuDetailsResponse(ok, details));
    }

    /**
     * The purchase completes at once: the purchase comes to the PurchasesUpdatedListener. A product
     * bought and not consumed yet cannot be bought again.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (connectedStore == null) return disconnected();
        String sku = params.getSkuDetails().getSku();
        for (Purchase owned : ownedPurchases.values()) {
            if (owned.getSkus().contains(sku)) {
                return new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED);
            }
        }
        Purchase purchase = new Purchase(sku, UUID.randomUUID().toString());
        ownedPurchases.put(purchase.getPurchaseToken(), purchase);
        BillingResult ok = new BillingResult(BillingResponseCode.OK);
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(ok, Collections.singletonList(purchase)));
        return ok;
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        String token = params.getPurchaseToken();
        BillingResult result = connectedStore == null ? disconnected() : ownedPurchases.remove(token) != null
                ? new BillingResult(BillingResponseCode.OK)
                : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED);
        mainHandler.post(() -> listener.onConsumeResponse(result, token));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        BillingResult result = connectedStore == null ? disconnected() : ownedPurchases.containsKey(params.getPurchaseToken())
                ? new BillingResult(BillingResponseCode.OK)
                : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED);
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    private static BillingResult disconnected() {
        return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED);
    }
}
