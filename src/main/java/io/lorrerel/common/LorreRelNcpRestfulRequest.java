/*
 * Extends the base REST request to sign each request for a gateway. When credentials are present
 * it adds the access key, a millisecond timestamp and an HMAC-SHA256 signature built from the
 * method, URL, timestamp and access key.
 */
package io.lorrerel.common;

import android.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Request;

public class LorreRelNcpRestfulRequest extends LorreRelRestfulRequest {

    private InitializeQuery.Ncp ncp;

    public LorreRelNcpRestfulRequest(String serverUrl, InitializeQuery.Ncp ncp, boolean logging) {
        super(serverUrl, logging);
        this.ncp = ncp;
    }

    @Override
    protected void appendHeader(Request.Builder builder, String serverUrl, String method) {
        if (ncp != null) {
            // One timestamp feeds both the header and the signature, since the two must match.
            long now = System.currentTimeMillis();
            builder.addHeader("x-ncp-iam-access-key", ncp.objectstorage_access_key());
            builder.addHeader("x-ncp-apigw-timestamp", "" + now);
            builder.addHeader("x-ncp-apigw-signature-v2", makeSignature(now, serverUrl, method));
        }
    }

    private String makeSignature(long now, String serverUrl, String method) {
        String space = " ";
        String newLine = "\n";
        String time = "" + now;
        String accessKey = ncp.objectstorage_access_key();
        String secretKey = ncp.objectstorage_secret_key();

        // The message is three lines: method and URL separated by a space, then the timestamp,
        // then the access key.
        String message = method + space + serverUrl + newLine + time + newLine + accessKey;
        String encodeBase64String = "";

        try {
            SecretKeySpec signingKey = new SecretKeySpec(secretKey.getBytes("UTF-8"), "HmacSHA256");
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(signingKey);
            byte[] rawHmac = mac.doFinal(message.getBytes("UTF-8"));
            // NO_WRAP keeps the Base64 output on one line so it fits in a header value.
            encodeBase64String = LorreRelUtils.encode(rawHmac, Base64.NO_WRAP);
        } catch (Exception e) {
            LorreRelLog.e("makeSignature error", e);
        }
        LorreRelLog.d("encodeBase64String - " + encodeBase64String);
        return encodeBase64String;
    }
}
