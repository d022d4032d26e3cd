/*
 * Connects Google Play billing to the LorreRel server. The constructor starts a BillingManager
 * whose callbacks go to UpdateListener. When setup finishes, SKU details are loaded into inventory
 * and standby turns on. purchase() either resends a leftover unconsumed purchase or stores the
 * caller's unique id and starts the Play flow. Each purchase reported by Play goes through
 * doPurchase to the server. The purchase is consumed only after the server answers, and a
 * successful consume reaches the listener through sendChargeInfo.
 */
package io.lorrerel.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import io.lorrerel.billing.BillingManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Google Play billing for LorreRel. A purchase is first sent to the LorreRel server and only
 * consumed after the server replies. The caller's unique id is kept in shared preferences under
 * "iap_" + SKU between starting the flow and the later callbacks.
 */
public class LorreRelBillingGoogle implements LorreRelBillingInterface {
    /**
     * Preference key prefix for the stored unique id; SKU "gem_100" gives the key "iap_gem_100".
     */
    private final String SHARED_PREFIX = "iap_";

    private Activity activity;
    /**
     * Null until the SKU details query succeeds; read by getDetails, doPurchase and sendChargeInfo
     * for price, currency and title.
     */
    private List<SkuDetails> inventory;
    /**
     * Cache built from inventory; it stays an empty list until inventory exists, so getDetails
     * never returns null.
     */
    private LorreRelPurchaseDetailList detailList;
    private LorreRelPurchaseListener listener;
    private final UpdateListener updateListener;
    private BillingManager billingManager;
    /**
     * Set when the server answers 405 and cleared in sendChargeInfo, so that the next successful
     * consume is reported as this failure instead of a success.
     */
    private LorreRelError createPurchase405Error;
    /**
     * Becomes true only after SKU details load successfully; purchase() refuses to run while it is
     * false.
     */
    private boolean standby = false;

    public LorreRelBillingGoogle(Activity _activity, String _key, @NonNull LorreRelPurchaseListener _listener) {

        activity = _activity;
        listener = _listener;
        updateListener = new UpdateListener();
        // Setup is asynchronous, and onBillingClientSetupFinished arrives later through
        // updateListener.
        billingManager = new BillingManager(_activity, _key, updateListener);
        detailList = new LorreRelPurchaseDetailList();
    }

    @Override
    public void onDestroy() {
        LorreRelLog.d("onDestroy");
        billingManager.destroy();
    }

    @Override
    @Nullable
    public LorreRelPurchaseDetailList getDetails() {

        if (!standby)
            LorreRelLog.w("google store is not standby yet. return will null");

        try {
            if (null != inventory) {
                LorreRelLog.i("inventory - " + inventory.toString());

                // The cache is reused when the counts match and rebuilt otherwise; contents are
                // not compared, so a same-size inventory with different items keeps the old
                // entries.
                if (inventory.size() == detailList.size()) {
                    LorreRelLog.i("old detailList - " + detailList.toString());
                } else {
                    detailList.clear();
                    for (SkuDetails item : inventory) {
                        detailList.add(new LorreRelPurchaseDetailList.NChargeItem(item.getSku(), item.getType(), item.getPrice(), item.getPriceAmountMicros(), item.getPriceCurrencyCode(), item.getTitle(), item.getDescription()));
                    }
                    LorreRelLog.i("new detailList - " + detailList.toString());
                }
            }
        } catch (Exception e) {
            LorreRelLog.e("getDetails error occurs", e);
        }

        return detailList;
    }

    @Override
    public void purchase(@NonNull String _productid, @Nullable String _uniqueid) {
        LorreRelLog.d("purchase - " + _productid + ", " + _uniqueid);

        // Calls before SKU details have loaded fail with code 5005 and start no Play flow.
        if (!standby) {
            if (null != listener)
                listener.onFailure(new LorreRelError(5005, LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.purchase_get_billinginfo)));
            LorreRelLog.w("google store is not standby yet. ignore");
            return;
        }

