/*
 * Bridges Unity scripts to the AdBrixRm Android SDK, both as the Unity player activity and through
 * static entry points. On create and on each new intent, the activity starts the SDK with keys
 * from manifest meta-data and forwards any intent URI to the Unity object AOS-SampleObject. On
 * resume it registers a start-up listener that reports back to Unity. Most static methods capture
 * their arguments and run the SDK call through runOnUiThread of UnityPlayer.currentActivity.
 * Commerce and purchase calls share parsers that turn JSON arrays into product models and dotted
 * strings into category models. Deferred deep links go once to the object named by
 * SetCallbackHandler.
 */
package com.igaworks.v2.core.unity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.igaworks.v2.abxExtensionApi.AbxCommerce;
import com.igaworks.v2.abxExtensionApi.AbxCommon;
import com.igaworks.v2.abxExtensionApi.AbxGame;
import com.igaworks.v2.core.AdBrixRm;
import com.igaworks.v2.core.application.AbxActivityHelper;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lifecycle overrides only run when this class is the activity Android starts. The static
 * bridge methods reach the SDK through UnityPlayer.currentActivity and need no instance of this
 * class. runOnUiThread runs a Runnable at once when the caller is already on the UI thread and
 * otherwise queues it. Calls from another thread therefore return before the SDK sees them, and
 * calls queued from one thread run in the order they were made.
 */
public class AbxUnityPlugin extends UnityPlayerActivity {

    public static Context mActivityContext;
    /**
     * Name of the Unity game object that receives deferred deep links. Only SetCallbackHandler
     * writes it, on the UI thread, and only the listener from SetAdBrixDeeplinkDelegate reads it.
     * While it is null, that listener logs a message and delivers nothing.
     */
    public static String callbackObjectName;
    /**
     * Turns true after the first deferred deep link has been sent to Unity, and nothing in this
     * class sets it back to false. Because it is static, any later deferred link is dropped for as
     * long as the class stays loaded, even across activity re-creation.
     */
    public static boolean gotDeferredDeeplink;

    public static Context mAppContext;

