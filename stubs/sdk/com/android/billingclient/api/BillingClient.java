// Stand-in for Google Play Billing's BillingClient (1.x API; the Play Store is not here). The store is
// there and answers unpaid: a purchase flow ends as the user's cancel, nothing is owned and no product
// has details, unless a test has called setStore with product details or a paid, signed purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    public static final class BillingResponse {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    // The store's state, shared by every client as one device's Play account is.
    private static List<SkuDetails> products = new ArrayList<>();
    private static Purchase paid;
    private static final List<Purchase> owned = new ArrayList<>();

    /**
     * For tests only: the store's product details, and a purchase (signed by the test) that pays the
     * next purchase flow for its SKU once. Owned purchases are cleared.
     */
    public static void setStore(List<SkuDetails> skuDetails, Purchase paidPurchase) {
        products = skuDetails == null ? new ArrayList<SkuDetails>() : new ArrayList<>(skuDetails);
        paid = paidPurchase;
        owned.clear();
    }

    /**
     * The context is ignored here, and build() never checks that a listener was set; the library's
     * client uses the context to bind to the Play Store service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Setup here always reports OK on the main looper and never calls
     * onBillingServiceDisconnected, whereas the library can report a failed setup or a later lost
     * connection.
     */
    public void startConnection(final BillingClientStateListener stateListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                stateListener.onBillingSetupFinished(BillingResponse.OK);
            }
        });
    }

    public void endConnection() {
        ready = false;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(BillingResponse.SERVICE_DISCONNECTED, null);
        }
        return new Purchase.PurchasesResult(BillingResponse.OK, new ArrayList<>(owned));
    }

    /**
     * The activity is ignored and no purchase screen is shown; unlike the library, the result
     * comes only from the purchase a test passed to setStore.
     */
    public int launchBillingFlow(Activity activity, final BillingFlowParams params) {
        if (!ready) {
            return BillingResponse.SERVICE_DISCONNECTED;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The user pays only with the purchase a test has set for this SKU; otherwise cancels.
                if (paid != null && paid.getSku().equals(params.getSku())) {
                    List<Purchase> bought = new ArrayList<>();
                    bought.add(paid);
                    owned.add(paid);
                    paid = null;
                    listener.onPurchasesUpdated(BillingResponse.OK, bought);
                } else {
                    listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
                }
            }
        });
        return BillingResponse.OK;
    }

    public void querySkuDetailsAsync(final SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!ready) {
                    responseListener.onSkuDetailsResponse(BillingResponse.SERVICE_DISCONNECTED, null);
                    return;
                }
                List<SkuDetails> found = new ArrayList<>();
                for (SkuDetails details : products) {
                    if (params.getSkusList().contains(details.getSku()) && details.getType().equals(params.getSkuType())) {
                        found.add(details);
                    }
                }
                responseListener.onSkuDetailsResponse(BillingResponse.OK, found);
            }
        });
    }

    public void consumeAsync(final String purchaseToken, final ConsumeResponseListener consumeListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!ready) {
                    consumeListener.onConsumeResponse(BillingResponse.SERVICE_DISCONNECTED, purchaseToken);
                    return;
                }
                for (Purchase purchase : owned) {
                    if (purchase.getPurchaseToken().equals(purchaseToken)) {
                        owned.remove(purchase);
                        consumeListener.onConsumeResponse(BillingResponse.OK, purchaseToken);
                        return;
                    }
                }
                consumeListener.onConsumeResponse(BillingResponse.ITEM_NOT_OWNED, purchaseToken);
            }
        });
    }
}
