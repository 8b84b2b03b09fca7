// Stand-in for the Google Play Billing client's BillingClientStateListener (com.android.billingclient.api),
// an outside service that can't be had here. A plain stand-in.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
