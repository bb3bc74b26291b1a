// Stand-in for the Google Play Billing Library 4.x (com.android.billingclient:billing; the real library talks to
// the Play Store app, which is absent here, so it is not on the class path): see BillingClient.
// The outcome of a billing call: a BillingClient.BillingResponseCode.
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
