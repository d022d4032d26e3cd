// Stand-in for the Adbrix ad SDK (com.igaworks.v2, which cannot be had): logs each call under tag
// AdBrixRm; initializeSdk answers AdBrixRm's init listener.
package com.igaworks.v2.core.application;

import android.app.Activity;
import android.content.Context;

import com.igaworks.v2.core.AdBrixRm;

/** Adbrix SDK 초기화·세션 도우미 대역. */
public class AbxActivityHelper {
    /**
     * Only logs and answers the init listener, where the real helper starts the Adbrix SDK.
     */
    public static void initializeSdk(Context context, String appKey, String secretKey) {
        AdBrixRm.log("AbxActivityHelper.initializeSdk", context, appKey, secretKey);
        AdBrixRm.sdkInitialized();
    }

    public static void onResume(Activity activity) { AdBrixRm.log("AbxActivityHelper.onResume", activity); }

    public static void onPause(Activity activity) { AdBrixRm.log("AbxActivityHelper.onPause", activity); }
}
