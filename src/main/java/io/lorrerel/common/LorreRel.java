/*
 * Singleton entry point that an app calls for project setup, member sign-in and linking, store and
 * web payments, push preferences, app status checks and web or notice dialogs. setup picks an API
 * domain from a resource, from the cached shared preference or from a license server's /config
 * answer, creates the GraphQL request object and calls doInitialize. A successful initialize
 * checks the app signature, stores the project data and flattened config, may create a
 * push-service client and notifies the status listener. Sign-in flows create or reuse a member id,
 * call signIn and then setupBilling. Purchases run either through the store billing interface or
 * through a payment activity whose result returns to onActivityResult under request code 4275.
 * setup must run first, since most methods read applicationContext, setting, store or
 * graphQLRequest without checking them.
 */
package io.lorrerel.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;

import github.nisrulz.easydeviceinfo.ads.EasyAdsMod;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry points for lorrerel
 **/
public class LorreRel {

    /**
     * The single instance is created eagerly when the class loads, and the private constructor
     * leaves getInstance as the only way to reach it; every field below therefore holds
     * process-wide state shared by all callers.
     */
    private static final LorreRel ourInstance = new LorreRel();

    private LorreRel() {}

    public static LorreRel getInstance() {
        return ourInstance;
    }

    /**
     * Set to true only in the initialize success path, after the hash key check passes; setup and
     * the initialize failure path reset it to false. purchase, purchaseThirdPayments, isReady and
     * executeRequest all branch on it.
     */
    private boolean isInitialized;
    /**
     * Holds member id, tokens, login channel, linkings and push flags. setup and clear replace it
     * with a fresh object, and it stays null until setup gets past its project id and store
     * checks, so getters such as getMemberId need a completed setup.
     */
    private LorreRelSetting setting;
    /**
     * Package-private result of the last successful initialize; null before that and after each
     * setup. isSandbox, validateProductId, setupBilling, openAppStore, the push-service calls and
     * internalCheckAppStatus read their project data from it.
     */
    InitializeQuery.Data initializeData;



    /**
     * Null until setup knows a domain; isReady reports false while it is null, and executeRequest
     * then runs its runnable at once instead of initializing.
     */
    private LorreRelGraphQLRequest graphQLRequest;
    /**
     * Created in doInitialize only when the project data carries a non-empty push service id;
     * setup clears it, and delete-member and setPushEnable skip their push-service calls while it
     * is null.
     */
    private LorreRelNcpRestfulRequest sensRestfulRequest;
    private Context applicationContext;
    private LorreRelDeviceInfo deviceInfo;
    /**
     * Starts as NONE and is replaced in setup from the lorrerel_store resource; setup stops if
     * that resolves to NONE, so later code sees GOOGLE or ONE. Its lower-cased name is sent as the
     * store id in most requests.
     */
    private LorreRelStoreType store = LorreRelStoreType.NONE;
    /**
     * Flat key-to-value JSON built by setConfig from the config list of the last successful
     * initialize; null until then.
     */
    private JSONObject configData;
    /**
     * Kept in a field so the connection callback in checkReferrer can read the referrer details
     * and end the connection on the same client.
     */
    private InstallReferrerClient mReferrerClient;

    /**
     * Supplied through setup and notified by internalCheckAppStatus after each successful
     * initialize; a null listener makes that check return early.
     */
    private LorreRelAppStatusListener statusListener;

    //## use beta servers
    private boolean isBeta;
    /**
     * Read by doInitialize to choose the push-service host and by setup to choose the license
     * server when no license URL was given, so it has effect only when set before setup.
     */
    public void setBeta(boolean beta) {
        this.isBeta = beta;
    }


    /**
     * Set in setup from the argument or, when that is empty, from the lorrerel_project_id
     * resource; every server request passes it along.
     */
    private String projectId;
    /**
     * Reset to "" by setup and filled by a separate query after initialize succeeds. It forms a
     * path segment of the dashboard URLs built for payments, CS, FAQ, terms and privacy, so those
     * URLs hold an empty segment until the query answers.
     */
    private String ncpProjectId;
    /**
     * Reads the member id from setting, which setup creates; calling this before setup has created
     * it fails on the null field.
     */
    public String getMemberId() {
        LorreRelLog.v("getMemberId - " + setting.getMemberId());
        return setting.getMemberId();
    }
    public String getToken() {
        LorreRelLog.v("getToken");
        return setting.getToken();
    }
    public String getChannelToken() {
        LorreRelLog.v("getChannelToken");
        return setting.getChannelToken();
    }
    public String getChannel() {
        LorreRelLog.v("getChannel - " + setting.getLoginChannel());
        return setting.getLoginChannel();
    }
    public LorreRelStoreType getStore() { return store; }

    public Context getApplicationContext() { return applicationContext; }
    public LorreRelDeviceInfo getDeviceInfo() { return deviceInfo; }
    /**
     * Reports false until an initialize has succeeded, then the sendbox flag of that answer.
     */
    public boolean isSandbox() {
        if( initializeData == null )
            return false;
        return initializeData.initialize().sendbox();
    }
    //##

    public void onDestroy() {
        // Billing is released first and the field cleared so a later setupBilling builds a new
        // interface; the logger is shut down last.
        LorreRelLog.v("onDestroy");

        //## billing
        if( billingInterface != null ) {
            billingInterface.onDestroy();
            billingInterface = null;
        }
        //##

        //## logger
        LorreRelLog.onDestroy();
        //##
    }

    /**
     * Intentionally empty; the activity argument is ignored.
     */
    public void onResume(Activity _activity) {
    }

    /**
     * Every result is first forwarded to the billing interface when one exists, whatever its
     * request code; afterwards the code is matched against the web view image chooser or the
     * payment activity code 4275 that purchaseThirdPayments uses.
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        LorreRelLog.v("onActivityResult - " + requestCode + ", " + resultCode);

        //## result of one store
        if( billingInterface != null ) {
            billingInterface.onActivityResult(requestCode, resultCode, data);
        }
        //##

        if (requestCode == LorreRelWebViewDialog.REQUESTCODE_IMAGECHOOSER && webViewDialog != null) {
            //## from LorreRelWebViewAppInterface to LorreRelWebViewDialog
            webViewDialog.onActivityResult(requestCode, resultCode, data
            );
            //##
        } else if( requestCode == 4275 ) {
            // The payment activity result maps to listener calls as follows: RESULT_OK goes to
            // onCancel, RESULT_CANCELED to onFailure with the error from the extras, and
            // RESULT_FIRST_USER to onSuccess with a purchase built from the extras. Other result
            // codes produce no callback.
            switch( resultCode ) {
                case Activity.RESULT_OK:
                    if( purchaseListener != null ) purchaseListener.onCancel();
                    break;
                case Activity.RESULT_CANCELED:
                    // Failure details come from the "errcode" and "message" extras. A result with
                    // no extras at all is reported as "bundle is null".
                    Bundle cancelExtras = data == null ? null : data.getExtras();
                    if( cancelExtras == null ) {
                        if( purchaseListener != null ) purchaseListener.onFailure(new LorreRelError(LorreRelError.CODE_PURCHASE_UNKNOWN_ERROR, "bundle is null"));
                    } else if( purchaseListener != null ) {
                        try {
                            purchaseListener.onFailure(new LorreRelError(
                                    cancelExtras.getInt("errcode"),
                                    cancelExtras.getString("message")
                            ));
                        } catch ( Exception ex ) {
                            LorreRelLog.e("bundle was wrong 2", ex);
                            purchaseListener.onFailure(new LorreRelError(
                                    LorreRelError.CODE_PURCHASE_UNKNOWN_ERROR,
                                    "bundle was wrong 2"
                            ));
                        }
                    }
                    break;
                case Activity.RESULT_FIRST_USER:
                    // The success extras carry the purchase fields under fixed keys; the
                    // "gamepotorderid" key fills setLorrerelOrderId. A missing extras bundle is
                    // reported as the same unknown purchase error with "bundle is null".
                    Bundle bundle = data == null ? null : data.getExtras();
                    if( bundle != null ) {
                        try {
                            // Any exception while building or filling the purchase is logged and
                            // turned into CODE_PURCHASE_UNKNOWN_ERROR with "bundle was wrong 1",
                            // so the listener still hears exactly one outcome.
                            LorreRelPurchaseInfo purchaseInfo = new LorreRelPurchaseInfo(
                                    bundle.getString("uniqueid"),
                                    bundle.getString("signature"),
                                    bundle.getString("originaljson")
                            );
                            purchaseInfo.setOrderId(bundle.getString("orderid"));
                            purchaseInfo.setCurrency(bundle.getString("currency"));
                            purchaseInfo.setProductName(bundle.getString("productname"));
                            purchaseInfo.setPrice(bundle.getString("price"));
                            purchaseInfo.setProductId(bundle.getString("productid"));
                            purchaseInfo.setLorrerelOrderId(bundle.getString("gamepotorderid"));

                            if( purchaseListener != null ) purchaseListener.onSuccess(purchaseInfo);
                        } catch ( Exception ex ) {
                            //## wrong bundle
                            LorreRelLog.e("bundle was wrong 1", ex);
                            if( purchaseListener != null ) purchaseListener.onFailure(new LorreRelError(
                                    LorreRelError.CODE_PURCHASE_UNKNOWN_ERROR,
                                    "bundle was wrong 1"
                            ));
                        }
                    } else {
                        if( purchaseListener != null ) purchaseListener.onFailure(new LorreRelError(
                                LorreRelError.CODE_PURCHASE_UNKNOWN_ERROR,
                                "bundle is null"
                        ));
                    }
                    break;
            }
        }
    }

    /**
     * True only when both a request object exists and an initialize has succeeded; during the
     * first initialize after setup it is false, because the flag is set only in the success
     * callback.
     */
    public boolean isReady() {
        return graphQLRequest != null && isInitialized;
    }

    /**
     * Has three cases. Without a request object the runnable runs at once, and the runnable itself
     * must test isReady, as checkAppStatus does. When already initialized it also runs at once.
     * Otherwise doInitialize runs first and the runnable follows in the success or failure
     * callback, so for example checkAppStatus called right after setup waits for the initialize
     * answer.
     */
    public void executeRequest(Runnable _doExecuteOnSuccess) {
        LorreRelLog.v("executeRequest isInitialized - " + isInitialized + ", " + _doExecuteOnSuccess);
        if( graphQLRequest == null ) {
            if( _doExecuteOnSuccess != null ) {
                _doExecuteOnSuccess.run();
            }
        } else {
            //## If the setup server domain successfully, perform the initialize function
            if( isInitialized ) {
                if( _doExecuteOnSuccess != null ) {
                    _doExecuteOnSuccess.run();
                }
            }  else {
                // Each call made while not initialized starts its own initialize request; two
                // calls before the first answer send two requests, and each runs its own runnable
                // when it answers.
                doInitialize(_doExecuteOnSuccess);
            }
            //##
        }
    }

