// Stand-in for the Google Play Billing client's ConsumeResponseListener (com.android.billingclient.api),
// an outside service that can't be had here. A plain stand-in.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
