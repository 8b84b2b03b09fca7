// Stand-in for the Google Play Billing client (com.android.billingclient.api), an outside service
// that can't be had here. A plain stand-in that answers unpaid: product details come from its own
// small list of the app's three gem bundles, a billing flow ends USER_CANCELED, and only a test's
// own call, BillingClient.testPurchase(sku), makes a purchase go through. Callbacks run on the
// main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public final class BillingClient {
    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    /** The stand-in's own products: sku, title, price text, description. */
    private static final String[][] PRODUCTS = {
            {"com.renletor.bbworld.gemsbundlesmall", "Small Gems Bundle", "$0.99", "A small bundle of gems"},
            {"com.renletor.bbworld.gemsbundlemedium", "Medium Gems Bundle", "$4.99", "A medium bundle of gems"},
            {"com.renletor.bbworld.gemsbundlelarge", "Large Gems Bundle", "$9.99", "A large bundle of gems"},
    };
    /** The client that connected last: the one a test purchase goes to. */
    private static volatile BillingClient connected;

    private final PurchasesUpdatedListener listener;
    private final Set<String> unconsumedTokens = Collections.synchronizedSet(new HashSet<>());

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * For tests only: completes a purchase of the given sku on the connected client, as if the
     * user had paid, and hands it to its PurchasesUpdatedListener.
     */
    public static void testPurchase(String sku) {
        BillingClient client = connected;
        if (client == null) {
            throw new IllegalStateException("No billing client is connected");
        }
        Purchase purchase = new Purchase(UUID.randomUUID().toString(), sku, Purchase.PurchaseState.PURCHASED);
        client.unconsumedTokens.add(purchase.getPurchaseToken());
        List<Purchase> purchases = Collections.singletonList(purchase);
        onMain(() -> client.listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), purchases));
    }

    public void startConnection(BillingClientStateListener stateListener) {
        connected = this;
        onMain(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener detailsListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String[] product : PRODUCTS) {
            if (params.getSkusList().contains(product[0]) && SkuType.INAPP.equals(params.getSkuType())) {
                details.add(new SkuDetails(product[0], product[1], product[2], product[3]));
            }
        }
        onMain(() -> detailsListener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), details));
    }

    /** The flow is shown and the user leaves it: the listener gets USER_CANCELED and no purchase. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.getSkuDetails() != null ? params.getSkuDetails().getSku() : null;
        onMain(() -> listener.onPurchasesUpdated(
                result(BillingResponseCode.USER_CANCELED, "No payment is taken here for " + sku), null));
        return result(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        String token = params.getPurchaseToken();
        int code = unconsumedTokens.remove(token) ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        onMain(() -> consumeListener.onConsumeResponse(result(code, ""), token));
    }

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