    /**
     * Sends the initialize query for projectId and the lower-cased store name, then, on success,
     * checks the answer, validates the signing hash, stores the data, checks the app status,
     * flattens the config, prepares push and the dashboard project id, and finally runs the
     * pending runnable.
     */
    private void doInitialize(Runnable _doExecuteOnSuccess) {

        LorreRelLog.v("doInitialize - " + graphQLRequest);

        graphQLRequest.initialize(
                projectId,
                store.name().toLowerCase(),
                new LorreRelNetworkListener<InitializeQuery.Data>() {
                    @Override
                    public void onSuccess(InitializeQuery.Data result) {

                        LorreRelLog.d("checking initialize data");

                        // Each missing section in the answer (result, initialize, project,
                        // itemlist, config) is logged by name; on these paths neither
                        // isInitialized nor the pending runnable is touched.
                        if( result == null ) {
                            LorreRelLog.e("initialize fail! try again later (result)");
                        } else if( result.initialize() == null ) {
                            LorreRelLog.e("initialize fail! try again later (initialize)");
                        } else if( result.initialize().project() == null ) {
                            LorreRelLog.e("initialize fail! try again later (project)");
                        } else if( result.initialize().itemlist() == null ) {
                            LorreRelLog.e("initialize fail! try again later (itemlist)");
                        } else if( result.initialize().config() == null ) {
                            LorreRelLog.e("initialize fail! try again later (config)");
                        } else {
                            // The hash check comes before the flag is set, so a mismatch leaves
                            // the SDK uninitialized and returns without running the pending
                            // runnable; the user sees the invalid-hash toast.
                            if( !validHashKey(result.initialize().project().hash_key()) ) {
                                LorreRelLog.e("hash key is invalid!");
                                Toast.makeText(
                                        applicationContext,
                                        LorreRelUtils.getStringByRes(
                                                LorreRel.getInstance().getApplicationContext(),
                                                R.string.initialize_invalid_hash
                                        ),
                                        Toast.LENGTH_LONG
                                ).show();
                                return;
                            }
                            LorreRelLog.d("initialized!");
                            isInitialized = true;

                            // Sandbox projects get a developer toast that includes the SDK version
                            // resource; only non-sandbox projects call LorreRelLog.setExternal.
                            if (result.initialize().sendbox()) {
                                Toast.makeText(
                                        applicationContext,
                                        LorreRelUtils.getStringByRes(
                                                LorreRel.getInstance().getApplicationContext(),
                                                R.string.initialize_enable_developer
                                        ) + " " + applicationContext.getResources().getString(R.string.lorrerel_common_version),
                                        Toast.LENGTH_LONG
                                ).show();
                            } else {
                                LorreRelLog.setExternal();
                            }
                            // Stored before internalCheckAppStatus and setConfig run, since the
                            // status check returns early while initializeData is null.
                            initializeData = result;
                            LorreRelLog.d(initializeData.toString());

                            internalCheckAppStatus();

                            setConfig(initializeData.initialize().config());
                            //## SENS
                            try {
                                // The push-service client is built only when the project has an
                                // ncp block with a non-empty push service id; isBeta swaps the
                                // base host. Any exception is logged and leaves the client null,
                                // so push registration and deletion are skipped later.
                                if( initializeData.initialize().project().ncp() != null &&
                                        !TextUtils.isEmpty(initializeData.initialize().project().ncp().sens_push_service_id())
                                ) {
                                    String baseurl = "https://sens.apigw.ntruss.com";
                                    if( isBeta ) {
                                        baseurl = "https://sens.beta-apigw.ntruss.com";
                                    }
                                    sensRestfulRequest = new LorreRelNcpRestfulRequest(
                                            baseurl,
                                            initializeData.initialize().project().ncp(),
                                            result.initialize().sendbox()
                                    );
                                }
                            } catch (Exception ex) {
                                LorreRelLog.e("sens error", ex);
                            }
                            try {
                                // The dashboard project id arrives through its own query; the
                                // pending runnable below does not wait for it, so URLs built right
                                // after initialize may still use the empty value set by setup. A
                                // null result or project keeps the old value.
                                graphQLRequest.getNcpProjectId(projectId, new LorreRelNetworkListener<NcpProjectIdQuery.Data>() {
                                    @Override
                                    public void onSuccess(NcpProjectIdQuery.Data result) {
                                        if( result == null || result.project() == null ) {
                                            return;
                                        }
                                        ncpProjectId = result.project().ncp_project_id();
                                    }

                                    @Override
                                    public void onFailure(LorreRelError error) {
                                        LorreRelLog.e(error.getMessage());
                                    }
                                });
                            } catch ( Exception ex ) {
                                LorreRelLog.e("ncp project id error", ex);
                            }
                            //##
                            LorreRelLog.d("executeOnSuccess - " + String.valueOf(_doExecuteOnSuccess));
                            // Runs after all follow-up requests above have been started, so the
                            // caller's work begins with isInitialized already true.
                            if( _doExecuteOnSuccess != null ) {
                                _doExecuteOnSuccess.run();
                            }

                        }

                    }

                    @Override
                    public void onFailure(LorreRelError error) {

                        LorreRelLog.e("initialize fail! try again later. " + error.toJSONString());
                        // A network failure clears the flag and still runs the pending runnable,
                        // which then sees isReady false; checkAppStatus, for example, reports
                        // CODE_NOT_INITALIZE in this case.
                        isInitialized = false;

                        //## run the pending request even though initialize failed
                        if( _doExecuteOnSuccess != null ) {
                            _doExecuteOnSuccess.run();
                        }
                        //##

                    }
                }
        );


    }

    /**
     * Empty project id and URL make the main overload fall back to the project id resource and to
     * the license URL resource or default.
     */
    public void setup(@NonNull Context context) {
        setup(context, "", "", null);
    }

    public void setup(@NonNull Context context, LorreRelAppStatusListener appStatusListener) {
        setup(context, "", "", appStatusListener);
    }

    public void setup(@NonNull Context context, String _projectId, String _url) {
        setup(context, _projectId, _url, null);
    }

    /**
     * Stores the context, sets up logging, resolves project id and store from resources, resets
     * all session state, then picks a domain and starts initialize. Every exception inside is
     * caught and logged as "setup failed", so callers never see one.
     */
    public void setup(@NonNull Context context, String _projectId, String _url, LorreRelAppStatusListener appStatusListener) {

        // Kept first because the toasts and resource lookups below read applicationContext.
        applicationContext = LorreRelUtils.checkNotNull(context);
        Log.i("version", "LorreRel : " + applicationContext.getResources().getString(R.string.lorrerel_common_version));

        try {
            LorreRelLog.initialize();
            LorreRelLog.v("setup");

            // An empty argument falls back to the lorrerel_project_id resource. If that is also
            // empty, setup stops with a toast.
            if( TextUtils.isEmpty(_projectId) ) {
                _projectId = context.getResources().getString(R.string.lorrerel_project_id);
            }

            // store type을 gradle에서 지정
            store = LorreRelStoreType.findByName(context.getResources().getString(R.string.lorrerel_store));

            // project id가 공백인 상태로 init가 있으면 안된다.
            if( TextUtils.isEmpty(_projectId) ) {
                // Both setup checks return before the reset block, so a failed setup leaves the
                // state of any earlier setup (request object, setting, flags) unchanged.
                safetyToast("setup failed. You must set 'lorrerel_project_id' in build.gradle!");
                LorreRelLog.e("setup failed. You must set 'lorrerel_project_id' in build.gradle!");
                return;
            } else {
                projectId = _projectId;
            }

            if( store == LorreRelStoreType.NONE ) {
                safetyToast("setup failed. You must set 'lorrerel_store' in build.gradle! 'google' or 'one'");
                LorreRelLog.e("setup failed. You must set 'lorrerel_store' in build.gradle! 'google' or 'one'");
                return;
            }

            // Clears everything tied to a previous setup: dashboard id, initialize state, billing
            // (destroyed first), push client, the session in setting, listeners, the request
            // object and the web view dialog.
            ncpProjectId = "";
            isInitialized = false;
            initializeData = null;
            if( billingInterface != null ) billingInterface.onDestroy();
            billingInterface = null;
            sensRestfulRequest = null;

            // A fresh setting means a member signed in before this setup is signed out in memory;
            // the stored guest id in shared preferences is kept.
            setting = new LorreRelSetting();
            deviceInfo = new LorreRelDeviceInfo(applicationContext);

            statusListener = appStatusListener;

            // Cleared so isReady reports false until one of the domain paths below creates a new
            // request object.
            graphQLRequest = null;

            //## IAP listener
            purchaseListener = null;
            //##

            //## webview
            webViewDialog = null;
            //##

            //## main url이 gradle에 정의 되어 있으면.
            // 환경에 따른 분별이 아닌 무조건 입력된 url를 사용한다
            String baseurl = context.getResources().getString(R.string.lorrerel_api_url);
            LorreRelLog.i("api url = " + baseurl);

            // Only a value starting with "http" in the lorrerel_api_url resource is used directly.
            // An empty or other value falls back to the cached domain and the license server.
            if( TextUtils.isEmpty(baseurl) || !baseurl.startsWith("http") ) {
                LorreRelLog.w("api url is wrong. so fetching base url using license server");

                //## 가장 마지막 상태를 사용하기 위해 우선 체크 한다.
                baseurl = LorreRelSharedPref.get(applicationContext, "name_gamepotdevice", "key_domain", "");
                // A cached domain starts initialize at once, without waiting for the license
                // server; the license answer below then only refreshes the cache for the next
                // setup, because graphQLRequest is no longer null.
                if( !TextUtils.isEmpty(baseurl) ) {
                    try {
                        LorreRelLog.d("init to use domain in cache");
                        graphQLRequest = new LorreRelGraphQLRequest(baseurl);
                        doInitialize(null);
                    } catch (Exception ex) {
                        LorreRelLog.e("baseurl on cache was wrong. skip for getting to server", ex);
                    }
                }

                // lorrerel server에 url 선택을 맡긴다
                LorreRelLog.d("connect to license server");

                // License URL order: the argument, then the lorrerel_license_url resource, then
                // the built-in default; isBeta replaces the value only in this branch, where the
                // argument was empty.
                if(TextUtils.isEmpty(_url)) {
                    try {
                        _url = context.getResources().getString(R.string.lorrerel_license_url);
                    } catch ( Resources.NotFoundException ex ) {
                        LorreRelLog.w("license url was not found in resource. Use default license url.");
                    }

                    if( TextUtils.isEmpty(_url) ) _url = "https://lorrerel.apigw.ntruss.com/fw/v1";
                    if( isBeta )    _url = "https://license.lorrerel.beta.ntruss.com";
                }

                try {
                    // The config call answers with JSON holding "domain" and "socket"; a parse
                    // error or a network failure is only logged, so without a cached domain setup
                    // ends with no request object and isReady stays false.
                    LorreRelLicenseRestfulRequest licenseRequest = new LorreRelLicenseRestfulRequest(_url, projectId, true);
                    licenseRequest.get("/config", null, new LorreRelListener<String>() {
                        @Override
                        public void onSuccess(String data) {
                            try {
                                JSONObject res = new JSONObject(data);

                                LorreRelLog.d("save/update domain to cache");
                                // optString yields "" for a missing key, so an answer without a
                                // domain stores an empty value; the socket value is later read by
                                // chat setup after sign-in.
                                LorreRelSharedPref.set(applicationContext, "name_gamepotdevice", "key_domain", res.optString("domain"));
                                LorreRelSharedPref.set(applicationContext, "name_gamepotdevice", "key_socket", res.optString("socket"));
                                // Only the first domain source creates the request object: a
                                // cached domain already used above wins for this launch.
                                if( graphQLRequest == null ) {
                                    LorreRelLog.d("init to use domain in license server");
                                    graphQLRequest = new LorreRelGraphQLRequest(res.optString("domain"));
                                    doInitialize(null);
                                }
                            } catch (Exception ex) {
                                LorreRelLog.e("license parsing error", ex);
                            }
                        }

                        @Override
                        public void onFailure(LorreRelError error) {
                            LorreRelLog.e("license network failure - " + error.toJSONString());
                        }
                    });
                } catch ( Exception ex ) {
                    LorreRelLog.e("failed to connecting license server", ex);
                }
            } else {

                try {
                    LorreRelLog.d("init to use api url in build.gradle");
                    // The resource domain is also written to the cache key, because the notice,
                    // CS, FAQ, terms, privacy and payment URLs read the domain from there.
                    LorreRelSharedPref.set(applicationContext, "name_gamepotdevice", "key_domain", baseurl);
                    graphQLRequest = new LorreRelGraphQLRequest(baseurl);
                    doInitialize(null);
                } catch ( Exception ex ) {
                    LorreRelLog.e("api url was wrong", ex);
                }
            }
        } catch ( Exception ex ) {
            LorreRelLog.e("setup failed", ex);
        }
    }

    /**
     * A null locale is ignored despite the annotation; otherwise the locale is persisted through
     * LorreRelLocale.
     */
    public void setLanguage(@NonNull Locale locale) {
        if( locale == null ) {
            return;
        }
        LorreRelLog.v("setLanguage - " + locale.getLanguage() + ", " + locale.getCountry());
        LorreRelLocale.setLocale(applicationContext, locale);
    }

    /**
     * Builds a language tag from the persisted locale, or the device default: language "ko" with
     * country "KR" gives "ko-KR", and an empty country gives just "ko".
     */
    public String getLanguage() {
        Locale locale = LorreRelLocale.getPersistedData(applicationContext, Locale.getDefault());
        String lang = locale.getLanguage();
        if( !TextUtils.isEmpty(locale.getCountry()) ) {
            lang += "-" + locale.getCountry();
        }
        return lang;
    }

    /**
     * Asks the server for a new member and passes its id, converted by getGraphQLId, to the
     * listener as a String; network failures go straight to the listener.
     */
    private void createMember(final LorreRelListener listener) {

        graphQLRequest.createMember(
                projectId,
                store.name().toLowerCase(),
                new LorreRelNetworkListener<CreateMemberMutation.Data>() {
                    @Override
                    public void onSuccess(CreateMemberMutation.Data result) {

                        String memberId = LorreRelUtils.getGraphQLId(result.createMember().member().id());
                        LorreRelLog.i("member id = " + memberId);
                        listener.onSuccess(memberId);

                    }

                    @Override
                    public void onFailure(LorreRelError error) {
                        listener.onFailure(error);
                    }
                }
        );

    }

