/*
 * Exposes static entry points that a Unity game calls to drive LorreRel login, account linking,
 * achievements, purchases, push settings, web views, dialogs and logging on Android. Each method
 * forwards its arguments to the LorreRel or LorreRelChannel singleton, turning string arguments
 * into channel enum constants, ints or JSON objects on the way. Calls that open a screen are
 * posted to the activity's UI thread with runOnUiThread, while getters hand their value straight
 * back as a string, boolean or int. Asynchronous outcomes return through anonymous listeners that
 * call UnitySendMessage, each outcome with its own method name such as onLoginSuccess or
 * onPushFailure. Methods that need a context read the inherited m_activity field, so it must refer
 * to a live activity before they are called.
 */
package io.lorrerel.unity.plugin;

import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import io.lorrerel.channel.LorreRelAppStatusChannelListener;
import io.lorrerel.channel.LorreRelChannel;
import io.lorrerel.channel.LorreRelChannelListener;
import io.lorrerel.channel.LorreRelChannelType;
import io.lorrerel.channel.LorreRelUserInfo;
import io.lorrerel.channel.google.playgame.LorreRelAchievementInfo;
import io.lorrerel.common.LorreRel;
import io.lorrerel.common.LorreRelAgreeBuilder;
import io.lorrerel.common.LorreRelAgreeInfo;
import io.lorrerel.common.LorreRelAppCloseListener;
import io.lorrerel.common.LorreRelAppStatus;
import io.lorrerel.common.LorreRelCommonListener;
import io.lorrerel.common.LorreRelError;
import io.lorrerel.common.LorreRelListener;
import io.lorrerel.common.LorreRelLocalPushBuilder;
import io.lorrerel.common.LorreRelNoticeDialog;
import io.lorrerel.common.LorreRelPurchaseDetailList;
import io.lorrerel.logger.LorreRelLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class bridges Unity calls to the LorreRel SDK. Unity calls the static methods. Asynchronous
 * results come back as UnitySendMessage calls with a JSON string, or "" when there is no data.
 */
public class LorreRelUnityPlugin implements Const {
    /**
     * Name of the Unity GameObject that receives every UnitySendMessage callback in this class;
     * the C# side needs an object with exactly this name, or Unity drops the messages.
     */
    static final String ListenerNameForUnity = "LorreRelAndroidManager";

    // Lorrerel SDK for Unity
    public static class SDK extends LorreRelSDK.SDK {
        private static String[] PERMISSIONS;
        /**
         * Log tag used by tracking when the ad library check fails.
         */
        private final static String TAG = "LorreRelUnityPlugin";
        private static int grantedPermissionCount = 0;
        private static int deniedPermissionCount = 0;

        // region Unity에서 사용할 간략 호출 함수 접근자 (마지막 로그인 타입 가져오기) ---------------------------------

        @UiThread
        public static String getLastLoginType() {
            // Returns the enum constant's name, which is the exact spelling that login and
            // isLinked accept back through valueOf, so Unity can pass it straight back in.
            return LorreRelChannel.getInstance().getLastLoginType().name();
        }

        // endregion


        // region Unity에서 사용할 간략 호출 함수 접근자 (login, logout) ---------------------------------

