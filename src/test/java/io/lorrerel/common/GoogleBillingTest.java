/*
 * Runs the Google Play purchase path end to end through the Unity plugin's SDK facade. Each test
 * primes BillingClient.setStore with the gem_100 details and an optional paid Purchase, logs in a
 * guest, calls SDK.purchase and reads the message the plugin sent to Unity. Purchases are signed
 * here with the private key so that the SDK's check against the matching public key passes, and
 * purchases that are altered or badly signed are expected to be dropped.
 * LorreRelServer.purchases() shows what reached the platform server. clearStore resets the shared
 * static store after every test so that no purchase carries over into the next one.
 */
package io.lorrerel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.lorrerel.server.LorreRelServer;
import io.lorrerel.unity.plugin.LorreRelUnityPlugin.SDK;
import io.lorrerel.unity.plugin.SdkTestBase;

/** With store google: purchase and getPurchaseItems over the Play Billing stand-in. */
public class GoogleBillingTest extends SdkTestBase {
    /** PKCS#8 private key of the pair whose public half is public_key google/one in the stand-in's data.json. */
    static final String PRIVATE_KEY =
            "MIIEvtNWIYTMDkfkedjY6j5NKAXSLNNQADrojsQcCcPSTaLMSIQP6l1bFYsyH3PfidPejm9NbuLVPHR9E15bTXlFrGkN9HRGjn8R"
            + "jrIg+1O9CATATaT/gAkaGtRQ/j8nxavKHdEM8Fs5IdBvEVYIhi096hhDN2t3M2R0URocDpOPcA1uZ3s3sMPK40CcwtLcsafHPdNs"
            + "LOXkUbrHktCq6aHGMzDh32EesN7rXGp0po/cQ2SYh/do6lPEz1crhix5uyqUMCDrG2LjOIm5ft+IjsfnTcvpM/HKqez1jLDTxg4e"
            + "h4akjBDlgJ2hpGpUYtq/+l3wZEHeNsVOwoxMxhWBTwO76Y87L2M0G7DIqkaVLa4rod1lmu+Fu9h44G1ataOHFJTO8qBQJnIQGRUC"
            + "ggEAA/17joVx5wUZdB+X1yVHicRyMSg0fau3IBeDuSY0t7+A8Zcr76H4/bHaPk2W6p06QV+NhZy3bmYhGUytW0f6ghhOXVD92eWo"
            + "iSnfS4DZ2zHbI6O/8AL/AzVuoba7GAzvZiCsAsPB+rTsbPeMr6Dqx/Xva3ZgPv2/LsBj2QnX99HRJMHvWxKEfxIL859XJR4+2tX7"
            + "u0+M3jchh3NwTSsMhRALcuWXXZPm0UULKN4q3tmu8cgufiB3gWOFeNtN0gUWPELTFMV4SQxrieq+3itRsX/LpTcXOVM4zSVucrpD"
            + "iSfVX6Ci9yVmwPJPJeUovE6FlnlnRGOqOTSaug8D8rXqxGLCrDCnCN2psajpn/R7NosOnPUMEx1o+NpMBh+gh28nzjMNMXLK0EwT"
            + "vC6AWucG1mZOHC5WAQtJ/M3sxcz3intUyMG+24BAadgK4TvQjjQDQlLeADyCIKRo+O/E9WVww6UDxX5Z1tRimJRLiE/FVyIIa8GY"
            + "TUyo0BIuw0AAgSUdK9up5oEXtZIU7JinZRCIsBiqd++UUNYlEr2dr/4L1HyLUGrB7vdk5MuD43cZcEmPfRdGhgu719Q5Vd43wNS6"
            + "McMWdIsSOUEuydSfX50IaPQVt8Y5De3h1DMKptdpcXPcFONrnD51hNHj4iOmDR2URIhy6DNJomfGdY87oxF1BKKOVcG3raI2QFCM"
            + "gQCzmq32sWIY/1Hoic3i3FToO4HVZrk+djf/vqX500Fa1hMgdpKDC1xDJSdhQIqy7k0k9x+1eEZsQDIogbUNxTE6AaaC1gi+G1QK"
            + "E+P/S6Hbw0cBvHYldswBE2XpCcO+c2DzBabZ0npXU5HHNX9spZeRxrjVhoouVkrTRYITvDEmmwOCoFY9OlxcObPAvV3+sqtSgqEK"
            + "BDOBxo1d+bDX4ZhFp/fJ57ouPwGuXAOqmRXbqXFPgrO0/X4cxw9GcQRhe7mxGGFQ2AcQrW4DSSQ7BZS6qOenuQetsSatLm7bSX9C"
            + "mrb2M8BdgF2BG9/nHEBHbAkKts5+F5Adx+7sj5c34eO3WnwhmMWGeZPogtkNWjT4oI64Tpf+VcnNl+uQxEnAerhLO+PRpTQJCqKm"
            + "lZ8cscR6rO2RPNKE+C1UG9LyQU4TDEUhQLuwYPsqhPXb9osjFgoOHL7u/pt+vuLj6D2alHm/X/cfe06JBbam/WHENNhlwdYPkgYO"
            + "FmSup/1T5XOqsyLYa2VWVfsuEA==";
    private static final String GEM_100 = "{\"productId\":\"gem_100\",\"type\":\"inapp\",\"price\":\"₩1,200\",\"price_amount_micros\":1200000000,"
            + "\"price_currency_code\":\"KRW\",\"title\":\"Gem\",\"description\":\"100 gems\"}";