    /**
     * Requires a project id and a member id in setting and fails with code 2 otherwise. On success
     * it stores the session token and starts the follow-up requests; the caller's listener is told
     * success with "".
     */
    private void signIn(final String token, final String provider, final LorreRelListener listener) {
        if (
                TextUtils.isEmpty(projectId) ||
                TextUtils.isEmpty(setting.getMemberId())
        ) {
            LorreRelLog.w("project id or member id are empty - " +  projectId + ", " + setting.getMemberId());
            listener.onFailure(new LorreRelError(2, "project id or member id are empty - " +  projectId + ", " + setting.getMemberId()));
            return;
        }

        // The provider and channel token are stored in setting before the request; the channel
        // token is cleared again on both success and failure.
        setting.setLoginChannel(provider);
        setting.setChannelToken(token);

        graphQLRequest.signIn(
                projectId,
                setting.getMemberId(),
                store.name().toLowerCase(),
                new LorreRelNetworkListener<SignInMutation.Data>() {
                    @Override
                    public void onSuccess(SignInMutation.Data result) {

                        // The returned token makes isSigned true from here on, since the member id
                        // was set by the caller.
                        setting.setToken(result.signIn().token());
                        setting.setChannelToken("");

                        // Refreshes the linking list without a listener; errors are only logged by
                        // linkings.
                        linkings(null);

                        // ccu
                        graphQLRequest.ccuEnable(
                                projectId,
                                new LorreRelNetworkListener<CCUEnableQuery.Data>() {
                                    @Override
                                    public void onSuccess(CCUEnableQuery.Data result) {
                                        // Chat setup runs when the project reports ccu_enable true
                                        // and also when this query fails; it is skipped only when
                                        // the answer is missing or false. The socket comes from
                                        // the value cached by the license server call.
                                        if( result.project() == null || result.project().ccu_enable() == null ) {
                                            return;
                                        }
                                        if( result.project().ccu_enable() ) {
                                            LorreRelChat.getInstance().setup(
                                                    projectId,
                                                    store.name().toLowerCase(),
                                                    LorreRelSharedPref.get(applicationContext, "name_gamepotdevice", "key_socket", "")
                                            );
                                        }
                                    }

                                    @Override
                                    public void onFailure(LorreRelError error) {
                                        LorreRelChat.getInstance().setup(
                                                projectId,
                                                store.name().toLowerCase(),
                                                LorreRelSharedPref.get(applicationContext, "name_gamepotdevice", "key_socket", "")
                                        );
                                    }
                                }
                        );

                        // fcm
                        sendFCMToken(result.signIn().member());

                        // info
                        graphQLRequest.setDeviceInfo(
                                projectId,
                                "android",
                                deviceInfo.getNetworkType(),
                                deviceInfo.getDeviceOSVersion(),
                                deviceInfo.getDeviceModel(),
                                new LorreRelNetworkListener<SetMemberMutation.Data>() {
                                    @Override
                                    public void onSuccess(SetMemberMutation.Data result) {

                                    }

                                    @Override
                                    public void onFailure(LorreRelError error) {

                                    }
                                }
                        );

                        // With do-not-track set, an empty ad id is sent in place of the real one.
                        deviceInfo.getAdid(new EasyAdsMod.AdIdentifierCallback() {
                            @Override
                            public void onSuccess(String adIdentifier, boolean adDonotTrack) {
                                if( adDonotTrack ) {
                                    adIdentifier = "";
                                }
                                graphQLRequest.setAdid(
                                        projectId,
                                        adIdentifier,
                                        new LorreRelNetworkListener<SetMemberMutation.Data>() {
                                            @Override
                                            public void onSuccess(SetMemberMutation.Data result) {

                                            }

                                            @Override
                                            public void onFailure(LorreRelError error) {

                                            }
                                        }
                                );
                            }
                        });

                        // Success is reported right after the follow-up requests are started; the
                        // ccu, push token, device info and ad id calls finish later and their
                        // outcomes do not reach this listener.
                        listener.onSuccess("");
                    }

                    @Override
                    public void onFailure(LorreRelError error) {
                        setting.setChannelToken("");
                        listener.onFailure(error);
                    }
                }
        );
    }


    /**
     * Checks connectivity and sign-in state, deletes the member on the server, clears local login
     * data and removes the member from the push service.
     */
    public void doDeleteMember(final String provider, final LorreRelCommonListener listener) {
        LorreRelLog.v("doDeleteMember - " + provider);

        if( !LorreRelUtils.isConnectivity(applicationContext) ) {
            //## 인터넷 체크하지 못함
            listener.onFailure(
                    new LorreRelError(
                            LorreRelError.CODE_NETWORK_ERROR,
                            LorreRelUtils.getStringByRes(applicationContext, R.string.common_check_network)
                    )
            );
            return;
        }

        if (
                !isSigned()
        ) {
            //## 로그인 되어 있지 않음
            LorreRelLog.w("token or member id are empty - " +  setting.getToken() + ", " + setting.getMemberId());
            listener.onFailure(
                    new LorreRelError(
                            LorreRelError.CODE_NOT_SIGNIN,
                            LorreRelUtils.getStringByRes(applicationContext, R.string.common_not_login)
                    )
            );
            return;
        }

        // Captured before the request because clear replaces setting on success, after which the
        // member id would no longer be there for the push-service delete.
        final String tempMemberId = setting.getMemberId();

        graphQLRequest.deleteMember(
                projectId,
                setting.getMemberId(),
                store.name().toLowerCase(),
                new LorreRelNetworkListener<DeleteMemberMutation.Data>() {
                    @Override
                    public void onSuccess(DeleteMemberMutation.Data result) {
                        //## 로그인 초기화
                        clear(true, provider);
                        //##

                        try {
                            // The push-service delete needs the service id from initializeData;
                            // its result is only logged and does not change the success reported
                            // below.
                            if( sensRestfulRequest != null ) {
                                String serviceid = initializeData.initialize().project().ncp().sens_push_service_id();
                                sensRestfulRequest.delete("/push/v2/services/" + serviceid + "/users/" + tempMemberId, "", new LorreRelListener<String>() {
                                    @Override
                                    public void onSuccess(String data) {
                                    }

                                    @Override
                                    public void onFailure(LorreRelError error) {
                                        LorreRelLog.w(error.toString());
                                    }
                                });
                            }
                        } catch ( Exception ex ) {
                            LorreRelLog.e("sens error", ex);
                        }


                        listener.onSuccess();
                    }

                    @Override
                    public void onFailure(LorreRelError error) {
                        listener.onFailure(error);
                    }
                }
        );
    }

    //# 로컬 관리 게스트용 member id 저장 key
    private static final String LORREREL_SHARED_GUESTMEMBER_ID_KEY = "key_guestmemberid";
    /**
     * Signs in as a guest. A stored guest id is reused; otherwise a new member is created and its
     * id stored first. After sign-in the provider is saved as the last login type and billing is
     * set up before the listener gets the member id.
     */
    public void doGuest(final Activity activity, final String provider, final LorreRelListener listener) {
        LorreRelLog.v("doGuest - " + provider);

        if( !LorreRelUtils.isConnectivity(applicationContext) ) {
            //## 인터넷 체크하지 못함
            listener.onFailure(
                    new LorreRelError(
                            LorreRelError.CODE_NETWORK_ERROR,
                            LorreRelUtils.getStringByRes(applicationContext, R.string.common_check_network)
                    )
            );
            return;
        }

        // The guest id lives in the name_gamepotcommon group, which clear wipes completely for a
        // guest deletion.
        String memberId = LorreRelSharedPref.get(applicationContext, "name_gamepotcommon", LORREREL_SHARED_GUESTMEMBER_ID_KEY, "");
        if( "".equals(memberId) ) {
            LorreRelLog.d("member id is empty. fetching id....");
            // create member
            createMember(new LorreRelListener<String>() {
                @Override
                public void onSuccess(String data) {
                    LorreRelSharedPref.set(applicationContext, "name_gamepotcommon", LORREREL_SHARED_GUESTMEMBER_ID_KEY, data);
                    setting.setMemberId(data);
                    signIn("", provider, new LorreRelListener<String>() {
                        @Override
                        public void onSuccess(String data) {
                            //## 계정 로그인 정상 처리. 데이터 저장
                            LorreRelSharedPref.set(applicationContext, "name_gamepotcommon", "key_lastlogintype", provider);
                            //##

                            setupBilling(activity);

                            listener.onSuccess(setting.getMemberId());
                        }

                        @Override
                        public void onFailure(LorreRelError error) {
                            listener.onFailure(error);
                        }
                    });
                }

                @Override
                public void onFailure(LorreRelError error) {
                    listener.onFailure(error);
                }
            });
        } else {
            LorreRelLog.d("member id = " + memberId);
            setting.setMemberId(memberId);
            signIn("", provider, new LorreRelListener<String>() {
                @Override
                public void onSuccess(String data) {
                    //## 계정 로그인 정상 처리. 데이터 저장
                    LorreRelSharedPref.set(applicationContext, "name_gamepotcommon", "key_lastlogintype", provider);
                    //##

                    setupBilling(activity);

                    listener.onSuccess(setting.getMemberId());
                }

                @Override
                public void onFailure(LorreRelError error) {
                    // A 406 answer means the server rejected the stored guest id: clear wipes the
                    // whole name_gamepotcommon group, so the repeated doGuest finds no stored id
                    // and takes the create-member path.
                    if( error != null && error.getCode() == 406 ) {
                        //## delete and create guest id
                        LorreRelLog.d("memberid incorrect. so delete and create memberid");
                        clear(true, "guest");
                        doGuest(activity, provider, listener);
                    } else {
                        listener.onFailure(error);
                    }
                }
            });
        }

    }