        public static void login (String loginType) {
            // LorreRelAppStatusChannelListener adds maintenance and need-update outcomes to
            // cancel, success and failure, and each of the five is sent to Unity under its own
            // method name.
            LorreRelChannelListener<LorreRelUserInfo> listener = new LorreRelAppStatusChannelListener<LorreRelUserInfo>() {
                @Override
                public void onNeedUpdate(LorreRelAppStatus lorreRelAppStatus) {
                    // When the need-update status carries the logged-in user, that object is
                    // swapped for its JSON string so the status serialises it as text;
                    // showAppStatusPopup later parses a resultPayload string field back into a
                    // LorreRelUserInfo.
                    if(lorreRelAppStatus.getResultPayload() instanceof LorreRelUserInfo) {
                        lorreRelAppStatus.setResultPayload(((LorreRelUserInfo) lorreRelAppStatus.getResultPayload()).toJSONString());
                    }
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onNeedUpdate", lorreRelAppStatus.toJSONString());
                }

                @Override
                public void onMainternance(LorreRelAppStatus lorreRelAppStatus) {
                    // The Unity method name keeps the listener's onMainternance spelling, so the
                    // C# handler must use that same spelling.
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onMainternance", lorreRelAppStatus.toJSONString());
                }

                @Override
                public void onCancel() {
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onLoginCancel", "");
                }

                @Override
                public void onSuccess(LorreRelUserInfo userInfo) {
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onLoginSuccess", userInfo.toJSONString());
                }

                @Override
                public void onFailure(LorreRelError error) {
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onLoginFailure", error.toJSONString());
                }

            };

            // valueOf is case-sensitive and needs the exact constant name; an unknown name throws
            // IllegalArgumentException and null throws NullPointerException before the listener is
            // used, so no callback reaches Unity.
            login(LorreRelChannelType.valueOf(loginType), listener);
        }

        public static void deleteMember() {
            // Runs on the calling thread rather than being posted, and reports only success or
            // failure; there is no cancel outcome for this call.
            LorreRelChannel.getInstance().deleteMember(m_activity, new LorreRelCommonListener() {
                @Override
                public void onSuccess() {
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onDeleteMemberSuccess", "");
                }

                @Override
                public void onFailure(LorreRelError error) {
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onDeleteMemberFailure", error.toJSONString());
                }
            });
        }

        public static void logout() {
            // Same pattern as deleteMember: called directly, with one message name for success and
            // one for failure.
            LorreRelChannel.getInstance().logout(m_activity, new LorreRelCommonListener() {
                @Override
                public void onSuccess() {
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onLogoutSuccess", "");
                }

                @Override
                public void onFailure(LorreRelError error) {
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onLogoutFailure", error.toJSONString());
                }
            });
        }

        // endregion


        // region Unity에서 사용할 간략 호출 함수 접근자 (광고) ---------------------------------

        public static void tracking(String adAction, String data) {
            if(!Common.getInstance().isUseLibrary("io.lorrerel.ad.LorreRelAd")) {
                Log.e(TAG, "Not set ad library yet. ignored!");
            }
        }

        // endregion


        // region Unity에서 사용할 간략 호출 함수 접근자 (게임팟 관련 함수) ---------------------------------

        public static String getConfigs() {
            // Unity receives the text that toString produces for the configs object, not a typed
            // value.
            return LorreRel.getInstance().getConfigs().toString();
        }

        public static String getConfig(String key) {
            return LorreRel.getInstance().getConfig(key);
        }

        public static void coupon(String coupon, String userData) {
            LorreRel.getInstance().coupon(coupon, userData, new LorreRelListener<String>() {
                @Override
                public void onSuccess(String message) {
                    // The success message is passed through as plain text, not wrapped in JSON
                    // like the failure payload.
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onCouponSuccess", message);
                }

                @Override
                public void onFailure(LorreRelError error) {
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onCouponFailure", error.toJSONString());
                }
            });
        }

