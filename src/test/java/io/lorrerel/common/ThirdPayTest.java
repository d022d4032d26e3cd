/*
 * Drives the third-party payment flow. purchaseThirdPayments starts LorreRelThirdPayActivity for a
 * result; the test builds that activity from the captured intent and calls its JavaScript
 * interface as the page would. It then hands the activity's result back to LorreRelSDKActivity,
 * which answers Unity. The item list is cached in the LorreRel singleton and is cleared by
 * reflection, so it can be seen arriving after sign-in.
 */
package io.lorrerel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import io.lorrerel.unity.plugin.LorreRelUnityPlugin.SDK;
import io.lorrerel.unity.plugin.SdkTestBase;

/** purchaseThirdPayments through LorreRelThirdPayActivity, and getPurchaseThirdPaymentsItems. */
public class ThirdPayTest extends SdkTestBase {
    /**
     * Set by openPay and read by closePay, so closePay only works after openPay in the same test.
     */
    private ShadowActivity.IntentForResult screen;
    private LorreRelThirdPayActivity pay;

    /** Opens the pay screen as Unity asks for it and returns the page's JavaScript interface. */
    private LorreRelThirdPayActivity.PayInterface openPay(String productId, String uniqueId) {
        SDK.purchaseThirdPayments(productId, uniqueId);
        screen = nextScreen(activity);
        // Checking the request code makes sure the captured screen is the pay screen and not some
        // other screen started for a result.
        assertEquals(4275, screen.requestCode);
        pay = Robolectric.buildActivity(LorreRelThirdPayActivity.class, screen.intent).setup().get();
        // The pay page is the first child of the activity's content view.
        WebView page = (WebView) ((ViewGroup) pay.findViewById(android.R.id.content)).getChildAt(0);
        // The page loads the "url" extra unchanged.
        assertEquals(screen.intent.getStringExtra("url"), shadowOf(page).getLastLoadedUrl());
        // The page reaches its Java side through the interface registered under the name
        // "LorreRelInterface".
        return (LorreRelThirdPayActivity.PayInterface) shadowOf(page).getJavascriptInterface("LorreRelInterface");
    }

    /** Hands the pay screen's result back to the SDK activity once it has finished. */
    private void closePay() {
        assertTrue(pay.isFinishing());
        // The finished activity's own result code and data are passed on, just as the system would
        // deliver them.
        answer(screen, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
    }

    @Test
    public void payPageOpensOnTheDashAndItsPaymentReachesUnity() throws Exception {
        // As in a new process: no item list has come yet (the LorreRel singleton outlives earlier tests).
        Field cached = LorreRel.class.getDeclaredField("purchaseDetailList");
        cached.setAccessible(true);
        // Clearing purchaseDetailList makes getPurchaseThirdPaymentsItems answer "[]", as it does
        // before any list has come.
        cached.set(LorreRel.getInstance(), null);
        assertEquals("[]", SDK.getPurchaseThirdPaymentsItems());
        String memberId = new JSONObject(guestLogin()).getString("memberid");
        // The list arrives some time after sign-in, so the test waits until it is no longer "[]".
        waitFor(() -> !"[]".equals(SDK.getPurchaseThirdPaymentsItems()));
        JSONArray items = new JSONArray(SDK.getPurchaseThirdPaymentsItems());
        assertEquals(4, items.length());
        JSONObject usd = items.getJSONObject(1);
        assertEquals("gem_100 $0.99 0.99 USD 100 Gems", usd.getString("productId") + " " + usd.getString("price") + " "
                + usd.getString("price_amount") + " " + usd.getString("price_currency_code") + " " + usd.getString("title"));

        LorreRelThirdPayActivity.PayInterface page = openPay("gem_100", "u1");
        Uri url = Uri.parse(screen.intent.getStringExtra("url"));
        // With the query removed, what is left is the dash pay page for the project.
        assertEquals("http://127.0.0.1:18100/dash/ncp-sample-0001/pay", url.buildUpon().clearQuery().build().toString());
        // The names are compared as an ordered list, so the parameters must also appear in this
        // order.
        assertEquals(Arrays.asList("projectid", "platform", "memberid", "packagename", "productid", "storeid", "language",
                "uniqueid", "adid", "sdkversion", "installer", "sim"), new ArrayList<>(url.getQueryParameterNames()));
        // Only these eight values are compared; language, adid, sdkversion and sim are checked
        // only for presence.
        assertEquals("lorrerel-sample android " + memberId + " io.lorrerel.unity.plugin gem_100 google u1 UNKNOWN_INSTALLER",
                url.getQueryParameter("projectid") + " " + url.getQueryParameter("platform") + " " + url.getQueryParameter("memberid")
                        + " " + url.getQueryParameter("packagename") + " " + url.getQueryParameter("productid") + " "
                        + url.getQueryParameter("storeid") + " " + url.getQueryParameter("uniqueid") + " " + url.getQueryParameter("installer"));
        // The page is there on the platform stand-in.
        assertEquals(200, ((HttpURLConnection) new URL(url.toString()).openConnection()).getResponseCode());

        // In this argument order the values come back under orderId "W-1", signature "sig",
        // originalJSONData, currency "KRW", productName, price "1200", productId "gem_100" and
        // lorrerelOrderId "LR-1", as the next assertion traces.
        page.PurchaseSuccess("u1", "sig", "{\"order\":\"W-1\"}", "W-1", "KRW", "100 Gems", "1200", "gem_100", "LR-1");
        closePay();
        JSONObject info = new JSONObject(unity("onPurchaseSuccess"));
        assertEquals("W-1 gem_100 u1 1200 KRW 100 Gems LR-1 sig {\"order\":\"W-1\"}", info.getString("orderId") + " "
                + info.getString("productId") + " " + info.getString("uniqueId") + " " + info.getString("price") + " "
                + info.getString("currency") + " " + info.getString("productName") + " " + info.getString("lorrerelOrderId") + " "
                + info.getString("signature") + " " + info.getString("originalJSONData"));
    }

    @Test
    public void payPageFailureGivesItsCodeAndClosingIsACancel() throws Exception {
        guestLogin();
        // An empty unique id is accepted; the page's failure code and message reach Unity
        // unchanged.
        openPay("gem_500", "").PurchaseFailure(7001, "card declined");
        closePay();
        JSONObject error = new JSONObject(unity("onPurchaseFailure"));
        assertEquals("7001 card declined", error.getInt("code") + " " + error.getString("message"));

        // CloseWindow from the page ends the screen as a cancel, with an empty argument.
        openPay("gem_500", "").CloseWindow();
        closePay();
        assertEquals("", unity("onPurchaseCancel"));

        // Leaving with the back key, without an answer from the page, is a cancel too.
        openPay("gem_500", "");
        pay.onBackPressed();
        closePay();
        assertEquals("", unity("onPurchaseCancel"));

        // A pay screen that ends with no result at all is a failure.
        openPay("gem_500", "");
        // RESULT_CANCELED with no data is reported as a failure with code 5000, not as a cancel.
        answer(screen, Activity.RESULT_CANCELED, null);
        assertEquals(5000, new JSONObject(unity("onPurchaseFailure")).getInt("code"));
    }
}
