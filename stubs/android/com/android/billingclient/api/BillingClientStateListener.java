// Stand-in for the Google Play Billing Library 4.x (com.android.billingclient:billing; the real library talks to
// the Play Store app, which is absent here, so it is not on the class path): see BillingClient.
// Told the outcome of BillingClient.startConnection.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