        try {
            // An unconsumed purchase of the same SKU is sent to the server again instead of
            // opening a new flow; _uniqueid is not stored in that branch, so doPurchase uses
            // whatever id the earlier call stored.
            Purchase.PurchasesResult pr = billingManager.queryPurchasesOnCharge();
            if (null != pr) {
                boolean bFound = false;
                for (Purchase pp : pr.getPurchasesList()) {
                    LorreRelLog.d("remain purchase - " + pp);
                    if (_productid.equals(pp.getSku())) {
                        LorreRelLog.d("found remained purchase! try to consume");
                        doPurchase(pp);
                        bFound = true;
                        break;
                    }
                }

                if (bFound) {
                    return;
                }
            }

            LorreRelLog.d("don't have remain purchase. try new flow.");
            // Stored before the flow starts, because doPurchase and sendChargeInfo run in later
            // callbacks and read the id back by SKU; it is removed only after a successful
            // consume.
            LorreRelSharedPref.set(LorreRel.getInstance().getApplicationContext(), "name_gamepotcommon", SHARED_PREFIX + _productid, _uniqueid);
            billingManager.initiatePurchaseFlow(_productid, "inapp");

        } catch (Exception e) {
            LorreRelLog.e("purchase error", e);
            if (null != listener)
                listener.onFailure(new LorreRelError(5000, LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.purchase_unknown_error)));
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Results arrive through onPurchasesUpdated, which sends each purchase through doPurchase.
     */
    @Override
    public void queryPurchases() {
        if (null != billingManager)
            billingManager.queryPurchases();
    }

    private void doPurchase(final Purchase purchase) {
        LorreRelLog.d("purchase - " + purchase.getOriginalJson());
        LorreRelLog.d("signature - " + purchase.getSignature());

        // Falls back to an empty string when purchase() never stored an id for this SKU, for
        // example for purchases found at startup.
        String sharedUniqueId = LorreRelSharedPref.get(LorreRel.getInstance().getApplicationContext(), "name_gamepotcommon", SHARED_PREFIX + purchase.getSku(), "");
        LorreRelLog.d("sharedUniqueId : " + sharedUniqueId);
        String currency = "";
        // Holds the raw getPriceAmountMicros value, so 1.99 arrives as 1990000.0; it stays 0 when
        // the SKU is not in inventory.
        double price = 0f;
        try {
            // getDetails is called here to refresh detailList; its result is not used further.
            if (null != getDetails() && null != inventory) {
                for (SkuDetails sd : inventory) {
                    if (sd.getSku().equals(purchase.getSku())) {
                        currency = sd.getPriceCurrencyCode();
                        price = sd.getPriceAmountMicros();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            LorreRelLog.e("doPurchase error", e);
        }

        // The purchase is consumed only if the server accepts it or answers 405; any other failure
        // leaves it unconsumed, so a later purchase() for the same SKU or a queryPurchases sends
        // it again.
        LorreRel.getInstance().doPurchase(LorreRelPaymentType.GOOGLE, sharedUniqueId, purchase.getSignature(), purchase.getSku(), purchase.getOriginalJson(), "", currency, price, "", new LorreRelListener<String>() {
            @Override
            public void onSuccess(String _r) {
                // consume the item
                billingManager.consumeAsync(purchase);
            }

            @Override
            public void onFailure(LorreRelError _e) {

                // On 405 the purchase is still consumed, and the error is kept so that
                // sendChargeInfo reports it as a failure after the consume instead of a success.
                if (_e.getCode() == 405) {
                    LorreRelLog.w("provide item was failed in server. Consume the purchase in client because of processing it in server.");
                    createPurchase405Error = new LorreRelError(_e.getCode(), _e.getMessage());
                    // consume the item
                    billingManager.consumeAsync(purchase);
                } else if (null != listener) {
                    listener.onFailure(_e);
                }
            }
        });
    }

    /**
     * Receives BillingManager callbacks and drives the rest of the class.
     */
    private class UpdateListener implements BillingManager.BillingUpdatesListener {

        @Override
        public void onBillingClientSetupFinished() {

            LorreRelLog.d("onBillingClientSetupFinished");

            try {

                List<String> skuList = new ArrayList<>();
                // The SKU ids come from the server's initialize data; a failure here is logged,
                // and standby then stays false.
                for (InitializeQuery.Google _google : LorreRel.getInstance().initializeData.initialize().itemlist().google()) {
                    skuList.add(_google.store_item_id());
                }

                LorreRelLog.d("skuList - " + skuList.toString());

                billingManager.querySkuDetailsAsync(BillingClient.SkuType.INAPP, skuList, new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                        if (responseCode == BillingClient.BillingResponse.OK && null != skuDetailsList) {
                            // inventory is assigned before queryPurchases, so purchases reported
                            // by that query can find their prices; standby only turns on when the
                            // response is OK and the list is not null.
                            inventory = new ArrayList<>(skuDetailsList);
                            LorreRelLog.d(inventory.toString());
                            billingManager.queryPurchases();
                            standby = true;
                        }
                    }
                });
            } catch (Exception e) {
                LorreRelLog.e("query sku error!", e);
            }
        }

        @Override
        public void onConsumeFinished(final Purchase purchase, int result) {

            LorreRelLog.d("Consumption finished. Purchase: " + purchase + ", result: " + result);

            // sendChargeInfo runs before the preference removal because it reads the stored unique
            // id.
            if (result == BillingClient.BillingResponse.OK) {

                LorreRelLog.d("Consumption successful. Provisioning.");

                // The dialog is shown only when no listener exists to take the result; it is
                // posted to the UI thread because this callback may run elsewhere.
                if (null == listener && null != activity) {

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                AlertDialog.Builder bld = new AlertDialog.Builder(activity);
                                bld.setMessage(LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.purchase_reconsume)).setPositiveButton(LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.common_ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                            } catch (Exception e) {
                                LorreRelLog.e("", e);
                            }
                        }
                    });
                }

