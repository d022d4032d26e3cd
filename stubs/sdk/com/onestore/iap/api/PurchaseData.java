// Stand-in for ONE store IAP's PurchaseData (the ONE store SDK is not served here): a purchase's
// signed JSON (orderId, packageName, productId, purchaseId, developerPayload, purchaseState,
// recurringState) and the store's signature over it.
package com.onestore.iap.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fewer fields than the SDK's, which also reads the purchase time.
 */
public class PurchaseData {
    private final String purchaseData;
    private final String signature;
    private final JSONObject json;

    public PurchaseData(String purchaseData, String signature) throws JSONException {
        this.purchaseData = purchaseData;
        this.signature = signature;
        this.json = new JSONObject(purchaseData);
    }

    public String getPurchaseData() {
        return purchaseData;
    }

    public String getSignature() {
        return signature;
    }

    public String getOrderId() {
        return json.optString("orderId");
    }

    public String getPackageName() {
        return json.optString("packageName");
    }

    public String getProductId() {
        return json.optString("productId");
    }

    public String getPurchaseId() {
        return json.optString("purchaseId");
    }

    public String getDeveloperPayload() {
        return json.optString("developerPayload");
    }

    public int getPurchaseState() {
        return json.optInt("purchaseState");
    }

    public int getRecurringState() {
        return json.optInt("recurringState");
    }
}
