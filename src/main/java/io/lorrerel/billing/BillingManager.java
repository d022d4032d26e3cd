/*
 * Wraps the Play Billing client for one activity and reports to a BillingUpdatesListener. The
 * constructor starts the connection at once, and the listener hears of setup only when it
 * succeeds. Purchase updates go through onPurchasesUpdated whether the client pushes them or
 * queryPurchases pulls them. That method passes on only purchases whose signature verify accepts
 * with the app's public key. Purchase and consume results return through the same listener, while
 * SKU queries answer the caller's own listener.
 */
package io.lorrerel.billing;

import android.app.Activity;
import android.util.Base64;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import io.lorrerel.common.LorreRelLog;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 구글 플레이 결제 클라이언트를 연결하고, 서명이 맞는 구매만 전달한다.
 */
public class BillingManager implements PurchasesUpdatedListener {

    /**
     * Callbacks the owner implements. onPurchasesUpdated always gets a non-null list, possibly
     * empty, and onBillingError gets the billing response code.
     */
    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();

        void onConsumeFinished(Purchase purchase, int result);

        void onPurchasesUpdated(List<Purchase> purchases);

        void onBillingError(int result);
    }

    private final Activity activity;
    private final String base64PublicKey;
    private final BillingUpdatesListener listener;
    private final BillingClient billingClient;

    public BillingManager(Activity activity, String base64PublicKey, BillingUpdatesListener listener) {
        this.activity = activity;
        this.base64PublicKey = base64PublicKey;
        this.listener = listener;
        // This object is the client's PurchasesUpdatedListener, so purchase flow results arrive in
        // onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(activity).setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                LorreRelLog.d("onBillingSetupFinished - " + responseCode);
                if (responseCode == BillingClient.BillingResponse.OK) {
                    BillingManager.this.listener.onBillingClientSetupFinished();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A lost connection is only logged; nothing here reconnects.
                LorreRelLog.w("onBillingServiceDisconnected");
            }
        });
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // A non-OK code, a user's cancel included, goes to onBillingError, and no purchase list is
        // delivered.
        if (responseCode != BillingClient.BillingResponse.OK) {
            listener.onBillingError(responseCode);
            return;
        }
        List<Purchase> verified = new ArrayList<>();
        // A null list is delivered as an empty one. Purchases that fail verify are dropped,
        // leaving only verify's log.
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                if (verify(purchase)) {
                    verified.add(purchase);
                }
            }
        }
        listener.onPurchasesUpdated(verified);
    }

    public void queryPurchases() {
        Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        // Runs the synchronous query through the same filter, so its outcome reaches the listener
        // just like a pushed update.
        onPurchasesUpdated(result.getResponseCode(), result.getPurchasesList());
    }

    /**
     * Owned in-app purchases whose signature verifies, or null while not connected.
     */
    public Purchase.PurchasesResult queryPurchasesOnCharge() {
        // Unlike queryPurchases, this reports nothing to the listener and hands the result to the
        // caller.
        if (!billingClient.isReady())
            return null;
        Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (result.getPurchasesList() != null) {
            // Unverified purchases are removed in place from the result's own list, and the
            // response code stays as the client gave it.
            for (Iterator<Purchase> it = result.getPurchasesList().iterator(); it.hasNext(); ) {
                if (!verify(it.next()))
                    it.remove();
            }
        }
        return result;
    }

    public void initiatePurchaseFlow(String skuId, String billingType) {
        BillingFlowParams params = BillingFlowParams.newBuilder().setSku(skuId).setType(billingType).build();
        int responseCode = billingClient.launchBillingFlow(activity, params);
        // Only a failure to launch is reported here; the purchase itself arrives later in
        // onPurchasesUpdated.
        if (responseCode != BillingClient.BillingResponse.OK)
            listener.onBillingError(responseCode);
    }

    public void querySkuDetailsAsync(String itemType, List<String> skuList, SkuDetailsResponseListener responseListener) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(itemType).build();
        // Results go straight to responseListener, not to the BillingUpdatesListener.
        billingClient.querySkuDetailsAsync(params, responseListener);
    }

    public void consumeAsync(final Purchase purchase) {
        billingClient.consumeAsync(purchase.getPurchaseToken(), new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(int responseCode, String purchaseToken) {
                // Every outcome, failed or not, reaches onConsumeFinished with the response code.
                // The purchase passed in is handed back as given, not looked up from the token.
                listener.onConsumeFinished(purchase, responseCode);
            }
        });
    }

    public void destroy() {
        billingClient.endConnection();
    }

    // Google signs a purchase's original JSON with SHA1withRSA; the key is the app's base64 X.509 key.
    private boolean verify(Purchase purchase) {
        try {
            // The key is decoded on every call. An undecodable key or signature throws and ends on
            // the false path below.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(key);
            signature.update(purchase.getOriginalJson().getBytes("UTF-8"));
            if (signature.verify(Base64.decode(purchase.getSignature(), Base64.DEFAULT)))
                return true;
        } catch (Exception e) {
            LorreRelLog.e("purchase verification error", e);
        }
        // Both a failed check and an exception reach this warning with the purchase JSON.
        LorreRelLog.w("purchase signature does not verify - " + purchase.getOriginalJson());
        return false;
    }
}
