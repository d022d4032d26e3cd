// Stand-in for ONE store IAP's ProductDetail (the ONE store SDK is not served here): a product's
// details read from its JSON (productId, type, price, title).
package com.onestore.iap.api;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetail {
    private final JSONObject json;

    public ProductDetail(String jsonProductDetail) throws JSONException {
        json = new JSONObject(jsonProductDetail);
    }

    public String getProductId() {
        return json.optString("productId");
    }

    public String getType() {
        return json.optString("type");
    }

    public String getPrice() {
        return json.optString("price");
    }

    public String getTitle() {
        return json.optString("title");
    }
}