    /**
     * Logs in with an external account: if the server already has a linking for this id and
     * provider, it signs in as that member; otherwise it creates a member, signs in and then
     * creates the linking. Both paths end with last login type, billing setup and the member id.
     */
    public void doLinkingByUser(final Activity activity, final String _id, final String _token, final String provider, final LorreRelListener listener) {
        LorreRelLog.v("doLinkingByUser - " + _id + ", " + provider);

        if( !LorreRelUtils.isConnectivity(applicationContext) ) {
            //## 인터넷 체크하지 못함
            listener.onFailure(
                    new LorreRelError(
                            LorreRelError.CODE_NETWORK_ERROR,
                            LorreRelUtils.getStringByRes(applicationContext, R.string.common_check_network)
                    )
            );
            return;
        }

        graphQLRequest.linkingByUser(
                projectId,
                _id,
                provider,
                new LorreRelNetworkListener<LinkingByUserQuery.Data>() {
                    @Override
                    public void onSuccess(LinkingByUserQuery.Data result) {

                        // The member id taken from the linking overwrites whatever member was in
                        // setting, so signIn acts for the linked member.
                        if( result.linkingByUser() != null ) {
                            //## member data on new member id
                            setting.setMemberId(LorreRelUtils.getGraphQLId(result.linkingByUser().member_id().id()));

                            signIn(_token, provider, new LorreRelListener<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    //## 계정 로그인 정상 처리. 데이터 저장
                                    LorreRelSharedPref.set(applicationContext, "name_gamepotcommon", "key_lastlogintype", provider);
                                    //##

                                    setupBilling(activity);

                                    listener.onSuccess(setting.getMemberId());
                                }

                                @Override
                                public void onFailure(LorreRelError error) {
                                    listener.onFailure(error);
                                }
                            });
                        } else {
                            //회원가입해서 update로 linking 생성
                            // create member
                            createMember(new LorreRelListener<String>() {
                                @Override
                                public void onSuccess(String data) {

                                    // The new member must be signed in before doCreateLinking
                                    // runs, because that call reads the member id from setting.
                                    setting.setMemberId(data);
                                    signIn(_token, provider, new LorreRelListener<String>() {
                                        @Override
                                        public void onSuccess(String data) {


                                            //## setting 되었으니 createLinking을 생성해서 linking을 확정 짓는다
                                            doCreateLinking(_id, "", provider, new LorreRelListener<String>() {
                                                @Override
                                                public void onSuccess(String data) {

                                                    //## 계정 로그인 정상 처리. 데이터 저장
                                                    LorreRelSharedPref.set(applicationContext, "name_gamepotcommon", "key_lastlogintype", provider);
                                                    //##

                                                    setupBilling(activity);

                                                    listener.onSuccess(setting.getMemberId());
                                                }

                                                @Override
                                                public void onFailure(LorreRelError error) {
                                                    listener.onFailure(error);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onFailure(LorreRelError error) {
                                            listener.onFailure(error);
                                        }
                                    });

                                }

                                @Override
                                public void onFailure(LorreRelError error) {
                                    listener.onFailure(error);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(LorreRelError error) {
                        listener.onFailure(error);
                    }
                }
        );
    }


    /**
     * Links an id and password for a provider to the current member in setting, then refreshes the
     * linking list before reporting success, so doLinked sees the new linking when the listener
     * runs.
     */
    public void doCreateLinking(String _id, String _password, final String provider, final LorreRelListener listener) {
        LorreRelLog.v("doCreateLinking - " + _id + ", " + provider);

        if( !LorreRelUtils.isConnectivity(applicationContext) ) {
            //## 인터넷 체크하지 못함
            listener.onFailure(
                    new LorreRelError(
                            LorreRelError.CODE_SERVER_NETWORK_ERROR,
                            LorreRelUtils.getStringByRes(applicationContext, R.string.common_check_network)
                    )
            );
            return;
        }

        graphQLRequest.createLinking(
                projectId,
                setting.getMemberId(),
                _id,
                _password,
                provider,
                new LorreRelNetworkListener<CreateLinkingMutation.Data>() {
                    @Override
                    public void onSuccess(CreateLinkingMutation.Data result) {
                        // A null createLinking in a successful answer is reported with code 4001.
                        if( result.createLinking() == null ) {
                            listener.onFailure(
                                    new LorreRelError(
                                            4001,
                                            "something wrong. look at the logcat"
                                    )
                            );
                            return;
                        }

                        linkings(
                                new LorreRelCommonListener() {
                                    @Override
                                    public void onSuccess() {
                                        listener.onSuccess(
                                                LorreRelUtils.getStringByRes(
                                                        applicationContext,
                                                        R.string.createlinking_success
                                                )
                                        );
                                    }

                                    @Override
                                    public void onFailure(LorreRelError error) {
                                        LorreRelLog.w(error.getMessage());
                                        listener.onFailure(error);
                                    }
                                }
                        );
                    }

                    @Override
                    public void onFailure(LorreRelError error) {
                        listener.onFailure(error);
                    }
                }
        );
    }

    /**
     * Removes the linking with the given id and answers with the refreshed linking list from
     * setting rather than a message.
     */
    public void doDeleteLinking(String _id, final LorreRelListener listener) {
        LorreRelLog.v("doDeleteLinking - " + _id);

        if( !LorreRelUtils.isConnectivity(applicationContext) ) {
            //## 인터넷 체크하지 못함
            listener.onFailure(
                    new LorreRelError(
                            LorreRelError.CODE_SERVER_NETWORK_ERROR,
                            LorreRelUtils.getStringByRes(applicationContext, R.string.common_check_network)
                    )
            );
            return;
        }

        graphQLRequest.deleteLinking(
                projectId,
                _id,
                new LorreRelNetworkListener<DeleteLinkingMutation.Data>() {
                    @Override
                    public void onSuccess(DeleteLinkingMutation.Data result) {
                        if( result.deleteLinking() == null ) {
                            listener.onFailure(
                                    new LorreRelError(
                                            4001,
                                            "something wrong. look at the logcat"
                                    )
                            );
                            return;
                        }

                        linkings(
                                new LorreRelCommonListener() {
                                    @Override
                                    public void onSuccess() {
                                        listener.onSuccess(setting.getLinkings() );
                                    }

                                    @Override
                                    public void onFailure(LorreRelError error) {
                                        LorreRelLog.w(error.getMessage());
                                        listener.onFailure(error);
                                    }
                                }
                        );
                    }

                    @Override
                    public void onFailure(LorreRelError error) {
                        listener.onFailure(error);
                    }
                }
        );
    }

    /**
     * True only when setting exists and holds both a member id and a token; a member id without a
     * token, as after a failed signIn, counts as not signed in.
     */
    public boolean isSigned() {
        return !(setting == null || TextUtils.isEmpty(setting.getMemberId()) || TextUtils.isEmpty(setting.getToken()));
    }

    /**
     * Deleting a guest wipes the whole name_gamepotcommon group, stored guest id included; every
     * other case removes only the last login type. In both cases setting is replaced, which drops
     * member id, tokens, linkings and push flags in memory.
     */
    private void clear(boolean _isDeleteMember, final String provider) {
        if( _isDeleteMember && "guest".equals(provider) ) {
            // type이 guest이면서 drop인 경우만 지운다
            LorreRelLog.i("guest & deleteMember");
            LorreRelSharedPref.clear(applicationContext, "name_gamepotcommon");
        } else {
            LorreRelSharedPref.remove(applicationContext, "name_gamepotcommon", "key_lastlogintype");
        }

        setting = null;
        setting = new LorreRelSetting();
    }

    /**
     * Needs connectivity and a signed-in member; the server sign-out must succeed before local
     * login data is cleared, so a failed request leaves the session in place.
     */
    public void doLogout(final String provider, @NonNull final LorreRelCommonListener listener) {
        LorreRelLog.v("doLogout - " + provider);

        if( !LorreRelUtils.isConnectivity(applicationContext) ) {
            //## 인터넷 체크하지 못함
            listener.onFailure(
                    new LorreRelError(
                            LorreRelError.CODE_NETWORK_ERROR,
                            LorreRelUtils.getStringByRes(applicationContext, R.string.common_check_network)
                    )
            );
            return;
        }

        if (
                !isSigned()
        ) {
            //## 로그인 되어 있지 않음
            LorreRelLog.w("token or member id are empty - " +  setting.getToken() + ", " + setting.getMemberId());
            listener.onFailure(
                    new LorreRelError(
                            LorreRelError.CODE_NOT_SIGNIN,
                            LorreRelUtils.getStringByRes(applicationContext, R.string.common_not_login)
                    )
            );
            return;
        }

        graphQLRequest.signOut(
                projectId,
                setting.getMemberId(),
                store.name().toLowerCase(),
                new LorreRelNetworkListener<SignOutMutation.Data>() {
                    @Override
                    public void onSuccess(SignOutMutation.Data result) {

                        //## 로그인 초기화
                        clear(false, provider);
                        //##

                        listener.onSuccess();
                    }

                    @Override
                    public void onFailure(LorreRelError error) {
                        listener.onFailure(error);
                    }
                }
        );


    }

    /**
     * Turns the key/value list into one JSON object; a repeated key keeps the last value, so
     * entries ("a","1") then ("a","2") leave "a" as "2". A put that throws JSONException skips
     * only that entry.
     */
    private void setConfig(List<InitializeQuery.Config> _configData) {
        if( _configData == null ) {
            LorreRelLog.w("config is null");
            return;
        }

        JSONObject refact = new JSONObject();
        for( InitializeQuery.Config item : _configData) {
            try {
                refact.put(item.key(), item.value());
            } catch (JSONException ex) {
                LorreRelLog.e("config refact error", ex);
            }
        }
        LorreRelLog.d(refact.toString());

        configData = refact;
    }

    /**
     * True when a linking with exactly this provider name is in the last fetched list; false when
     * no list has been fetched.
     */
    public boolean doLinked(String _type) {
        LorreRelLog.v("doLinked - " + _type);

        if( setting == null || setting.getLinkings() == null ) {
            LorreRelLog.e(LorreRelUtils.getStringByRes(applicationContext, R.string.links_not_exist));
            return false;
        }

        boolean isSigned = false;
        for( LinkingsQuery.Edge item : setting.getLinkings() ) {
            if (item.node().provider().equals(_type)) {
                isSigned = true;
                break;
            }
        }
        return isSigned;
    }

    /**
     * Returns the node id of the first linking with this provider, or "" when none matches or no
     * list has been fetched.
     */
    public String doGetLinkedId(String _type) {
        LorreRelLog.v("getLinkedId - " + _type);

        if( setting == null || setting.getLinkings() == null ) {
            LorreRelLog.e(LorreRelUtils.getStringByRes(applicationContext, R.string.links_not_exist));
            return "";
        }

        String linkedId = "";
        for( LinkingsQuery.Edge item : setting.getLinkings() ) {
            if (item.node().provider().equals(_type)) {
                linkedId = item.node().id();
                break;
            }
        }
        return linkedId;
    }

    /**
     * Incremented once per linkings refresh; each request remembers its own number to tell whether
     * it is still the latest.
     */
    private int linkingsRequest = 0;

    private void linkings(final LorreRelCommonListener listener) {
        // Only the answer to the latest refresh is kept: the refresh fired at sign-in can answer
        // after the one that follows a new linking, and would bring back the list without it.
        final int request = ++linkingsRequest;
        graphQLRequest.linkings(
                new LorreRelNetworkListener<LinkingsQuery.Data>() {
                    @Override
                    public void onSuccess(LinkingsQuery.Data result) {

                        // For example, sign-in starts refresh 1 and a new linking starts refresh
                        // 2; if refresh 1 answers last, 1 differs from 2 and its list is dropped.
                        // The listener is still notified for stale answers.
                        if( request == linkingsRequest ) setting.setLinkings(result.linkings().edges());

                        if( listener != null ) listener.onSuccess();
                    }

                    @Override
                    public void onFailure(LorreRelError error) {

                        if( listener != null ) {
                            listener.onFailure(error);
                        } else {
                            LorreRelLog.w(error.getMessage());
                        }

                    }
                }
        );
    }

    /***** setup config *****/
    public String getConfig(String key) {
        // Returns "" when no config has been loaded or the key is empty; optString also gives ""
        // for a key the config lacks.
        LorreRelLog.v("getConfig - " + key);
        return (configData != null && !TextUtils.isEmpty(key)) ? configData.optString(key) : "";
    }

    public JSONObject getConfigs() {
        LorreRelLog.v("getConfigs");
        // Returns the stored object itself, so changes made by the caller show up in later
        // getConfig calls; an empty object is built only when no config exists.
        return configData == null ? new JSONObject() : configData;
    }

    /***** setup billing *****/
    private LorreRelBillingInterface billingInterface;
    /**
     * Package-private so onActivityResult can report payment activity results; setupBilling hands
     * the current value to the billing interface it constructs.
     */
    LorreRelPurchaseListener purchaseListener;

    public void setPurchaseListener(LorreRelPurchaseListener listener) {
        purchaseListener = listener;
    }

    /**
     * Runs after each successful sign-in flow. It always refreshes the server item list, then
     * reuses an existing billing interface by querying its purchases, or builds one for the
     * current store when none exists.
     */
    private void setupBilling(Activity activity) {
        LorreRelLog.v("setupBilling - " + store.name());

        // get items from billing server
        getItems();

        if( billingInterface != null ) {
            //## already order store billing
            LorreRelLog.i("billing already set. so just check queryPurchases!");
            billingInterface.queryPurchases();
            //##
        } else {
            try {
                switch (store) {
                    case GOOGLE:
                        // Requires initializeData; a Google store without a public key gets no
                        // billing interface, and purchase then only logs.
                        String publicKey = initializeData.initialize().project().public_key().google();
                        if (!TextUtils.isEmpty(publicKey)) {
                            billingInterface = new LorreRelBillingGoogle(
                                    activity,
                                    publicKey,
                                    purchaseListener
                            );
                        } else {
                            LorreRelLog.w("publickey of store is empty.");
                            safetyToast("You should input public key of Google store in Dashboard. otherwise, you can not make a purchase.");
                        }
                        break;
                    case ONE:
                        String publicKeyOne = initializeData.initialize().project().public_key().one();
                        if (!TextUtils.isEmpty(publicKeyOne)) {
                            // The ONE store interface is built only when its purchase client class
                            // is on the classpath; otherwise billing stays null and purchases are
                            // logged as ignored.
                            if (LorreRelUtils.hasClass("com.onestore.iap.api.PurchaseClient")) {
                                billingInterface = new LorreRelBillingOnestore(
                                        activity,
                                        publicKeyOne,
                                        purchaseListener
                                );
                            } else {
                                LorreRelLog.w("store is one but lorrerel-billing-onestore.aar file did not import. ignored");
                            }
                        } else {
                            LorreRelLog.w("publickey of store is empty.");
                        }
                        break;
                    default:
                        LorreRelLog.e("store is wrong! " + store.name());
                        break;
                }
            } catch ( Exception ex ) {
                LorreRelLog.e("setupBilling error", ex);
            }
        }
    }

    public @Nullable
    LorreRelPurchaseDetailList getPurchaseDetailList() {
        LorreRelLog.v("getPurchaseDetailList");
        // Null until setupBilling has built an interface for the current store.
        return billingInterface == null ? null : billingInterface.getDetails();
    }

    /**
     * Filled by getItems and returned by getPurchaseThirdPaymentsDetailList; null before the first
     * non-empty item answer.
     */
    private LorreRelPurchaseDetailList purchaseDetailList;
    // lorrerel billing server list
    public @Nullable LorreRelPurchaseDetailList getPurchaseThirdPaymentsDetailList() {
        LorreRelLog.v("getPurchaseThirdPaymentsDetailList");
        // Returns the list as it stands now; the refresh started here writes into the same list
        // object when its answer arrives, so the returned reference may be updated later and is
        // null before any earlier fetch succeeded.
        getItems();
        return purchaseDetailList;
    }

    // get items from billing server
    private void getItems() {
        LorreRelLog.v("getItems");
        try {
            // Queries in-app items keyed by store id for the current store; failures of the
            // request are ignored and leave the list as it was.
            graphQLRequest.getItems(projectId, "inapp", "store_id", store.name().toLowerCase(), new LorreRelNetworkListener<ItemsQuery.Data>() {
                @Override
                public void onSuccess(ItemsQuery.Data result) {
                    try {
                        if (result != null && result.items() != null && result.items().edges() != null) {


                            // The existing list is cleared and refilled instead of replaced, so
                            // callers holding the reference see the new items.
                            if (purchaseDetailList == null) {
                                purchaseDetailList = new LorreRelPurchaseDetailList();
                            } else {
                                purchaseDetailList.clear();
                            }

                            String sku = "";
                            String productName = "";
                            String currency = "";
                            String billingAmount = "";
                            String price = "";


                            for (ItemsQuery.Edge item : result.items().edges()) {

                                // One entry is added per price, not per item: an item with prices
                                // in two currencies yields two entries with the same sku and name.
                                if (item != null && item.node() != null && item.node().prices() != null) {

                                    sku = "";
                                    productName = "";
                                    currency = "";
                                    billingAmount = "";
                                    price = "";

                                    if (!TextUtils.isEmpty(item.node().store_item_id())) {
                                        sku = item.node().store_item_id();
                                    }

                                    if (!TextUtils.isEmpty(item.node().name())) {
                                        productName = item.node().name();
                                    }

                                    for (ItemsQuery.Price itemPrice : item.node().prices()) {
                                        try {
                                            currency = "";
                                            billingAmount = "";
                                            price = "";

                                            if (!TextUtils.isEmpty(itemPrice.currency())) {
                                                currency = itemPrice.currency();
                                            }

                                            if (!TextUtils.isEmpty(itemPrice.price())) {
                                                billingAmount = itemPrice.price();
                                            }

                                            if (!TextUtils.isEmpty(itemPrice.printPrice())) {
                                                price = itemPrice.printPrice();
                                            }
                                            // The billing amount is parsed as a double, "1200"
                                            // giving 1200.0; an empty amount throws
                                            // NumberFormatException, which is caught here, so only
                                            // that price is skipped.
                                            purchaseDetailList.add(
                                                    new LorreRelPurchaseDetailList.NChargeItem(
                                                            sku,
                                                            "inapp",
                                                            price,
                                                            Double.parseDouble(billingAmount),
                                                            currency,
                                                            productName
                                                    )
                                            );
                                        } catch (Exception ex) {
                                            LorreRelLog.e("purchaseDetailList add error", ex);
                                        }
                                    }
                                } else {
                                    LorreRelLog.w("price of item is empty. skip...");
                                }
                            }
                            LorreRelLog.i("purchaseDetailList - " + purchaseDetailList.toString());
                        } else {
                            LorreRelLog.w("result is empty. skip...");
                        }
                    } catch (Exception ex) {
                        LorreRelLog.e("getItems error", ex);
                    }
                }

                @Override
                public void onFailure(LorreRelError error) {
                }
            });
        } catch ( Exception ex ) {
            LorreRelLog.e("getItems request was failed", ex);
        }
    }

    @UiThread
    public void purchaseThirdPayments(final Activity activity, final String productid) {
        purchaseThirdPayments(activity, productid, "");
    }

    /**
     * Opens the web payment activity for a product after the same checks as purchase: listener
     * set, initialized (3001), signed in (4), non-empty product id (5001) and a product id found
     * in the initialize item list (5002). Results come back through onActivityResult with code
     * 4275.
     */
    @UiThread
    public void purchaseThirdPayments(final Activity activity, final String productid, final String uniqueId) {
        LorreRelLog.v("purchaseThirdPayments - " + productid + ", " + uniqueId);
        // uiThread 확인. 내부 수행 작업 해당 방식으로 이루어짐
        LorreRelUtils.runningOnUiThread();

        // Without a listener there is nowhere to report, so the call only logs and returns.
        if( purchaseListener == null ) {
            LorreRelLog.e("Not set listener. Put the setPurchaseListener api in onCreate in Activity");
            return;
        }

        if( !isInitialized ) {
            if (purchaseListener != null)
                purchaseListener.onFailure(new LorreRelError(
                        3001,
                        LorreRelUtils.getStringByRes(
                                applicationContext,
                                R.string.common_check_network
                        )
                ));
            // 재초기화를 위한 작업
            // executeRequest skips it while setup has no request object yet.
            executeRequest(null);
            return;
        }

        if( !isSigned() ) {
            LorreRelLog.w("token or member id are empty - " + setting.getToken() + ", " + setting.getMemberId());
            if (purchaseListener != null)
                purchaseListener.onFailure(new LorreRelError(
                        4,
                        LorreRelUtils.getStringByRes(
                                applicationContext,
                                R.string.common_not_login
                        )
                ));
            return;
        }

        // 빈 productId이면 다음단계 진행 안시킨다.
        if( TextUtils.isEmpty(productid) ) {
            if (purchaseListener != null)
                purchaseListener.onFailure(new LorreRelError(
                        5001,
                        "productId is empty!"
                ));
            return;
        }

        // productId를 확인 일치 여부 확인
        if( !validateProductId(productid) ) {
            LorreRelLog.w("productid was wrong!");
            if (purchaseListener != null)
                purchaseListener.onFailure(new LorreRelError(
                        5002,
                        "productid was wrong!"
                ));

            return;
        }

        // The payment URL is built inside the ad id callback, so the activity starts only once the
        // ad id lookup answers.
        deviceInfo.getAdid(new EasyAdsMod.AdIdentifierCallback() {
            @Override
            public void onSuccess(String adIdentifier, boolean adDonotTrack) {

                // Query string of the payment page, for example
                // "?projectid=P&platform=android&memberid=M&...&productid=item1&storeid=google";
                // the ad id is empty when do-not-track is set.
                StringBuilder param = new StringBuilder();
                param.append("?projectid=").append(projectId);
                param.append("&platform=android");
                param.append("&memberid=").append(getMemberId());
                param.append("&packagename=").append(LorreRel.getInstance().getDeviceInfo().getPackageName());
                param.append("&productid=").append(productid);
                param.append("&storeid=").append(store.name().toLowerCase());
                param.append("&language=").append(LorreRelLocale.getServerLanguage(LorreRel.getInstance().getApplicationContext()));
                param.append("&uniqueid=").append(TextUtils.isEmpty(uniqueId) ? "" : uniqueId);
                param.append("&adid=").append(adDonotTrack ? "" : adIdentifier);

                try {
                    param.append("&sdkversion=").append(LorreRel.getInstance().getApplicationContext().getResources().getString(R.string.lorrerel_common_version));
                } catch ( Resources.NotFoundException ex ) {
                    LorreRelLog.e("lorrerel_common_version is empty", ex);
                }

                // An empty or unreadable installer package name is sent as UNKNOWN_INSTALLER.
                param.append("&installer=");
                try {
                    Context context = LorreRel.getInstance().getApplicationContext();
                    final PackageManager pm = context.getPackageManager();
                    String installer = pm.getInstallerPackageName(context.getPackageName());
                    if( !TextUtils.isEmpty(installer) ) {
                        param.append(installer);
                    } else {
                        param.append("UNKNOWN_INSTALLER");
                    }
                } catch ( Exception ex ) {
                    param.append("UNKNOWN_INSTALLER");
                }

                // The operator code is sent only when the SIM is ready; a ready SIM with an empty
                // operator leaves the parameter empty, and any other state or error sends
                // UNKNOWN_SIM_OPERATOR.
                param.append("&sim=");
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) LorreRel.getInstance().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
                    int simState = telephonyManager != null ? telephonyManager.getSimState() : TelephonyManager.SIM_STATE_ABSENT;

                    if (simState == TelephonyManager.SIM_STATE_READY && telephonyManager != null) {
                        String operator = telephonyManager.getSimOperator();
                        if( !TextUtils.isEmpty(operator) ) {
                            param.append(operator);
                        }
                    } else {
                        param.append("UNKNOWN_SIM_OPERATOR");
                    }
                } catch ( Exception ex ) {
                    param.append("UNKNOWN_SIM_OPERATOR");
                }

                // domain 주소 자체가 없는 경우에 대한 예외처리 다시 한번 한다
                String baseurl = applicationContext.getResources().getString(R.string.lorrerel_dash_url);
                // The dashboard resource wins and gets "/" plus the dashboard project id;
                // otherwise the cached domain gets ":8080". With neither, the URL starts with
                // "/pay" alone.
                if( !TextUtils.isEmpty(baseurl) ) {
                    baseurl += "/" + ncpProjectId;
                } else {
                    baseurl = LorreRelSharedPref.get(applicationContext, "name_gamepotdevice", "key_domain", "");
                    if( !TextUtils.isEmpty(baseurl) ) {
                        baseurl += ":8080";
                    }
                }

                Intent intent = new Intent(activity, LorreRelThirdPayActivity.class);
                intent.putExtra("projectid", projectId);
                intent.putExtra("store", store.name().toLowerCase());
                intent.putExtra("url", baseurl + "/pay" + param.toString());
                // Code 4275 is the value onActivityResult matches to turn the activity result into
                // purchase listener calls.
                activity.startActivityForResult(intent, 4275);
            }
        });
    }

    @UiThread
    public void purchase(@NonNull  final String productid) {

        LorreRelLog.v("purchase - " + productid);
        // uiThread 확인. 내부 수행 작업 해당 방식으로 이루어짐
        LorreRelUtils.runningOnUiThread();

        // Delegates with an empty unique id after its own UI thread check.
        purchase(productid, "");
    }

    /**
     * Starts a store purchase after checking the listener, initialization (3001, which also
     * retries initialize), sign-in (4), an empty product id (5001) and whether the id is in the
     * initialize item list (5002).
     */
    @UiThread
    public void purchase(@NonNull  final String productid, final String uniqueId) {
        LorreRelLog.v("purchase - " + productid + ", " + uniqueId);
        // uiThread 확인. 내부 수행 작업 해당 방식으로 이루어짐
        LorreRelUtils.runningOnUiThread();

        if( purchaseListener == null ) {
            LorreRelLog.e("Not set listener. Put the setPurchaseListener api in onCreate in Activity");
            return;
        }

        if( !isInitialized ) {
            if (purchaseListener != null)
                purchaseListener.onFailure(new LorreRelError(
                        3001,
                        LorreRelUtils.getStringByRes(
                                applicationContext,
                                R.string.common_check_network
                        )
                ));
            // 재초기화를 위한 작업
            executeRequest(null);
            return;
        }

        if( !isSigned() ) {
            LorreRelLog.w("token or member id are empty - " + setting.getToken() + ", " + setting.getMemberId());
            if (purchaseListener != null)
                purchaseListener.onFailure(new LorreRelError(
                        4,
                        LorreRelUtils.getStringByRes(
                                applicationContext,
                                R.string.common_not_login
                        )
                ));
            return;
        }

        // 빈 productId이면 다음단계 진행 안시킨다.
        if( TextUtils.isEmpty(productid) ) {
            if (purchaseListener != null)
                purchaseListener.onFailure(new LorreRelError(
                        5001,
                        "productId is empty!"
                ));
            return;
        }

        // productId를 확인 일치 여부 확인
        if( !validateProductId(productid) ) {
            LorreRelLog.w("productid was wrong!");
            if (purchaseListener != null)
                purchaseListener.onFailure(new LorreRelError(
                        5002,
                        "productid was wrong!"
                ));

            return;
        }

        // Billing is missing when sign-in has not run setupBilling or the store key was absent;
        // this path only logs and gives the listener no callback.
        if( billingInterface != null ) {
            billingInterface.purchase(productid, uniqueId);
        } else {
            LorreRelLog.w("billingInterface is null. please check the log.");
        }
    }

    /**
     * False before initialize succeeded and for any store other than GOOGLE or ONE; otherwise true
     * on an exact, case-sensitive match with a store item id from the initialize item list.
     */
    private boolean validateProductId(String productid) {

        // checks the item list received in initialize for the current store
        boolean isCheckId = false;

        if( initializeData != null ) {

            LorreRelLog.d("validateProductId");

            switch (store) {
                case GOOGLE:
                    List<InitializeQuery.Google> google = initializeData.initialize().itemlist().google();
                    for (InitializeQuery.Google item : google) {
                        if( item.store_item_id().equals(productid) ) {
                            isCheckId = true;
                            break;
                        }
                    }
                    break;
                case ONE:
                    List<InitializeQuery.One> one = initializeData.initialize().itemlist().one();
                    for (InitializeQuery.One item : one) {
                        if( item.store_item_id().equals(productid) ) {
                            isCheckId = true;
                            break;
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        return isCheckId;
    }

    /**
     * Reports a completed store purchase to the server with the lower-cased payment type and store
     * name; the listener gets "" on success and the server error on failure.
     */
    public void doPurchase(
            final LorreRelPaymentType paymentType, final
            String orderId,
            final String signature,
            final String gameItemId,
            final String originaljson,
            final String country,
            final String currency,
            double price,
            final String uniqueId,
            final @NonNull LorreRelListener listener
    ) {

        LorreRelLog.v("doPurchase - " + paymentType.name().toLowerCase() + ", " + orderId + ", " + signature + ", " + gameItemId + ", " + originaljson + ", " + country + ", " + currency + ", " + price);

        graphQLRequest.createPurchase(
                projectId,
                orderId,
                originaljson,
                signature,
                gameItemId,
                store.name().toLowerCase(),
                country,
                paymentType.name().toLowerCase(),
                currency,
                price,
                uniqueId,
                new LorreRelNetworkListener<CreatePurchaseMutation.Data>() {
                    @Override
                    public void onSuccess(CreatePurchaseMutation.Data result) {
                        listener.onSuccess("");
                    }

                    @Override
                    public void onFailure(LorreRelError error) {
                        listener.onFailure(error);
                    }
                }
        );
    }

    public void coupon(String _coupon, @NonNull LorreRelListener _listener) {
        // Delegates with empty user data.
        LorreRelLog.v("coupon - " + _coupon); coupon(_coupon, "", _listener);
    }

    public void coupon(@NonNull String _coupon, String userdata, @NonNull LorreRelListener _listener) {
        LorreRelLog.v("coupon - " + _coupon + ", userdata - " + userdata);
        // Null user data is sent as "".
        userdata = (userdata == null) ? "" : userdata;

        graphQLRequest.useCoupon(_coupon,
                projectId,
                store.name().toLowerCase(),
                userdata,
                new LorreRelNetworkListener<UseCouponMutation.Data>() {
                    @Override
                    public void onSuccess(UseCouponMutation.Data result) {
                        if (_listener != null) _listener.onSuccess(
                                LorreRelUtils.getStringByRes(
                                        LorreRel.getInstance().getApplicationContext(),
                                        R.string.coupon_success
                                )
                        );
                    }

                    @Override
                    public void onFailure(LorreRelError error) {
                        if (_listener != null) _listener.onFailure(error);
                    }
                });
    }


    /**
     * Builds {"enable":…, "night":…, "ad":…} from the flags in setting.
     */
    public JSONObject getPushStatus() {
        LorreRelLog.v("getPushStatus");
        JSONObject json = new JSONObject();
        try {
            json.put("enable", getPushEnable());
            json.put("night", getNightPushEnable());
            json.put("ad", getAdPushEnable());
        } catch (JSONException e) {
            LorreRelLog.w("getPushStatus parsing was error");
            e.printStackTrace();
        }
        return json;
    }
    public boolean getPushEnable() {
        LorreRelLog.v("getPushEnable");
        return setting.isPushEnable();
    }
    public boolean getNightPushEnable() {
        LorreRelLog.v("getNightPushEnable");
        return setting.isNightPushEnable();
    }
    public boolean getAdPushEnable() {
        LorreRelLog.v("getAdPushEnable");
        return setting.isAdPushEnable();
    }
    /**
     * Each single-flag setter reads the other two current flags and passes all three to the full
     * setter, so only the named flag changes.
     */
    public void setPushEnable(boolean pushEnable, @Nullable LorreRelCommonListener listener) {
        LorreRelLog.v("setPushEnable - " + pushEnable);
        setPushEnable(pushEnable, getNightPushEnable(), getAdPushEnable(), listener);
    }
    public void setNightPushEnable(boolean nightPushEnable, @Nullable LorreRelCommonListener listener) {
        LorreRelLog.v("setNightPushEnable - " + nightPushEnable);
        setPushEnable(getPushEnable(), nightPushEnable, getAdPushEnable(), listener);
    }
    public void setAdPushEnable(boolean adPushEnable, @Nullable LorreRelCommonListener listener) {
        LorreRelLog.v("setAdPushEnable - " + adPushEnable);
        setPushEnable(getPushEnable(), getNightPushEnable(), adPushEnable, listener);
    }
    /**
     * Without a push token it only stores the flags and reports success. With a token it sets
     * messaging topics, sends the flags to the server and registers the device with the push
     * service when that client exists.
     */
    public void setPushEnable(boolean pushEnable, boolean nightPushEnable, boolean adPushEnable, @Nullable LorreRelCommonListener listener) {
        if( setting == null ) {
            return;
        }

        LorreRelLog.v("setPushEnable - " + pushEnable + ", " + nightPushEnable + ", " + adPushEnable + ", " + setting.getPushToken());
        if( !TextUtils.isEmpty(setting.getPushToken()) ) {
            try {
                // Topic rules: enabling subscribes the two general topics, with the two night
                // topics only when night push is on; disabling unsubscribes all four. The ad flag
                // has no topic and only goes to the servers.
                if (pushEnable) {
                    //# 프로젝트 전체 유저에게 보낼 푸시 메시지
                    FirebaseMessaging.getInstance().subscribeToTopic("androidpush");
                    FirebaseMessaging.getInstance().subscribeToTopic("push");
                    if( nightPushEnable ) {
                        FirebaseMessaging.getInstance().subscribeToTopic("androidnightpush");
                        FirebaseMessaging.getInstance().subscribeToTopic("nightpush");
                    } else {
                        FirebaseMessaging.getInstance().unsubscribeFromTopic("androidnightpush");
                        FirebaseMessaging.getInstance().unsubscribeFromTopic("nightpush");
                    }
                } else {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("androidpush");
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("push");
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("androidnightpush");
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("nightpush");
                }
            } catch ( Exception ex ) {
                LorreRelLog.e("setPushEnable error", ex);
            }

            graphQLRequest.setPushEnable(
                    projectId,
                    setting.getPushToken(),
                    pushEnable,
                    nightPushEnable,
                    adPushEnable,
                    new LorreRelNetworkListener<SetMemberMutation.Data>() {
                        @Override
                        public void onSuccess(SetMemberMutation.Data result) {
                            if( result != null ) {
                                try {
                                    // The stored flags come from the server answer, not from the
                                    // arguments; a missing member in the answer keeps the old
                                    // flags.
                                    setting.setPushEnable(result.setMember().member().push());
                                    setting.setNightPushEnable(result.setMember().member().night());
                                    setting.setAdPushEnable(result.setMember().member().ad());
                                } catch ( Exception ex ) {
                                    LorreRelLog.w("not set push status. so ignored.");
                                }
                            }
                            if( listener != null ) listener.onSuccess();
                        }

                        @Override
                        public void onFailure(LorreRelError error) {
                            if( listener != null ) listener.onFailure(error);
                        }
                    }
            );

            try {
                if( sensRestfulRequest != null ) {
                    JSONObject data = new JSONObject();
                    String serviceid = initializeData.initialize().project().ncp().sens_push_service_id();
                    data.put("userId", getMemberId());
                    data.put("deviceType", "GCM");
                    data.put("deviceToken", setting.getPushToken());
                    data.put("channelName", store.name().toLowerCase());
                    data.put("isNotificationAgreement", pushEnable);
                    data.put("isAdAgreement", adPushEnable);
                    data.put("isNightAdAgreement", nightPushEnable);
                    data.put("country", Locale.getDefault().getCountry());
                    data.put("language", Locale.getDefault().getLanguage());
                    // The raw offset in milliseconds is sent as seconds: UTC+9 gives 32400000 /
                    // 1000 = 32400.
                    data.put("timezone", TimeZone.getDefault().getRawOffset() / 1000);
                    sensRestfulRequest.post("/push/v2/services/" + serviceid + "/users", data.toString(), new LorreRelListener<String>() {
                        @Override
                        public void onSuccess(String data) {
                        }

                        @Override
                        public void onFailure(LorreRelError error) {
                            LorreRelLog.w(error.toString());
                        }
                    });
                }
            } catch ( Exception ex ) {
                LorreRelLog.e("sens error", ex);
            }
        } else {
            //## update local data
            LorreRelLog.w("FCM token not set. ignored...");
            setting.setPushEnable(pushEnable);
            setting.setNightPushEnable(nightPushEnable);
            setting.setAdPushEnable(adPushEnable);
            if( listener != null ) listener.onSuccess();
        }
    }

    /**
     * Seeds the push flags from the signed-in member, then fetches the messaging token and passes
     * the same flags to setPushEnable, so topics and server state follow the member's settings
     * once the token is known.
     */
    private void sendFCMToken(SignInMutation.Member _member) {

        if( _member != null ) {
            try {
                setting.setPushEnable(_member.push());
                setting.setNightPushEnable(_member.night());
                setting.setAdPushEnable(_member.ad());
            } catch ( Exception ex ) {
                LorreRelLog.w("not set push status. so ignored.");
            }
        }

        try {
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(
                    new OnSuccessListener<InstanceIdResult>() {
                        @Override
                        public void onSuccess(InstanceIdResult instanceIdResult) {
                            String newToken = instanceIdResult.getToken();
                            LorreRelLog.d("FCM Token = " + newToken);
                            setting.setPushToken(newToken);
                            setPushEnable(setting.isPushEnable(), setting.isNightPushEnable(), setting.isAdPushEnable(), null);
                        }
                    }
            );
        } catch ( Exception ex ) {
            LorreRelLog.e("Getting FCM token error. Did you set Firebase?", ex);
        }
    }

    /**
     * Reads the install referrer at most once per install: a stored flag makes later calls return
     * early, and the flag is written only after a successful read.
     */
    private void checkReferrer() {

        if (LorreRelSharedPref.get(applicationContext, "name_gamepotdevice", "key_sent_referrer", false)) {
            LorreRelLog.v("Already sent the install referrer... will be ignored.");
            return;
        }

        try {
            mReferrerClient = InstallReferrerClient.newBuilder(applicationContext).build();
            mReferrerClient.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    switch (responseCode) {
                        case InstallReferrerClient.InstallReferrerResponse.OK:
                            // Connection established
                            try {
                                ReferrerDetails response = mReferrerClient.getInstallReferrer();

                                String referrerUrl = response.getInstallReferrer();
                                long referrerClickTime = response.getReferrerClickTimestampSeconds();
                                long appInstallTime = response.getInstallBeginTimestampSeconds();

                                LorreRelLog.i("get referrer - " + referrerUrl + ", " + referrerClickTime + ", " + appInstallTime);

                                //## update referrer complete
                                LorreRelSharedPref.set(applicationContext, "name_gamepotdevice", "key_sent_referrer", true);

                                // disconnect referrer connection
                                mReferrerClient.endConnection();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                            // API not available on the current Play Store app
                            LorreRelLog.e("install referrer was failed - InstallReferrerResponse.FEATURE_NOT_SUPPORTED");
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                            // Connection couldn't be established
                            LorreRelLog.e("install referrer was failed - InstallReferrerResponse.SERVICE_UNAVAILABLE");
                            break;
                    }
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                    LorreRelLog.e("install referrer was failed - onInstallReferrerServiceDisconnected");
                }
            });
        } catch ( Exception ex ) {
            LorreRelLog.e("mReferrerClient startConnection fail", ex);
        }
    }

    /**
     * An empty hash key or an empty app signature counts as valid. Otherwise the key is split on
     * commas and must contain the signature exactly: "A,B" with signature "B" passes, while "A, B"
     * gives the entry " B", which does not match.
     */
    private boolean validHashKey(String hash_key) {

        boolean isValid = true;

        if( !TextUtils.isEmpty(hash_key) ) {

            String applicationSignature = LorreRelUtils.getApplicationSignature(applicationContext).trim();

            if(!TextUtils.isEmpty(applicationSignature)) {

                String[] arrHashKey = hash_key.split(",");

                isValid = false;

                for( int i=0; i < arrHashKey.length; i++ ) {
                    if( arrHashKey[i].equals(applicationSignature) ) {
                        isValid = true;
                        break;
                    }
                }

                if( isValid ) {
                    LorreRelLog.i("match key!");
                }

            } else {
                LorreRelLog.w("applicationSignature is empty.");
            }

        }

        return isValid;
    }

    /**
     * Maintenance is checked first and returns after notifying, so an app in maintenance gets no
     * update notice. A store flag of "1" for the current store means service stopped.
     */
    private void internalCheckAppStatus() {

        LorreRelLog.v("internalCheckAppStatus - " + statusListener);

        if( statusListener == null || initializeData == null ) {
            LorreRelLog.w("statusListener or initializeData is null. ignored!");
            return;
        }

        //## status check
        if( initializeData.initialize().maintenance() != null ) {
            InitializeQuery.Store _store = initializeData.initialize().maintenance().store();
            if( _store != null ) {
                boolean isServiceStop = false;
                switch (store) {
                    case GOOGLE:
                        isServiceStop = !TextUtils.isEmpty(_store.google()) && _store.google().equals("1");
                        break;
                    case ONE:
                        isServiceStop = !TextUtils.isEmpty(_store.one()) && _store.one().equals("1");
                        break;
                }

                if (isServiceStop) {
                    String message = LorreRelUtils.getStringByRes(
                            LorreRel.getInstance().getApplicationContext(),
                            R.string.maintenance_default_msg
                    );

                    String localLang = LorreRelLocale.getPersistedData(
                            applicationContext,
                            Locale.getDefault()
                    ).getLanguage();
                    LorreRelLog.d("language - " + localLang);

                    // The message starts as the default resource text and is replaced by each
                    // entry whose language equals the persisted language, so the last match wins.
                    for (InitializeQuery.Message item : initializeData.initialize().maintenance().message()) {
                        if (item.lang().equals(localLang)) {
                            message = item.value();
                        }
                    }


                    LorreRelAppStatus status = new LorreRelAppStatus(
                            message,
                            initializeData.initialize().maintenance().url()
                    );
                    statusListener.onMainternance(status);

                    // maintenance takes precedence over update check
                    return;

                }
            }
        }
        //## status check

        //### app update
        if( initializeData.initialize().update() != null ) {
            String _store = initializeData.initialize().update().store_id();
            // A null store id skips the update check, an empty one applies to every store, and any
            // other value must resolve to the current store.
            if( _store == null || (!_store.equals("") && LorreRelStoreType.findByName(_store) != store) ) {
                return;
            }
            String message = String.format(
                    LorreRelUtils.getStringByRes(
                            LorreRel.getInstance().getApplicationContext(),
                            R.string.update_popup_message
                    ),
                    initializeData.initialize().update().version()
            );

            // -1 marks a version code that could not be read; isForce defaults to true when its
            // value cannot be read.
            int currentVersionCode = -1;
            int updateVersionCode = -1;
            boolean isForce = true;

            try {
                currentVersionCode = Integer.parseInt(deviceInfo.getAppVersionCode());
            } catch (Exception ex) {
                LorreRelLog.e("deviceInfo.getAppVersionCode() is wrong!", ex);
            }
            try {
                updateVersionCode = Integer.parseInt(initializeData.initialize().update().version_code());
            } catch (Exception ex) {
                LorreRelLog.e("initializeData.initialize().update().version_code() is wrong!", ex);

            }
            try {
                 isForce = initializeData.initialize().update().is_force();
            } catch (Exception ex) {
                LorreRelLog.e("initializeData.initialize().update().is_force() is wrong!", ex);
            }

            // With both codes known, an update is needed only when the current code is lower: 12
            // against 13 notifies, 13 against 12 does not.
            if( currentVersionCode != -1 && updateVersionCode != -1 ) {
                LorreRelLog.d("check version code");
                if (currentVersionCode < updateVersionCode) {
                    LorreRelAppStatus status = new LorreRelAppStatus(
                            message,
                            deviceInfo.getAppVersion(),
                            initializeData.initialize().update().version(),
                            currentVersionCode,
                            updateVersionCode,
                            isForce
                    );
                    statusListener.onNeedUpdate(status);
                }
            } else {
                // When a code is missing, any difference in version name counts as needing an
                // update, so "1.3.0" installed against "1.2.0" on the server also notifies.
                if( !deviceInfo.getAppVersion().equals(initializeData.initialize().update().version()) ) {
                    LorreRelLog.d("check version name");
                    LorreRelAppStatus status = new LorreRelAppStatus(
                            message,
                            deviceInfo.getAppVersion(),
                            initializeData.initialize().update().version(),
                            currentVersionCode,
                            updateVersionCode,
                            isForce
                    );
                    statusListener.onNeedUpdate(status);
                }
            }

        }
        //### app update
    }

    /**
     * Wraps the check in executeRequest so it waits for a pending initialize; the listener gets
     * exactly one of onMainternance, onNeedUpdate, onSuccess or onFailure.
     */
    public void checkAppStatus(@NonNull final LorreRelAppStatusResultListener listener) {

        Runnable checkAppStatusRequest = new Runnable() {
            @Override
            public void run() {

                LorreRelLog.v("checkAppStatus - " + String.valueOf(listener));

                // A failed or absent initialize leaves isReady false, and the caller gets
                // CODE_NOT_INITALIZE instead of a server request.
                if (!LorreRel.getInstance().isReady()) {
                    //## initialize failure
                    listener.onFailure(new LorreRelError(
                            LorreRelError.CODE_NOT_INITALIZE,
                            LorreRelUtils.getStringByRes(
                                    LorreRel.getInstance().getApplicationContext(),
                                    R.string.common_fail_setup
                            )
                    ));
                    return;
                }

                if( listener == null ) {
                    LorreRelLog.w("statusListener is null. ignored!");
                    return;
                }

                graphQLRequest.checkAppStatus(
                        projectId,
                        store.name().toLowerCase(),
                        new LorreRelNetworkListener<CheckAppStatusQuery.Data>() {
                            @Override
                            public void onSuccess(CheckAppStatusQuery.Data result) {
                                //## status check
                                if( result.maintenanceApp() != null ) {
                                    CheckAppStatusQuery.Store _store = result.maintenanceApp().store();

                                    if( _store != null ) {

                                        boolean isServiceStop = false;

                                        switch (store) {
                                            case GOOGLE:
                                                isServiceStop = !TextUtils.isEmpty(_store.google()) && _store.google().equals("1");
                                                break;
                                            case ONE:
                                                isServiceStop = !TextUtils.isEmpty(_store.one()) && _store.one().equals("1");
                                                break;
                                        }

                                        if (isServiceStop) {
                                            String message = LorreRelUtils.getStringByRes(
                                                    LorreRel.getInstance().getApplicationContext(),
                                                    R.string.maintenance_default_msg
                                            );

                                            String localLang = LorreRelLocale.getPersistedData(
                                                    applicationContext,
                                                    Locale.getDefault()
                                            ).getLanguage();
                                            LorreRelLog.d("language - " + localLang);

                                            for (CheckAppStatusQuery.Message item : result.maintenanceApp().message()) {
                                                if (item.lang().equals(localLang)) {
                                                    message = item.value();
                                                }
                                            }


                                            LorreRelAppStatus status = new LorreRelAppStatus(
                                                    message,
                                                    result.maintenanceApp().url()
                                            );
                                            listener.onMainternance(status);
                                            return;
                                        }
                                    }

                                }
                                //## status check

                                //### app update
                                if( result.updateApp() != null ) {
                                    String _store = result.updateApp().store_id();
                                    // Same store filter as internalCheckAppStatus: an empty store
                                    // id applies to all stores, a named one must match the current
                                    // store.
                                    if( _store != null && (_store.equals("") || LorreRelStoreType.findByName(_store) == store) ) {
                                        String message = String.format(
                                                LorreRelUtils.getStringByRes(
                                                        LorreRel.getInstance().getApplicationContext(),
                                                        R.string.update_popup_message
                                                ),
                                                result.updateApp().version()
                                        );

                                        int currentVersionCode = -1;
                                        int updateVersionCode = -1;
                                        boolean isForce = true;

                                        try {
                                            currentVersionCode = Integer.parseInt(deviceInfo.getAppVersionCode());
                                        } catch (Exception ex) {
                                            LorreRelLog.e("deviceInfo.getAppVersionCode() is wrong!", ex);
                                        }
                                        try {
                                            updateVersionCode = Integer.parseInt(result.updateApp().version_code());
                                        } catch (Exception ex) {
                                            LorreRelLog.e("initializeData.initialize().update().version_code() is wrong!", ex);
                                        }
                                        try {
                                            isForce = result.updateApp().is_force();
                                        } catch (Exception ex) {
                                            LorreRelLog.e("initializeData.initialize().update().is_force() is wrong!", ex);
                                        }

                                        // As in internalCheckAppStatus, known codes compare
                                        // numerically and missing codes fall back to any
                                        // difference in version name; each notice returns so
                                        // onSuccess is not also called.
                                        if (currentVersionCode != -1 && updateVersionCode != -1) {
                                            LorreRelLog.d("check version code");
                                            if (currentVersionCode < updateVersionCode) {
                                                LorreRelAppStatus status = new LorreRelAppStatus(
                                                        message,
                                                        deviceInfo.getAppVersion(),
                                                        result.updateApp().version(),
                                                        currentVersionCode,
                                                        updateVersionCode,
                                                        isForce
                                                );
                                                listener.onNeedUpdate(status);
                                                return;
                                            }
                                        } else {
                                            if (!deviceInfo.getAppVersion().equals(result.updateApp().version())) {
                                                LorreRelLog.d("check version name");
                                                LorreRelAppStatus status = new LorreRelAppStatus(
                                                        message,
                                                        deviceInfo.getAppVersion(),
                                                        result.updateApp().version(),
                                                        currentVersionCode,
                                                        updateVersionCode,
                                                        isForce
                                                );
                                                listener.onNeedUpdate(status);
                                                return;
                                            }
                                        }

                                    }
                                }
                                //### app update

                                listener.onSuccess();
                            }

                            @Override
                            public void onFailure(LorreRelError error) {
                                LorreRelLog.w(error.toString());
                                listener.onFailure(error);
                            }
                        }
                );

            }
        };

        getInstance().executeRequest(checkAppStatusRequest);

    }

    /**
     * Shows a non-cancelable dialog with a close button. Maintenance adds a detail button when a
     * URL exists; an update adds a store button, plus a next button when not forced. Any exception
     * building the dialog falls back to a toast with the message.
     */
    public void showAppStatusPopup(@NonNull final Activity activity, @NonNull final LorreRelAppStatus status, @NonNull final LorreRelAppCloseListener listener) {

        LorreRelLog.v("showAppStatusPopup - " + status.toString());

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setCancelable(false);

            builder.setMessage(status.getMessage());

            builder.setNegativeButton(
                    LorreRelUtils.getStringByRes(
                            R.string.maintenance_close
                    ),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (listener != null)
                                listener.onClose();
                        }
                    }
            );


            switch (status.getType()) {
                case MAINTENANCE:
                    if (!TextUtils.isEmpty(status.getUrl())) {
                        builder.setPositiveButton(
                                LorreRelUtils.getStringByRes(
                                        R.string.maintenance_detail
                                ),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            // A URL that cannot be opened is only logged; the
                                            // close listener runs either way.
                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(status.getUrl()));
                                            activity.startActivity(intent);
                                        } catch (Exception ex) {
                                            LorreRelLog.e("maintenance detail url error", ex);
                                        }


                                        if (listener != null)
                                            listener.onClose();
                                    }
                                }
                        );
                    }
                    break;
                case NEEDUPDATE:

                    builder.setPositiveButton(
                            LorreRelUtils.getStringByRes(
                                    R.string.maintenance_store
                            ),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    openAppStore(activity);

                                    if (listener != null)
                                        listener.onClose();
                                }
                            }
                    );

                    if (!status.isForce()) {
                        builder.setNeutralButton(
                                LorreRelUtils.getStringByRes(
                                        R.string.maintenance_next
                                ),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // The next button hands the status's result payload to the
                                        // listener and dismisses the dialog itself.
                                        if (listener != null)
                                            listener.onNext(status.getResultPayload());

                                        dialog.dismiss();

                                    }
                                }
                        );
                    }
                    break;
                default:
                    break;
            }
            builder.create().show();
        } catch ( Exception ex ) {
            Toast.makeText(activity, status.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the store page for the current store using the app ids from initializeData; NONE opens
     * nothing, and any exception, including missing initialize data, is printed and swallowed.
     */
    public void openAppStore(Activity _activity) {
        try {
            switch (store) {
                case GOOGLE:
                    //## playstore
                    Uri uri = Uri.parse("market://details?id=" + initializeData.initialize().project().app_id().google());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    _activity.startActivity(intent);
                    //##
                    break;
                case ONE:

                    // The ONE case first starts an explicit intent to the store app and, when that
                    // throws, retries with the store's URI scheme.
                    try {
                        //## open the product page in the ONE store app
                        Intent intentAppMove = new Intent();
                        intentAppMove.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intentAppMove.setClassName("com.skt.skaf.A000Z00040", "com.skt.skaf.A000Z00040.A000Z00040");
                        intentAppMove.setAction("COLLAB_ACTION");
                        intentAppMove.putExtra("com.skt.skaf.COL.URI", ("PRODUCT_VIEW/" + initializeData.initialize().project().app_id().one() + "/0").getBytes());
                        intentAppMove.putExtra("com.skt.skaf.COL.REQUESTER", "A000Z00040");
                        _activity.startActivity(intentAppMove);     //ONE스토어 실행

                    } catch (Exception rex) {
                        //## fall back to the onestore scheme
                        Uri uriOne = Uri.parse("onestore://common/product/" + initializeData.initialize().project().app_id().one());
                        intent = new Intent(Intent.ACTION_VIEW, uriOne);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        _activity.startActivity(intent);
                        //##
                    }

                    break;
            }

        } catch ( Exception ex ) {
            ex.printStackTrace();
        }

    }

    @UiThread
    public void showWebView(Activity _activity, String url) {
        showWebView(_activity, url, LorreRelWebViewDialog.TYPE.NORMAL);
    }
    @UiThread
    public void showWebView(Activity _activity, String url, boolean isShowBack) {
        // The back flag selects the NORMALWITHBACK dialog type.
        showWebView(_activity, url, isShowBack ? LorreRelWebViewDialog.TYPE.NORMALWITHBACK : LorreRelWebViewDialog.TYPE.NORMAL);
    }

    /**
     * At most one web view dialog is shown at a time; while one is showing, new requests are
     * logged and dropped.
     */
    @UiThread
    void showWebView(Activity _activity, String url, LorreRelWebViewDialog.TYPE type) {
        LorreRelLog.v("showWebView - " + url);
        // uiThread 확인. 내부 수행 작업 해당 방식으로 이루어짐
        LorreRelUtils.runningOnUiThread();
        if( webViewDialog != null && webViewDialog.isShowing() ) {
            LorreRelLog.i("showWebView is Showing");
            return;
        }

        webViewDialog = new LorreRelWebViewDialog(_activity, projectId, store.name().toLowerCase(), type, url);
        webViewDialog.show();
    }

    /**
     * Shows the notice page in a web view at most once per day. A positive notice count opens it,
     * a count of zero does nothing, and a failed count request still opens it when a domain is
     * cached.
     */
    @UiThread
    public void showNoticeWebView(final Activity _activity) {
        LorreRelLog.v("showNoticeWebView");
        // uiThread 확인. 내부 수행 작업 해당 방식으로 이루어짐
        LorreRelUtils.runningOnUiThread();
        if( webViewDialog != null && webViewDialog.isShowing() ) {
            LorreRelLog.i("showWebView is Showing");
            return;
        }

        if( !isNoticeShow() ) {
            LorreRelLog.w("It will be ignored within a day.");
            return;
        }

        graphQLRequest.getNoticeCount(projectId, store.name().toLowerCase(), new LorreRelNetworkListener<NoticeCountQuery.Data>() {
            @Override
            public void onSuccess(NoticeCountQuery.Data result) {
                if (result.noticeApp().totalCount() > 0) {
                    String baseurl = LorreRelSharedPref.get(applicationContext, "name_gamepotdevice", "key_domain", "");
                    if( !TextUtils.isEmpty(baseurl) ) {
                        webViewDialog = new LorreRelWebViewDialog(
                                _activity,
                                projectId,
                                store.name().toLowerCase(),
                                LorreRelWebViewDialog.TYPE.INTRO,
                                baseurl
                                        + "/notice"
                                        + LorreRelUtils.getWebviewParams(projectId, store.name().toLowerCase())
                        );
                        webViewDialog.show();
                    } else {
                        LorreRelLog.w("domain url was wrong. " + baseurl);
                    }
                }
            }

            @Override
            public void onFailure(LorreRelError error) {
                String baseurl = LorreRelSharedPref.get(applicationContext, "name_gamepotdevice", "key_domain", "");
                if( !TextUtils.isEmpty(baseurl) ) {
                    webViewDialog = new LorreRelWebViewDialog(
                            _activity,
                            projectId,
                            store.name().toLowerCase(),
                            LorreRelWebViewDialog.TYPE.INTRO,
                            baseurl
                                    + "/notice"
                                    + LorreRelUtils.getWebviewParams(projectId, store.name().toLowerCase())
                    );
                    webViewDialog.show();
                } else {
                    LorreRelLog.w("domain url was wrong. " + baseurl);
                }
            }
        });
    }

    /**
     * Builds the CS question URL from the dashboard resource and dashboard project id, or from the
     * cached domain with ":8080"; with neither, only a warning is logged.
     */
    @UiThread
    public void showCSWebView(Activity _activity) {
        LorreRelLog.v("showCSWebView");
        // uiThread 확인. 내부 수행 작업 해당 방식으로 이루어짐
        LorreRelUtils.runningOnUiThread();
        if( webViewDialog != null && webViewDialog.isShowing() ) {
            LorreRelLog.i("showWebView is Showing");
            return;
        }
        String baseurl = applicationContext.getResources().getString(R.string.lorrerel_dash_url);
        if( !TextUtils.isEmpty(baseurl) ) {
            baseurl += "/" + ncpProjectId
                    + "/cs/question"
                    + LorreRelUtils.getWebviewParams(projectId, store.name().toLowerCase());
        } else {
            baseurl = LorreRelSharedPref.get(applicationContext, "name_gamepotdevice", "key_domain", "");
            if( !TextUtils.isEmpty(baseurl) ) {
                baseurl += ":8080"
                        + "/cs/question"
                        + LorreRelUtils.getWebviewParams(projectId, store.name().toLowerCase());
            }
        }
        if( !TextUtils.isEmpty(baseurl) ) {
            webViewDialog = new LorreRelWebViewDialog(_activity, projectId, store.name().toLowerCase(), LorreRelWebViewDialog.TYPE.NORMAL
                    , baseurl);
            webViewDialog.show();
        } else {
            LorreRelLog.w("domain url was wrong. " + baseurl);
        }
    }


    /**
     * Shared by all web view methods and onActivityResult, which forwards image chooser results to
     * it; each new show replaces it.
     */
    private LorreRelWebViewDialog webViewDialog;

    // true if at least one day has passed since the stored check day
    private boolean isNoticeShow() {
        // Day number since the epoch; the stored day must be at least one day behind. With the
        // default 0, the check passes; a stored day equal to today fails.
        long now = System.currentTimeMillis() / 1000 / 60 / 60 / 24;

        //## shared
        long setDate = LorreRelSharedPref.get(getApplicationContext(), "name_gamepotdevice", "key_intro_check_oneday", 0L);
        return (now - setDate) >= 1;
        //##
    }

    /**
     * Registers a local alarm from the builder and returns its id, which cancelLocalPush takes to
     * remove it.
     */
    public int sendLocalPush(LorreRelLocalPushBuilder builder) {
        LorreRelLocalAlarm localAlarm = new LorreRelLocalAlarm();
        localAlarm.registerRelativeTime(builder);

        //## return id for cancel
        return localAlarm.getId();
    }

    public void cancelLocalPush(Activity _activity, int _id) {
        // Uses the SDK's own receiver class; the three-argument form takes another receiver.
        cancelLocalPush(_activity, _id, LorreRelLocalReceiver.class);
    }

    public void cancelLocalPush(Activity _activity, int _id, Class<?> _receiver) {
        LorreRelLocalAlarm localAlarm = new LorreRelLocalAlarm();
        localAlarm.cancel(_activity, _id, _receiver);
    }

    @UiThread
    public void showAgreeDialog(@NonNull Activity _activity, @NonNull LorreRelListener<LorreRelAgreeInfo> listener) {
        // Uses a default builder for the dialog's options.
        showAgreeDialog(_activity, new LorreRelAgreeBuilder(), listener);
    }

    @UiThread
    public void showAgreeDialog(@NonNull Activity _activity, @NonNull LorreRelAgreeBuilder agreeBuilder, @NonNull LorreRelListener<LorreRelAgreeInfo> listener) {
        LorreRelLog.v("showAgreeDialog");
        LorreRelAgreeDialog dialog = new LorreRelAgreeDialog(_activity, projectId, store, agreeBuilder, listener);
        dialog.show();
    }

    public void safetyToast(String message) {
        // A toast is shown only on the main looper; on any other thread the message goes only to
        // the log.
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            Toast.makeText(
                    LorreRel.getInstance().getApplicationContext(),
                    message,
                    Toast.LENGTH_LONG
            ).show();
            LorreRelLog.w(message);
        } else {
            LorreRelLog.w(message);
        }
    }

    /**
     * Same URL rule as showCSWebView with the FAQ path, but opens through showWebView, so an
     * already-showing dialog blocks it.
     */
    @UiThread
    public void showFaq(Activity _activity) {
        LorreRelLog.v("showFaq");
        // uiThread 확인. 내부 수행 작업 해당 방식으로 이루어짐
        LorreRelUtils.runningOnUiThread();

        String baseurl = applicationContext.getResources().getString(R.string.lorrerel_dash_url);
        if( !TextUtils.isEmpty(baseurl) ) {
            baseurl += "/" + ncpProjectId
                    + "/cs/faq"
                    + LorreRelUtils.getWebviewParams(projectId, store.name().toLowerCase());
        } else {
            baseurl = LorreRelSharedPref.get(applicationContext, "name_gamepotdevice", "key_domain", "");
            if( !TextUtils.isEmpty(baseurl) ) {
                baseurl += ":8080"
                        + "/cs/faq"
                        + LorreRelUtils.getWebviewParams(projectId, store.name().toLowerCase());
            }
        }
        if( !TextUtils.isEmpty(baseurl) ) {
            LorreRel.getInstance().showWebView(_activity, baseurl);
        } else {
            LorreRelLog.w("domain url was wrong. " + baseurl);
        }
    }

    /**
     * Same URL rule as showFaq with the terms path.
     */
    @UiThread
    public void showTerms(Activity _activity) {
        LorreRelLog.v("showTerms");
        // uiThread 확인. 내부 수행 작업 해당 방식으로 이루어짐
        LorreRelUtils.runningOnUiThread();

        String baseurl = applicationContext.getResources().getString(R.string.lorrerel_dash_url);
        if( !TextUtils.isEmpty(baseurl) ) {
            baseurl += "/" + ncpProjectId
                    + "/policy/terms"
                    + LorreRelUtils.getWebviewParams(projectId, store.name().toLowerCase());
        } else {
            baseurl = LorreRelSharedPref.get(applicationContext, "name_gamepotdevice", "key_domain", "");
            if( !TextUtils.isEmpty(baseurl) ) {
                baseurl += ":8080"
                        + "/policy/terms"
                        + LorreRelUtils.getWebviewParams(projectId, store.name().toLowerCase());
            }
        }
        if( !TextUtils.isEmpty(baseurl) ) {
            LorreRel.getInstance().showWebView(_activity, baseurl);
        } else {
            LorreRelLog.w("domain url was wrong. " + baseurl);
        }
    }

    /**
     * Same URL rule as showFaq with the privacy path.
     */
    @UiThread
    public void showPrivacy(Activity _activity) {
        LorreRelLog.v("showPrivacy");
        // uiThread 확인. 내부 수행 작업 해당 방식으로 이루어짐
        LorreRelUtils.runningOnUiThread();

        String baseurl = applicationContext.getResources().getString(R.string.lorrerel_dash_url);
        if( !TextUtils.isEmpty(baseurl) ) {
            baseurl += "/" + ncpProjectId
                    + "/policy/privacy"
                    + LorreRelUtils.getWebviewParams(projectId, store.name().toLowerCase());
        } else {
            baseurl = LorreRelSharedPref.get(applicationContext, "name_gamepotdevice", "key_domain", "");
            if( !TextUtils.isEmpty(baseurl) ) {
                baseurl += ":8080"
                        + "/policy/privacy"
                        + LorreRelUtils.getWebviewParams(projectId, store.name().toLowerCase());
            }
        }
        if( !TextUtils.isEmpty(baseurl) ) {
            LorreRel.getInstance().showWebView(_activity, baseurl);
        } else {
            LorreRelLog.w("domain url was wrong. " + baseurl);
        }
    }

    /**
     * Shows the native notice dialog at most once per day, only when the server reports at least
     * one notice; a failed request is only logged.
     */
    @UiThread
    public void showNotice(@NonNull final Activity _activity, @Nullable final LorreRelNoticeDialog.onSchemeListener listener) {
        LorreRelLog.v("showNotice");
        // uiThread 확인. 내부 수행 작업 해당 방식으로 이루어짐
        LorreRelUtils.runningOnUiThread();

        if( !isNoticeShow() ) {
            LorreRelLog.w("It will be ignored within a day.");
            return;
        }

        graphQLRequest.getNoticeCount(projectId, store.name().toLowerCase(), new LorreRelNetworkListener<NoticeCountQuery.Data>() {
            @Override
            public void onSuccess(NoticeCountQuery.Data result) {
                if( result == null || result.noticeApp() == null || result.noticeApp().totalCount() <= 0 ) {
                    // empty notice data
                    LorreRelLog.i("There is nothing to show.");
                } else {
                    LorreRelNoticeDialog dialog = new LorreRelNoticeDialog(_activity, result.noticeApp(), listener);
                    dialog.show();
                }
            }

            @Override
            public void onFailure(LorreRelError error) {
                LorreRelLog.w(error.getMessage());
            }
        });
    }


}