        public static void purchase(final String productId, final String uniqueId) {
            // Only starts the purchase flow on the UI thread; no listener is passed here, so the
            // purchase result does not come back through this method.
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LorreRel.getInstance().purchase(productId, uniqueId);
                }
            });
        }

        public static String getLanguage() {
            return LorreRel.getInstance().getLanguage();
        }

        public static String getPurchaseItems() {
            LorreRelPurchaseDetailList details = LorreRel.getInstance().getPurchaseDetailList();
            // A null list becomes "[]" so Unity receives an empty JSON array instead of null.
            return details==null? new JSONArray().toString() : details.toJSONString();
        }

        // endregion


        // region Unity에서 사용할 간략 호출 함수 접근자 (연동 관련 함수) ---------------------------------

        public static void showAchievement () {
            // Posted to the UI thread, like every other method here that opens a screen against
            // m_activity.
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LorreRelChannel.getInstance().showAchievement(m_activity);
                }
            });
        }

        public static void showLeaderboard () {
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LorreRelChannel.getInstance().showLeaderboard(m_activity);
                }
            });
        }

        public static void unlockAchievement(String achievementId) {
            // Called directly on the caller's thread with no listener, so Unity gets no
            // confirmation of the unlock.
            LorreRelChannel.getInstance().unlockAchievement(m_activity, achievementId);
        }

        public static void incrementAchievement(String achievementId, String count) {
            try {
                // Integer.valueOf parses a decimal int, so "5" becomes 5; "5.0", "", null or a
                // value past Integer.MAX_VALUE such as "3000000000" throws NumberFormatException,
                // which is only printed, so the increment is skipped with no message to Unity.
                LorreRelChannel.getInstance().incrementAchievement(m_activity,achievementId,Integer.valueOf(count));
            }catch(NumberFormatException e){
                e.printStackTrace();
            }
        }

        public static void submitScoreLeaderboard(String leaderBoardId, String leaderBoardScore) {
            try {
                // Same parsing rule as incrementAchievement: a score such as "12.5" or "-" is
                // dropped after the stack trace is printed, and scores are limited to the int
                // range.
                LorreRelChannel.getInstance().submitScoreLeaderboard(m_activity,leaderBoardId,Integer.valueOf(leaderBoardScore));
            }catch(NumberFormatException e){
                e.printStackTrace();
            }

        }


        public static void loadAchievement() {
            // Unlike unlock and increment, this lookup reports back: cancel sends an empty string
            // and success sends the achievement info as JSON.
            LorreRelChannel.getInstance().loadAchievements(m_activity, new LorreRelChannelListener<LorreRelAchievementInfo>() {
                @Override
                public void onCancel() {
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onLoadAchievementCancel", "");
                }

                @Override
                public void onSuccess(LorreRelAchievementInfo achievementInfo) {
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onLoadAchievementSuccess", achievementInfo.toJSONString());
                }

                @Override
                public void onFailure(LorreRelError error) {
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onLoadAchievementFailure", error.toJSONString());
                }
            });
        }

        // endregion


        // region Unity에서 사용할 간략 호출 함수 접근자 (계정 연동 함수) ---------------------------------

        public static boolean isLinked(String linkType) {
            // Uses the same exact-name valueOf lookup as login, so an unknown link type throws
            // instead of returning false.
            return LorreRelChannel.getInstance().isLinked(LorreRelChannelType.valueOf(linkType));
        }

        public static String getLinkedList() {
            // Returns the text form that toString gives for the linked list.
            return LorreRelChannel.getInstance().getLinkedList().toString();
        }

        public static void createLinking(String linkType) {
            // The enum is resolved on the calling thread before posting, so a bad type name throws
            // to the Unity caller instead of inside the UI-thread runnable; the final local lets
            // the anonymous Runnable capture it.
            final LorreRelChannelType type = LorreRelChannelType.valueOf(linkType);
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LorreRelChannel.getInstance().createLinking(m_activity, type, new LorreRelChannelListener<LorreRelUserInfo>() {
                        @Override
                        public void onCancel() {
                            UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onCreateLinkingCancel", "");
                        }

                        @Override
                        public void onSuccess(LorreRelUserInfo userInfo) {
                            UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onCreateLinkingSuccess", userInfo.toJSONString());
                        }

                        @Override
                        public void onFailure(LorreRelError error) {
                            UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onCreateLinkingFailure", error.toJSONString());
                        }
                    });
                }
            });
        }

        public static void deleteLinking(String linkType) {
            // Resolved before posting for the same reason as in createLinking.
            final LorreRelChannelType type = LorreRelChannelType.valueOf(linkType);
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LorreRelChannel.getInstance().deleteLinking(m_activity, type, new LorreRelCommonListener() {
                        @Override
                        public void onSuccess() {
                            UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onDeleteLinkingSuccess", "");
                        }

                        @Override
                        public void onFailure(LorreRelError error) {
                            UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onDeleteLinkingFailure", error.toJSONString());
                        }
                    });
                }
            });
        }

        // endregion

        // region Unity에서 사용할 간략 호출 함수 접근자 (푸시 관련 함수) ---------------------------------

        public static int sendLocalPush(String date, String title, String message) {
            // The builder takes the date as a string, and the SDK returns an id for the scheduled
            // push that Unity must keep to pass to cancelLocalPush.
            int pushId = LorreRel.getInstance().sendLocalPush(new LorreRelLocalPushBuilder(m_activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setDateString(date)
                    .build());

            return pushId;
        }

        public static boolean cancelLocalPush(int pushId) {
            LorreRel.getInstance().cancelLocalPush(m_activity, pushId);

            // The value is fixed at true once the cancel call returns; it does not say whether
            // pushId matched a scheduled push.
            return true;
        }

        public static void setPush(boolean pushEnable) {
            // Changes only the main push switch; night and ad pushes have their own setters and
            // message names, and setPushStatus sets all three at once.
            LorreRel.getInstance().setPushEnable(pushEnable, new LorreRelCommonListener(){
                @Override
                public void onSuccess() {
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onPushSuccess", "");
                }

                @Override
                public void onFailure(LorreRelError error) {
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onPushFailure", error.toJSONString());
                }
            });
        }
        
        public static void setPushNightStatus(boolean pushEnable){
            // Night-push switch, reported as onPushNightSuccess or onPushNightFailure so Unity can
            // tell it apart from the other push setters.
            LorreRel.getInstance().setNightPushEnable(pushEnable, new LorreRelCommonListener(){
                @Override
                public void onSuccess(){
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onPushNightSuccess", "");
                }
				
                @Override
                public void onFailure(LorreRelError error){
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onPushNightFailure", error.toJSONString());
                }
            });
        }
        
        public static void setPushAdStatus(boolean pushEnable){
            // Ad-push switch, with its own onPushAd message names for the same reason.
            LorreRel.getInstance().setAdPushEnable(pushEnable, new LorreRelCommonListener(){
                @Override
                public void onSuccess(){
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onPushAdSuccess", "");
                }
				
                @Override
                public void onFailure(LorreRelError error){
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onPushAdFailure", error.toJSONString());
                }
            });
        }

        public static void setPushStatus(boolean pushEnable, boolean nightPushEnable, boolean adPushEnable) {
            // Sends all three switches through one four-argument SDK call, so a single success or
            // failure covers the whole update instead of three separate callbacks.
            LorreRel.getInstance().setPushEnable(pushEnable,
                    nightPushEnable,
                    adPushEnable,
                    new LorreRelCommonListener(){
                @Override
                public void onSuccess() {
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onPushStatusSuccess", "");
                }

                @Override
                public void onFailure(LorreRelError error) {
                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onPushStatusFailure", error.toJSONString());
                }
            });
        }

        public static String getPushStatus() {
            // Returns the text form that toString gives for the push status object.
            return LorreRel.getInstance().getPushStatus().toString();
        }
        
        // endregion

        // region Unity에서 사용할 간략 호출 함수 접근자 (Notice/CS/FAQ/기타 webview 관련 함수) ---------------------------------

        public static void showNoticeWebView() {
            // The call is logged on the unity-bridge tag before posting, so the log shows the
            // request even if the screen has not opened yet.
            Log.i("unity-bridge", "showNoticeWebView");
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LorreRel.getInstance().showNoticeWebView(m_activity);
                }
            });
        }

        public static void showWebView(final String url) {
            // The URL is logged and handed to the SDK as given, with no checks here.
            Log.i("unity-bridge", "showWebView " + url);
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LorreRel.getInstance().showWebView(m_activity, url, true);
                }
            });
        }

        public static void showCSWebView() {
            Log.i("unity-bridge", "showCSWebView");
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LorreRel.getInstance().showCSWebView(m_activity);
                }
            });
        }

        public static void showAppStatusPopup(final String status) {
            Log.i("unity-bridge", "showAppStatusPopup - " + status);
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Expects a JSON object whose type field picks the status; for
                        // {"type":"maintenance","message":"m","url":"u"} a maintenance status is
                        // built from message and url, while a string that is not a JSON object
                        // raises JSONException, caught at the end, and nothing is shown.
                        JSONObject statusObj = new JSONObject(status);
                        LorreRelAppStatus appStatus = null;
                        // optString returns "" for a missing key, so a status without type matches
                        // neither branch.
                        if(statusObj.optString("type").equals("maintenance")) {
                            appStatus = new LorreRelAppStatus(statusObj.optString("message"), statusObj.optString("url"));
                        } else if(statusObj.optString("type").equals("needupdate")) {
                            // Missing fields fall back to optString's empty string, optInt's 0 and
                            // optBoolean's false, so a status without isForce is built with
                            // isForce false.
                            appStatus = new LorreRelAppStatus(statusObj.optString("message"), statusObj.optString("currentAppVersion"),statusObj.optString("updateAppVersion"), statusObj.optInt("currentAppVersionCode"), statusObj.optInt("updateAppVersionCode"), statusObj.optBoolean("isForce"));

                            // UserInfo 를 resultPayload 에 담아서 전달
                            try {
                                // resultPayload must hold a JSON object encoded as a string, as
                                // login's onNeedUpdate produces; when it is absent, optString
                                // gives "", new JSONObject throws, and the popup is still shown
                                // without a user.
                                JSONObject userInfoJson = new JSONObject(statusObj.optString("resultPayload"));


                                LorreRelUserInfo userInfo = new LorreRelUserInfo(
                                        userInfoJson.optString("userid"),
                                        userInfoJson.optString("name"),
                                        userInfoJson.optString("profileUrl"),
                                        userInfoJson.optString("email"),
                                        userInfoJson.optString("token")
                                );

                                // memberid is not a constructor argument, so it is set after
                                // construction.
                                userInfo.setMemberid(userInfoJson.optString("memberid"));

                                appStatus.setResultPayload(userInfo);
                            } catch(Exception e) {
                                e.printStackTrace();
                            }

                        }

                        // Any other type, for example "notice", leaves appStatus null, so no popup
                        // opens and Unity gets no callback.
                        if(appStatus != null) {
                            LorreRel.getInstance().showAppStatusPopup(m_activity, appStatus, new LorreRelAppCloseListener() {
                                @Override
                                public void onClose() {
                                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onAppClose", "");
                                }

                                // obj is cast to the LorreRelUserInfo stored as the payload and
                                // reuses Unity's onLoginSuccess handler; a null obj sends an empty
                                // string.
                                @Override
                                public void onNext(Object obj) {
                                    // 전달된 유저 정보로 로그인 성공 콜백을 호출함
                                    UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onLoginSuccess", (obj!=null)?((LorreRelUserInfo)obj).toJSONString():"");
                                }
                            });
                        }

                    } catch(JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        public static void showAgreeDialog(final String info) {
            Log.i("unity-bridge", "showAgreeDialog - " + info);
            // The listener built inside is shared by every showAgreeDialog call below, so success
            // and failure reach Unity the same way whichever path runs.
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // region Result Listener
                    LorreRelListener<LorreRelAgreeInfo> resultListener = new LorreRelListener<LorreRelAgreeInfo>() {

                        @Override
                        public void onSuccess(LorreRelAgreeInfo lorreRelAgreeInfo) {
                            UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onAgreeDialogSuccess", lorreRelAgreeInfo.toJSONString());
                        }

                        @Override
                        public void onFailure(LorreRelError lorreRelError) {
                            UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onAgreeDialogFailure", lorreRelError.toJSONString());
                        }
                    };
                    // endregion

                    // info 가 빈 값이면 기존 방식, 아니라면 추가된 정보를 사용해서 호출해야 함
                    if(TextUtils.isEmpty(info)) {
                        LorreRel.getInstance().showAgreeDialog(m_activity, resultListener);
                    } else {
                        try {
                            // The builder parses the info string; any exception from it or from
                            // the SDK call falls back to the default dialog with the same
                            // listener, so Unity still gets a result.
                            LorreRelAgreeBuilder builder = new LorreRelAgreeBuilder(info);
                            LorreRel.getInstance().showAgreeDialog(m_activity, builder, resultListener);
                        } catch (Exception e) {
                            Log.e("unity-bridge", "info format was wrong! using default theme.");
                            e.printStackTrace();
                            LorreRel.getInstance().showAgreeDialog(m_activity, resultListener);
                        }
                    }
                }
            });
        }

        public static void showTerms() {
            Log.i("unity-bridge", "showTerms");
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LorreRel.getInstance().showTerms(m_activity);
                }
            });
        }

        public static void showPrivacy() {
            Log.i("unity-bridge", "showPrivacy");
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LorreRel.getInstance().showPrivacy(m_activity);
                }
            });
        }

        public static void showNotice() {
            Log.i("unity-bridge", "showNotice");
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Schemes chosen in the notice are forwarded as the raw message of
                    // onReceiveScheme; this dialog has no success or failure callback.
                    LorreRel.getInstance().showNotice(m_activity, new LorreRelNoticeDialog.onSchemeListener() {
                        @Override
                        public void onReceive(String scheme) {
                            UnityPlayer.UnitySendMessage(ListenerNameForUnity, "onReceiveScheme", scheme);
                        }
                    });
                }
            });
        }

        public static void showFaq() {
            Log.i("unity-bridge", "showFaq");
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LorreRel.getInstance().showFaq(m_activity);
                }
            });
        }

        public static void sendLog(String type, String errCode, String errMessage) {
            Log.i("unity-bridge", "log - " + type + ", " + errCode + ", " + errMessage);
            // This check only warns, and the LorreRelLogger call below still runs.
            if(!Common.getInstance().isUseLibrary("io.lorrerel.logger.LorreRelLogger")) {
                Log.w("unity-bridge", "Logger was not set. Did you import a 'lorrerel-logger.aar' file?");
            }

            // type must be exactly one lowercase letter d, i, w or e; "E" or "error" reaches the
            // last branch and is only warned about, while null or "" is caught by this first
            // check.
            if(TextUtils.isEmpty(type)) {
                Log.w("unity-bridge", "type is empty");
            } else if(type.equals("d")) {
                LorreRelLogger.d(errCode, errMessage);
            } else if(type.equals("i")) {
                LorreRelLogger.i(errCode, errMessage);
            } else if(type.equals("w")) {
                LorreRelLogger.w(errCode, errMessage);
            } else if(type.equals("e")) {
                LorreRelLogger.e(errCode, errMessage);
            } else {
                Log.w("unity-bridge", "type is wrong. ignore");
            }
        }

        public static void setLoggerUserid(String userid) {
            Log.i("unity-bridge", "setLoggerUserid - " + userid);
            // Sets the id on LorreRelLogger directly, without the library check that sendLog
            // performs.
            LorreRelLogger.setUserId(userid);
        }


        public static void purchaseThirdPayments(final String productId, final String uniqueId) {
            Log.i("unity-bridge", "purchaseThirdPayments - " + productId +", " + uniqueId);

            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Unlike purchase, this call also passes m_activity; it too runs on the UI
                    // thread and passes no listener.
                    LorreRel.getInstance().purchaseThirdPayments(m_activity, productId, uniqueId);
                }
            });
        }

        public static String getPurchaseThirdPaymentsItems() {
            Log.i("unity-bridge", "getPurchaseThirdPaymentsItems");

            LorreRelPurchaseDetailList details = LorreRel.getInstance().getPurchaseThirdPaymentsDetailList();
            // Same null-to-empty-array rule as getPurchaseItems, applied to the third-party
            // payment list.
            return details==null? new JSONArray().toString() : details.toJSONString();
        }

        // endregion

    }
}
