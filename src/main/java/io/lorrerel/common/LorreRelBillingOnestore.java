/*
 * Adapts the ONE store in-app billing client to LorreRelBillingInterface, covering product lookup,
 * purchase, server delivery and consumption. The constructor connects a PurchaseClient. On connect
 * the code checks billing support, then queries product details for the SKUs in LorreRel's
 * initialize data. That query fills inventory, sets standby and then loads unconsumed in-app
 * purchases. Each verified purchase goes to the LorreRel server through doPurchase, is consumed
 * with consumeItem, and is reported to the listener by sendChargeInfo from the consume callback.
 * The host activity must forward onActivityResult so that login and purchase results reach the
 * client.
 */
package io.lorrerel.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.onestore.iap.api.IapEnum.ProductType;
import com.onestore.iap.api.IapResult;
import com.onestore.iap.api.ProductDetail;
import com.onestore.iap.api.PurchaseClient;
import com.onestore.iap.api.PurchaseData;

import io.lorrerel.billing.onestore.Security;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LorreRelBillingOnestore implements LorreRelBillingInterface {

	/**
	 * Stays null when the constructor returns early, so every entry point that uses it checks for
	 * null first.
	 */
	private PurchaseClient mPurchaseClient;
	private Activity activity;
	private LorreRelPurchaseListener listener;
	/**
	 * False until the product detail query succeeds. It is never set back to false, and purchase
	 * refuses with error 5005 while it is false.
	 */
	private boolean standby;
	/**
	 * Cached view of inventory that is handed out by getDetails and rebuilt there.
	 */
	private LorreRelPurchaseDetailList detailList;
	/**
	 * Copy of the product details from the store. It stays null until that query succeeds with a
	 * non-null list, and doPurchase and sendChargeInfo read prices and titles from it.
	 */
	private List<ProductDetail> inventory;
	/**
	 * Holds a server 405 error from doPurchase until consumption succeeds. sendChargeInfo then
	 * reports it instead of success and clears it.
	 */
	private LorreRelError createPurchase405Error;
	
	/**
	 * onActivityResult tells the purchase screen from the login screen by these two codes, so they
	 * must stay different.
	 */
	private final static int PURCHASE_REQUEST_CODE = 2001;
	private final static int LOGIN_REQUEST_CODE = 1001;

	/**
	 * If either class is missing, the constructor only logs. Every field stays null, and later
	 * calls end in the "not initialized" branches without reaching any listener.
	 */
	public LorreRelBillingOnestore(Activity activity, String key, @NonNull LorreRelPurchaseListener listener)
	{
		if(!(LorreRelUtils.hasClass("io.lorrerel.billing.onestore.Security") && LorreRelUtils.hasClass("com.onestore.iap.api.PurchaseClient"))) {
			LorreRelLog.w("Not found Onestore library. Did you import AAR? or using external payment?");
			return;
		}

		this.activity = activity;
		this.listener = listener;
		// The same key drives the local signature checks in Security.verifyPurchase and is given
		// to the client.
		Security.setPublicKey(key);
		
		mPurchaseClient = new PurchaseClient(activity, key);
		
		detailList = new LorreRelPurchaseDetailList();

		// connect is asynchronous: mServiceConnectionListener.onConnected starts the chain that
		// ends with standby set and pending purchases loaded.
		mPurchaseClient.connect(mServiceConnectionListener);
	}
	
	@Override
	public void onDestroy()
	{
		LorreRelLog.d("onDestroy");
		// onDestroy may run after a constructor that returned early, so a missing client is only
		// logged.
		if(mPurchaseClient == null) {
			LorreRelLog.d("PurchaseClient is not initialized");
			return;
		}

		mPurchaseClient.terminate();
	}

	@Override
	public LorreRelPurchaseDetailList getDetails()
	{
		// The list is still returned before standby, at that point empty, or null if the
		// constructor returned early.
		if(standby == false) {
			LorreRelLog.w("one store is not standby yet. return will null");
		}
		
		if(inventory != null)
		{
			LorreRelLog.i("inventory - " + inventory.toString());
			// Change is detected by count alone: with 3 products in inventory and 3 entries
			// already in detailList, the old entries are kept as they are.
			boolean isChanged = inventory.size() != detailList.size();
			if (isChanged) {
				detailList.clear();
				for (ProductDetail item : inventory) {
					detailList.add(new LorreRelPurchaseDetailList.NChargeItem(item.getProductId(), item.getType(), item.getPrice(), item.getTitle()));
				}
				LorreRelLog.i("new detailList - " + detailList.toString());
			} else {
				LorreRelLog.i("old detailList - " + detailList.toString());
			}
		}
		
		return detailList;
	}

	@Override
	public void queryPurchases()
	{
		// Re-runs the pending purchase load, and each verified in-app purchase found goes through
		// doPurchase.
		loadPurchase(ProductType.IN_APP);
	}
	
	@Override
	public void purchase(@NonNull final String productId, @Nullable final String uniqueId)
	{
		LorreRelLog.d("purchase - " + productId + ", " + uniqueId);

		if(mPurchaseClient == null) {
			LorreRelLog.d("PurchaseClient is not initialized");
			if(this.listener != null) this.listener.onFailure(new LorreRelError(5000, "PurchaseClient is not initialized"));
			return;
		}

		// Without product details, prices could not be looked up, so the purchase is refused with
		// a localized message.
		if(standby == false) {
			if(this.listener != null) this.listener.onFailure(new LorreRelError(5005, LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.purchase_get_billinginfo)));
			LorreRelLog.w("one store is not standby yet. ignore");
			return;
		}

		
		// Unconsumed in-app purchases are queried first, so an item that was paid for but not yet
		// consumed is delivered rather than bought again.
		mPurchaseClient.queryPurchasesAsync(5, ProductType.IN_APP.getType(), new PurchaseClient.QueryPurchaseListener() {
			
			@Override
			public void onSuccess(@NonNull List<PurchaseData> purchaseDataList, @NonNull String productType) {
				LorreRelLog.d("queryPurchasesAsync onSuccess, " + purchaseDataList.toString());
				boolean validPurchase = false;
				
				if(purchaseDataList != null) {
					if(ProductType.IN_APP.getType().equalsIgnoreCase(productType)) {
						for(PurchaseData purchase : purchaseDataList) {
							if(productId.equals(purchase.getProductId())) {
	
								// Only a matching purchase whose signature verifies is resumed,
								// and the loop stops at the first one.
								boolean isVerified = Security.verifyPurchase(purchase.getPurchaseData(), purchase.getSignature());
								if(isVerified) {
									doPurchase(purchase);
									validPurchase = true;
									break;
								}
							}
						} 
					}
					
					if(validPurchase) {
						return;
					}
				}
				
				// Reached when nothing matched productId or verified, or when the returned type
				// was not in-app.
				LorreRelLog.d("don't have remain purchase. try new flow.");
				// uniqueId travels with the purchase and comes back through getDeveloperPayload in
				// doPurchase. The result arrives in mPurchaseFlowListener after onActivityResult
				// hands the data over.
				mPurchaseClient.launchPurchaseFlowAsync(	5,
															activity,
															PURCHASE_REQUEST_CODE,
															productId,
															"",
															ProductType.IN_APP.getType(),
															uniqueId,
															"",
															false,
															mPurchaseFlowListener);
			}
			
			@Override
			public void onError(@NonNull IapResult result) {
				LorreRelLog.e("queryPurchasesAsync onError, " + result.toString());
				// A login requirement is not reported as a failure here. The user is asked to log
				// in, and the login callback then tells the caller to retry.
				if(IapResult.RESULT_NEED_LOGIN == result) {
					loadLoginFlow();
				} else if(IapResult.RESULT_USER_CANCELED == result) {
					if(listener != null) listener.onCancel();	
				} else {
					if(listener != null) listener.onFailure(new LorreRelError(5000, result.getDescription()));
				}
			}
			
			@Override
			public void onErrorRemoteException() {
				LorreRelLog.e("queryPurchasesAsync onError, 원스토어 서비스와 연결을 할 수 없습니다");
				if(listener != null) listener.onFailure(new LorreRelError(5000, LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.purchase_one_not_connect)));
			}
			
			@Override
			public void onErrorSecurityException() {
				LorreRelLog.e("queryPurchasesAsync onError, 비정상 앱에서 결제가 요청되었습니다");
				if(listener != null) listener.onFailure(new LorreRelError(5000, LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.purchase_one_abnormal_app)));
			}
			
			@Override
			public void onErrorNeedUpdateException() {
				LorreRelLog.e("queryPurchasesAsync onError, 원스토어 서비스앱의 업데이트가 필요합니다");
				// Only the update or install screen is started, and the listener is not notified.
				updateOrInstallOneStoreService();
			}
		});
	}

	
	/* Connection */
	PurchaseClient.ServiceConnectionListener mServiceConnectionListener = new PurchaseClient.ServiceConnectionListener() {

		@Override
		public void onConnected() {
			LorreRelLog.d("Service connected");
			// Starts the load chain: billing support, then product details, then pending
			// purchases.
			checkBillingSupportedAndLoadPurchases();
		}

		@Override
		public void onDisconnected() {
			// Disconnection only logs; standby and inventory keep their values.
			LorreRelLog.d("Service disconnected");
		}

		@Override
		public void onErrorNeedUpdateException() {
			LorreRelLog.e("connect onError, 원스토어 서비스앱의 업데이트가 필요합니다");
			updateOrInstallOneStoreService();
		}
	};


	/* Purchase Start */
	private void checkBillingSupportedAndLoadPurchases() {
		LorreRelLog.d("checkBillingSupportedAndLoadPurchases()");

		if(mPurchaseClient == null) {
			LorreRelLog.d("PurchaseClient is not initialized");
			return;
		}
		
		// The result goes to mBillingSupportedListener, whose success path queries products.
		mPurchaseClient.isBillingSupportedAsync(5, mBillingSupportedListener);
	}

	private void updateOrInstallOneStoreService() {
		// Static launcher shared by every onErrorNeedUpdateException handler below.
		PurchaseClient.launchUpdateOrInstallFlow(activity);
	}

	private void loadPurchase(final ProductType productType) {
		LorreRelLog.d("loadPurchase() :: productType - " + productType.getType());

		if(mPurchaseClient == null) {
			LorreRelLog.d("PurchaseClient is not initialized");
			return;
		}

		// Results go to mQueryPurchaseListener, which passes in-app lists on to
		// onLoadPurchaseInApp.
		mPurchaseClient.queryPurchasesAsync(5, productType.getType(), mQueryPurchaseListener);
	}


	private void onLoadPurchaseInApp(List<PurchaseData> purchaseDataList) {
		LorreRelLog.d("onLoadPurchaseInApp() :: purchaseDataList - " + purchaseDataList.toString());

		// An empty list does nothing. A purchase that fails verification is logged and left
		// unconsumed, so it shows up again on the next query.
		for(PurchaseData purchase : purchaseDataList) {

			boolean result = Security.verifyPurchase(purchase.getPurchaseData(), purchase.getSignature());
			if(result) {
				doPurchase(purchase);
			} else {
				LorreRelLog.e("verification fail! - " + purchase.toString());
			}
		}
	}

	private void consumeItem(PurchaseData purchaseData) {
		LorreRelLog.d("consumeItem() :: getProductId - " + purchaseData.getProductId() + " getPurchaseId -" + purchaseData.getPurchaseId());

		if(mPurchaseClient == null) {
			LorreRelLog.d("PurchaseClient is not initialized");
			return;
		}

		// On success, mConsumeListener calls sendChargeInfo, which is where the caller finally
		// hears about the purchase.
		mPurchaseClient.consumeAsync(5, purchaseData, mConsumeListener);
	}


	private void loadLoginFlow() {
		LorreRelLog.d("loadLoginFlow()");
		
		if(mPurchaseClient == null) {
			LorreRelLog.d("PurchaseClient is not initialized");
			return;
		}
		
		// The login screen opens only if the user picks yes. Picking no closes the dialog and the
		// listener is not called.
		alertDecision(LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.purchase_one_login), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mPurchaseClient.launchLoginFlowAsync(5,
													activity,
													LOGIN_REQUEST_CODE,
													mLoginFlowListener);
			}
		});
	}

	public void alertDecision(final String message, final DialogInterface.OnClickListener posListener)
	{
		// Callers include billing callbacks, so the dialog is built on the UI thread. The negative
		// button has no listener and only dismisses.
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				AlertDialog.Builder bld = new AlertDialog.Builder(activity);
				bld.setMessage(message).setPositiveButton(LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.common_yes), posListener).setNegativeButton(LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.common_no), null).create().show();
			}
		});
	}
	/* Purchase End */



	/* Purchase Callback Start */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		LorreRelLog.d("onActivityResult resultCode " + resultCode);
		
		if(mPurchaseClient == null) {
			LorreRelLog.d("PurchaseClient is not initialized");
			return;
		}
		
		switch(requestCode) {
			case LOGIN_REQUEST_CODE:
				if(resultCode == Activity.RESULT_OK) {
					// A false return is only logged, since the client also reports through
					// mLoginFlowListener.
					if(mPurchaseClient.handleLoginData(data) == false) {
						LorreRelLog.d("onActivityResult handleLoginData false ");
					}
				} else {
					LorreRelLog.d("onActivityResult user canceled");
				}
				break;
			case PURCHASE_REQUEST_CODE:
				if(resultCode == Activity.RESULT_OK) {
					try {
						// Any exception while handling purchase data is reported to the listener
						// as an incorrect public key.
						if(mPurchaseClient.handlePurchaseData(data) == false) {
							LorreRelLog.d("onActivityResult handlePurchaseData false ");
						}
					}
					catch (Exception e){
						LorreRelLog.e("public key incorrect", e);
						if(listener != null) listener.onFailure(new LorreRelError(5000, "public key incorrect"));
					}
					
				} else {
					LorreRelLog.d("onActivityResult user canceled");
				}
				// A non-OK result code only logs here, without calling listener.onCancel.
				break;
			default:
				break;
		}
	}
	/* Purchase Callback End */


	/* Callback Listener Start */
	PurchaseClient.BillingSupportedListener mBillingSupportedListener = new PurchaseClient.BillingSupportedListener() {

		@Override
		public void onSuccess() {
			LorreRelLog.d("isBillingSupportedAsync onSuccess");

			try {
				ArrayList<String> skuList = new ArrayList<String>();
				// The store SKUs come from LorreRel's initialize data. Any exception while
				// building the list or issuing the query is logged, and standby stays false.
				List<InitializeQuery.One> list = LorreRel.getInstance().initializeData.initialize().itemlist().one();
				for(InitializeQuery.One item : list) {
					skuList.add(item.store_item_id());
				}
				LorreRelLog.d("skuList - " + skuList.toString());

				mPurchaseClient.queryProductsAsync(	5, 
													skuList,
													ProductType.IN_APP.getType(),
													new PurchaseClient.QueryProductsListener() {

			                @Override 
			                public void onSuccess(List<ProductDetail> productDetails) { 
			            		if(productDetails != null) {
			            			// The list is copied, so inventory does not share the list
			            			// instance passed in by the callback.
			            			inventory = new ArrayList<>(productDetails);
			                		
			                		LorreRelLog.d(inventory.toString());
			            		}
			                	
			                	// standby becomes true even when productDetails is null. In that
			                	// case inventory stays null and prices resolve to defaults.
			                	standby = true;
			            		
			                    // 상품 정보 조회 성공 
			                    // 구매 정보 요청 처리 
			            		loadPurchase(ProductType.IN_APP);
			                } 
			                // The failure branches only log: standby stays false, so purchase
			                // keeps refusing with 5005.
			                @Override 
			                public void onError(IapResult result) { 
			                	LorreRelLog.e(result.toString());
			                    // 상품 정보 조회 실패 처리 
			                } 
			                @Override 
			                public void onErrorRemoteException() {
			                } 
			                @Override 
			                public void onErrorSecurityException() { 
			                    // security exception 
			                } 
			                @Override 
			                public void onErrorNeedUpdateException() { 
			                }
						});
				
			} catch(Exception e) {
				LorreRelLog.e("query sku error!", e);
			}
		}

		@Override
		public void onError(@NonNull IapResult result) {
			LorreRelLog.e("isBillingSupportedAsync onError, " + result.toString());
			if(listener != null) {
				// A cancel result maps to onCancel. Every other result becomes error 5000 with the
				// store's description.
				if(IapResult.RESULT_USER_CANCELED == result) {
					listener.onCancel();	
				} else {
					listener.onFailure(new LorreRelError(5000, result.getDescription()));
				}
			}
		}
		
		@Override
		public void onErrorRemoteException() {
			LorreRelLog.e("launchPurchaseFlowAsync onError, 원스토어 서비스와 연결을 할 수 없습니다");
			if(listener != null) listener.onFailure(new LorreRelError(5000, LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.purchase_one_not_connect)));
		}
		
		@Override
		public void onErrorSecurityException() {
			LorreRelLog.e("launchPurchaseFlowAsync onError, 비정상 앱에서 결제가 요청되었습니다");
			if(listener != null) listener.onFailure(new LorreRelError(5000, LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.purchase_one_abnormal_app)));
		}

		@Override
		public void onErrorNeedUpdateException() {
			LorreRelLog.e("launchPurchaseFlowAsync onError, 원스토어 서비스앱의 업데이트가 필요합니다");
			updateOrInstallOneStoreService();
		}
	};

	PurchaseClient.PurchaseFlowListener mPurchaseFlowListener = new PurchaseClient.PurchaseFlowListener() {

		@Override
		public void onSuccess(@NonNull PurchaseData purchaseData) {
			LorreRelLog.d("launchPurchaseFlowAsync onSuccess, " + purchaseData.toString());
			
			// The signature is checked locally before anything is sent to the server. A failed
			// check is reported, and the item is neither delivered nor consumed.
			boolean isVerified = Security.verifyPurchase(purchaseData.getPurchaseData(), purchaseData.getSignature());
			LorreRelLog.d("onSuccess() :: verifyPurchase " + isVerified);
			if(isVerified) {
				doPurchase(purchaseData);
			} else {
				if(listener != null) listener.onFailure(new LorreRelError(5000, LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.purchase_one_invalid_signature)));
			}
		}

		@Override
		public void onError(@NonNull IapResult result) {
			LorreRelLog.e("launchPurchaseFlowAsync onError, " + result.toString());
			if(listener != null) {
				if(IapResult.RESULT_USER_CANCELED == result) {
					listener.onCancel();	
				} else {
					listener.onFailure(new LorreRelError(5000, result.getDescription()));
				}
			}
		}
		
		@Override
		public void onErrorRemoteException() {
			LorreRelLog.e("launchPurchaseFlowAsync onError, 원스토어 서비스와 연결을 할 수 없습니다");
			if(listener != null) listener.onFailure(new LorreRelError(5000, LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.purchase_one_not_connect)));
		}
		
		@Override
		public void onErrorSecurityException() {
			LorreRelLog.e("launchPurchaseFlowAsync onError, 비정상 앱에서 결제가 요청되었습니다");
			if(listener != null) listener.onFailure(new LorreRelError(5000, LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.purchase_one_abnormal_app)));
		}

		@Override
		public void onErrorNeedUpdateException() {
			LorreRelLog.e("launchPurchaseFlowAsync onError, 원스토어 서비스앱의 업데이트가 필요합니다");
			updateOrInstallOneStoreService();
		}
	};

	PurchaseClient.QueryPurchaseListener mQueryPurchaseListener = new PurchaseClient.QueryPurchaseListener() {

		@Override
		public void onSuccess(@NonNull List<PurchaseData> purchaseDataList, @NonNull String productType) {
			LorreRelLog.d("queryPurchasesAsync onSuccess, " + purchaseDataList.toString());
			
			// Only in-app results are processed; other product types are ignored.
			if(ProductType.IN_APP.getType().equalsIgnoreCase(productType)) {
				onLoadPurchaseInApp(purchaseDataList);
			}
		}

		@Override
		public void onError(@NonNull IapResult result) {
			LorreRelLog.e("queryPurchasesAsync onError, " + result.toString());
			if(listener != null) {
				if(IapResult.RESULT_USER_CANCELED == result) {
					listener.onCancel();	
				} else {
					listener.onFailure(new LorreRelError(5000, result.getDescription()));
				}
			}
		}
		
		@Override
		public void onErrorRemoteException() {
			LorreRelLog.e("queryPurchasesAsync onError, 원스토어 서비스와 연결을 할 수 없습니다");
			if(listener != null) listener.onFailure(new LorreRelError(5000, LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.purchase_one_not_connect)));
		}
		
		@Override
		public void onErrorSecurityException() {
			LorreRelLog.e("queryPurchasesAsync onError, 비정상 앱에서 결제가 요청되었습니다");
			if(listener != null) listener.onFailure(new LorreRelError(5000, LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.purchase_one_abnormal_app)));
		}

		@Override
		public void onErrorNeedUpdateException() {
			LorreRelLog.e("queryPurchasesAsync onError, 원스토어 서비스앱의 업데이트가 필요합니다");
			updateOrInstallOneStoreService();
		}
	};

	PurchaseClient.ConsumeListener mConsumeListener = new PurchaseClient.ConsumeListener() {

		@Override
		public void onSuccess(@NonNull PurchaseData purchase) {
			LorreRelLog.d("consumeAsync onSuccess, " + purchase.toString());
			
			// With no listener to report to, a dialog is shown to the user instead. sendChargeInfo
			// below then does nothing, since it needs a listener.
			if(listener == null && activity != null) {
				activity.runOnUiThread(new Runnable()
				{
					public void run()
					{
						try {
							AlertDialog.Builder bld = new AlertDialog.Builder(activity);
							bld.setMessage(LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.purchase_reconsume))
									.setPositiveButton(LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.common_ok), new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									}).create().show();

						}catch(Exception e){
							LorreRelLog.e("", e);
						}
					}
				});
			}

			// This is the only point where a normal purchase reaches the listener's onSuccess.
			sendChargeInfo(purchase);
		}

		@Override
		public void onError(@NonNull IapResult result) {
			LorreRelLog.e("consumeAsync onError, " + result.toString());
			if(listener != null) {
				if(IapResult.RESULT_USER_CANCELED == result) {
					listener.onCancel();	
				} else {
					listener.onFailure(new LorreRelError(5000, result.getDescription()));
				}
			}
		}
		
		@Override
		public void onErrorRemoteException() {
			LorreRelLog.e("consumeAsync onError, 원스토어 서비스와 연결을 할 수 없습니다");
			if(listener != null) listener.onFailure(new LorreRelError(5000, LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.purchase_one_not_connect)));
		}
		
		@Override
		public void onErrorSecurityException() {
			LorreRelLog.e("consumeAsync onError, 비정상 앱에서 결제가 요청되었습니다");
			if(listener != null) listener.onFailure(new LorreRelError(5000, LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.purchase_one_abnormal_app)));
		}

		@Override
		public void onErrorNeedUpdateException() {
			LorreRelLog.e("consumeAsync onError, 원스토어 서비스앱의 업데이트가 필요합니다");
			updateOrInstallOneStoreService();
		}
		
	};

	PurchaseClient.LoginFlowListener mLoginFlowListener = new PurchaseClient.LoginFlowListener() {

		@Override
		public void onSuccess() {
			LorreRelLog.d("launchLoginFlowAsync onSuccess");
			// A successful login is still reported as onFailure with a try-again message, because
			// the purchase that needed the login is not resumed.
			if(listener != null) listener.onFailure(new LorreRelError(5000, LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.purchase_one_try_again)));
		}

		@Override
		public void onError(@NonNull IapResult result) {
			LorreRelLog.e("launchLoginFlowAsync onError, " + result.toString());
			if(listener != null) {
				if(IapResult.RESULT_USER_CANCELED == result) {
					listener.onCancel();	
				} else {
					listener.onFailure(new LorreRelError(5000, result.getDescription()));
				}
			}
		}
		
		@Override
		public void onErrorRemoteException() {
			LorreRelLog.e("launchLoginFlowAsync onError, 원스토어 서비스와 연결을 할 수 없습니다");
			if(listener != null) listener.onFailure(new LorreRelError(5000, LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.purchase_one_not_connect)));
		}
		
		@Override
		public void onErrorSecurityException() {
			LorreRelLog.e("launchLoginFlowAsync onError, 비정상 앱에서 결제가 요청되었습니다");
			if(listener != null) listener.onFailure(new LorreRelError(5000, LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.purchase_one_abnormal_app)));
		}

		@Override
		public void onErrorNeedUpdateException() {
			LorreRelLog.e("launchLoginFlowAsync onError, 원스토어 서비스앱의 업데이트가 필요합니다");
			updateOrInstallOneStoreService();
		}
	};
	/* Callback Listener End */



	/* Other Method */
	private void doPurchase(@NonNull final PurchaseData purchase)
	{
		// Looks up the price, builds userdata and sends the purchase to the LorreRel server,
		// consuming it when the server accepts or answers 405.
		LorreRelLog.d("uniqueId : " + purchase.getDeveloperPayload());
		
		double price = 0.0;
		String currency = "";
		try {

			// getDetails is called for its side effect of refreshing detailList. Price and
			// currency come from inventory, matched by product id.
			if(getDetails() != null && inventory != null) {
				for(ProductDetail item : inventory) {
					if(item.getProductId().equals(purchase.getProductId())) {
						// currency is set before parsing, so a price string of "1100" gives 1100.0
						// with "KRW". An unparsable string throws after currency is set, leaving
						// "KRW" with 0.0. With no matching product, the values stay 0.0 and "".
						currency = "KRW";
						price = Double.parseDouble(item.getPrice());
						break;
					}
				}
			}
		}catch(Exception e){
			LorreRelLog.e("doPurchase error", e);
		}

		// A JSONException is ignored, so userdata may hold only the keys put before the failure.
		JSONObject userdata = new JSONObject();
		try
		{
			userdata.put("signature", purchase.getSignature());
			userdata.put("originPurchaseData", purchase.getPurchaseData());
			userdata.put("recurringState", purchase.getRecurringState());
			userdata.put("purchaseState", purchase.getPurchaseState());
		}
		catch(JSONException e)  {
		}
		
		LorreRel.getInstance().doPurchase(   LorreRelPaymentType.ONE,
											purchase.getDeveloperPayload(),
											purchase.getPackageName(),
											purchase.getProductId(),
											purchase.getPurchaseId(),
											"",
											currency,
											price,
											userdata.toString(),
											new LorreRelListener<String>() {

				@Override
				public void onSuccess(String data)
				{
					// The purchase is consumed only after the server accepts it, so a rejected
					// purchase stays pending and is retried by the next query.
					consumeItem(purchase);
				}

				@Override
				public void onFailure(LorreRelError error)
				{
					// On 405 the purchase is still consumed. The error is saved so that
					// sendChargeInfo reports it to the listener once consumption succeeds, instead
					// of reporting success.
					if(error.getCode() == 405){
						/*
							Consumes the item; the error is reported once consumption succeeds.
						 */
						LorreRelLog.i("provide item was failed in server. Consume the purchase in client because of processing it in server.");
						createPurchase405Error = new LorreRelError(error.getCode(), error.getMessage());

						consumeItem(purchase);
					}else {
						if (listener != null) listener.onFailure(error);
					}
				}
			});
	}
	
	/**
	 * Builds the purchase info from the consumed purchase and the matching inventory entry, then
	 * reports success or the saved 405 error.
	 */
	private void sendChargeInfo(@NonNull final PurchaseData purchase)
	{
		if(purchase != null && listener != null)
		{
			String price = "";
			String currency = "";
			String productName = "";

			try {

				// Unlike doPurchase, the price stays the store's raw string, and title and
				// currency default to "" when no product matches.
				if(getDetails() != null && inventory != null) {
					for(ProductDetail item : inventory) {
						if(item.getProductId().equals(purchase.getProductId())) {
							currency = "KRW";
							productName = item.getTitle();
							price = item.getPrice();
							break;
						}
					}
				}
			}catch(Exception e){
				LorreRelLog.e("sendChargeInfo error", e);
			}

            LorreRelPurchaseInfo info = new LorreRelPurchaseInfo(purchase.getDeveloperPayload(), purchase.getSignature(), purchase.getPurchaseData());
			info.setOrderId(purchase.getOrderId());
			info.setCurrency(currency);
			info.setProductName(productName);
			info.setPrice(price);
			info.setProductId(purchase.getProductId());

			// The saved error is reported once and cleared, so the next consumed purchase is
			// reported as success.
			if(createPurchase405Error != null){
				listener.onFailure(createPurchase405Error);
				createPurchase405Error = null;
			}else {
				listener.onSuccess(info);
			}
		}
	}
	/* Other Method End */
}
