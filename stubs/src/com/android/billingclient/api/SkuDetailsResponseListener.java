// Stand-in for the Google Play Billing client's SkuDetailsResponseListener (com.android.billingclient.api),
// an outside service that can't be had here. A plain stand-in.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
