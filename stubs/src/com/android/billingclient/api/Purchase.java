// Stand-in for the Google Play Billing client's Purchase (com.android.billingclient.api),
// an outside service that can't be had here. A plain stand-in: a purchase token, its product id and its state.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;

public final class Purchase {
    public interface PurchaseState {
        int PURCHASED = 1;
    }

    private final String purchaseToken;
    private final String sku;
    private final int purchaseState;

    Purchase(String purchaseToken, String sku, int purchaseState) {
        this.purchaseToken = purchaseToken;
        this.sku = sku;
        this.purchaseState = purchaseState;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public ArrayList<String> getSkus() {
        return new ArrayList<>(Collections.singletonList(sku));
    }

    public int getPurchaseState() {
        return purchaseState;
    }
}
