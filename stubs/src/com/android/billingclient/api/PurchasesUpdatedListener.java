// Stand-in for the Google Play Billing client's PurchasesUpdatedListener (com.android.billingclient.api),
// an outside service that can't be had here. A plain stand-in.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