    /** Signs data as the store does (Google: SHA1withRSA, ONE store: SHA512withRSA). */
    static String sign(String algorithm, String data) throws Exception {
        // getInstance takes the JCA algorithm name, so the same helper serves both stores; a name
        // the provider does not offer throws.
        Signature signature = Signature.getInstance(algorithm);
        // The Base64 text decodes to PKCS#8 DER, which KeyFactory turns into the RSA private key
        // used for signing.
        signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(PRIVATE_KEY, Base64.DEFAULT))));
        // Signs the UTF-8 bytes of the JSON exactly as passed, so any later edit of the string,
        // such as the altered token below, breaks verification.
        signature.update(data.getBytes("UTF-8"));
        // NO_WRAP keeps the Base64 signature free of line breaks, so it can be handed over as one
        // plain string.
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    static int code(String error) throws Exception {
        // Reads the numeric "code" field of a failure payload, and throws JSONException if the
        // message is not JSON or has no such field.
        return new JSONObject(error).getInt("code");
    }

    private static String order(String id) {
        // The id is joined in unescaped, so it must contain no quotes; the token is derived from
        // it, for example "GPA.1" gives "token-GPA.1".
        return "{\"productId\":\"gem_100\",\"orderId\":\"" + id + "\",\"purchaseToken\":\"token-" + id + "\"}";
    }

    /** The Play store knows gem_100 and, if given, pays its next purchase flow with this purchase. */
    private static void store(Purchase paid) throws Exception {
        // Replaces static store state, so the last call before a purchase decides its outcome; a
        // null purchase leaves the flow unpaid.
        BillingClient.setStore(Collections.singletonList(new SkuDetails(GEM_100)), paid);
    }

    /** Guest login; waits until billing has read the product details, so purchases are accepted. */
    private String loginWithStore() throws Exception {
        String memberId = new JSONObject(guestLogin()).getString("memberid");
        // getPurchaseItems returns "[]" until the product details are loaded, and purchases made
        // before that are refused, so this wait must come before any purchase.
        waitFor(() -> !"[]".equals(SDK.getPurchaseItems()));
        return memberId;
    }

    @After
    public void clearStore() {
        // The store state is static and outlives a test, so clearing it keeps a leftover paid
        // purchase from crediting a purchase in the next test.
        BillingClient.setStore(null, null);
    }

    @Test
    public void paidPurchaseIsCreditedAndReported() throws Exception {
        String json = order("GPA.1");
        store(new Purchase(json, sign("SHA1withRSA", json)));
        // No one is logged in yet, so the purchase fails with code 4 even though the store holds a
        // paid purchase.
        SDK.purchase("gem_100", "u1");
        assertEquals(4, code(unity("onPurchaseFailure")));

        String memberId = loginWithStore();
        // The item carries GEM_100's display price text and currency code as given by the store.
        JSONObject item = new JSONArray(SDK.getPurchaseItems()).getJSONObject(0);
        assertEquals("gem_100 ₩1,200 KRW Gem", item.getString("productId") + " " + item.getString("price") + " "
                + item.getString("price_currency_code") + " " + item.getString("title"));

        SDK.purchase("gem_100", "u1");
        JSONObject info = new JSONObject(unity("onPurchaseSuccess"));
        assertEquals("GPA.1", info.getString("orderId"));
        // Here price is 1200, that is price_amount_micros 1200000000 divided by 1,000,000, and not
        // the display text "₩1,200".
        assertEquals("gem_100 u1 1200 KRW", info.getString("productId") + " " + info.getString("uniqueId") + " "
                + info.getString("price") + " " + info.getString("currency"));
        List<Map<String, Object>> recorded = LorreRelServer.purchases();
        assertEquals(1, recorded.size());
        // The server receives the signed purchase JSON, unchanged, as the receipt.
        assertEquals(json, recorded.get(0).get("receipt"));
        assertEquals("gem_100 google " + memberId, recorded.get(0).get("itemId") + " " + recorded.get(0).get("storeId") + " " + recorded.get(0).get("member"));
    }

    @Test
    public void unpaidStoreEndsAsCancel() throws Exception {
        store(null);
        loginWithStore();
        SDK.purchase("gem_100", "u1");
        // A flow that ends with no paid purchase reports a cancel with an empty payload, and the
        // server records nothing.
        assertEquals("", unity("onPurchaseCancel"));
        assertTrue(LorreRelServer.purchases().isEmpty());
    }

    @Test
    public void idsOutsideTheProjectsGoogleListAreRefused() throws Exception {
        // These refusals need no wait for product details: an empty id gets 5001, and any id
        // outside the Google list gets 5002, including the ONE store item.
        guestLogin();
        SDK.purchase("", "u1");
        assertEquals(5001, code(unity("onPurchaseFailure")));
        SDK.purchase("gem_999", "u1");
        assertEquals(5002, code(unity("onPurchaseFailure")));
        SDK.purchase("one_gem_100", "u1");
        assertEquals(5002, code(unity("onPurchaseFailure")));
    }

    @Test
    public void purchaseBeforeSetupHasADomainIsRefused() {
        // No cached domain and no answer from the license server: setup has no request object.
        LorreRelSharedPref.set(activity, "name_gamepotdevice", "key_domain", "");
        LorreRel.getInstance().setup(activity, "", "http://127.0.0.1:1/fw/v1");
        // A one-slot array lets the anonymous listener hand its result back to the test.
        final LorreRelError[] failed = new LorreRelError[1];
        LorreRel.getInstance().setPurchaseListener(new LorreRelPurchaseListener<LorreRelPurchaseInfo>() {
            @Override
            public void onSuccess(LorreRelPurchaseInfo data) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFailure(LorreRelError error) {
                failed[0] = error;
            }
        });
        LorreRel.getInstance().purchase("gem_100", "u1");
        // failed[0] is read with no wait, so the test expects the failure to be delivered during
        // the purchase call itself.
        assertEquals(3001, failed[0].getCode());
    }

    @Test
    public void purchaseWhoseSignatureDoesNotVerifyIsDropped() throws Exception {
        String json = order("GPA.2");
        // Each pair is a purchase JSON and a signature that must not verify: a token edited after
        // signing, another order's signature, an empty signature, a null one and text that is not
        // a signature.
        String[][] bad = {
                {order("GPA.3").replace("token-GPA.3", "token-x"), sign("SHA1withRSA", order("GPA.3"))}, // JSON altered after signing
                {order("GPA.4"), sign("SHA1withRSA", json)}, {order("GPA.5"), ""}, {order("GPA.6"), null}, {order("GPA.7"), "not a signature"}};
        store(null);
        loginWithStore();
        for (String[] purchase : bad) {
            store(new Purchase(purchase[0], purchase[1]));
            SDK.purchase("gem_100", "u1");
            // Idles the main looper so that each dropped flow finishes before the store is primed
            // with the next purchase.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A good purchase after them is the only one credited and the only answer.
        store(new Purchase(json, sign("SHA1withRSA", json)));
        SDK.purchase("gem_100", "u1");
        assertEquals("GPA.2", new JSONObject(unity("onPurchaseSuccess")).getString("orderId"));
        // pollUnity returns null when no message is waiting, which shows that the bad purchases
        // produced no callback of any kind.
        assertNull(pollUnity("onPurchaseSuccess"));
        assertNull(pollUnity("onPurchaseFailure"));
        assertNull(pollUnity("onPurchaseCancel"));
        assertEquals(1, LorreRelServer.purchases().size());
    }
}
