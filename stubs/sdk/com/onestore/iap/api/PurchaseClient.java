// Stand-in for ONE store IAP's PurchaseClient (the ONE store SDK and service are not here). The store
// is there, its user logged in, and it answers unpaid: a purchase flow ends as the user's cancel,
// nothing is owned and no product has details, unless a test has called setStore with product details
// or a paid, signed purchase. Flows answer through their listeners, with no activity of their own.
package com.onestore.iap.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class PurchaseClient {

    public interface ServiceConnectionListener {
        void onConnected();

        void onDisconnected();

        void onErrorNeedUpdateException();
    }

    public interface BillingSupportedListener {
        void onSuccess();

        void onError(IapResult result);

        void onErrorRemoteException();

        void onErrorSecurityException();

        void onErrorNeedUpdateException();
    }

    public interface QueryProductsListener {
        void onSuccess(List<ProductDetail> productDetails);

        void onError(IapResult result);

        void onErrorRemoteException();

        void onErrorSecurityException();

        void onErrorNeedUpdateException();
    }

    public interface QueryPurchaseListener {
        void onSuccess(List<PurchaseData> purchaseDataList, String productType);

        void onError(IapResult result);

        void onErrorRemoteException();

        void onErrorSecurityException();

        void onErrorNeedUpdateException();
    }

    public interface PurchaseFlowListener {
        void onSuccess(PurchaseData purchaseData);

        void onError(IapResult result);

        void onErrorRemoteException();

        void onErrorSecurityException();

        void onErrorNeedUpdateException();
    }

    public interface ConsumeListener {
        void onSuccess(PurchaseData purchaseData);

        void onError(IapResult result);

        void onErrorRemoteException();

        void onErrorSecurityException();

        void onErrorNeedUpdateException();
    }

    public interface LoginFlowListener {
        void onSuccess();

        void onError(IapResult result);

        void onErrorRemoteException();

        void onErrorSecurityException();

        void onErrorNeedUpdateException();
    }

    // The store's state, shared by every client as one device's ONE store account is.
    private static List<ProductDetail> products = new ArrayList<>();
    private static PurchaseData paid;
    private static final List<PurchaseData> owned = new ArrayList<>();

    /**
     * For tests only: the store's product details, and a purchase (signed by the test) that pays the
     * next purchase flow for its product once. Owned purchases are cleared.
     */
    public static void setStore(List<ProductDetail> productDetails, PurchaseData paidPurchase) {
        products = productDetails == null ? new ArrayList<ProductDetail>() : new ArrayList<>(productDetails);
        paid = paidPurchase;
        owned.clear();
    }

    // The service app is always there and current, so there is nothing to update or install.
    public static void launchUpdateOrInstallFlow(Activity activity) {
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    // The key is the app's; the project checks signatures itself (Security), so it is not kept here.
    public PurchaseClient(Context context, String base64PublicKey) {
    }

    /**
     * Always connects, posted to the main thread, where the SDK binds the ONE store service and
     * may answer disconnected or need-update.
     */
    public void connect(final ServiceConnectionListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConnected();
            }
        });
    }

    /**
     * Does nothing, where the SDK unbinds the service.
     */
    public void terminate() {
    }

    /**
     * Always supported, where the SDK asks the service and can answer an error.
     */
    public void isBillingSupportedAsync(int apiVersion, final BillingSupportedListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess();
            }
        });
    }

    /**
     * Matches the set details by id and exact type, where the SDK asks the store's server.
     */
    public void queryProductsAsync(int apiVersion, final ArrayList<String> productIdList, final String productType, final QueryProductsListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<ProductDetail> found = new ArrayList<>();
                for (ProductDetail detail : products) {
                    if (productIdList.contains(detail.getProductId()) && detail.getType().equals(productType)) {
                        found.add(detail);
                    }
                }
                listener.onSuccess(found);
            }
        });
    }

    /**
     * Answers every owned purchase whatever the type, where the SDK answers only that type's
     * purchases.
     */
    public void queryPurchasesAsync(int apiVersion, final String productType, final QueryPurchaseListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(new ArrayList<>(owned), productType);
            }
        });
    }

    public void launchPurchaseFlowAsync(int apiVersion, Activity activity, int requestCode, final String productId, String productName,
                                        String productType, String developerPayload, String gameUserId, boolean promotionApplicable,
                                        final PurchaseFlowListener listener) {
        // Opens no payment screen and ignores requestCode and payload, where the SDK starts the
        // store's activity.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The user pays only with the purchase a test has set for this product; otherwise cancels.
                if (paid != null && paid.getProductId().equals(productId)) {
                    PurchaseData bought = paid;
                    owned.add(bought);
                    paid = null;
                    listener.onSuccess(bought);
                } else {
                    listener.onError(IapResult.RESULT_USER_CANCELED);
                }
            }
        });
    }

    public void consumeAsync(int apiVersion, final PurchaseData purchaseData, final ConsumeListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Only the very object the purchase flow answered is consumed, since PurchaseData
                // has no equals here; the SDK accepts any copy of the purchase.
                if (owned.remove(purchaseData)) {
                    listener.onSuccess(purchaseData);
                } else {
                    listener.onError(IapResult.RESULT_ITEM_NOT_OWNED);
                }
            }
        });
    }

    // The stand-in's user is always logged in to ONE store.
    public void launchLoginFlowAsync(int apiVersion, Activity activity, int requestCode, final LoginFlowListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess();
            }
        });
    }

    // Flows here answer through their listeners, never through an activity result, so no result is
    // ever pending for these two.
    public boolean handleLoginData(Intent data) {
        return false;
    }

    public boolean handlePurchaseData(Intent data) {
        return false;
    }
}
