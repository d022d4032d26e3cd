/*
 * Runs the ONE store purchase path through the same SDK facade as the Google test, reusing its
 * sign and code helpers. A Robolectric application whose lorrerel_store string reads "one" makes
 * setup choose ONE store. PurchaseClient.setStore then primes the one_gem_100 details and an
 * optional paid PurchaseData signed with SHA512withRSA. The tests check the success payload and
 * what reaches LorreRelServer, that unpaid flows cancel and Google ids are refused, and that every
 * purchase whose signature does not verify fails with code 5000 and is not credited.
 */
package io.lorrerel.common;

import static io.lorrerel.common.GoogleBillingTest.code;
import static io.lorrerel.common.GoogleBillingTest.sign;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;

import com.onestore.iap.api.ProductDetail;
import com.onestore.iap.api.PurchaseClient;
import com.onestore.iap.api.PurchaseData;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.lorrerel.server.LorreRelServer;
import io.lorrerel.unity.plugin.LorreRelUnityPlugin.SDK;
import io.lorrerel.unity.plugin.SdkTestBase;

/** With store one: purchase and getPurchaseItems over the ONE store stand-in. */
@Config(application = OneStoreBillingTest.OneStoreApp.class)
public class OneStoreBillingTest extends SdkTestBase {

    /**
     * The app as built for ONE store: its lorrerel_store string (which LorreRel.setup reads from the
     * application context to pick the store) is "one"; every other resource is the app's own.
     */
    public static class OneStoreApp extends Application {
        /**
         * Built on first use and then cached, so every caller receives the same overriding
         * Resources.
         */
        private Resources resources;

        @Override
        public Resources getResources() {
            if (resources == null) {
                Resources base = super.getResources();
                // Built from the base's assets, display metrics and configuration, so every id
                // resolves as in the base except the one overridden below.
                resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        // Only getString(int) is overridden; a lookup of lorrerel_store through
                        // any other Resources method still sees the app's own value.
                        return id == R.string.lorrerel_store ? "one" : super.getString(id);
                    }
                };
            }
            return resources;
        }
    }

    private static String data(String orderId, String payload) {
        // The values are joined in unescaped; purchaseId is "p-" plus the orderId, so "ONE.1"
        // gives "p-ONE.1", and the payload carries the uniqueId.
        return "{\"orderId\":\"" + orderId + "\",\"packageName\":\"io.lorrerel.unity.plugin\",\"productId\":\"one_gem_100\","
                + "\"purchaseId\":\"p-" + orderId + "\",\"developerPayload\":\"" + payload + "\",\"purchaseState\":0,\"recurringState\":-1}";
    }

    /** ONE store knows one_gem_100 and, if given, pays its next purchase flow with this purchase. */
    private static void store(PurchaseData paid) throws Exception {
        PurchaseClient.setStore(Collections.singletonList(new ProductDetail(
                "{\"productId\":\"one_gem_100\",\"type\":\"inapp\",\"price\":\"1100\",\"title\":\"Gem\"}")), paid);
    }

    /** Guest login; waits until billing has read the product details, so purchases are accepted. */
    private String loginWithStore() throws Exception {
        String memberId = new JSONObject(guestLogin()).getString("memberid");
        waitFor(() -> !"[]".equals(SDK.getPurchaseItems()));
        return memberId;
    }

    @After
    public void clearStore() {
        // PurchaseClient's store is static, so it is cleared after each test in the same way as
        // the Google store.
        PurchaseClient.setStore(null, null);
    }

    @Test
    public void paidPurchaseIsCreditedAndReported() throws Exception {
        String json = data("ONE.1", "u1");
        store(new PurchaseData(json, sign("SHA512withRSA", json)));
        String memberId = loginWithStore();
        JSONObject item = new JSONArray(SDK.getPurchaseItems()).getJSONObject(0);
        // The item reports KRW even though the ProductDetail JSON has no currency field.
        assertEquals("one_gem_100 1100 KRW Gem", item.getString("productId") + " " + item.getString("price") + " "
                + item.getString("price_currency_code") + " " + item.getString("title"));

        SDK.purchase("one_gem_100", "u1");
        JSONObject info = new JSONObject(unity("onPurchaseSuccess"));
        assertEquals("ONE.1", info.getString("orderId"));
        // For ONE store, price is the detail's "1100" as it stands, and productName is the
        // detail's title.
        assertEquals("one_gem_100 u1 1100 KRW Gem", info.getString("productId") + " " + info.getString("uniqueId") + " "
                + info.getString("price") + " " + info.getString("currency") + " " + info.getString("productName"));
        List<Map<String, Object>> recorded = LorreRelServer.purchases();
        assertEquals(1, recorded.size());
        // userdata is a JSON string whose originPurchaseData holds the signed data unchanged,
        // where the Google path sends that data as the receipt.
        assertEquals(json, new JSONObject((String) recorded.get(0).get("userdata")).getString("originPurchaseData"));
        assertEquals("one_gem_100 one " + memberId, recorded.get(0).get("itemId") + " " + recorded.get(0).get("storeId") + " " + recorded.get(0).get("member"));

        // Another ONE order with the same uniqueId is named by its own purchase id: credited too.
        String second = data("ONE.4", "u1");
        // The second order differs only in orderId and purchaseId ("p-ONE.4"), and it is credited
        // as a new purchase.
        store(new PurchaseData(second, sign("SHA512withRSA", second)));
        SDK.purchase("one_gem_100", "u1");
        assertEquals("ONE.4", new JSONObject(unity("onPurchaseSuccess")).getString("orderId"));
        assertEquals(2, LorreRelServer.purchases().size());
    }

    @Test
    public void unpaidStoreEndsAsCancelAndGoogleItemsAreRefused() throws Exception {
        store(null);
        loginWithStore();
        SDK.purchase("one_gem_100", "u1");
        assertEquals("", unity("onPurchaseCancel"));
        SDK.purchase("gem_100", "u1");
        assertEquals(5002, code(unity("onPurchaseFailure")));
        assertTrue(LorreRelServer.purchases().isEmpty());
    }

    @Test
    public void purchaseWhoseSignatureDoesNotVerifyFailsUncredited() throws Exception {
        String json = data("ONE.2", "u2");
        // Each pair must fail verification: data edited after signing, another order's signature,
        // a SHA1withRSA signature where SHA512withRSA is expected, an empty signature, a null one
        // and text that is not a signature.
        String[][] bad = {{json.replace("p-ONE.2", "p-x"), sign("SHA512withRSA", json)}, // data altered after signing
                {json, sign("SHA512withRSA", data("ONE.3", "u2"))}, {json, sign("SHA1withRSA", json)},
                {json, ""}, {json, null}, {json, "not a signature"}};
        store(null);
        loginWithStore();
        for (String[] purchase : bad) {
            store(new PurchaseData(purchase[0], purchase[1]));
            SDK.purchase("one_gem_100", "u2");
            JSONObject error = new JSONObject(unity("onPurchaseFailure"));
            // Unlike the Google path, which drops such purchases without a word, ONE store reports
            // each one with code 5000 and the localized invalid-signature message.
            assertEquals(5000, error.getInt("code"));
            assertEquals(activity.getString(R.string.purchase_one_invalid_signature), error.getString("message"));
        }
        assertTrue(LorreRelServer.purchases().isEmpty());
    }
}
