/*
 * Contract for a store billing backend: lifecycle cleanup, the product details list, starting a
 * purchase, activity results, and re-querying pending purchases.
 */
package io.lorrerel.common;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface LorreRelBillingInterface {
    void onDestroy();
    LorreRelPurchaseDetailList getDetails();
    void purchase(@NonNull String _productid, @Nullable String _uniqueid);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void queryPurchases();
}
