/*
 * Stand-in for Google Play Billing (com.android.billingclient:billing), which no registry here
 * serves: the members that BillingManager calls. See BillingClient.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
