/*
 * Hosts an outside payment page in a WebView and turns the page's JavaScript calls into an
 * activity result. onCreate loads the "url" extra and exposes PayInterface to the page as
 * LorreRelInterface. The page then calls one of its three methods, which fill an Intent and pass
 * it to answer. The result code tells the caller which one: RESULT_FIRST_USER for a purchase with
 * the order fields, RESULT_CANCELED for a failure with errcode and message, RESULT_OK with no data
 * for a close.
 */
package io.lorrerel.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 외부 결제 페이지를 웹뷰로 띄우고, 페이지의 응답을 결과로 돌려준다.
 */
public class LorreRelThirdPayActivity extends Activity {

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Closing without an answer from the page (back key or CloseWindow) is RESULT_OK, which
        // LorreRel reports as a cancel.
        setResult(RESULT_OK);

        String url = getIntent().getStringExtra("url");
        LorreRelLog.d("third pay url - " + url);

        WebView webView = new WebView(this);
        // The page needs JavaScript to reach LorreRelInterface, and DOM storage is turned on for
        // its scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new PayInterface(), "LorreRelInterface");
        setContentView(webView);
        webView.loadUrl(url);
    }

    private void answer(final int resultCode, final Intent data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setResult(resultCode, data);
                finish();
            }
        });
    }

    /**
     * The pay page's calls: PurchaseSuccess, PurchaseFailure and CloseWindow.
     */
    public class PayInterface {

        @JavascriptInterface
        public void PurchaseSuccess(String uniqueid, String signature, String originaljson, String orderid, String currency,
                                    String productname, String price, String productid, String gamepotorderid) {
            LorreRelLog.i("PurchaseSuccess - " + orderid + ", " + productid);
            Intent data = new Intent();
            data.putExtra("uniqueid", uniqueid);
            data.putExtra("signature", signature);
            data.putExtra("originaljson", originaljson);
            data.putExtra("orderid", orderid);
            data.putExtra("currency", currency);
            data.putExtra("productname", productname);
            data.putExtra("price", price);
            data.putExtra("productid", productid);
            data.putExtra("gamepotorderid", gamepotorderid);
            // RESULT_FIRST_USER keeps a completed purchase apart from the RESULT_OK used for a
            // plain close.
            answer(RESULT_FIRST_USER, data);
        }

        @JavascriptInterface
        public void PurchaseFailure(int errcode, String message) {
            LorreRelLog.i("PurchaseFailure - " + errcode + ", " + message);
            Intent data = new Intent();
            data.putExtra("errcode", errcode);
            data.putExtra("message", message);
            answer(RESULT_CANCELED, data);
        }

        @JavascriptInterface
        public void CloseWindow() {
            LorreRelLog.i("CloseWindow");
            answer(RESULT_OK, null);
        }
    }
}
