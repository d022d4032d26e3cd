/*
 * Carries one purchase's details: uniqueId, signature and the original JSON, fixed at
 * construction, plus order, product, price, currency and key fields filled in later through
 * setters. toJSONString puts them all under matching keys in one JSON object. Most setters return
 * this so calls can be chained, but setLorrerelOrderId and setAdjustKey return nothing and so end
 * a chain.
 */
package io.lorrerel.common;

import org.json.JSONException;
import org.json.JSONObject;

public class LorreRelPurchaseInfo {

    private String adjustKey = "";
    /**
     * The price is kept as text and starts as "0"; the other optional fields start empty.
     */
    private String price = "0";
    private String productId = "";
    private String currency = "";
    private String orderId = "";
    private String productName = "";
    private String lorrerelOrderId = "";


    /**
     * Set only by the constructor and never changed; each may be null if the caller passed null.
     */
    private String uniqueId;
    private String signature;
    private String originalJSONData;

    public LorreRelPurchaseInfo(String uniqueId, String signature, String originalJSONData) {
        this.uniqueId = uniqueId;
        this.signature = signature;
        this.originalJSONData = originalJSONData;
    }

    public String getPrice() {
        return price;
    }

    public LorreRelPurchaseInfo setPrice(String price) {
        this.price = price;
        return this;
    }

    public String getProductId() {
        return productId;
    }

    public LorreRelPurchaseInfo setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    /**
     * @return LorreRel order id
     */
    public String getLorrerelOrderId() {
        return lorrerelOrderId;
    }

    /**
     * LorreRel order id
     */
    public void setLorrerelOrderId(String lorrerelOrderId) {
        // Unlike setPrice and the other chaining setters, this returns nothing.
        this.lorrerelOrderId = lorrerelOrderId;
    }

    /**
     * Currency
     * @return ISO 4217 currency code
     */
    public String getCurrency() {
        return currency;
    }

    /**
     * Currency
     *
     * @param _currency ISO 4217 currency code
     * @return this
     */
    public LorreRelPurchaseInfo setCurrency(String _currency) {
        this.currency = _currency;
        return this;
    }

    /**
     * Order Id
     * @return Order Id
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     * Order Id
     * @param _orderId String
     * @return this
     */
    public LorreRelPurchaseInfo setOrderId(String _orderId) {
        this.orderId = _orderId;
        return this;
    }

    /**
     * Product name
     * @return Product name
     */
    public String getProductName() {
        return productName;
    }

    /**
     * Product name
     * @return this
     */
    public LorreRelPurchaseInfo setProductName(String _productName) {
        this.productName = _productName;
        return this;
    }

    /**
     * @return adjust key
     */
    public String getAdjustKey() {
        return adjustKey;
    }

    public void setAdjustKey(String adjustKey) {
        // Returns nothing, so it cannot sit in the middle of a setter chain.
        this.adjustKey = adjustKey;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getSignature() {
        return signature;
    }

    public String getOriginalJSONData() {
        return originalJSONData;
    }

    public String toJSONString() {
        JSONObject obj = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a null field is left out of the
            // output rather than written as null.
            obj.put("orderId", orderId);
            obj.put("productId", productId);
            obj.put("signature", signature);
            obj.put("uniqueId", uniqueId);
            obj.put("originalJSONData", originalJSONData);
            obj.put("price", price);
            obj.put("currency", currency);
            obj.put("productName", productName);
            obj.put("adjustKey", adjustKey);
            obj.put("lorrerelOrderId", lorrerelOrderId);
        } catch (JSONException e) {
            // If a put fails, the fields already added are still returned.
            LorreRelLog.e("NBillingResult toJSONString fail!", e);
        }
        return obj.toString();

    }

    @Override
    public String toString() {
        return "LorreRelPurchaseInfo{" +
                "adjustKey='" + adjustKey + '\'' +
                ", price='" + price + '\'' +
                ", productId='" + productId + '\'' +
                ", currency='" + currency + '\'' +
                ", orderId='" + orderId + '\'' +
                ", productName='" + productName + '\'' +
                ", lorrerelOrderId='" + lorrerelOrderId + '\'' +
                ", uniqueId='" + uniqueId + '\'' +
                ", signature='" + signature + '\'' +
                ", originalJSONData='" + originalJSONData + '\'' +
                '}';
    }
}