                sendChargeInfo(purchase);
                LorreRelSharedPref.remove(LorreRel.getInstance().getApplicationContext(), "name_gamepotcommon", SHARED_PREFIX + purchase.getSku());

            } else {
                // A failed consume leaves the stored unique id in place, so a retry still finds
                // it.
                if (null != listener)
                    listener.onFailure(new LorreRelError(5003, "comsume error. code(" + result + ")"));
            }

            LorreRelLog.d("End consumption flow.");

        }

        @Override
        public void onPurchasesUpdated(List<Purchase> purchaseList) {

            LorreRelLog.d("onPurchasesUpdated");

            for (Purchase purchase : purchaseList) {
                LorreRelLog.d("try consume");
                doPurchase(purchase);
            }
        }

        @Override
        public void onBillingError(int result) {

            LorreRelLog.d("onBillingError - " + result);

            if (null != listener) {
                String message = "";
                // Codes follow the Play BillingResponse values: 1 cancel, 4 unavailable, 7 already
                // owned, 8 not owned; any other code puts its number in the message.
                switch (result) {
                    case 1:
                        message = LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.purchase_google_usercancel);
                        break;
                    case 4:
                        message = LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.purchase_google_itam_unavailable);
                        break;
                    case 7:
                        message = LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.purchase_google_item_alreay_owned);
                        break;
                    case 8:
                        message = LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.purchase_google_item_not_owned);
                        break;

                    default:
                        message = LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.purchase_google_etc) + " code(" + result + ")";
                        break;
                }

                // A cancel goes to onCancel and not to onFailure; every other code is reported as
                // error 5000.
                if (result == 1) { // user cancel
                    listener.onCancel();
                } else {
                    listener.onFailure(new LorreRelError(5000, message));
                }
            }
        }
    }


    /**
     * Builds a LorreRelPurchaseInfo from the consumed purchase and its SKU details, then reports
     * either success or the saved 405 error.
     */
    private void sendChargeInfo(Purchase _purchase) {
        if (null != listener) {

            String currency = "";
            String name = "";
            long price = 0;
            try {
                if (null != getDetails() && null != inventory) {
                    for (SkuDetails sd : inventory) {
                        if (sd.getSku().equals(_purchase.getSku())) {
                            currency = sd.getPriceCurrencyCode();
                            name = sd.getTitle();
                            price = sd.getPriceAmountMicros();
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                LorreRelLog.e("sendChargeInfo error", e);
            }


            String sharedUniqueId = LorreRelSharedPref.get(LorreRel.getInstance().getApplicationContext(), "name_gamepotcommon", SHARED_PREFIX + _purchase.getSku(), "");
            LorreRelPurchaseInfo p = new LorreRelPurchaseInfo(sharedUniqueId, _purchase.getSignature(), _purchase.getOriginalJson());
            p.setOrderId(_purchase.getOrderId());
            p.setCurrency(currency);
            p.setProductName(name);
            // Micros become units with up to six decimals: 1990000 gives "1.99", 1000000 gives
            // "1". A price of 0, which also means the SKU was not found, leaves the price unset.
            if (price != 0) {
                DecimalFormat df = new DecimalFormat("#.######");
                p.setPrice(df.format(price / (double) 1000000));
            }
            p.setProductId(_purchase.getSku());

            // The saved error is cleared after it is reported, so it affects only one consume.
            if (null != createPurchase405Error) {
                listener.onFailure(createPurchase405Error);
                createPurchase405Error = null;
            } else {
                listener.onSuccess(p);
            }
        }
    }


}
