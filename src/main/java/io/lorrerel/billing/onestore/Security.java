/*
 * Checks ONE store purchase signatures against one public key, held in a static field for the
 * whole process.
 */
package io.lorrerel.billing.onestore;

import android.util.Base64;

import io.lorrerel.common.LorreRelLog;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * 원스토어 구매 데이터의 서명을 공개키로 검증한다.
 */
public class Security {
    /**
     * Shared by every caller and replaced by each setPublicKey call, so it must be set before the
     * first verifyPurchase.
     */
    private static String publicKey;

    public static void setPublicKey(String base64PublicKey) {
        publicKey = base64PublicKey;
    }

    // ONE store signs the purchase data with SHA512withRSA; the key is the app's base64 X.509 key.
    // Empty, null or malformed input (key, data or signature) gives false.
    public static boolean verifyPurchase(String signedData, String signature) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Signature sig = Signature.getInstance("SHA512withRSA");
            sig.initVerify(key);
            sig.update(signedData.getBytes("UTF-8"));
            // Returns the verifier's answer directly; a mismatch is not logged, unlike an
            // exception.
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            LorreRelLog.e("verifyPurchase error", e);
            return false;
        }
    }
}