    /**
     * Passes the launch intent through onNewIntent, so a cold start gets the same SDK start-up and
     * deep link forwarding as an intent delivered to an activity that is already running.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent is read through UnityPlayer.currentActivity rather than this instance's own
        // getIntent(), and it is handed to the override below, not to a fresh instance.
        onNewIntent(UnityPlayer.currentActivity.getIntent());
    }

    /**
     * Restarts the SDK from the manifest keys, stores the intent so later getIntent() calls return
     * it, and forwards its data URI, if any, to Unity. An intent without a data URI still triggers
     * InitAgain and setIntent but sends no message.
     */
    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // InitAgain runs before setIntent and before forwarding. If the manifest keys are absent
        // it throws a RuntimeException, so neither the intent is stored nor the deep link sent,
        // and the exception escapes this lifecycle method.
        InitAgain();
        setIntent(intent);
        // Read on the calling thread and captured as a final local, because the Runnable below
        // runs later on the UI thread and can only use effectively final values.
        final Uri iUri = intent.getData();
        UnityPlayer.currentActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                // A null URI, as for a plain launcher start, is the common case and is simply
                // skipped, so no empty message reaches Unity.
                if(iUri != null)
                {
                    // Target object and method are fixed strings, not callbackObjectName, so the
                    // Unity scene needs an object with exactly this name for direct deep links to
                    // arrive. The whole URI is sent as its toString() text, with query and
                    // fragment included.
                    UnityPlayer.UnitySendMessage("AOS-SampleObject", "DidReceiveDeeplink", iUri.toString() );
                }
            }
        });
    }

    /**
     * Reads AdBrixRmAppKey and AdBrixRmSecretKey from the application's manifest meta-data and
     * passes them to AbxActivityHelper.initializeSdk with this activity as context. Because
     * onCreate and onNewIntent both call it, the SDK is asked to start again each time an intent
     * arrives, not just once per process.
     */
    private void InitAgain()
    {
        try {
            // The GET_META_DATA flag is what makes Android fill in applicationInfo.metaData.
            // Without it the bundle would be null and the check below would always throw.
            ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if(applicationInfo == null) {
                throw new RuntimeException(new Exception("AdBrixRm >> AndroidManifest.xml cannot find (cannot find package)/" + getPackageName()));
            }

            Bundle bundle = applicationInfo.metaData;
            // A manifest with no meta-data entries under the application tag gives a null bundle
            // here. That case throws rather than starting the SDK with empty keys.
            if(bundle == null)
            {
                throw new IllegalStateException("AdBrixRm SDK can not find meta-data tags required. Please check that meta-data tag is in the application tag.");
            }

            // Both keys must be present, or the else branch throws. Values go through
            // String.valueOf, so a key whose meta-data value Android stores as a number reaches
            // the SDK as that number's decimal text.
            if (bundle.containsKey("AdBrixRmAppKey") && bundle.containsKey("AdBrixRmSecretKey")) {
                String appKey = String.valueOf(applicationInfo.metaData.get("AdBrixRmAppKey"));
                String secKey = "";
                if (applicationInfo.metaData.containsKey("AdBrixRmSecretKey")) {
                    secKey = String.valueOf(applicationInfo.metaData.get("AdBrixRmSecretKey"));
                }

                /*
                 *  You can initialize the sdk.
                 */
                AbxActivityHelper.initializeSdk(this, appKey, secKey);
            } else {
                throw new RuntimeException(new Exception("AdBrixRm >> AndroidManifest.xml setting Error : Check AndroidManifest.xml file -> Missing AdBrixRmAppKey or SecretKey meta tag"));
            }
        } catch (Exception e) {
            // Every exception from the try ends up here, including the three thrown above with
            // their own messages, and is replaced by this one message. The caught exception is not
            // passed on as a cause, so a crash log shows only this meta-data hint.
            throw new RuntimeException(new Exception("AdBrixRm >> AndroidManifest.xml setting Error : Check AndroidManifest.xml file -> Are meta-data tags in application tag"));
        }
    }

    /**
     * On each resume, registers a listener whose callback posts the start-up success message to
     * Unity through postSdkInitMessage. The listener is set after super.onResume, so it is in
     * place before any later SDK work that this resume starts.
     */
    @Override
    protected void onResume() {
        super.onResume();

        AdBrixRm.setInitlizeSdkListenr(new AdBrixRm.InitilizeSdkListenr() {
            @Override
            public void callBackInitilizeSdk() {
                AbxUnityPlugin.postSdkInitMessage();
            }
        });
    }

    /**
     * Reports a deep link open for the current activity to the SDK from the UI thread. Its body
     * matches deepLinkOpen apart from the verbose log line, so either entry point gives the same
     * SDK call.
     */
    public static void postDeeplinkOpenEvnet() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run(){
                Log.v("Adbrix_UNITY_QA", "postDeeplinkOpenEvent");
                AdBrixRm.deeplinkEvent(UnityPlayer.currentActivity);
            }});
    }

    /**
     * Lets Unity start the SDK with keys it supplies, instead of the manifest keys read by
     * InitAgain. It passes the application context, whereas InitAgain passes the activity itself.
     * Only the app key is written to the log; the secret key is not.
     */
    public static void initializeSdk(final String appKey, final String secretKey) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.v("Adbrix_UNITY_QA", "initializeSdk :: " + appKey );
                AbxActivityHelper.initializeSdk(UnityPlayer.currentActivity.getApplicationContext(), appKey, secretKey);
            }
        });
    }

    /**
     * Lets Unity drive the SDK session by hand. startSession forwards to
     * AbxActivityHelper.onResume and endSession forwards to onPause, both with the activity
     * current at the time the Runnable runs, not when the call was made.
     */
    public static void startSession() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.d("Adbrix_QA", "AbxHelper.resume() will be called by startSession()");
                AbxActivityHelper.onResume(UnityPlayer.currentActivity);
            }
        });
    }

    /**
     * Counterpart of startSession. It hands the current activity to AbxActivityHelper.onPause on
     * the UI thread, so a start queued earlier from the same thread is processed before this end.
     */
    public static void endSession() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                AbxActivityHelper.onPause(UnityPlayer.currentActivity);
            }
        });
    }

    /**
     * Stores the Unity object name on the UI thread. A deferred deep link handled before this
     * queued Runnable has run still sees the previous value, which is null at first, and is
     * therefore only logged, not delivered.
     */
    public static void SetCallbackHandler(final String callbackClassNm) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                callbackObjectName = callbackClassNm;
            }
        });
    }

    /**
     * Registers a deferred deep link listener that sends the link string to
     * DidReceiveDeferredDeeplink on the object named by callbackObjectName. Call
     * SetCallbackHandler first, because a link that arrives while the name is null is only logged
     * and not kept for later.
     */
    public static void SetAdBrixDeeplinkDelegate() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                AdBrixRm.setDeferredDeeplinkListener(new AdBrixRm.DeferredDeeplinkListener() {
                    @Override
                    public void onReceiveDeferredDeeplink(String uriStr) {
                        // Delivery needs all three conditions: a link, a target name and no
                        // earlier delivery. For example, a first link with a name set is sent and
                        // sets the flag; a second link is then dropped, and no else branch logs it
                        // because the link and the name are both present.
                        if (uriStr != null && callbackObjectName != null && gotDeferredDeeplink == false) {
                            Log.d("Adbrix_UNITY_QA", "Success :: post deferred-deeplink message to UNITY");
                            UnityPlayer.UnitySendMessage(callbackObjectName, "DidReceiveDeferredDeeplink", uriStr);
                            // Set only after a successful send, so a null link or a missing name
                            // does not use up the single delivery; the next link with both present
                            // can still get through.
                            gotDeferredDeeplink = true;
                        } else if (uriStr == null) {
                            // A null link is logged at verbose level and nothing else happens; the
                            // flag stays false.
                            Log.v("Adbrix_UNITY_QA", "onReceiveDeferredDeeplink :: uriStr is null");
                        } else if (callbackObjectName == null) {
                            // Reached only when the link is present but no callback object is
                            // named yet; the link is not stored, so it is lost unless the SDK
                            // calls the listener again.
                            Log.v("Adbrix_UNITY_QA", "onReceiveDeferredDeeplink :: The name of 'callback class' is null");
                        }
                    }
                });
            }
        });
    }

    /**
     * Forwards the GDPR forget-me request with the application context rather than the activity,
     * so the request does not hold onto the activity instance.
     */
    public static void gdprForgetMe() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run(){
                Log.v("Adbrix_UNITY_QA", "gdprForgetMe ::");
                AdBrixRm.gdprForgetMe(UnityPlayer.currentActivity.getApplicationContext());
            }});
    }

    /**
     * Sets a custom device id in the SDK on the UI thread. The id is written to the verbose log in
     * full before it is passed on.
     */
    public static void setDeviceId(final String deviceId) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run(){
                Log.v("Adbrix_UNITY_QA", "setDeviceId :: " + deviceId);
                AdBrixRm.setCustomDeviceId(deviceId);
            }});
    }

    /**
     * The age goes through unchanged; no range check is made here, so negative or very large
     * values reach the SDK as given.
     */
    public static void setAge(final int age) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.v("Adbrix_UNITY_QA", "setAge :: " + age);
                AdBrixRm.setAge(age);
            }
        });
    }

    /**
     * Maps Unity's integer code to the SDK gender enum: 0 is UNKNOWN, 1 is MALE and 2 is FEMALE.
     * Any other value, such as 3 or -1, also becomes UNKNOWN, so the value passed to setGender is
     * never null.
     */
    public static void setGender(final int gender) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.v("Adbrix_UNITY_QA", "gender :: " + gender);
                // Declared final and assigned in exactly one switch branch; the compiler checks
                // that each path, the default included, sets it once.
                final AdBrixRm.AbxGender g;
                switch (gender) {
                    case 0:
                        g = AdBrixRm.AbxGender.UNKNOWN;
                        break;
                    case 1:
                        g =  AdBrixRm.AbxGender.MALE;
                        break;
                    case 2:
                        g = AdBrixRm.AbxGender.FEMALE;
                        break;
                    default:
                        g = AdBrixRm.AbxGender.UNKNOWN;
                        break;
                }
                AdBrixRm.setGender(g);
            }
        });
    }

    /**
     * Maps codes 0 to 5 onto NONE, VERBOSE, DEBUG, INFO, WARNING and ERROR, in that order.
     * Out-of-range codes fall back to VERBOSE, not NONE, so for example a code of 6 or -1 turns on
     * verbose logging.
     */
    public static void setLogLevel(final int logLevel) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.v("Adbrix_UNITY_QA", "setLogLevel :: " + logLevel);
                final AdBrixRm.AdBrixLogLevel l;
                switch (logLevel) {
                    case 0:
                        l = AdBrixRm.AdBrixLogLevel.NONE;
                        break;
                    case 1:
                        l = AdBrixRm.AdBrixLogLevel.VERBOSE;
                        break;
                    case 2:
                        l = AdBrixRm.AdBrixLogLevel.DEBUG;
                        break;
                    case 3:
                        l = AdBrixRm.AdBrixLogLevel.INFO;
                        break;
                    case 4:
                        l = AdBrixRm.AdBrixLogLevel.WARNING;
                        break;
                    case 5:
                        l = AdBrixRm.AdBrixLogLevel.ERROR;
                        break;
                    // VERBOSE is the fallback for any unknown code; changing it changes what every
                    // unexpected value sent from Unity does.
                    default:
                        l = AdBrixRm.AdBrixLogLevel.VERBOSE;
                        break;
                }
                AdBrixRm.setLogLevel(l);
            }
        });
    }

    /**
     * Accepts only the counts 10, 30 and 60, mapped to MIN, NORMAL and MAX. Other counts are not
     * rounded to the nearest one: 20 and 100 both become NORMAL.
     */
    public static void setEventUploadCountInterval(final int interval) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.v("Adbrix_UNITY_QA", "setEventUploadCountInterval ::" + interval);
                final AdBrixRm.AdBrixEventUploadCountInterval i;
                switch (interval) {
                    case 10:
                        i = AdBrixRm.AdBrixEventUploadCountInterval.MIN;
                        break;
                    case 30:
                        i = AdBrixRm.AdBrixEventUploadCountInterval.NORMAL;
                        break;
                    case 60:
                        i = AdBrixRm.AdBrixEventUploadCountInterval.MAX;
                        break;
                    default:
                        i = AdBrixRm.AdBrixEventUploadCountInterval.NORMAL;
                        break;
                }
                AdBrixRm.setEventUploadCountInterval(i);
            }
        });
    }

    /**
     * Same pattern for time: 30, 60 and 120 map to MIN, NORMAL and MAX. Any other value, for
     * example 90 or 0, becomes NORMAL.
     */
    public static void setEventUploadTimeInterval(final int interval) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.v("Adbrix_UNITY_QA", "setEventUploadTimeInterval :: " + interval);
                final AdBrixRm.AdBrixEventUploadTimeInterval t;
                switch (interval) {
                    case 30:
                        t = AdBrixRm.AdBrixEventUploadTimeInterval.MIN;
                        break;
                    case 60:
                        t = AdBrixRm.AdBrixEventUploadTimeInterval.NORMAL;
                        break;
                    case 120:
                        t = AdBrixRm.AdBrixEventUploadTimeInterval.MAX;
                        break;
                    default:
                        t = AdBrixRm.AdBrixEventUploadTimeInterval.NORMAL;
                        break;
                }
                AdBrixRm.setEventUploadTimeInterval(t);
            }
        });
    }

    /**
     * Passes the flag straight through to the SDK on the UI thread; nothing here checks location
     * permissions.
     */
    public static void setEnableLocationListening(final boolean option) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                AdBrixRm.setEnableLocationListening(option);
            }
        });
    }

    /**
     * Latitude and longitude pass through as given, with no range check, so out-of-range values
     * reach the SDK unchanged.
     */
    public static void setLocation(final double lat, final double lon) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                AdBrixRm.setLocation(lat, lon);
            }
        });
    }

    /**
     * Each overload builds a fresh UserProperties holding only this one key and saves it at once,
     * so setting three properties means three saves. The six overloads differ only in value type,
     * and Java picks one from the declared type of the caller's argument.
     */
    public static void setUserProperties(final String key, final int value) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                // A new object each call means no key set by an earlier call is carried into this
                // save; what the SDK keeps across saves depends on saveUserProperties.
                AdBrixRm.UserProperties userProperties = new AdBrixRm.UserProperties();
                userProperties.setProperty(key, value);
                AdBrixRm.saveUserProperties(userProperties);
            }
        });
    }

    /**
     * Float form of the single-key save; the value reaches setProperty as a float, not widened to
     * double by this method.
     */
    public static void setUserProperties(final String key, final float value) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                AdBrixRm.UserProperties userProperties = new AdBrixRm.UserProperties();
                userProperties.setProperty(key, value);
                AdBrixRm.saveUserProperties(userProperties);
            }
        });
    }

    /**
     * Long form of the single-key save, for values beyond int range, such as counts or times in
     * milliseconds.
     */
    public static void setUserProperties(final String key, final long value) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                AdBrixRm.UserProperties userProperties = new AdBrixRm.UserProperties();
                userProperties.setProperty(key, value);
                AdBrixRm.saveUserProperties(userProperties);
            }
        });
    }

    /**
     * Double form of the single-key save; the value goes through without rounding.
     */
    public static void setUserProperties(final String key, final double value) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                AdBrixRm.UserProperties userProperties = new AdBrixRm.UserProperties();
                userProperties.setProperty(key, value);
                AdBrixRm.saveUserProperties(userProperties);
            }
        });
    }

    /**
     * Boolean form of the single-key save.
     */
    public static void setUserProperties(final String key, final boolean value) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                AdBrixRm.UserProperties userProperties = new AdBrixRm.UserProperties();
                userProperties.setProperty(key, value);
                AdBrixRm.saveUserProperties(userProperties);
            }
        });
    }

    /**
     * String form of the single-key save; neither key nor value is checked for null here.
     */
    public static void setUserProperties(final String key, final String value) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                AdBrixRm.UserProperties userProperties = new AdBrixRm.UserProperties();
                userProperties.setProperty(key, value);
                AdBrixRm.saveUserProperties(userProperties);
            }
        });
    }

    /**
     * Same SDK call as postDeeplinkOpenEvnet, without its log line; both report a deep link open
     * for the current activity.
     */
    public static void deepLinkOpen() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                AdBrixRm.deeplinkEvent(UnityPlayer.currentActivity);
            }
        });
    }

    /**
     * Sends a custom event by name only, with no parameters and no timestamp.
     */
    public static void event(final String eventName) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.v("Adbrix_UNITY_QA", "event :: " +  eventName);
                AdBrixRm.event(eventName);
            }
        });
    }

    /**
     * Sends a custom event with a caller-supplied timestamp, passed as a long with no unit
     * conversion.
     */
    public static void event(final String eventName, final long timestamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.v("Adbrix_UNITY_QA", "event :: " +  eventName + " / " + timestamp);
                AdBrixRm.event(eventName, timestamp);
            }
        });
    }

    /**
     * Parses paramJson as a JSON object first. Because AdBrixRm.event sits inside the try, a parse
     * failure prints a stack trace and sends no event at all. For example, the string [1] is an
     * array, not an object, so nothing is sent.
     */
    public static void event(final String eventName, final String paramJson) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                JSONObject param = null;
                try {
                    Log.v("Adbrix_UNITY_QA", "event :: " + eventName + " / " + paramJson);
                    // Must come before the event call: the event is only sent with a successfully
                    // parsed object, never with the null that param starts as.
                    param = new JSONObject(paramJson);
                    AdBrixRm.event(eventName, param);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same as the two-argument JSON overload plus a timestamp; a parse failure again drops the
     * event entirely rather than sending it without parameters.
     */
    public static void event(final String eventName, final String paramJson, final long timestamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                JSONObject param = null;
                try {
                    Log.v("Adbrix_UNITY_QA", "event :: " + eventName + " / " + paramJson + " / " + timestamp);
                    param = new JSONObject(paramJson);
                    AdBrixRm.event(eventName, param, timestamp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Passes the user id to the SDK login unchanged; null and empty ids are not checked here.
     */
    public static void login(final String userId) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.v("Adbrix_UNITY_QA", "login :: " + userId);
                AdBrixRm.login(userId);
            }
        });
    }

    /**
     * Login with a caller-supplied timestamp, passed as is.
     */
    public static void login(final String userId, final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.v("Adbrix_UNITY_QA", "login :: " + userId + " / " + timeStamp);
                AdBrixRm.login(userId, timeStamp);
            }
        });
    }

    /**
     * Home view event with no extra attributes and no timestamp.
     */
    public static void commerceViewHome() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.v("Adbrix_UNITY_QA", "commerceViewHome :: ");
                AdBrixRm.Commerce.viewHome();
            }
        });
    }

    /**
     * The timestamp variant passes null as the extra attributes, the same null the JSON variants
     * below use when no extra string is given.
     */
    public static void commerceViewHome(final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.v("Adbrix_UNITY_QA", "commerceViewHome :: " + timeStamp);
                AdBrixRm.Commerce.viewHome(null, timeStamp);
            }
        });
    }

    /**
     * Builds the optional extra attributes from JSON; a null or empty string leaves them null. The
     * SDK call sits in the finally block, so it runs whether parsing was skipped, succeeded or
     * failed.
     */
    public static void commerceViewHome(final String extraAttrJsonString) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                JSONObject commerceExtraAttributes = null;
                try {
                    // The null check is needed because length() on a null string would throw a
                    // NullPointerException, which the catch below does not handle.
                    if(extraAttrJsonString != null && extraAttrJsonString.length() > 0) {
                        commerceExtraAttributes = new JSONObject(extraAttrJsonString);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // This return does not skip the finally block, since Java always runs finally
                    // on the way out. On a parse failure the event is still sent, with null extra
                    // attributes. For example, {bad logs a stack trace and then calls
                    // viewHome(null).
                    return;
                } finally
                {
                    Log.v("Adbrix_UNITY_QA", "commerceViewHome :: " + String.valueOf(commerceExtraAttributes) );
                    // Runs on every path out of the try, so this is the single place the event is
                    // sent for this overload.
                    AdBrixRm.Commerce.viewHome(commerceExtraAttributes);
                }

            }
        });
    }

    /**
     * Same as the one-string overload plus a timestamp. Bad JSON likewise still sends viewHome,
     * with null attributes and the given timestamp.
     */
    public static void commerceViewHome(final String extraAttrJsonString, final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                JSONObject commerceExtraAttributes = null;
                try {
                    if(extraAttrJsonString != null && extraAttrJsonString.length() > 0)
                        commerceExtraAttributes = new JSONObject(extraAttrJsonString);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                } finally
                {
                    Log.v("Adbrix_UNITY_QA", "commerceViewHome :: " + String.valueOf(commerceExtraAttributes) + " / " + timeStamp );
                    AdBrixRm.Commerce.viewHome(commerceExtraAttributes, timeStamp);
                }
            }
        });
    }

    /**
     * Sends a category view with at most one product. A null or empty dataJsonString gives an
     * empty product list. Otherwise the first valid element of the JSON array is used, and if no
     * element is valid the list stays empty.
     */
    public static void commerceCategoryView(final String categoryString, final String dataJsonString) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = new ArrayList<>();
                if(dataJsonString != null && dataJsonString.length() > 0) {
                    Log.v("Adbrix_UNITY_QA", "commerceCategoryView :: " + categoryString + " / " + dataJsonString);
                    AdBrixRm.CommerceProductModel product = makeProductFromJsonForCommerce(dataJsonString);
                    // The null check keeps a null entry out of the list when
                    // makeProductFromJsonForCommerce finds no valid element.
                    if (product != null)
                        items.add(product);
                }

                // The category model is built from the dotted string and is null when that string
                // is null or splits into more than five parts; the model is passed on as it is.
                AdBrixRm.Commerce.categoryView(
                        makeCategoryFromStringForCommerce(categoryString),
                        items);
            }
        });
    }

    /**
     * Bulk form: every valid element of the JSON array becomes a product. The list comes straight
     * from makeProductsFromJsonForCommerce, so it is null when the string is not a JSON array or
     * the array is empty. It can also hold fewer products than the array: a three-element array
     * whose second element lacks price gives two products.
     */
    public static void commerceCategoryViewBulk(final String categoryString, final String dataJsonString) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.v("Adbrix_UNITY_QA", "commerceCategoryViewBulk :: " + categoryString + " / " + dataJsonString);
                List<AdBrixRm.CommerceProductModel> items = makeProductsFromJsonForCommerce(dataJsonString);
                AdBrixRm.Commerce.categoryView(
                        makeCategoryFromStringForCommerce(categoryString),
                        items);
            }
        });
    }

    /**
     * One-product category view with a timestamp. Empty or null data again gives an empty list,
     * never a null one.
     */
    public static void commerceCategoryView(final String categoryString, final String dataJsonString, final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = new ArrayList<>();
                if(dataJsonString != null && dataJsonString.length() > 0) {
                    Log.v("Adbrix_UNITY_QA", "commerceCategoryView :: " + categoryString + " / " + dataJsonString + " / " + timeStamp);
                    AdBrixRm.CommerceProductModel product = makeProductFromJsonForCommerce(dataJsonString);
                    if (product != null)
                        items.add(product);
                }
                // Timestamp goes last, after the category and the item list, matching the SDK
                // overload's order.
                AdBrixRm.Commerce.categoryView(
                        makeCategoryFromStringForCommerce(categoryString),
                        items,
                        timeStamp);
            }
        });
    }

    /**
     * Bulk form with a timestamp; as in the other bulk overloads, the list can be null or shorter
     * than the input array.
     */
    public static void commerceCategoryViewBulk(final String categoryString, final String dataJsonString, final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.v("Adbrix_UNITY_QA", "commerceCategoryViewBulk :: " + categoryString + " / " + dataJsonString + " / " + timeStamp);
                List<AdBrixRm.CommerceProductModel> items = makeProductsFromJsonForCommerce(dataJsonString);
                AdBrixRm.Commerce.categoryView(
                        makeCategoryFromStringForCommerce(categoryString),
                        items,
                        timeStamp);
            }
        });
    }

    /**
     * One product plus extra attributes. Only the extra JSON can raise a JSONException here,
     * because makeProductFromJsonForCommerce catches its own parse errors. The finally block sends
     * the event on every path, with null attributes when that JSON is bad.
     */
    public static void commerceCategoryView(final String categoryString, final String dataJsonString, final String extraAttrJsonString) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = new ArrayList<>();
                JSONObject commerceExtraAttributes = null;
                try {
                    // The product is parsed inside the try but cannot reach the catch, so a bad
                    // product string leaves the list empty instead of cancelling the event.
                    if(dataJsonString != null && dataJsonString.length() > 0) {
                        Log.v("Adbrix_UNITY_QA", "commerceCategoryViewBulk :: " + categoryString + " / " + dataJsonString );
                        AdBrixRm.CommerceProductModel product = makeProductFromJsonForCommerce(dataJsonString);
                        if (product != null)
                            items.add(product);
                    }
                    if(extraAttrJsonString != null && extraAttrJsonString.length() > 0)
                        commerceExtraAttributes = new JSONObject(extraAttrJsonString);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A return in catch still lets finally run, so a bad extra string does not
                    // block the category view.
                    return;
                } finally
                {
                    // Runs on every path, so the category view is sent even when both the product
                    // and the extra JSON were invalid, with an empty list and null attributes.
                    AdBrixRm.Commerce.categoryView(
                            makeCategoryFromStringForCommerce(categoryString),
                            items,
                            commerceExtraAttributes);
                }
            }
        });
    }

    /**
     * Products are parsed before the try, so a failure there never reaches the catch; only the
     * extra JSON decides whether the attributes are null.
     */
    public static void commerceCategoryViewBulk(final String categoryString, final String dataJsonString, final String extraAttrJsonString) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = makeProductsFromJsonForCommerce(dataJsonString);
                JSONObject commerceExtraAttributes = null;
                try {
                    if(extraAttrJsonString != null && extraAttrJsonString.length() > 0) {
                        commerceExtraAttributes = new JSONObject(extraAttrJsonString);
                        // Logged only after a successful parse; on the null, empty or failing
                        // paths, only the later log line in finally appears.
                        Log.v("Adbrix_UNITY_QA", "commerceCategoryViewBulk :: " + commerceExtraAttributes.toString() );
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                } finally
                {
                    Log.v("Adbrix_UNITY_QA", "commerceCategoryViewBulk :: " + categoryString + " / " + dataJsonString );
                    AdBrixRm.Commerce.categoryView(
                            makeCategoryFromStringForCommerce(categoryString),
                            items,
                            commerceExtraAttributes);
                }

            }
        });
    }

    /**
     * Product parsing happens outside the try, then the extra JSON is parsed; the event is sent
     * from finally in every case, with the timestamp passed last.
     */
    public static void commerceCategoryView(final String categoryString, final String dataJsonString, final String extraAttrJsonString, final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = new ArrayList<>();
                if(dataJsonString != null && dataJsonString.length() > 0) {
                    Log.v("Adbrix_UNITY_QA", "commerceCategoryView :: " + categoryString + " / " + dataJsonString );
                    AdBrixRm.CommerceProductModel product = makeProductFromJsonForCommerce(dataJsonString);
                    if (product != null)
                        items.add(product);
                }

                JSONObject commerceExtraAttributes = null;
                try {
                    if(extraAttrJsonString != null && extraAttrJsonString.length() > 0) {
                        commerceExtraAttributes = new JSONObject(extraAttrJsonString);
                        Log.v("Adbrix_UNITY_QA", "commerceCategoryView :: " + commerceExtraAttributes.toString() );
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                } finally
                {
                    AdBrixRm.Commerce.categoryView(
                            makeCategoryFromStringForCommerce(categoryString),
                            items,
                            commerceExtraAttributes,
                            timeStamp);
                }
            }
        });
    }

    /**
     * Unlike the other overloads, this catch has no return, but the outcome is the same: the
     * finally block runs and sends the event with null attributes when the extra JSON is bad.
     */
    public static void commerceCategoryViewBulk(final String categoryString, final String dataJsonString, final String extraAttrJsonString, final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = makeProductsFromJsonForCommerce(dataJsonString);
                JSONObject commerceExtraAttributes = null;
                try {
                    if(extraAttrJsonString != null && extraAttrJsonString.length() > 0) {
                        commerceExtraAttributes = new JSONObject(extraAttrJsonString);
                        Log.v("Adbrix_UNITY_QA", "commerceCategoryView :: " + commerceExtraAttributes.toString() );
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally
                {
                    Log.v("Adbrix_UNITY_QA", "commerceCategoryView :: " + categoryString + " / " + dataJsonString );
                    AdBrixRm.Commerce.categoryView(
                            makeCategoryFromStringForCommerce(categoryString),
                            items,
                            commerceExtraAttributes,
                            timeStamp);
                }
            }
        });
    }

    /**
     * Sends a product view for the first valid element of dataJsonString. When no element is
     * valid, the product passed on is null, because the parser returns null in that case.
     */
    public static void commerceProductView(final String dataJsonString) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.v("Adbrix_UNITY_QA", "commerceProductView :: " + dataJsonString);
                AdBrixRm.CommerceProductModel product = makeProductFromJsonForCommerce(dataJsonString);
                AdBrixRm.Commerce.productView(product);
            }
        });
    }

    /**
     * Same as the one-argument product view, with a timestamp passed to the SDK.
     */
    public static void commerceProductView(final String dataJsonString, final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.v("Adbrix_UNITY_QA", "commerceProductView :: " + dataJsonString + " / " + timeStamp);
                AdBrixRm.CommerceProductModel product = makeProductFromJsonForCommerce(dataJsonString);
                AdBrixRm.Commerce.productView(product, timeStamp);
            }
        });
    }

    /**
     * The extra attributes are parsed first and the product is built inside finally, after them.
     * The product is therefore parsed, and the event sent, whether or not the extra JSON was
     * valid.
     */
    public static void commerceProductView(final String dataJsonString, final String extraAttrJsonString) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                JSONObject commerceExtraAttributes = null;
                try {
                    if (extraAttrJsonString != null && extraAttrJsonString.length() > 0) {
                        commerceExtraAttributes = new JSONObject(extraAttrJsonString);
                        // Logs the parsed attributes only on success; the product string is logged
                        // separately in finally.
                        Log.v("Adbrix_UNITY_QA", "commerceProductView :: " + commerceExtraAttributes.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                } finally
                {
                    Log.v("Adbrix_UNITY_QA", "commerceProductView :: " + dataJsonString);
                    AdBrixRm.CommerceProductModel product = makeProductFromJsonForCommerce(dataJsonString);
                    AdBrixRm.Commerce.productView(
                            product,
                            commerceExtraAttributes);
                }
            }
        });
    }

    /**
     * Same order as the previous overload: extras first, then product and event in finally, with
     * the timestamp passed last.
     */
    public static void commerceProductView(final String dataJsonString, final String extraAttrJsonString, final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                JSONObject commerceExtraAttributes = null;
                try {
                    if (extraAttrJsonString != null && extraAttrJsonString.length() > 0)
                        commerceExtraAttributes = new JSONObject(extraAttrJsonString);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                } finally
                {
                    AdBrixRm.CommerceProductModel product = makeProductFromJsonForCommerce(dataJsonString);
                    AdBrixRm.Commerce.productView(
                            product,
                            commerceExtraAttributes,
                            timeStamp);
                }
            }
        });
    }

    /**
     * Wraps the first valid product in a one-element list, because the SDK's addToCart takes a
     * list.
     */
    public static void commerceAddToCart(final String dataJsonString) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = new ArrayList<>();
                AdBrixRm.CommerceProductModel product = makeProductFromJsonForCommerce(dataJsonString);
                items.add(product);
                AdBrixRm.Commerce.addToCart(items);
            }
        });
    }

    /**
     * One-product cart add with a timestamp; the list is built the same way as in the one-argument
     * form.
     */
    public static void commerceAddToCart(final String dataJsonString, final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = new ArrayList<>();
                AdBrixRm.CommerceProductModel product = makeProductFromJsonForCommerce(dataJsonString);
                items.add(product);
                AdBrixRm.Commerce.addToCart(items, timeStamp);
            }
        });
    }

    /**
     * The product list is built before the try, so the extra JSON is the only thing the catch can
     * see; the cart event is sent from finally either way.
     */
    public static void commerceAddToCart(final String dataJsonString, final String extraAttrJsonString) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = new ArrayList<>();
                JSONObject commerceExtraAttributes = null;
                AdBrixRm.CommerceProductModel product = makeProductFromJsonForCommerce(dataJsonString);
                items.add(product);
                try {
                    if (extraAttrJsonString != null && extraAttrJsonString.length() > 0)
                        commerceExtraAttributes = new JSONObject(extraAttrJsonString);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                } finally {
                    AdBrixRm.Commerce.addToCart(items, commerceExtraAttributes);
                }

            }
        });
    }

    /**
     * Cart add with one product, extra attributes and a timestamp; a bad extra string still sends
     * the event with null attributes.
     */
    public static void commerceAddToCart(final String dataJsonString, final String extraAttrJsonString, final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = new ArrayList<>();
                JSONObject commerceExtraAttributes = null;
                AdBrixRm.CommerceProductModel product = makeProductFromJsonForCommerce(dataJsonString);
                items.add(product);
                try {
                    if (extraAttrJsonString != null && extraAttrJsonString.length() > 0) {
                        commerceExtraAttributes = new JSONObject(extraAttrJsonString);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                } finally
                {
                    AdBrixRm.Commerce.addToCart(items, commerceExtraAttributes, timeStamp);
                }
            }
        });
    }

    /**
     * Bulk cart add: every valid array element is in the list, in array order.
     */
    public static void commerceAddToCartBulk(final String dataJsonString) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = makeProductsFromJsonForCommerce(dataJsonString);
                AdBrixRm.Commerce.addToCart(items);
            }
        });
    }

    /**
     * Bulk cart add with a timestamp; the list may be null for an empty or non-array input.
     */
    public static void commerceAddToCartBulk(final String dataJsonString, final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = makeProductsFromJsonForCommerce(dataJsonString);
                AdBrixRm.Commerce.addToCart(items, timeStamp);
            }
        });
    }

    /**
     * Bulk cart add with extras; products are parsed outside the try, and the event is sent from
     * finally on every path.
     */
    public static void commerceAddToCartBulk(final String dataJsonString, final String extraAttrJsonString) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = makeProductsFromJsonForCommerce(dataJsonString);
                JSONObject commerceExtraAttributes = null;
                try {
                    if (extraAttrJsonString != null && extraAttrJsonString.length() > 0) {
                        commerceExtraAttributes = new JSONObject(extraAttrJsonString);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                } finally
                {
                    AdBrixRm.Commerce.addToCart(items, commerceExtraAttributes);
                }
            }
        });
    }

    /**
     * Bulk cart add with extras and a timestamp, following the same finally pattern.
     */
    public static void commerceAddToCartBulk(final String dataJsonString, final String extraAttrJsonString, final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = makeProductsFromJsonForCommerce(dataJsonString);
                JSONObject commerceExtraAttributes = null;
                try {
                    if (extraAttrJsonString != null && extraAttrJsonString.length() > 0) {
                        commerceExtraAttributes = new JSONObject(extraAttrJsonString);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                } finally
                {
                    AdBrixRm.Commerce.addToCart(items, commerceExtraAttributes, timeStamp);
                }
            }
        });
    }

    /**
     * The wish list takes a single product, not a list, so only the first valid element of the
     * array is used; any later elements are ignored.
     */
    public static void commerceAddToWishList(final String dataJsonString) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                AdBrixRm.CommerceProductModel product = makeProductFromJsonForCommerce(dataJsonString);
                AdBrixRm.Commerce.addToWishList(product);
            }
        });
    }

    /**
     * Wish list add with a timestamp.
     */
    public static void commerceAddToWishList(final String dataJsonString, final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                AdBrixRm.CommerceProductModel product = makeProductFromJsonForCommerce(dataJsonString);
                AdBrixRm.Commerce.addToWishList(product, timeStamp);
            }
        });
    }

    /**
     * Extras are parsed first and the product inside finally, so the wish list event is sent even
     * when the extra JSON fails, with null attributes.
     */
    public static void commerceAddToWishList(final String dataJsonString, final String extraAttrJsonString) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                JSONObject commerceExtraAttributes = null;
                try {
                    if (extraAttrJsonString != null && extraAttrJsonString.length() > 0) {
                        commerceExtraAttributes = new JSONObject(extraAttrJsonString);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                } finally
                {
                    AdBrixRm.CommerceProductModel product = makeProductFromJsonForCommerce(dataJsonString);
                    AdBrixRm.Commerce.addToWishList(product, commerceExtraAttributes);
                }
            }
        });
    }

    /**
     * As the previous overload, with the timestamp passed last to the SDK.
     */
    public static void commerceAddToWishList(final String dataJsonString, final String extraAttrJsonString, final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                JSONObject commerceExtraAttributes = null;
                try {
                    if (extraAttrJsonString != null && extraAttrJsonString.length() > 0) {
                        commerceExtraAttributes = new JSONObject(extraAttrJsonString);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                } finally
                {
                    AdBrixRm.CommerceProductModel product = makeProductFromJsonForCommerce(dataJsonString);
                    AdBrixRm.Commerce.addToWishList(product, commerceExtraAttributes, timeStamp);
                }
            }
        });
    }

    /**
     * Reviews an order holding one product. Discount and deliveryCharge pass through as doubles,
     * with no check on sign or range.
     */
    public static void commerceReviewOrder(final String orderId, final String dataJsonString, final double discount, final double deliveryCharge) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = new ArrayList<>();
                AdBrixRm.CommerceProductModel product = makeProductFromJsonForCommerce(dataJsonString);
                items.add(product);
                AdBrixRm.Commerce.reviewOrder(orderId, items, discount, deliveryCharge);
            }
        });
    }

    /**
     * One-product order review with a timestamp.
     */
    public static void commerceReviewOrder(final String orderId, final String dataJsonString, final double discount, final double deliveryCharge, final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = new ArrayList<>();
                AdBrixRm.CommerceProductModel product = makeProductFromJsonForCommerce(dataJsonString);
                items.add(product);
                AdBrixRm.Commerce.reviewOrder(orderId, items, discount, deliveryCharge, timeStamp);
            }
        });
    }

    /**
     * One-product order review with extras; the product is parsed before the try, and the review
     * is sent from finally on every path.
     */
    public static void commerceReviewOrder(final String orderId, final String dataJsonString, final double discount, final double deliveryCharge, final String extraAttrJsonString) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = new ArrayList<>();
                JSONObject commerceExtraAttributes = null;
                AdBrixRm.CommerceProductModel product = makeProductFromJsonForCommerce(dataJsonString);
                items.add(product);
                try {
                    if (extraAttrJsonString != null && extraAttrJsonString.length() > 0) {
                        commerceExtraAttributes = new JSONObject(extraAttrJsonString);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                } finally
                {
                    AdBrixRm.Commerce.reviewOrder(orderId, items, discount, deliveryCharge, commerceExtraAttributes);
                }
            }
        });
    }

    /**
     * One-product order review with extras and a timestamp; bad extras give null attributes but
     * still send the review.
     */
    public static void commerceReviewOrder(final String orderId, final String dataJsonString, final double discount, final double deliveryCharge, final String extraAttrJsonString, final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = new ArrayList<>();
                JSONObject commerceExtraAttributes = null;
                AdBrixRm.CommerceProductModel product = makeProductFromJsonForCommerce(dataJsonString);
                items.add(product);
                try {
                    if (extraAttrJsonString != null && extraAttrJsonString.length() > 0) {
                        commerceExtraAttributes = new JSONObject(extraAttrJsonString);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                } finally
                {
                    AdBrixRm.Commerce.reviewOrder(orderId, items, discount, deliveryCharge, commerceExtraAttributes, timeStamp);
                }
            }
        });
    }

    /**
     * Bulk review: all valid products go into one order under the given order id.
     */
    public static void commerceReviewOrderBulk(final String orderId, final String dataJsonString, final double discount, final double deliveryCharge) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = makeProductsFromJsonForCommerce(dataJsonString);
                AdBrixRm.Commerce.reviewOrder(orderId, items, discount, deliveryCharge);
            }
        });
    }

    /**
     * Bulk order review with a timestamp.
     */
    public static void commerceReviewOrderBulk(final String orderId, final String dataJsonString, final double discount, final double deliveryCharge, final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = makeProductsFromJsonForCommerce(dataJsonString);
                AdBrixRm.Commerce.reviewOrder(orderId, items, discount, deliveryCharge, timeStamp);
            }
        });
    }

    /**
     * Bulk order review with extras, sent from finally whether or not the extra JSON parses.
     */
    public static void commerceReviewOrderBulk(final String orderId, final String dataJsonString, final double discount, final double deliveryCharge, final String extraAttrJsonString) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = makeProductsFromJsonForCommerce(dataJsonString);
                JSONObject commerceExtraAttributes = null;
                try {
                    if (extraAttrJsonString != null && extraAttrJsonString.length() > 0) {
                        commerceExtraAttributes = new JSONObject(extraAttrJsonString);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                } finally
                {
                    AdBrixRm.Commerce.reviewOrder(orderId, items, discount, deliveryCharge, commerceExtraAttributes);
                }
            }
        });
    }

    /**
     * Bulk order review with extras and a timestamp, with the same finally pattern.
     */
    public static void commerceReviewOrderBulk(final String orderId, final String dataJsonString, final double discount, final double deliveryCharge, final String extraAttrJsonString, final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = makeProductsFromJsonForCommerce(dataJsonString);
                JSONObject commerceExtraAttributes = null;
                try {
                    if (extraAttrJsonString != null && extraAttrJsonString.length() > 0) {
                        commerceExtraAttributes = new JSONObject(extraAttrJsonString);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                } finally
                {
                    AdBrixRm.Commerce.reviewOrder(orderId, items, discount, deliveryCharge, commerceExtraAttributes, timeStamp);
                }
            }
        });
    }

    /**
     * Refund with one product and a penalty charge passed unchanged as a double.
     */
    public static void commerceRefund(final String orderID, final String dataJsonString, final double penaltyCharge) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = new ArrayList<>();
                AdBrixRm.CommerceProductModel product = makeProductFromJsonForCommerce(dataJsonString);
                items.add(product);
                AdBrixRm.Commerce.refund(orderID, items, penaltyCharge);
            }
        });
    }

    /**
     * One-product refund with a timestamp.
     */
    public static void commerceRefund(final String orderID, final String dataJsonString, final double penaltyCharge, final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = new ArrayList<>();
                AdBrixRm.CommerceProductModel product = makeProductFromJsonForCommerce(dataJsonString);
                items.add(product);
                AdBrixRm.Commerce.refund(orderID, items, penaltyCharge, timeStamp);
            }
        });
    }

    /**
     * Bulk refund: every valid product from the array, under one order id.
     */
    public static void commerceRefundBulk(final String orderID, final String dataJsonString, final double penaltyCharge) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = makeProductsFromJsonForCommerce(dataJsonString);
                AdBrixRm.Commerce.refund(orderID, items, penaltyCharge);
            }
        });
    }

    /**
     * Bulk refund with a timestamp.
     */
    public static void commerceRefundBulk(final String orderID, final String dataJsonString, final double penaltyCharge, final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = makeProductsFromJsonForCommerce(dataJsonString);
                AdBrixRm.Commerce.refund(orderID, items, penaltyCharge, timeStamp);
            }
        });
    }

    /**
     * One-product refund with extras; the refund is sent from finally, with null attributes when
     * the extra JSON fails.
     */
    public static void commerceRefund(final String orderID, final String dataJsonString, final double penaltyCharge, final String extraAttrJsonString) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = new ArrayList<>();
                JSONObject commerceExtraAttributes = null;
                AdBrixRm.CommerceProductModel product = makeProductFromJsonForCommerce(dataJsonString);
                items.add(product);
                try {
                    if (extraAttrJsonString != null && extraAttrJsonString.length() > 0) {
                        commerceExtraAttributes = new JSONObject(extraAttrJsonString);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                } finally
                {
                    AdBrixRm.Commerce.refund(orderID, items, penaltyCharge, commerceExtraAttributes);
                }
            }
        });
    }

    /**
     * One-product refund with extras and a timestamp.
     */
    public static void commerceRefund(final String orderID, final String dataJsonString, final double penaltyCharge, final String extraAttrJsonString, final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = new ArrayList<>();
                JSONObject commerceExtraAttributes = null;
                AdBrixRm.CommerceProductModel product = makeProductFromJsonForCommerce(dataJsonString);
                items.add(product);
                try {
                    if (extraAttrJsonString != null && extraAttrJsonString.length() > 0) {
                        commerceExtraAttributes = new JSONObject(extraAttrJsonString);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                } finally
                {
                    AdBrixRm.Commerce.refund(orderID, items, penaltyCharge, commerceExtraAttributes, timeStamp);
                }
            }
        });
    }

    /**
     * Bulk refund with extras, following the same finally pattern.
     */
    public static void commerceRefundBulk(final String orderID, final String dataJsonString, final double penaltyCharge, final String extraAttrJsonString) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = makeProductsFromJsonForCommerce(dataJsonString);
                JSONObject commerceExtraAttributes = null;
                try {
                    if (extraAttrJsonString != null && extraAttrJsonString.length() > 0) {
                        commerceExtraAttributes = new JSONObject(extraAttrJsonString);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                } finally
                {
                    AdBrixRm.Commerce.refund(orderID, items, penaltyCharge, commerceExtraAttributes);
                }
            }
        });
    }

    /**
     * Bulk refund with extras and a timestamp.
     */
    public static void commerceRefundBulk(final String orderID, final String dataJsonString, final double penaltyCharge, final String extraAttrJsonString, final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = makeProductsFromJsonForCommerce(dataJsonString);
                JSONObject commerceExtraAttributes = null;
                try {
                    if (extraAttrJsonString != null && extraAttrJsonString.length() > 0) {
                        commerceExtraAttributes = new JSONObject(extraAttrJsonString);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                } finally
                {
                    AdBrixRm.Commerce.refund(orderID, items, penaltyCharge, commerceExtraAttributes, timeStamp);
                }
            }
        });
    }

    /**
     * Search event for a keyword with the first valid product in a one-element list; the keyword
     * is not checked for null here.
     */
    public static void commerceSearch(final String keyword, final String dataJsonString) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = new ArrayList<>();
                AdBrixRm.CommerceProductModel product = makeProductFromJsonForCommerce(dataJsonString);
                items.add(product);
                AdBrixRm.Commerce.search(keyword, items);
            }
        });
    }

    /**
     * One-product search with a timestamp.
     */
    public static void commerceSearch(final String keyword, final String dataJsonString, final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = new ArrayList<>();
                AdBrixRm.CommerceProductModel product = makeProductFromJsonForCommerce(dataJsonString);
                items.add(product);
                AdBrixRm.Commerce.search(keyword, items, timeStamp);
            }
        });
    }

    /**
     * One-product search with extras; a bad extra string still sends the search, with null
     * attributes.
     */
    public static void commerceSearch(final String keyword, final String dataJsonString, final String extraAttrJsonString) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = new ArrayList<>();
                JSONObject commerceExtraAttributes = null;
                AdBrixRm.CommerceProductModel product = makeProductFromJsonForCommerce(dataJsonString);
                items.add(product);
                try {
                    if (extraAttrJsonString != null && extraAttrJsonString.length() > 0) {
                        commerceExtraAttributes = new JSONObject(extraAttrJsonString);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                } finally
                {
                    AdBrixRm.Commerce.search(keyword, items, commerceExtraAttributes);
                }
            }
        });
    }

    /**
     * One-product search with extras and a timestamp.
     */
    public static void commerceSearch(final String keyword, final String dataJsonString, final String extraAttrJsonString, final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = new ArrayList<>();
                JSONObject commerceExtraAttributes = null;
                AdBrixRm.CommerceProductModel product = makeProductFromJsonForCommerce(dataJsonString);
                items.add(product);
                try {
                    if (extraAttrJsonString != null && extraAttrJsonString.length() > 0) {
                        commerceExtraAttributes = new JSONObject(extraAttrJsonString);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                } finally
                {
                    AdBrixRm.Commerce.search(keyword, items, commerceExtraAttributes, timeStamp);
                }
            }
        });
    }

    /**
     * Bulk search: all valid products from the array go with the keyword.
     */
    public static void commerceSearchBulk(final String keyword, final String dataJsonString) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = makeProductsFromJsonForCommerce(dataJsonString);
                AdBrixRm.Commerce.search(keyword, items);
            }
        });
    }

    /**
     * Bulk search with extras, sent from finally on every path.
     */
    public static void commerceSearchBulk(final String keyword, final String dataJsonString, final String extraAttrJsonString) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = makeProductsFromJsonForCommerce(dataJsonString);
                JSONObject commerceExtraAttributes = null;
                try {
                    if (extraAttrJsonString != null && extraAttrJsonString.length() > 0) {
                        commerceExtraAttributes = new JSONObject(extraAttrJsonString);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                } finally
                {
                    AdBrixRm.Commerce.search(keyword, items, commerceExtraAttributes);
                }
            }
        });
    }

    /**
     * Bulk search with a timestamp.
     */
    public static void commerceSearchBulk(final String keyword, final String dataJsonString, final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = makeProductsFromJsonForCommerce(dataJsonString);
                AdBrixRm.Commerce.search(keyword, items, timeStamp);
            }
        });
    }

    /**
     * Bulk search with extras and a timestamp.
     */
    public static void commerceSearchBulk(final String keyword, final String dataJsonString, final String extraAttrJsonString, final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = makeProductsFromJsonForCommerce(dataJsonString);
                JSONObject commerceExtraAttributes = null;
                try {
                    if (extraAttrJsonString != null && extraAttrJsonString.length() > 0) {
                        commerceExtraAttributes = new JSONObject(extraAttrJsonString);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                } finally
                {
                    AdBrixRm.Commerce.search(keyword, items, commerceExtraAttributes, timeStamp);
                }
            }
        });
    }

    /**
     * Maps the channel code to an SDK sharing channel with getChannelByChannelCode and shares the
     * first valid product. Java evaluates both lookups left to right in the argument list, just
     * before the call.
     */
    public static void commerceShare(final String sharingChannel, final String dataJsonString) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                AdBrixRm.Commerce.share(
                        AdBrixRm.CommerceSharingChannel.getChannelByChannelCode(sharingChannel),
                        makeProductFromJsonForCommerce(dataJsonString));
            }
        });
    }

    /**
     * Share with a timestamp; the channel lookup and product parse happen in the argument list, as
     * in the two-argument form.
     */
    public static void commerceShare(final String sharingChannel, final String dataJsonString, final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                AdBrixRm.Commerce.share(
                        AdBrixRm.CommerceSharingChannel.getChannelByChannelCode(sharingChannel),
                        makeProductFromJsonForCommerce(dataJsonString),
                        timeStamp);
            }
        });
    }

    /**
     * The channel lookup and product parse run inside finally, after the extra JSON, so they still
     * happen, and the share is still sent, when that JSON fails.
     */
    public static void commerceShare(final String sharingChannel, final String dataJsonString, final String extraAttrJsonString) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                JSONObject commerceExtraAttributes = null;
                try {
                    if (extraAttrJsonString != null && extraAttrJsonString.length() > 0) {
                        commerceExtraAttributes = new JSONObject(extraAttrJsonString);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                } finally {
                    AdBrixRm.Commerce.share(
                            AdBrixRm.CommerceSharingChannel.getChannelByChannelCode(sharingChannel),
                            makeProductFromJsonForCommerce(dataJsonString),
                            commerceExtraAttributes);
                }
            }
        });
    }

    /**
     * Share with extras and a timestamp, following the same finally pattern.
     */
    public static void commerceShare(final String sharingChannel, final String dataJsonString, final String extraAttrJsonString, final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                JSONObject commerceExtraAttributes = null;
                try {
                    if (extraAttrJsonString != null && extraAttrJsonString.length() > 0) {
                        commerceExtraAttributes = new JSONObject(extraAttrJsonString);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                } finally {
                    AdBrixRm.Commerce.share(
                            AdBrixRm.CommerceSharingChannel.getChannelByChannelCode(sharingChannel),
                            makeProductFromJsonForCommerce(dataJsonString),
                            commerceExtraAttributes,
                            timeStamp);
                }
            }
        });
    }

    /**
     * List view with the first valid product in a one-element list.
     */
    public static void commerceListView(final String dataJsonString) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = new ArrayList<>();
                AdBrixRm.CommerceProductModel product = makeProductFromJsonForCommerce(dataJsonString);
                items.add(product);
                AdBrixRm.Commerce.listView(items);
            }
        });
    }

    /**
     * One-product list view with a timestamp.
     */
    public static void commerceListView(final String dataJsonString, final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = new ArrayList<>();
                AdBrixRm.CommerceProductModel product = makeProductFromJsonForCommerce(dataJsonString);
                items.add(product);
                AdBrixRm.Commerce.listView(items, timeStamp);
            }
        });
    }

    /**
     * One-product list view with extras; the event is sent from finally on every path.
     */
    public static void commerceListView(final String dataJsonString, final String extraAttrJsonString) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = new ArrayList<>();
                JSONObject commerceExtraAttributes = null;
                AdBrixRm.CommerceProductModel product = makeProductFromJsonForCommerce(dataJsonString);
                items.add(product);
                try {
                    if (extraAttrJsonString != null && extraAttrJsonString.length() > 0) {
                        commerceExtraAttributes = new JSONObject(extraAttrJsonString);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                } finally
                {
                    AdBrixRm.Commerce.listView(items, commerceExtraAttributes);
                }
            }
        });
    }

    /**
     * One-product list view with extras and a timestamp.
     */
    public static void commerceListView(final String dataJsonString, final String extraAttrJsonString, final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = new ArrayList<>();
                JSONObject commerceExtraAttributes = null;
                AdBrixRm.CommerceProductModel product = makeProductFromJsonForCommerce(dataJsonString);
                items.add(product);
                try {
                    if (extraAttrJsonString != null && extraAttrJsonString.length() > 0) {
                        commerceExtraAttributes = new JSONObject(extraAttrJsonString);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                } finally
                {
                    AdBrixRm.Commerce.listView(items, commerceExtraAttributes, timeStamp);
                }
            }
        });
    }

    /**
     * Bulk list view: all valid products in array order.
     */
    public static void commerceListViewBulk(final String dataJsonString) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = makeProductsFromJsonForCommerce(dataJsonString);
                AdBrixRm.Commerce.listView(items);
            }
        });
    }

    /**
     * Bulk list view with a timestamp.
     */
    public static void commerceListViewBulk(final String dataJsonString, final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = makeProductsFromJsonForCommerce(dataJsonString);
                AdBrixRm.Commerce.listView(items, timeStamp);
            }
        });
    }

    /**
     * Bulk list view with extras.
     */
    public static void commerceListViewBulk(final String dataJsonString, final String extraAttrJsonString) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = makeProductsFromJsonForCommerce(dataJsonString);
                JSONObject commerceExtraAttributes = null;
                try {
                    if (extraAttrJsonString != null && extraAttrJsonString.length() > 0) {
                        commerceExtraAttributes = new JSONObject(extraAttrJsonString);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                } finally
                {
                    AdBrixRm.Commerce.listView(items, commerceExtraAttributes);
                }
            }
        });
    }

    /**
     * Bulk list view with extras and a timestamp.
     */
    public static void commerceListViewBulk(final String dataJsonString, final String extraAttrJsonString, final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = makeProductsFromJsonForCommerce(dataJsonString);
                JSONObject commerceExtraAttributes = null;
                try {
                    if (extraAttrJsonString != null && extraAttrJsonString.length() > 0) {
                        commerceExtraAttributes = new JSONObject(extraAttrJsonString);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                } finally
                {
                    AdBrixRm.Commerce.listView(items, commerceExtraAttributes, timeStamp);
                }
            }
        });
    }

    /**
     * Cart view with the first valid product in a one-element list.
     */
    public static void commerceCartView(final String dataJsonString) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = new ArrayList<>();
                AdBrixRm.CommerceProductModel product = makeProductFromJsonForCommerce(dataJsonString);
                items.add(product);
                AdBrixRm.Commerce.cartView(items);
            }
        });
    }

    /**
     * One-product cart view with a timestamp.
     */
    public static void commerceCartView(final String dataJsonString, final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = new ArrayList<>();
                AdBrixRm.CommerceProductModel product = makeProductFromJsonForCommerce(dataJsonString);
                items.add(product);
                AdBrixRm.Commerce.cartView(items, timeStamp);
            }
        });
    }

    /**
     * One-product cart view with extras; bad extras give null attributes, but the view is still
     * sent.
     */
    public static void commerceCartView(final String dataJsonString, final String extraAttrJsonString) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = new ArrayList<>();
                JSONObject commerceExtraAttributes = null;
                AdBrixRm.CommerceProductModel product = makeProductFromJsonForCommerce(dataJsonString);
                items.add(product);
                try {
                    if (extraAttrJsonString != null && extraAttrJsonString.length() > 0) {
                        commerceExtraAttributes = new JSONObject(extraAttrJsonString);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                } finally
                {
                    AdBrixRm.Commerce.cartView(items, commerceExtraAttributes);
                }
            }
        });
    }

    /**
     * One-product cart view with extras and a timestamp.
     */
    public static void commerceCartView(final String dataJsonString, final String extraAttrJsonString, final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = new ArrayList<>();
                JSONObject commerceExtraAttributes = null;
                AdBrixRm.CommerceProductModel product = makeProductFromJsonForCommerce(dataJsonString);
                items.add(product);
                try {
                    if (extraAttrJsonString != null && extraAttrJsonString.length() > 0) {
                        commerceExtraAttributes = new JSONObject(extraAttrJsonString);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                } finally
                {
                    AdBrixRm.Commerce.cartView(items, commerceExtraAttributes, timeStamp);
                }
            }
        });
    }

    /**
     * Bulk cart view: all valid products in array order.
     */
    public static void commerceCartViewBulk(final String dataJsonString) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = makeProductsFromJsonForCommerce(dataJsonString);
                AdBrixRm.Commerce.cartView(items);
            }
        });
    }

    /**
     * Bulk cart view with extras, sent from finally.
     */
    public static void commerceCartViewBulk(final String dataJsonString, final String extraAttrJsonString) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = makeProductsFromJsonForCommerce(dataJsonString);
                JSONObject commerceExtraAttributes = null;
                try {
                    if (extraAttrJsonString != null && extraAttrJsonString.length() > 0) {
                        commerceExtraAttributes = new JSONObject(extraAttrJsonString);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                } finally
                {
                    AdBrixRm.Commerce.cartView(items, commerceExtraAttributes);
                }
            }
        });
    }

    /**
     * Bulk cart view with a timestamp.
     */
    public static void commerceCartViewBulk(final String dataJsonString, final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = makeProductsFromJsonForCommerce(dataJsonString);
                AdBrixRm.Commerce.cartView(items, timeStamp);
            }
        });
    }

    /**
     * Bulk cart view with extras and a timestamp.
     */
    public static void commerceCartViewBulk(final String dataJsonString, final String extraAttrJsonString, final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = makeProductsFromJsonForCommerce(dataJsonString);
                JSONObject commerceExtraAttributes = null;
                try {
                    if (extraAttrJsonString != null && extraAttrJsonString.length() > 0) {
                        commerceExtraAttributes = new JSONObject(extraAttrJsonString);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                } finally
                {
                    AdBrixRm.Commerce.cartView(items, commerceExtraAttributes, timeStamp);
                }
            }
        });
    }

    /**
     * Payment info event with no attributes and no timestamp.
     */
    public static void commercePaymentInfoAdded() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.v("Adbrix_UNITY_QA", "commercePaymentInfoAdded ::");
                AdBrixRm.Commerce.paymentInfoAdded();
            }
        });
    }

    /**
     * The timestamp variant passes null attributes explicitly, the same value the JSON variant
     * uses when its string is null or empty.
     */
    public static void commercePaymentInfoAdded(final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.v("Adbrix_UNITY_QA", "commercePaymentInfoAdded ::" + timeStamp);
                AdBrixRm.Commerce.paymentInfoAdded(null, timeStamp);
            }
        });
    }

    /**
     * Extras plus timestamp. A bad extra string still sends paymentInfoAdded, with null
     * attributes, because the call is in finally.
     */
    public static void commercePaymentInfoAdded(final String extraAttrJsonString, final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                JSONObject commerceExtraAttributes = null;
                try {
                    if (extraAttrJsonString != null && extraAttrJsonString.length() > 0) {
                        commerceExtraAttributes = new JSONObject(extraAttrJsonString);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                } finally
                {
                    // String.valueOf prints null for absent attributes instead of throwing, since
                    // this line runs on the null path too.
                    Log.v("Adbrix_UNITY_QA", "commercePaymentInfoAdded :: " + String.valueOf(commerceExtraAttributes) + " / " + timeStamp );
                    AdBrixRm.Commerce.paymentInfoAdded(commerceExtraAttributes, timeStamp);
                }
            }
        });
    }

    /**
     * Builds TutorialComplete properties with the skip flag and reports the completed tutorial.
     */
    public static void gameTutorialCompleted(final boolean is_skip) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.v("Adbrix_UNITY_QA", "gameTutorialCompleted :: ");
                AdBrixRm.GameProperties.TutorialComplete gameProperties = new AdBrixRm.GameProperties.TutorialComplete();
                gameProperties.setIsSkip(is_skip);
                AdBrixRm.Game.tutorialComplete(gameProperties);
            }
        });
    }

    /**
     * Same tutorial report, with a caller-supplied timestamp.
     */
    public static void gameTutorialCompleted(final boolean is_skip, final long timeStamp ) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.v("Adbrix_UNITY_QA", "gameTutorialCompleted :: ");
                AdBrixRm.GameProperties.TutorialComplete gameProperties = new AdBrixRm.GameProperties.TutorialComplete();
                gameProperties.setIsSkip(is_skip);
                AdBrixRm.Game.tutorialComplete(gameProperties, timeStamp);
            }
        });
    }

    /**
     * Unlike the commerce methods, a null or empty extra string becomes an empty JSONObject rather
     * than null. The SDK call is inside the try, so a parse failure prints a stack trace and sends
     * nothing. An empty extra string sends the event with an empty object attached.
     */
    public static void gameTutorialCompleted(final boolean is_skip, final String extraAttrJsonString) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.v("Adbrix_UNITY_QA", "gameTutorialCompleted :: ");
                try {
                    AdBrixRm.GameProperties.TutorialComplete gameProperties = new AdBrixRm.GameProperties.TutorialComplete();
                    gameProperties.setIsSkip(is_skip);
                    JSONObject extraAttributes = null;
                    if(extraAttrJsonString != null && extraAttrJsonString.length() > 0) {
                        extraAttributes = new JSONObject(extraAttrJsonString);
                    } else {
                        extraAttributes = new JSONObject();
                    }
                    // Reached only after the extras parsed, so a failed parse leaves the skip flag
                    // set on an object that is then discarded.
                    AdBrixRm.Game.tutorialComplete(gameProperties.setProperties(extraAttributes));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Timestamp form of the tutorial report with extras; bad extras again cancel the event.
     */
    public static void gameTutorialCompleted(final boolean is_skip, final String extraAttrJsonString, final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.v("Adbrix_UNITY_QA", "gameTutorialCompleted :: ");
                try {
                    AdBrixRm.GameProperties.TutorialComplete gameProperties = new AdBrixRm.GameProperties.TutorialComplete();
                    gameProperties.setIsSkip(is_skip);
                    JSONObject extraAttributes = null;
                    if(extraAttrJsonString != null && extraAttrJsonString.length() > 0) {
                        extraAttributes = new JSONObject(extraAttrJsonString);
                    } else {
                        extraAttributes = new JSONObject();
                    }
                    AdBrixRm.Game.tutorialComplete(gameProperties.setProperties(extraAttributes), timeStamp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds LevelAchieved properties with the level, passed as an int with no range check.
     */
    public static void gameLevelAchieved(final int level) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.v("Adbrix_UNITY_QA", "gameLevelAchieved :: ");
                AdBrixRm.GameProperties.LevelAchieved gameProperties = new AdBrixRm.GameProperties.LevelAchieved();
                gameProperties.setLevel(level);
                AdBrixRm.Game.levelAchieved(gameProperties);
            }
        });
    }

    /**
     * Level report with a timestamp.
     */
    public static void gameLevelAchieved(final int level, final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.v("Adbrix_UNITY_QA", "gameLevelAchieved :: ");
                AdBrixRm.GameProperties.LevelAchieved gameProperties = new AdBrixRm.GameProperties.LevelAchieved();
                gameProperties.setLevel(level);
                AdBrixRm.Game.levelAchieved(gameProperties, timeStamp);
            }
        });
    }

    /**
     * Level report with extras. An empty or null string gives an empty object, and a parse failure
     * cancels the event.
     */
    public static void gameLevelAchieved(final int level, final String extraAttrJsonString) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.v("Adbrix_UNITY_QA", "gameLevelAchieved :: ");
                try {
                    AdBrixRm.GameProperties.LevelAchieved gameProperties = new AdBrixRm.GameProperties.LevelAchieved();
                    gameProperties.setLevel(level);
                    JSONObject extraAttributes = null;
                    if(extraAttrJsonString != null && extraAttrJsonString.length() > 0) {
                        extraAttributes = new JSONObject(extraAttrJsonString);
                    } else {
                        extraAttributes = new JSONObject();
                    }
                    AdBrixRm.Game.levelAchieved(gameProperties.setProperties(extraAttributes));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Level report with extras and a timestamp, following the same try-only pattern.
     */
    public static void gameLevelAchieved(final int level, final String extraAttrJsonString, final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.v("Adbrix_UNITY_QA", "gameLevelAchieved :: ");
                try {
                    AdBrixRm.GameProperties.LevelAchieved gameProperties = new AdBrixRm.GameProperties.LevelAchieved();
                    gameProperties.setLevel(level);
                    JSONObject extraAttributes = null;
                    if(extraAttrJsonString != null && extraAttrJsonString.length() > 0) {
                        extraAttributes = new JSONObject(extraAttrJsonString);
                    } else {
                        extraAttributes = new JSONObject();
                    }
                    AdBrixRm.Game.levelAchieved(gameProperties.setProperties(extraAttributes), timeStamp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Character creation with no properties.
     */
    public static void gameCharacterCreated() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.v("Adbrix_UNITY_QA", "gameCharacterCreated :: ");
                AdBrixRm.Game.characterCreated();
            }
        });
    }

    /**
     * Character creation with a timestamp.
     */
    public static void gameCharacterCreated(final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.v("Adbrix_UNITY_QA", "gameCharacterCreated :: ");
                AdBrixRm.Game.characterCreated(timeStamp);
            }
        });
    }

    /**
     * Unlike the tutorial and level events, no fixed field is set; only the extra attributes go
     * into CharacterCreated, as an empty object when the string is null or empty. A parse failure
     * sends nothing.
     */
    public static void gameCharacterCreated(final String extraAttrJsonString) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.v("Adbrix_UNITY_QA", "gameCharacterCreated :: ");
                try {
                    AdBrixRm.GameProperties.CharacterCreated gameProperties = new AdBrixRm.GameProperties.CharacterCreated();
                    JSONObject extraAttributes = null;
                    if(extraAttrJsonString != null && extraAttrJsonString.length() > 0) {
                        extraAttributes = new JSONObject(extraAttrJsonString);
                    } else {
                        extraAttributes = new JSONObject();
                    }
                    Log.v("Adbrix_UNITY_QA", "gameCharacterCreated :: " + extraAttributes.toString() );
                    AdBrixRm.Game.characterCreated(gameProperties.setProperties(extraAttributes));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Character creation with extras and a timestamp; a bad extra string cancels it.
     */
    public static void gameCharacterCreated(final String extraAttrJsonString, final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.v("Adbrix_UNITY_QA", "gameCharacterCreated :: ");
                try {
                    AdBrixRm.GameProperties.CharacterCreated gameProperties = new AdBrixRm.GameProperties.CharacterCreated();
                    JSONObject extraAttributes = null;
                    if(extraAttrJsonString != null && extraAttrJsonString.length() > 0) {
                        extraAttributes = new JSONObject(extraAttrJsonString);
                    } else {
                        extraAttributes = new JSONObject();
                    }
                    Log.v("Adbrix_UNITY_QA", "gameStageCleared :: " + extraAttributes.toString() );
                    AdBrixRm.Game.characterCreated(gameProperties.setProperties(extraAttributes), timeStamp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Stage cleared event with no properties.
     */
    public static void gameStageCleared() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.v("Adbrix_UNITY_QA", "gameStageCleared :: ");
                AdBrixRm.Game.stageCleared();
            }
        });
    }

    /**
     * Stage cleared event with a timestamp.
     */
    public static void gameStageCleared(final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.v("Adbrix_UNITY_QA", "gameStageCleared :: ");
                AdBrixRm.Game.stageCleared(timeStamp);
            }
        });
    }

    /**
     * A single String argument selects this overload as a stage name, not as extra attributes,
     * unlike gameCharacterCreated(String), where the string is JSON.
     */
    public static void gameStageCleared(final String stageName) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.v("Adbrix_UNITY_QA", "gameStageCleared :: ");
                AdBrixRm.GameProperties.StageCleared gameProperties = new AdBrixRm.GameProperties.StageCleared();
                gameProperties.setStageName(stageName);
                AdBrixRm.Game.stageCleared(gameProperties);
            }
        });
    }

    /**
     * Stage name plus timestamp; the name is set on StageCleared as is.
     */
    public static void gameStageCleared(final String stageName, final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.v("Adbrix_UNITY_QA", "gameCharacterCreated :: ");
                AdBrixRm.GameProperties.StageCleared gameProperties = new AdBrixRm.GameProperties.StageCleared();
                gameProperties.setStageName(stageName);
                AdBrixRm.Game.stageCleared(gameProperties, timeStamp);
            }
        });
    }

    /**
     * Stage name with extras; the name is set before the JSON is parsed, but a parse failure still
     * cancels the whole event.
     */
    public static void gameStageCleared(final String stageName, final String extraAttrJsonString) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.v("Adbrix_UNITY_QA", "gameStageCleared :: ");
                try {
                    AdBrixRm.GameProperties.StageCleared gameProperties = new AdBrixRm.GameProperties.StageCleared();
                    gameProperties.setStageName(stageName);
                    JSONObject extraAttributes = null;
                    if(extraAttrJsonString != null && extraAttrJsonString.length() > 0) {
                        extraAttributes = new JSONObject(extraAttrJsonString);
                    } else {
                        extraAttributes = new JSONObject();
                    }
                    Log.v("Adbrix_UNITY_QA", "gameStageCleared :: " + extraAttributes.toString() );
                    AdBrixRm.Game.stageCleared(gameProperties.setProperties(extraAttributes));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Stage name, extras and timestamp, following the same try-only pattern.
     */
    public static void gameStageCleared(final String stageName, final String extraAttrJsonString, final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.v("Adbrix_UNITY_QA", "gameStageCleared :: ");
                try {
                    AdBrixRm.GameProperties.StageCleared gameProperties = new AdBrixRm.GameProperties.StageCleared();
                    gameProperties.setStageName(stageName);
                    JSONObject extraAttributes = null;
                    if(extraAttrJsonString != null && extraAttrJsonString.length() > 0) {
                        extraAttributes = new JSONObject(extraAttrJsonString);
                    } else {
                        extraAttributes = new JSONObject();
                    }
                    Log.v("Adbrix_UNITY_QA", "gameStageCleared :: " + extraAttributes.toString() );
                    AdBrixRm.Game.stageCleared(gameProperties.setProperties(extraAttributes), timeStamp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Purchase with one product. The paymentMethod code string is turned into the SDK enum by
     * getMethodByMethodCode inside the argument list.
     */
    public static void commonPurchase(final String orderID, final String dataJsonString, final double discount, final double deliveryCharge, final String paymentMethod) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = new ArrayList<>();
                AdBrixRm.CommerceProductModel product = makeProductFromJsonForCommerce(dataJsonString);
                items.add(product);
                AdBrixRm.Common.purchase(orderID, items, discount, deliveryCharge, AdBrixRm.CommercePaymentMethod.getMethodByMethodCode(paymentMethod));
            }
        });
    }

    /**
     * One-product purchase with a timestamp.
     */
    public static void commonPurchase(final String orderID, final String dataJsonString, final double discount, final double deliveryCharge, final String paymentMethod, final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = new ArrayList<>();
                AdBrixRm.CommerceProductModel product = makeProductFromJsonForCommerce(dataJsonString);
                items.add(product);
                AdBrixRm.Common.purchase(orderID, items, discount, deliveryCharge, AdBrixRm.CommercePaymentMethod.getMethodByMethodCode(paymentMethod), timeStamp);
            }
        });
    }

    /**
     * Bulk purchase: all valid products from the array in one order.
     */
    public static void commonPurchaseBulk(final String orderID, final String dataJsonString, final double discount, final double deliveryCharge, final String paymentMethod) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = makeProductsFromJsonForCommerce(dataJsonString);
                AdBrixRm.Common.purchase(orderID, items, discount, deliveryCharge, AdBrixRm.CommercePaymentMethod.getMethodByMethodCode(paymentMethod));
            }
        });
    }

    /**
     * Bulk purchase with a timestamp.
     */
    public static void commonPurchaseBulk(final String orderID, final String dataJsonString, final double discount, final double deliveryCharge, final String paymentMethod, final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = makeProductsFromJsonForCommerce(dataJsonString);
                AdBrixRm.Common.purchase(orderID, items, discount, deliveryCharge, AdBrixRm.CommercePaymentMethod.getMethodByMethodCode(paymentMethod), timeStamp);
            }
        });
    }

    /**
     * One-product purchase with extras; the purchase is sent from finally, with null attributes
     * when the extra JSON fails.
     */
    public static void commonPurchase(final String orderID, final String dataJsonString, final double discount, final double deliveryCharge, final String paymentMethod, final String extraAttrJsonString) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = new ArrayList<>();
                JSONObject commerceExtraAttributes = null;
                AdBrixRm.CommerceProductModel product = makeProductFromJsonForCommerce(dataJsonString);
                items.add(product);
                try {
                    if (extraAttrJsonString != null && extraAttrJsonString.length() > 0) {
                        commerceExtraAttributes = new JSONObject(extraAttrJsonString);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                } finally
                {
                    AdBrixRm.Common.purchase(orderID, items, discount, deliveryCharge, AdBrixRm.CommercePaymentMethod.getMethodByMethodCode(paymentMethod), commerceExtraAttributes);
                }
            }
        });
    }

    /**
     * One-product purchase with extras and a timestamp.
     */
    public static void commonPurchase(final String orderID, final String dataJsonString, final double discount, final double deliveryCharge, final String paymentMethod, final String extraAttrJsonString, final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = new ArrayList<>();
                JSONObject commerceExtraAttributes = null;
                // The class-qualified call reaches the same static parser that the other overloads
                // call without qualification.
                AdBrixRm.CommerceProductModel product = AbxUnityPlugin.makeProductFromJsonForCommerce(dataJsonString);
                items.add(product);
                try {
                    if (extraAttrJsonString != null && extraAttrJsonString.length() > 0) {
                        commerceExtraAttributes = new JSONObject(extraAttrJsonString);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                } finally
                {
                    AdBrixRm.Common.purchase(orderID, items, discount, deliveryCharge, AdBrixRm.CommercePaymentMethod.getMethodByMethodCode(paymentMethod), commerceExtraAttributes, timeStamp);
                }
            }
        });
    }

    /**
     * Bulk purchase with extras, sent on every path through finally.
     */
    public static void commonPurchaseBulk(final String orderID, final String dataJsonString, final double discount, final double deliveryCharge, final String paymentMethod, final String extraAttrJsonString) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = makeProductsFromJsonForCommerce(dataJsonString);
                JSONObject commerceExtraAttributes = null;
                try {
                    if (extraAttrJsonString != null && extraAttrJsonString.length() > 0) {
                        commerceExtraAttributes = new JSONObject(extraAttrJsonString);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                } finally
                {
                    AdBrixRm.Common.purchase(orderID, items, discount, deliveryCharge, AdBrixRm.CommercePaymentMethod.getMethodByMethodCode(paymentMethod), commerceExtraAttributes);
                }
            }
        });
    }

    /**
     * Bulk purchase with extras and a timestamp.
     */
    public static void commonPurchaseBulk(final String orderID, final String dataJsonString, final double discount, final double deliveryCharge, final String paymentMethod, final String extraAttrJsonString, final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                List<AdBrixRm.CommerceProductModel> items = makeProductsFromJsonForCommerce(dataJsonString);
                JSONObject commerceExtraAttributes = null;
                try {
                    if (extraAttrJsonString != null && extraAttrJsonString.length() > 0) {
                        commerceExtraAttributes = new JSONObject(extraAttrJsonString);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                } finally
                {
                    AdBrixRm.Common.purchase(orderID, items, discount, deliveryCharge, AdBrixRm.CommercePaymentMethod.getMethodByMethodCode(paymentMethod), commerceExtraAttributes, timeStamp);
                }
            }
        });
    }

    /**
     * A null channel name is logged as a warning and no event is sent. Any other string is mapped
     * through getChannelByChannelCode and passed to signUp.
     */
    public static void commonSignUp(final String channelName) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.v("Adbrix_UNITY_QA", "commonSignUp :: ");
                if (channelName == null) {
                    Log.w("Adbrix_UNITY_QA", "commonSignUp :: channelName parameter is null !");
                } else {
                    AdBrixRm.Common.signUp(AdBrixRm.CommonSignUpChannel.getChannelByChannelCode(channelName));
                }
            }
        });
    }

    /**
     * Sign-up with a timestamp, with the same null-channel guard.
     */
    public static void commonSignUp(final String channelName, final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.v("Adbrix_UNITY_QA", "commonSignUp :: ");
                if (channelName == null) {
                    Log.w("Adbrix_UNITY_QA", "commonSignUp :: channelName parameter is null !");
                } else {
                    AdBrixRm.Common.signUp(AdBrixRm.CommonSignUpChannel.getChannelByChannelCode(channelName), timeStamp);
                }
            }
        });
    }

    /**
     * The null-channel check comes before the extras are parsed, so with a null channel even
     * invalid extra JSON produces only the warning. With a valid channel, a parse failure sends
     * nothing, because signUp is inside the try.
     */
    public static void commonSignUp(final String channelName, final String extraAttrJsonString) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.v("Adbrix_UNITY_QA", "commonSignUp :: ");
                try {
                    if (channelName == null) {
                        Log.w("Adbrix_UNITY_QA", "commonSignUp :: channelName parameter is null !");
                    } else {
                        JSONObject extraAttributes = null;
                        if(extraAttrJsonString != null && extraAttrJsonString.length() > 0) {
                            extraAttributes = new JSONObject(extraAttrJsonString);
                        } else {
                            extraAttributes = new JSONObject();
                        }
                        Log.v("Adbrix_UNITY_QA", "gameStageCleared :: " + extraAttributes.toString() );
                        // Properties are built after the JSON has parsed, so they always carry a
                        // non-null object, empty when no extras were given.
                        AdBrixRm.CommonProperties.SignUp properties = new AdBrixRm.CommonProperties.SignUp();
                        properties.setProperties(extraAttributes);
                        AdBrixRm.Common.signUp(AdBrixRm.CommonSignUpChannel.getChannelByChannelCode(channelName), properties);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sign-up with extras and a timestamp; the same guard and parse rules apply.
     */
    public static void commonSignUp(final String channelName, final String extraAttrJsonString, final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.v("Adbrix_UNITY_QA", "commonSignUp :: ");
                try {
                    if (channelName == null) {
                        Log.w("Adbrix_UNITY_QA", "commonSignUp :: channelName parameter is null !");
                    } else {
                        JSONObject extraAttributes = null;
                        if(extraAttrJsonString != null && extraAttrJsonString.length() > 0) {
                            extraAttributes = new JSONObject(extraAttrJsonString);
                        } else {
                            extraAttributes = new JSONObject();
                        }
                        Log.v("Adbrix_UNITY_QA", "commonSignUp :: " + extraAttributes.toString() );
                        AdBrixRm.CommonProperties.SignUp properties = new AdBrixRm.CommonProperties.SignUp();
                        properties.setProperties(extraAttributes);
                        AdBrixRm.Common.signUp(AdBrixRm.CommonSignUpChannel.getChannelByChannelCode(channelName), properties, timeStamp);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Credit use event with no properties.
     */
    public static void commonUseCredit() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.v("Adbrix_UNITY_QA", "commonUseCredit :: ");
                AdBrixRm.Common.useCredit();
            }
        });
    }

    /**
     * Credit use event with a timestamp.
     */
    public static void commonUseCredit(final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.v("Adbrix_UNITY_QA", "commonUseCredit :: ");
                AdBrixRm.Common.useCredit(timeStamp);
            }
        });
    }

    /**
     * Extras become an empty object when the string is null or empty. Bad JSON cancels the event,
     * since the SDK call is inside the try.
     */
    public static void commonUseCredit(final String extraAttrJsonString) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.v("Adbrix_UNITY_QA", "commonUseCredit :: ");
                try {
                    JSONObject extraAttributes = null;
                    if(extraAttrJsonString != null && extraAttrJsonString.length() > 0) {
                        extraAttributes = new JSONObject(extraAttrJsonString);
                    } else {
                        extraAttributes = new JSONObject();
                    }
                    Log.v("Adbrix_UNITY_QA", "commonUseCredit :: " + extraAttributes.toString() );
                    AdBrixRm.CommonProperties.UseCredit properties = new AdBrixRm.CommonProperties.UseCredit();
                    properties.setProperties(extraAttributes);
                    AdBrixRm.Common.useCredit(properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Credit use with extras and a timestamp, following the same pattern.
     */
    public static void commonUseCredit(final String extraAttrJsonString, final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.v("Adbrix_UNITY_QA", "commonUseCredit :: ");
                try {
                    JSONObject extraAttributes = null;
                    if(extraAttrJsonString != null && extraAttrJsonString.length() > 0) {
                        extraAttributes = new JSONObject(extraAttrJsonString);
                    } else {
                        extraAttributes = new JSONObject();
                    }
                    Log.v("Adbrix_UNITY_QA", "commonUseCredit :: " + extraAttributes.toString() );
                    AdBrixRm.CommonProperties.UseCredit properties = new AdBrixRm.CommonProperties.UseCredit();
                    properties.setProperties(extraAttributes);
                    AdBrixRm.Common.useCredit(properties, timeStamp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Both versions are required; if either is null, only a warning is logged. For example, a null
     * current version with a previous version set sends nothing.
     */
    public static void commonAppUpdate(final String prev_ver, final String curr_ver) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (prev_ver == null || curr_ver == null) {
                    Log.w("Adbrix_UNITY_QA", "commonAppUpdate :: version parameter is null !");
                } else {
                    Log.v("Adbrix_UNITY_QA", "commonAppUpdate :: ");
                    AdBrixRm.CommonProperties.AppUpdate properties = new AdBrixRm.CommonProperties.AppUpdate();
                    // The setters chain, so one AppUpdate object carries both versions before it
                    // is sent.
                    properties.setPrevVersion(prev_ver).setCurrVersion(curr_ver);
                    AdBrixRm.Common.appUpdate(properties);
                }
            }
        });
    }

    /**
     * Version update with a timestamp and the same null guard on both versions.
     */
    public static void commonAppUpdate(final String prev_ver, final String curr_ver, final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.v("Adbrix_UNITY_QA", "commonAppUpdate :: ");
                if (prev_ver == null || curr_ver == null) {
                    Log.w("Adbrix_UNITY_QA", "commonAppUpdate :: version parameter is null !");
                } else {
                    AdBrixRm.CommonProperties.AppUpdate properties = new AdBrixRm.CommonProperties.AppUpdate();
                    properties.setPrevVersion(prev_ver).setCurrVersion(curr_ver);
                    AdBrixRm.Common.appUpdate(properties, timeStamp);
                }
            }
        });
    }

    /**
     * The versions are checked before the extras are parsed. Extras that fail to parse cancel the
     * event even when both versions are present.
     */
    public static void commonAppUpdate(final String prev_ver, final String curr_ver, final String extraAttrJsonString) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.v("Adbrix_UNITY_QA", "commonAppUpdate :: ");
                try {
                    if (prev_ver == null || curr_ver == null) {
                        Log.w("Adbrix_UNITY_QA", "commonAppUpdate :: version parameter is null !");
                    } else {
                        JSONObject extraAttributes = null;
                        if (extraAttrJsonString != null && extraAttrJsonString.length() > 0) {
                            extraAttributes = new JSONObject(extraAttrJsonString);
                        } else {
                            extraAttributes = new JSONObject();
                        }
                        Log.v("Adbrix_UNITY_QA", "commonAppUpdate :: " + extraAttributes.toString());
                        AdBrixRm.CommonProperties.AppUpdate properties = new AdBrixRm.CommonProperties.AppUpdate();
                        // One chain sets both versions and the extra attributes on the same
                        // AppUpdate object.
                        properties.setPrevVersion(prev_ver).setCurrVersion(curr_ver).setProperties(extraAttributes);
                        AdBrixRm.Common.appUpdate(properties);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Version update with extras and a timestamp, following the same order of checks.
     */
    public static void commonAppUpdate(final String prev_ver, final String curr_ver, final String extraAttrJsonString, final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.v("Adbrix_UNITY_QA", "commonAppUpdate :: ");
                try {
                    if (prev_ver == null || curr_ver == null) {
                        Log.w("Adbrix_UNITY_QA", "commonAppUpdate :: version parameter is null !");
                    } else {
                        JSONObject extraAttributes = null;
                        if (extraAttrJsonString != null && extraAttrJsonString.length() > 0) {
                            extraAttributes = new JSONObject(extraAttrJsonString);
                        } else {
                            extraAttributes = new JSONObject();
                        }
                        Log.v("Adbrix_UNITY_QA", "commonAppUpdate :: " + extraAttributes.toString());
                        AdBrixRm.CommonProperties.AppUpdate properties = new AdBrixRm.CommonProperties.AppUpdate();
                        properties.setPrevVersion(prev_ver).setCurrVersion(curr_ver).setProperties(extraAttributes);
                        AdBrixRm.Common.appUpdate(properties, timeStamp);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A null channel name gives a warning and no event. Otherwise the code is mapped through
     * getChannelByChannelCode of the invite channel type.
     */
    public static void commonInvite(final String channelName) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.v("Adbrix_UNITY_QA", "commonInvite :: ");
                if (channelName == null) {
                    Log.w("Adbrix_UNITY_QA", "commonInvite :: channelName parameter is null !");
                } else {
                    AdBrixRm.Common.invite(AdBrixRm.CommonInviteChannel.getChannelByChannelCode(channelName));
                }
            }
        });
    }

    /**
     * Invite with a timestamp and the same null-channel guard.
     */
    public static void commonInvite(final String channelName, final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.v("Adbrix_UNITY_QA", "commonInvite :: ");
                if (channelName == null) {
                    Log.w("Adbrix_UNITY_QA", "commonInvite :: channelName parameter is null !");
                } else {
                    AdBrixRm.Common.invite(AdBrixRm.CommonInviteChannel.getChannelByChannelCode(channelName), timeStamp);
                }
            }
        });
    }

    /**
     * Invite with extras. The channel is checked first, then the JSON, and a parse failure sends
     * nothing.
     */
    public static void commonInvite(final String channelName, final String extraAttrJsonString) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.v("Adbrix_UNITY_QA", "commonInvite :: ");
                try {
                    if (channelName == null) {
                        Log.w("Adbrix_UNITY_QA", "commonInvite :: channelName parameter is null !");
                    } else {
                        JSONObject extraAttributes = null;
                        if (extraAttrJsonString != null && extraAttrJsonString.length() > 0) {
                            extraAttributes = new JSONObject(extraAttrJsonString);
                        } else {
                            extraAttributes = new JSONObject();
                        }
                        Log.v("Adbrix_UNITY_QA", "commonInvite :: " + extraAttributes.toString());
                        AdBrixRm.CommonProperties.Invite properties = new AdBrixRm.CommonProperties.Invite();
                        properties.setProperties(extraAttributes);
                        AdBrixRm.Common.invite(AdBrixRm.CommonInviteChannel.getChannelByChannelCode(channelName), properties);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Invite with extras and a timestamp, following the same order of checks.
     */
    public static void commonInvite(final String channelName, final String extraAttrJsonString, final long timeStamp) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.v("Adbrix_UNITY_QA", "commonInvite :: ");
                try {
                    if (channelName == null) {
                        Log.w("Adbrix_UNITY_QA", "commonInvite :: channelName parameter is null !");
                    } else {
                        JSONObject extraAttributes = null;
                        if (extraAttrJsonString != null && extraAttrJsonString.length() > 0) {
                            extraAttributes = new JSONObject(extraAttrJsonString);
                        } else {
                            extraAttributes = new JSONObject();
                        }
                        Log.v("Adbrix_UNITY_QA", "commonInvite :: " + extraAttributes.toString());
                        AdBrixRm.CommonProperties.Invite properties = new AdBrixRm.CommonProperties.Invite();
                        properties.setProperties(extraAttributes);
                        AdBrixRm.Common.invite(AdBrixRm.CommonInviteChannel.getChannelByChannelCode(channelName), properties, timeStamp);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // Returns the first valid item of the JSON array, or null if none is valid.
    public static AdBrixRm.CommerceProductModel makeProductFromJsonForCommerce(String dataJsonString) {
        // A fresh pItem is made for each element, and the loop returns only a fully filled one. A
        // model left half filled by a rejected element is never returned, because the method ends
        // with null, not pItem.
        AdBrixRm.CommerceProductModel pItem = null;

        try {
            // A string that is not a JSON array throws JSONException, which the outer catch
            // handles, and the method returns null.
            JSONArray array = new JSONArray(dataJsonString);
            // An empty array is logged and also yields null, the same as no valid element.
            if (array.length() < 1) {
                Log.e("Adbrix_QA","commerceV2PlugIn error : No purhcase item.");
            } else {
                int i = 0;
                // The loop stops at the first element that passes every check, and later elements
                // are never read. For example, with elements bad, good1 and good2 it returns
                // good1.
                while (i < array.length()) {
                    JSONObject item = null;
                    try {
                        // getJSONObject throws when the element is not an object, such as a bare
                        // number, and only that element is skipped.
                        item = array.getJSONObject(i);
                        pItem = new AdBrixRm.CommerceProductModel();
                        // Eight keys are required: productId, productName, price, discount,
                        // quantity, currency, category and extra_attrs. The first missing one
                        // throws, and the element is skipped.
                        if(!item.has("productId")) throw new Exception("No productId attribute.");
                        pItem.setProductID(item.getString("productId"));
                        if(!item.has("productName")) throw new Exception("No productName attribute.");
                        pItem.setProductName(item.getString("productName"));
                        if(!item.has("price")) throw new Exception("No price attribute.");
                        // Price and discount are read as strings and parsed, so 12.5 gives 12.5. A
                        // non-numeric string throws NumberFormatException, and the element is
                        // dropped.
                        pItem.setPrice(Double.parseDouble(item.getString("price")));
                        if(!item.has("discount")) throw new Exception("No discount attribute.");
                        pItem.setDiscount(Double.parseDouble(item.getString("discount")));
                        if(!item.has("quantity")) throw new Exception("No quantity attribute.");
                        // Integer.parseInt accepts only whole numbers, so a quantity of 2 works,
                        // but 2.5 throws and drops the element.
                        pItem.setQuantity(Integer.parseInt(item.getString("quantity")));
                        if(!item.has("currency")) throw new Exception("No currency attribute.");
                        // The currency code string is mapped by getCurrencyByCurrencyCode; this
                        // method does not check what comes back.
                        pItem.setCurrency(AdBrixRm.Currency.getCurrencyByCurrencyCode(item.getString("currency")));

                        if(!item.has("category")) throw new Exception("No category attribute.");
                        // split takes a regular expression, so the dot is escaped; an unescaped
                        // dot would match every character.
                        String[] parts = (item.getString("category") != null) ? (item.getString("category").split("\\.")) : new String[0];
                        // categories has one slot a part, at most five, so "fashion.shoes" reaches
                        // the model as "fashion", "shoes". A category with six or more parts
                        // overruns the array. The catch below then drops the whole element and
                        // moves on to the next one.
                        String[] categories = new String[Math.min(parts.length, 5)];
                        for (int idx = 0; idx < parts.length; idx++) {
                            categories[idx] = parts[idx];
                        }

                        AdBrixRm.CommerceCategoriesModel categoriesModel = new AdBrixRm.CommerceCategoriesModel();

                        // Exactly one branch runs for one to five levels, chaining setCategory
                        // once per level in order. With no parts, no branch matches, and the model
                        // is used with no category set.
                        if (categories.length == 1) {
                            categoriesModel.setCategory(categories[0]);
                        } else if (categories.length == 2) {
                            categoriesModel.setCategory(categories[0])
                                           .setCategory(categories[1]);
                        } else if (categories.length == 3) {
                            categoriesModel.setCategory(categories[0])
                                           .setCategory(categories[1])
                                           .setCategory(categories[2]);
                        } else if (categories.length == 4) {
                            categoriesModel.setCategory(categories[0])
                                           .setCategory(categories[1])
                                           .setCategory(categories[2])
                                           .setCategory(categories[3]);
                        } else if (categories.length == 5) {
                            categoriesModel.setCategory(categories[0])
                                           .setCategory(categories[1])
                                           .setCategory(categories[2])
                                           .setCategory(categories[3])
                                           .setCategory(categories[4]);
                        }

                        pItem.setCategory(categoriesModel);

                        JSONObject subItem = null;
                        if(!item.has("extra_attrs")) throw new Exception("No extra_attrs attribute.");
                        // getJSONObject throws when extra_attrs is present but is not an object,
                        // which also drops the element.
                        subItem = item.getJSONObject("extra_attrs");
                        JSONObject attrs = new JSONObject();
                        // Values are copied key by key through getString into a new object; any
                        // exception while copying drops the whole element, not just that key.
                        Iterator<?> keys = subItem.keys();
                        while (keys.hasNext()) {
                            String key = (String) keys.next();
                            attrs.put(key, subItem.getString(key));
                        }
                        pItem.setExtraAttrs(attrs);
                        // Returning from inside the loop is what makes this the first valid
                        // element; the bulk parser below keeps going instead.
                        return pItem;
                    } catch (Exception e) {
                        // The log shows the whole input string, not the element index, and the
                        // caught exception itself is not logged.
                        Log.e("Adbrix_QA", "purchase error : invalid item = " + dataJsonString);
                    }
                    i++;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Applies the same per-element checks as makeProductFromJsonForCommerce but keeps every valid
     * element, in array order. Returns null when the string is not a JSON array or the array is
     * empty. Returns an empty list when the array has elements but none is valid.
     */
    public static List<AdBrixRm.CommerceProductModel> makeProductsFromJsonForCommerce(String dataJsonString) {
        // Stays null unless the array has at least one element; the callers pass this value on to
        // the SDK as it is.
        List<AdBrixRm.CommerceProductModel> items = null;
        try {
            JSONArray array = new JSONArray(dataJsonString);
            if (array.length() < 1) {
                Log.e("Adbrix_QA","commerceV2PlugIn error : No purhcase item.");
            } else {
                items = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = null;
                    try {
                        item = array.getJSONObject(i);

                        AdBrixRm.CommerceProductModel pItem = new AdBrixRm.CommerceProductModel();
                        if(!item.has("productId")) throw new Exception("No productId attribute.");
                        Log.i("Adbrix_QA", "Productname is " + item.getString("productId"));
                        pItem.setProductID(item.getString("productId"));

                        if(!item.has("productName")) throw new Exception("No productName attribute.");
                        pItem.setProductName(item.getString("productName"));

                        if(!item.has("price")) throw new Exception("No price attribute.");
                        pItem.setPrice(Double.parseDouble(item.getString("price")));

                        if(!item.has("discount")) throw new Exception("No discount attribute.");
                        pItem.setDiscount(Double.parseDouble(item.getString("discount")));

                        if(!item.has("quantity")) throw new Exception("No quantity attribute.");
                        pItem.setQuantity(Integer.parseInt(item.getString("quantity")));

                        if(!item.has("currency")) throw new Exception("No currency attribute.");
                        pItem.setCurrency(AdBrixRm.Currency.getCurrencyByCurrencyCode(item.getString("currency")));


                        if(!item.has("category")) throw new Exception("No category attribute.");
                        // Trailing dots are dropped by split, so "a.b." counts as two parts.
                        String[] parts = (item.getString("category") != null) ? (item.getString("category").split("\\.")) : new String[0];
                        // categories has one slot a part, so "a.b.c" gives "a", "b", "c". A string
                        // with more than five parts throws when filling categories, and the
                        // element is skipped by the catch below.
                        String[] categories = new String[Math.min(parts.length, 5)];
                        for (int idx = 0; idx < parts.length; idx++) {
                            categories[idx] = parts[idx];
                        }

                        AdBrixRm.CommerceCategoriesModel categoriesModel = new AdBrixRm.CommerceCategoriesModel();

                        // As in the single-item parser, one branch handles each level count from
                        // one to five, and zero parts leaves the model without a category.
                        if (categories.length == 1) {
                            categoriesModel.setCategory(categories[0]);
                        } else if (categories.length == 2) {
                            categoriesModel.setCategory(categories[0])
                                    .setCategory(categories[1]);
                        } else if (categories.length == 3) {
                            categoriesModel.setCategory(categories[0])
                                    .setCategory(categories[1])
                                    .setCategory(categories[2]);
                        } else if (categories.length == 4) {
                            categoriesModel.setCategory(categories[0])
                                    .setCategory(categories[1])
                                    .setCategory(categories[2])
                                    .setCategory(categories[3]);
                        } else if (categories.length == 5) {
                            categoriesModel.setCategory(categories[0])
                                    .setCategory(categories[1])
                                    .setCategory(categories[2])
                                    .setCategory(categories[3])
                                    .setCategory(categories[4]);
                        }

                        pItem.setCategory(categoriesModel);

                        JSONObject subItem = null;
                        if(!item.has("extra_attrs")) throw new Exception("No extra_attrs attribute.");
                        // Like the single-item parser, this requires extra_attrs to be an object;
                        // anything else drops the element.
                        subItem = item.getJSONObject("extra_attrs");
                        JSONObject attrs = new JSONObject();
                        Iterator<?> keys = subItem.keys();
                        while (keys.hasNext()) {
                            String key = (String) keys.next();
                            attrs.put(key, subItem.getString(key));
                        }
                        pItem.setExtraAttrs(attrs);

                        // Added only after every field is set, so an element that fails part way
                        // never enters the list.
                        items.add(pItem);
                    } catch (Exception e) {
                        // A bad element is logged with the whole input string, and the for loop
                        // moves on to the next index.
                        Log.e("Adbrix_QA", "purchase error : invalid item = " + dataJsonString);
                    }
                }
            }
        } catch (JSONException e) {
            // Parse failures of the outer array land here, and items is still null when returned.
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Turns a dotted string into a category model of one to five levels. For example,
     * food.fruit.apple gives three setCategory calls in that order. A null string, one with more
     * than five parts, or one that leaves no parts after split returns null.
     */
    public static AdBrixRm.CommerceCategoriesModel makeCategoryFromStringForCommerce(String categoryString) {
        try {
            // A null string becomes an empty parts array, which matches no branch and ends in null
            // without an exception.
            String[] parts = (categoryString != null) ? (categoryString.split("\\.")) : new String[0];

            AdBrixRm.CommerceCategoriesModel categories = new AdBrixRm.CommerceCategoriesModel();

            // As in the product parsers, the level count is the real number of parts, so exactly
            // one branch matches for one to five parts.
            if (parts.length == 1) {
                return categories.setCategory(parts[0]);
            } else if (parts.length == 2) {
                return categories.setCategory(parts[0])
                                 .setCategory(parts[1]);
            } else if (parts.length == 3) {
                return categories.setCategory(parts[0])
                                 .setCategory(parts[1])
                                 .setCategory(parts[2]);
            } else if (parts.length == 4) {
                return categories.setCategory(parts[0])
                                 .setCategory(parts[1])
                                 .setCategory(parts[2])
                                 .setCategory(parts[3]);
            } else if (parts.length == 5) {
                return categories.setCategory(parts[0])
                                 .setCategory(parts[1])
                                 .setCategory(parts[2])
                                 .setCategory(parts[3])
                                 .setCategory(parts[4]);
            }
        } catch (Exception e) {
            // Nothing in the try is expected to throw for non-null input, but any exception is
            // printed, and the method falls through to null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Tells Unity that the SDK has started by sending true to sdkInitializeSuccess on the fixed
     * object AOS-SampleObject; callbackObjectName is not used here. The listener registered in
     * onResume calls it.
     */
    public static void postSdkInitMessage()
    {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                UnityPlayer.UnitySendMessage("AOS-SampleObject","sdkInitializeSuccess","true");
            }
        });
    }

    /**
     * Applies the flag, then echoes it back to Unity on pushResult as true or false. Both steps
     * run in one UI-thread Runnable, so the reply always follows the SDK call.
     */
    public static void setPushEnable(boolean toEnable) {
        // Copied into a final local so the anonymous Runnable can capture it.
        final boolean enable = toEnable;
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                AdBrixRm.setPushEnable(enable);
                Log.d("Adbrix_QA", "run: message sender is called");
                UnityPlayer.UnitySendMessage("AOS-SampleObject","pushResult",String.valueOf(enable));
            }
        });
    }

    /**
     * Unlike the other bridge methods, the SDK call runs on the caller's thread right away. Only
     * the reply to Unity, which carries the token itself on registrationResult, is posted to the
     * UI thread.
     */
    public static void setRegistrationId(String token) {
        final String registrationId = token;
        
        AdBrixRm.setRegistrationId(registrationId);
        
        // The reply is queued after setRegistrationId has already returned, so Unity hears back
        // only once the SDK has the token.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.d("Adbrix_QA", "run: message sender is called");
                UnityPlayer.UnitySendMessage("AOS-SampleObject","registrationResult",registrationId);
            }
        });
    }
}
