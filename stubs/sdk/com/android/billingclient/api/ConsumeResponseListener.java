// Stand-in for Google Play Billing's ConsumeResponseListener (1.x API; not served here).
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(int responseCode, String purchaseToken);
}
