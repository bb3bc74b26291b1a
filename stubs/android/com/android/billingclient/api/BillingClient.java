// Stand-in for the Google Play Billing Library 4.x (com.android.billingclient:billing; the real library talks to
// the Play Store app, which is absent here, so it is not on the class path). It answers unpaid: as the real
// library does on a device without the Play Store, the connection set-up reports BILLING_UNAVAILABLE, no product
// details (prices) are given and no purchase ever completes.
// Test hook: the static field factory builds every client. A test may install a factory that returns a subclass
// of its own (the paid path lives in the tests alone); the default builds this unpaid client.
// Callbacks come on the main thread, as the real library delivers them.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BillingClient {

    /** Builds the client that newBuilder(...).build() returns. */
    public interface Factory {
        BillingClient create(PurchasesUpdatedListener listener);
    }

    /** The test hook (see the file header). */
    public static volatile Factory factory = BillingClient::new;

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

    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected final PurchasesUpdatedListener purchasesUpdatedListener;

    protected BillingClient(PurchasesUpdatedListener listener) {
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
            return factory.create(listener);
        }
    }

    public void startConnection(BillingClientStateListener listener) {
        BillingResult result = new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE);
        mainHandler.post(() -> listener.onBillingSetupFinished(result));
    }

    public void endConnection() {
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        mainHandler.post(() -> listener.onSkuDetailsResponse(disconnected(), null));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return disconnected();
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        mainHandler.post(() -> listener.onConsumeResponse(disconnected(), params.getPurchaseToken()));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(disconnected()));
    }

    protected static BillingResult disconnected() {
        return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED);
    }
}
