/*
 * Routes login, logout, member deletion and channel linking through registered social channel
 * plugins and the LorreRel core, and forwards Google Play Games achievement and leaderboard calls
 * to the GOOGLEPLAY plugin. One singleton holds a map of plugins filled by addChannel. Every
 * private channel helper consults that map through checkChannel, and onDestroy clears it together
 * with the GPG flag. Each public session method wraps its work in a Runnable handed to
 * LorreRel.executeRequest, checks readiness and usually connectivity, then chains callbacks:
 * channel login, then channel profile, then LorreRel linking or guest login, and finally
 * LoginCompleteListener, which may add a Google Play Games sign-in and always runs an app status
 * check before the caller hears back. The last login type lives in shared preferences under
 * "key_lastlogintype"; logout, deleteMember, deleteLinking and the GPG gate read it, and
 * createLinking and deleteLinking write it.
 */
package io.lorrerel.channel;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.util.Log;

import io.lorrerel.common.LorreRel;
import io.lorrerel.common.LorreRelAppStatus;
import io.lorrerel.common.LorreRelAppStatusResultListener;
import io.lorrerel.common.LorreRelCommonListener;
import io.lorrerel.common.LorreRelError;
import io.lorrerel.common.LorreRelListener;
import io.lorrerel.common.LorreRelLog;
import io.lorrerel.common.LorreRelSharedPref;
import io.lorrerel.common.LorreRelUtils;
import io.lorrerel.common.LinkingsQuery;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 채널을 사용하는 클래스.
 */
public class LorreRelChannel {
    /**
     * Request codes are this base plus the channel type's ordinal, so an ordinal of 2 gives 39722.
     * Reordering LorreRelChannelType changes every code, and each code must stay clear of other
     * request codes the host activity uses.
     */
    static public final int REQUESTCODE_BASE = 39720;

    /**
     * Eager singleton built when the class is first used. The constructor reads a string resource
     * through LorreRel's application context, so LorreRel must already hold that context at that
     * point.
     */
    private static final LorreRelChannel ourInstance = new LorreRelChannel();

    /**
     * Registered plugins keyed by channel type, at most one per type because addChannel ignores a
     * second registration of the same type. Filled only by addChannel and emptied by onDestroy.
     */
    private HashMap<LorreRelChannelType, LorreRelChannelInterface> mChannels;
    /**
     * When true, a successful login also signs into the GOOGLEPLAY plugin, and GPG features are
     * allowed even if the last login type is not GOOGLEPLAY. Set by enableGPG and reset to false
     * by onDestroy.
     */
    private boolean enableGPG = false;

    /**
     * All callers share this one instance, so they all see the same plugin map and GPG flag.
     */
    public static LorreRelChannel getInstance() {
        return ourInstance;
    }

    private LorreRelChannel() {
        Log.i("version", "LorreRelChannel : " + LorreRel.getInstance().getApplicationContext().getResources().getString(R.string.lorrerel_channelbase_version));
        mChannels = new HashMap<>();
    }

    /**
     * 채널이 추가되어 있는지 확인한다. 없으면 예외를 던진다.
     *
     * @param channeltype
     */
    private void checkChannel(LorreRelChannelType channeltype) {
        // A type counts as registered only while the map holds a non-null plugin for it.
        if (mChannels.get(channeltype) != null) {
            return;
        }

        // The missing channel is reported by throwing, not through a listener, so the public
        // method that called the helper stops here with no callback. Inside the Runnables of
        // login, logout, deleteMember and createLinking the exception leaves run().
        throw new IllegalStateException("Please check if you have set the '" + channeltype.name() + "' channel before using it. Did you import or set '" + channeltype.name() + "' information in gradle.build file?");
    }

    /**
     * LorreRel 에서 사용할 소셜 로그인을 추가한다.
     *
     * @param activity
     * @param channeltype 소셜 종류
     * @param channel     소셜 클래스
     */
    public void addChannel(@NonNull Activity activity, @NonNull LorreRelChannelType channeltype, @NonNull LorreRelChannelInterface channel) {
        // The first registration wins. A later call with the same type neither re-initialises nor
        // replaces the stored plugin. doInit runs before the put, so a plugin whose doInit throws
        // is never stored.
        if (!mChannels.containsKey(channeltype)) {
            LorreRelLog.v("addChannel - " + channeltype.name());

            channel.doInit(activity);

            mChannels.put(channeltype, channel);
        }

        LorreRelLog.d("channel count - " + mChannels.size());
    }


    /**
     * 현재 소셜 로그인 세션과 lorrerel 로그인 세션이 일치하는지 판별한다.
     *
     * @param activity
     * @param channeltype
     * @return
     */
    private boolean isValidLogin(Activity activity, LorreRelChannelType channeltype) {
        // Each of the four private helpers checks registration first and then delegates to the
        // plugin. This one tells socialLogin whether the plugin already has a session, which lets
        // it skip the login screen.
        checkChannel(channeltype);

        return mChannels.get(channeltype).doValidLogin(activity);
    }

    /**
     * channel 소셜 로그인 api
     *
     * @param activity
     * @param channeltype
     * @param requestCode
     * @param listener
     */
    private void doLogin(Activity activity, LorreRelChannelType channeltype, int requestCode, @NonNull LorreRelChannelListener listener) {
        checkChannel(channeltype);

        // The request code is handed to the plugin so it can match its own result later in
        // doActivityResult. Callers pass REQUESTCODE_BASE plus the type's ordinal.
        mChannels.get(channeltype).doLogin(activity, requestCode, listener);
    }

    /**
     * channel 소셜 프로필 정보 요청 api
     *
     * @param activity
     * @param channeltype
     * @param listener
     */
    private void localuser(Activity activity, LorreRelChannelType channeltype, @NonNull LorreRelListener listener) {
        checkChannel(channeltype);

        // Fetches the channel profile asynchronously. socialLogin expects a LorreRelUserInfo in
        // onSuccess and forwards it unchanged.
        mChannels.get(channeltype).doLocalUser(activity, listener);
    }

    /**
     * channel 소셜 로그아웃 api
     *
     * @param activity
     * @param channeltype
     * @param listener
     */
    private void logout(Activity activity, LorreRelChannelType channeltype, LorreRelListener listener) {
        checkChannel(channeltype);

        // createLinking and deleteLinking call this with a null listener to drop the channel
        // session without waiting for the outcome.
        mChannels.get(channeltype).doLogout(activity, listener);
    }

    /**
     * Activity 의 onDestroy() 에서 호출해야 한다.
     */
    public void onDestroy() {
        LorreRelLog.d("onDestroy");

        // After this, every private channel helper throws from checkChannel until addChannel runs
        // again. checkGPGFeatures returns false because GOOGLEPLAY is no longer in the map.
        enableGPG = false;
        mChannels.clear();
    }


    /**
     * Activity 의 onActivityResult() 에서 호출해야 한다. channel activity result 를 channel plugin 에 전달한다.
     *
     * @param activity
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LorreRelLog.v("onActivityResult - " + requestCode + ", " + resultCode);
        // Results are not filtered by request code here. Every registered plugin receives every
        // result and must ignore codes that are not its own. An exception from one plugin is
        // logged so the remaining plugins still receive the result.
        for (LorreRelChannelType channeltype : mChannels.keySet()) {
            try {
                mChannels.get(channeltype).doActivityResult(activity, requestCode, resultCode, data);
            } catch (Exception e) {
                LorreRelLog.e("mChannels.get(" + channeltype.name() + ") was wrong.", e);
            }
        }
    }

    /**
     * 채널 연동 여부를 반환하다.
     *
     * @param channeltype 연동 채널 타입
     * @return
     */
    public boolean isLinked(@NonNull LorreRelChannelType channeltype) {
        LorreRelLog.v("isLinked - " + channeltype.name());

        // Linking state comes from the LorreRel core, keyed by the lower-case type name;
        // GOOGLEPLAY is queried as "googleplay". The plugin map is not consulted, so an
        // unregistered type can still report linked.
        return LorreRel.getInstance().doLinked(channeltype.name().toLowerCase());
    }

    /**
     * 연동 된 채널 목록을 반환하다.
     *
     * @return
     */
    public JSONArray getLinkedList() {
        LorreRelLog.v("getLinkedList");

        JSONArray arr = new JSONArray();
        // Walks every enum value except NONE, including types never registered and GUEST. If only
        // GOOGLEPLAY is linked the result is [{"provider":"googleplay"}]; if none is linked it is
        // an empty array.
        for (LorreRelChannelType channeltype : LorreRelChannelType.values()) {
            if (channeltype != LorreRelChannelType.NONE) {
                if (isLinked(channeltype)) {
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("provider", channeltype.name().toLowerCase());

                        arr.put(obj);
                    } catch (JSONException e) {
                        // A JSONException on put drops only that entry, and the loop continues
                        // with the next type.
                        e.printStackTrace();
                    }
                }
            }
        }

        return arr;
    }

    /**
     * 게임센터에 마지막으로 로그인 된 채널을 반환하다.
     *
     * @return
     */
    public LorreRelChannelType getLastLoginType() {
        // Falls back to NONE when nothing is stored. The stored text is upper-cased before
        // valueOf, so "googleplay" maps to GOOGLEPLAY, while a value matching no enum name makes
        // valueOf throw IllegalArgumentException.
        String channeltype = LorreRelSharedPref.get(LorreRel.getInstance().getApplicationContext(), "name_gamepotcommon", "key_lastlogintype", LorreRelChannelType.NONE.name());

        LorreRelLog.v("getLastLoginType - " + channeltype);

        return LorreRelChannelType.valueOf(channeltype.toUpperCase());
    }

    /**
     * 선택한 채널로 로그인을 진행한다.
     *
     * @param activity
     * @param channeltype
     * @param listener
     */
    @UiThread
    private void socialLogin(final Activity activity, final LorreRelChannelType channeltype, @NonNull final LorreRelChannelListener listener) {
        // Both preconditions are checked before any plugin is touched: a non-null listener and the
        // UI thread. login and createLinking reach this method from their Runnables, so
        // executeRequest has to run those on the UI thread for this check to pass.
        LorreRelUtils.checkNotNull(listener);
        LorreRelUtils.runningOnUiThread();

        // isValidLogin throws through checkChannel for an unregistered type before any callback
        // can fire.
        if (isValidLogin(activity, channeltype)) {
            // 이미 로그인 되어 있으면 계정정보만 반환한다.
            LorreRelLog.d("valid login");

            // A session already exists, so the login screen is skipped and only the profile is
            // fetched. The listener's onCancel cannot be reached on this path.
            localuser(activity, channeltype, new LorreRelListener<LorreRelUserInfo>() {
                                 @Override
                                 public void onSuccess(final LorreRelUserInfo userinfo) {
                                     listener.onSuccess(userinfo);
                                 }

                    @Override
                    public void onFailure(LorreRelError error) {
                        listener.onFailure(error);
                    }
                }
            );
        } else {
            // 로그인 되어 있지 않으면 채널 로그인을 진행한다.
            LorreRelLog.d("do login");

            // The login result string is not used. The user info always comes from the follow-up
            // localuser call. For an ordinal of 3 the request code is 39723.
            doLogin(activity,
                    channeltype,
                    REQUESTCODE_BASE + channeltype.ordinal(),
                    new LorreRelChannelListener<String>() {
                        @Override
                        public void onSuccess(String data) {
                            // 로그인 성공 시 계정정보를 요청한다.

                            localuser(activity,
                                    channeltype,
                                    new LorreRelListener<LorreRelUserInfo>() {
                                        @Override
                                        public void onSuccess(final LorreRelUserInfo userinfo) {
                                            listener.onSuccess(userinfo);
                                        }

                                        @Override
                                        public void onFailure(LorreRelError error) {
                                            listener.onFailure(error);
                                        }
                                    });
                        }

                        @Override
                        public void onCancel() {
                            listener.onCancel();
                        }

                        @Override
                        public void onFailure(LorreRelError error) {
                            listener.onFailure(error);
                        }
                    });
        }
    }

    /**
     * Lorrerel 에 로그인을 진행한다.
     * @param activity
     * @param channeltype
     * @param listener
     */
    public void login(@NonNull final Activity activity, @NonNull final LorreRelChannelType channeltype, @NonNull final LorreRelChannelListener listener) {

        // The work runs inside a Runnable given to executeRequest. login itself returns at once,
        // and the listener is called later from wherever that Runnable runs.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                LorreRelLog.v("login - " + channeltype.name());

                // Connectivity is checked before readiness. The first check that does not pass
                // reports one failure and stops the request.
                if(!LorreRelUtils.isConnectivity(LorreRel.getInstance().getApplicationContext())) {
                    listener.onFailure(new LorreRelError(LorreRelError.CODE_NETWORK_ERROR, LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.common_check_network)));
                    return;
                } else if (!LorreRel.getInstance().isReady()) {
                    listener.onFailure(new LorreRelError(LorreRelError.CODE_NOT_INITALIZE, LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.common_fail_setup)));
                    return;
                }

                // GUEST skips socialLogin and needs no plugin. It goes straight to doGuest with
                // null user info. Every other type needs a registered plugin and a channel login
                // first.
                if (channeltype != LorreRelChannelType.GUEST) {
                    socialLogin(activity, channeltype, new LorreRelChannelListener<LorreRelUserInfo>() {
                        @Override
                        public void onSuccess(LorreRelUserInfo userInfo) {
                            LorreRelLog.v(userInfo.toString());

                            // The channel's user id and token go to the LorreRel core under the
                            // lower-case provider name. LoginCompleteListener then finishes with
                            // the member id that the core returns.
                            LorreRel.getInstance().doLinkingByUser(activity,
                                    userInfo.getUserId(),
                                    userInfo.getToken(),
                                    channeltype.name().toLowerCase(),
                                    new LoginCompleteListener(activity, channeltype, userInfo, listener));
                        }

                        @Override
                        public void onCancel() {
                            listener.onCancel();
                        }

                        @Override
                        public void onFailure(LorreRelError error) {
                            listener.onFailure(error);
                        }
                    });

                } else {
                    // The guest path passes null user info. LoginCompleteListener replaces it with
                    // an empty object before filling in the member id and token.
                    LorreRel.getInstance().doGuest(activity,
                            channeltype.name().toLowerCase(),
                            new LoginCompleteListener(activity, channeltype, null, listener));
                }
            }
        };

        // Queued rather than run inline. Every public session method in this class uses the same
        // pattern.
        LorreRel.getInstance().executeRequest(r);
    }

    /**
     * 게임센터에 로그아웃 한다. 채널의 로그아웃도 진행한다.
     *
     * @param activity
     * @param listener
     */
    public void logout(@NonNull final Activity activity, @NonNull final LorreRelCommonListener listener) {
        // Same queued pattern and preconditions as login. The listener receives the LorreRel
        // logout result or the first failure.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                LorreRelLog.v("logout");

                if(!LorreRelUtils.isConnectivity(LorreRel.getInstance().getApplicationContext())) {
                    listener.onFailure(new LorreRelError(LorreRelError.CODE_NETWORK_ERROR, LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.common_check_network)));
                    return;
                } else if (!LorreRel.getInstance().isReady()) {
                    listener.onFailure(new LorreRelError(LorreRelError.CODE_NOT_INITALIZE, LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.common_fail_setup)));
                    return;
                }

                // The default here is "", unlike getLastLoginType, which falls back to NONE. With
                // "" the stored value is compared directly, with no enum conversion.
                final String lastLoginType = LorreRelSharedPref.get(LorreRel.getInstance().getApplicationContext(), "name_gamepotcommon", "key_lastlogintype", "");

                // An empty value means nothing was stored, and GUEST has no channel session. In
                // both cases only the LorreRel session is ended. Stored values are lower case,
                // which is why they are compared with the lower-case GUEST name.
                if ("".equals(lastLoginType) || LorreRelChannelType.GUEST.name().toLowerCase().equals(lastLoginType)) {
                    LorreRel.getInstance().doLogout(lastLoginType, listener);
                } else {
                    // The channel logout must succeed before the LorreRel logout runs. On failure
                    // the LorreRel session is kept. The stored type must name a registered channel,
                    // or checkChannel throws.
                    logout(activity, LorreRelChannelType.valueOf(lastLoginType.toUpperCase()), new LorreRelListener<String>() {
                        @Override
                        public void onSuccess(String data) {
                            // 채널 로그아웃 성공 시
                            LorreRel.getInstance().doLogout(lastLoginType, listener);
                        }

                        @Override
                        public void onFailure(LorreRelError error) {
                            listener.onFailure(error);
                        }
                    });
                }
            }
        };

        // Queued the same way as login, so logout returns before any callback.
        LorreRel.getInstance().executeRequest(r);
    }

    /**
     * 게임센터에 회원탈퇴 한다. 채널의 로그아웃도 진행한다.
     *
     * @param activity
     * @param listener
     */
    public void deleteMember(@NonNull final Activity activity, @NonNull final LorreRelCommonListener listener) {
        // Mirrors logout step for step but ends in doDeleteMember instead of doLogout.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                LorreRelLog.v("deletemember");

                if(!LorreRelUtils.isConnectivity(LorreRel.getInstance().getApplicationContext())) {
                    listener.onFailure(new LorreRelError(LorreRelError.CODE_NETWORK_ERROR, LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.common_check_network)));
                    return;
                } else if (!LorreRel.getInstance().isReady()) {
                    listener.onFailure(new LorreRelError(LorreRelError.CODE_NOT_INITALIZE, LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.common_fail_setup)));
                    return;
                }

                // Read directly rather than through getLastLoginType, so an empty value stays ""
                // instead of becoming NONE.
                final String lastLoginType = LorreRelSharedPref.get(LorreRel.getInstance().getApplicationContext(), "name_gamepotcommon", "key_lastlogintype", "");

                // 채널이 없거나 게스트면 채널 로그아웃 진행하지 않고
                if ("".equals(lastLoginType) || LorreRelChannelType.GUEST.name().toLowerCase().equals(lastLoginType)) {
                    LorreRel.getInstance().doDeleteMember(lastLoginType, listener);
                } else {
                    // 채널이 있으면 채널 로그아웃을 진행한다.
                    logout(activity, LorreRelChannelType.valueOf(lastLoginType.toUpperCase()), new LorreRelListener<String>() {
                        @Override
                        public void onSuccess(String data) {
                            // 채널 로그아웃 성공 시
                            LorreRel.getInstance().doDeleteMember(lastLoginType, listener);
                        }

                        @Override
                        public void onFailure(LorreRelError error) {
                            listener.onFailure(error);
                        }
                    });
                }
            }
        };

        // Queued like the other session methods.
        LorreRel.getInstance().executeRequest(r);
    }

    /**
     * 기존 계정에 채널 연결을 처리한다.
     *
     * @param activity
     * @param channeltype
     * @param listener
     */
    public void createLinking(@NonNull final Activity activity, @NonNull final LorreRelChannelType channeltype, @NonNull final LorreRelChannelListener listener) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                LorreRelLog.v("createLinking - " + channeltype.name());

                // Only readiness is checked here; unlike login there is no connectivity check
                // before the channel login starts.
                LorreRelUtils.checkNotNull(listener);

                if (!LorreRel.getInstance().isReady()) {
                    listener.onFailure(new LorreRelError(LorreRelError.CODE_NOT_INITALIZE, LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.common_fail_setup)));
                    return;
                }

                // Reuses an existing channel session or runs the channel login. It then links that
                // channel's user id to the account currently signed into LorreRel.
                socialLogin(activity, channeltype, new LorreRelChannelListener<LorreRelUserInfo>() {
                    @Override
                    public void onSuccess(final LorreRelUserInfo userInfo) {

                        LorreRelLog.v(userInfo.toString());

                        // Only the channel user id and the lower-case provider name are sent. The
                        // second argument is passed as an empty string.
                        LorreRel.getInstance().doCreateLinking(userInfo.getUserId(), "", channeltype.name().toLowerCase(), new LorreRelListener<String>() {
                            @Override
                            public void onSuccess(String data) {

                                // 자신이 속한 채널 타입을 저장한다.
                                LorreRelSharedPref.set(LorreRel.getInstance().getApplicationContext(), "name_gamepotcommon", "key_lastlogintype", channeltype.name().toLowerCase());

                                // The stored guest member id is removed once the channel link
                                // succeeds.
                                LorreRelSharedPref.remove(LorreRel.getInstance().getApplicationContext(), "name_gamepotcommon", "key_guestmemberid");

                                // The channel's own ids are replaced with the LorreRel member id
                                // and token before the user info is returned.
                                userInfo.setMemberid(LorreRel.getInstance().getMemberId());
                                userInfo.setToken(LorreRel.getInstance().getToken());

                                listener.onSuccess(userInfo);
                            }

                            @Override
                            public void onFailure(LorreRelError error) {
                                // If linking does not go through, the channel session opened for
                                // it is logged out with no listener, and the original error is
                                // reported to the caller.
                                logout(activity, channeltype, null);
                                listener.onFailure(error);
                            }
                        });

                    }

                    @Override
                    public void onCancel() {
                        listener.onCancel();
                    }

                    @Override
                    public void onFailure(LorreRelError error) {
                        listener.onFailure(error);
                    }
                });
            }
        };

        // Queued like the other session methods.
        LorreRel.getInstance().executeRequest(r);
    }

    /**
     * 연동처리를 해제한다.
     *
     * @param activity
     * @param channeltype
     * @param listener
     */
    public void deleteLinking(@NonNull final Activity activity, @NonNull final LorreRelChannelType channeltype, @NonNull final LorreRelCommonListener listener) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                LorreRelLog.v("deleteLinking - " + channeltype.name());

                // The listener is checked for null inside the Runnable, so a null listener
                // surfaces only when the request runs.
                LorreRelUtils.checkNotNull(listener);

                if (!LorreRel.getInstance().isReady()) {
                    listener.onFailure(new LorreRelError(LorreRelError.CODE_NOT_INITALIZE, LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.common_fail_setup)));
                    return;
                }

                // 마지막 로그인이 게스트였거나 게스트 채널이면 연동해제를 할 수 없다.
                if (getLastLoginType() == LorreRelChannelType.GUEST || channeltype == LorreRelChannelType.GUEST) {
                    listener.onFailure(new LorreRelError(2005
                            , LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.deletelinking_guest)));
                    return;
                }

                // 지운다.
                String id = LorreRel.getInstance().doGetLinkedId(channeltype.name().toLowerCase());
                if(TextUtils.isEmpty(id)) {
                    listener.onFailure(new LorreRelError(2006, LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.deletelinking_not_linked)));
                    return;
                } else {
                    id = LorreRelUtils.getGraphQLId(id);
                }

                // The callback receives the linkings that remain after the deletion. A null list
                // or an empty list is reported as error 4001.
                LorreRel.getInstance().doDeleteLinking(id, new LorreRelListener<List<LinkingsQuery.Edge>>() {
                    @Override
                    public void onSuccess(List<LinkingsQuery.Edge> edges) {

                        // No channel logout happens on this null branch; the channel logout below
                        // runs only when a list came back.
                        if(edges == null) {
                            listener.onFailure(new LorreRelError(4001, "something wrong. look at the logcat"));
                        } else {
                            // 지운 이후 다른 linking 이 남아 있다면 처리한다. 그렇지 않다면 충분히 deleteLinking 이 처리가 어려우므로 여기서 무조건 하나가 남아 있어야 한다.
                            if(!edges.isEmpty()) {
                                // 남은 놈이 있으면 user 의 last login type 을 변경해준다.

                                for (LinkingsQuery.Edge edge : edges) {
                                    // Only the first remaining linking is used. If the remaining
                                    // edges are [googleplay, guest], the stored last login type
                                    // becomes the provider of the googleplay edge, and the break
                                    // stops the loop.
                                    LorreRelLog.i("change last login type - " + edge.node().provider());

                                    LorreRelSharedPref.set(LorreRel.getInstance().getApplicationContext(), "name_gamepotcommon", "key_lastlogintype", edge.node().provider());
                                    break;
                                }

                                listener.onSuccess();
                            } else {
                                LorreRelLog.e("something wrong!");
                                listener.onFailure(new LorreRelError(4001, "something wrong. look at the logcat"));
                            }

                            // Runs after the listener has been told the outcome, on both the
                            // success and the empty-list branches, and drops the unlinked
                            // channel's session without a listener.
                            logout(activity, channeltype, null);
                        }
                    }

                    @Override
                    public void onFailure(LorreRelError error) {
                        listener.onFailure(error);
                    }
                });
            }
        };

        // Queued like the other session methods.
        LorreRel.getInstance().executeRequest(r);
    }


    /**
     * Gate for every GPG call: true only when a GOOGLEPLAY plugin is registered and either
     * enableGPG is set or the last login type is GOOGLEPLAY. The do/while(false) lets the null
     * check break out early. Because of short-circuiting, getLastLoginType is read only when
     * enableGPG is false.
     */
    private boolean checkGPGFeatures() {
        boolean result = false;

        do{
            if(mChannels == null) {
                LorreRelLog.v("mChannels is null.");
                break;
            }

            if(mChannels.containsKey(LorreRelChannelType.GOOGLEPLAY)) {
                if(enableGPG || getLastLoginType() == LorreRelChannelType.GOOGLEPLAY) {
                    result = true;
                } else {
                    LorreRelLog.d("current login type is not GOOGLEPLAY!");
                }
            }
        }while(false);

        return result;
    }

    /**
     * 업적 목록 조회.
     *
     * @param listener
     */
    public void loadAchievements(@NonNull final Activity activity, @NonNull final LorreRelChannelListener listener) {
        // Runs on the calling thread with no thread check. When checkGPGFeatures returns false,
        // the listener is never called.
        LorreRelLog.v("loadAchievements");

        if (checkGPGFeatures()) {
            try {
                // The GOOGLEPLAY channel must implement LorreRelChannelGPGInterface. A
                // ClassCastException or any channel error is caught and logged, and the listener
                // is not called.
                LorreRelChannelGPGInterface channel = (LorreRelChannelGPGInterface) mChannels.get(LorreRelChannelType.GOOGLEPLAY);
                channel.doLoadAchievements(activity, listener);
            } catch (Exception e) {
                LorreRelLog.e("loadAchievements exception", e);
            }
        }
    }

    /**
     * 업적조회 표시를 한다.
     *
     * @param activity
     */
    @UiThread
    public void showAchievement(@NonNull final Activity activity) {
        LorreRelLog.v("showAchievement");

        // Must run on the UI thread because it may start the GOOGLEPLAY login flow and open the
        // achievements screen.
        LorreRelUtils.runningOnUiThread();

        if (checkGPGFeatures()) {
            try {
                // With no valid GOOGLEPLAY session, it logs in first with that type's request code
                // and opens achievements only after login succeeds. Cancel and failure are logged
                // and nothing is shown.
                if (!isValidLogin(activity, LorreRelChannelType.GOOGLEPLAY)) {
                    doLogin(activity,
                            LorreRelChannelType.GOOGLEPLAY,
                            REQUESTCODE_BASE + LorreRelChannelType.GOOGLEPLAY.ordinal(),
                            new LorreRelChannelListener<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    LorreRelChannelGPGInterface channel = (LorreRelChannelGPGInterface) mChannels.get(LorreRelChannelType.GOOGLEPLAY);
                                    channel.doAchievement(activity);
                                }

                                @Override
                                public void onCancel() {
                                    LorreRelLog.w("showAchievement - onCancel");
                                }

                                @Override
                                public void onFailure(LorreRelError error) {
                                    LorreRelLog.w("showAchievement - onFailure - " + error.getMessage());
                                }
                            });
                } else {
                    // With a valid session, achievements open at once. The cast requires the
                    // GOOGLEPLAY plugin to implement LorreRelChannelGPGInterface, and an exception
                    // is only logged.
                    LorreRelChannelGPGInterface channel = (LorreRelChannelGPGInterface) mChannels.get(LorreRelChannelType.GOOGLEPLAY);
                    channel.doAchievement(activity);
                }
            } catch (Exception e) {
                LorreRelLog.e("showAchievement exception", e);
            }
        }
    }

    /**
     * 업적 unlock 을 한다.
     *
     * @param activity
     * @param id
     */
    public void unlockAchievement(@NonNull final Activity activity, @NonNull String id) {
        LorreRelLog.v("unlockAchievement - " + id);

        // Skipped without a callback when the GPG gate is closed. Nothing reports whether the
        // unlock took effect.
        if (checkGPGFeatures()) {
            try {
                LorreRelChannelGPGInterface channel = (LorreRelChannelGPGInterface) mChannels.get(LorreRelChannelType.GOOGLEPLAY);
                channel.doAchievementUnlock(activity, id);
            } catch (Exception e) {
                LorreRelLog.e("unlockAchievement exception", e);
            }
        }
    }

    /**
     * 업적 증가를 한다.
     *
     * @param activity
     * @param id
     * @param increaseScore
     */
    public void incrementAchievement(@NonNull final Activity activity, @NonNull String id, int increaseScore) {
        LorreRelLog.v("incrementAchievement - " + id + ", " + increaseScore);

        // Negative increments are dropped without notice, while zero is passed through. For
        // increaseScore -1 nothing is sent; for 0 the plugin is still called.
        if (checkGPGFeatures() && increaseScore >= 0) {
            try {
                LorreRelChannelGPGInterface channel = (LorreRelChannelGPGInterface) mChannels.get(LorreRelChannelType.GOOGLEPLAY);
                channel.doAchievementIncrement(activity, id, increaseScore);
            } catch (Exception e) {
                LorreRelLog.e("incrementAchievement exception", e);
            }
        }
    }

    /**
     * 리더보드 표시를 한다.
     *
     * @param activity
     */
    @UiThread
    public void showLeaderboard(@NonNull final Activity activity) {
        LorreRelLog.v("showLeaderboard");

        // Same UI-thread requirement and login-then-show flow as showAchievement, but opens the
        // leaderboard.
        LorreRelUtils.runningOnUiThread();

        if (checkGPGFeatures()) {
            try {
                // With no valid GOOGLEPLAY session, the leaderboard opens only after a successful
                // login. Cancel and failure are logged only.
                if (!isValidLogin(activity, LorreRelChannelType.GOOGLEPLAY)) {
                    doLogin(activity,
                            LorreRelChannelType.GOOGLEPLAY,
                            REQUESTCODE_BASE + LorreRelChannelType.GOOGLEPLAY.ordinal(),
                            new LorreRelChannelListener<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    LorreRelChannelGPGInterface channel = (LorreRelChannelGPGInterface) mChannels.get(LorreRelChannelType.GOOGLEPLAY);
                                    channel.doLeaderboard(activity);
                                }

                                @Override
                                public void onCancel() {
                                    LorreRelLog.w("showLeaderboard - onCancel");
                                }

                                @Override
                                public void onFailure(LorreRelError error) {
                                    LorreRelLog.w("showLeaderboard - onFailure - " + error.getMessage());
                                }
                            });
                } else {
                    // Valid session: the leaderboard opens directly.
                    LorreRelChannelGPGInterface channel = (LorreRelChannelGPGInterface) mChannels.get(LorreRelChannelType.GOOGLEPLAY);
                    channel.doLeaderboard(activity);
                }
            } catch (Exception e) {
                LorreRelLog.e("showLeaderboard exception", e);
            }
        }
    }

    /**
     * 리더보드 제출을 한다.
     *
     * @param activity
     * @param id
     * @param score
     */
    public void submitScoreLeaderboard(@NonNull final Activity activity, @NonNull String id, int score) {
        LorreRelLog.v("submitScoreLeaderboard - " + id + ", " + score);

        // Negative scores are skipped without notice. Zero and positive scores go to the plugin
        // when the gate is open.
        if (checkGPGFeatures() && score >= 0) {
            try {
                LorreRelChannelGPGInterface channel = (LorreRelChannelGPGInterface) mChannels.get(LorreRelChannelType.GOOGLEPLAY);
                channel.doLeaderboardSubmitScore(activity, id, score);
            } catch (Exception e) {
                LorreRelLog.e("submitScoreLeaderboard exception", e);
            }
        }
    }

    /**
     * google play game fearures 를 이용할지 여부를 정한다.
     *
     * @param enable
     */
    public void enableGPG(boolean enable) {
        // Must be set before login, because LoginCompleteListener reads the flag when the LorreRel
        // login completes. onDestroy resets it to false.
        enableGPG = enable;
    }

    /**
     * Finishes a LorreRel login. It optionally signs into Google Play Games, then runs the app
     * status check before reporting to the caller's listener.
     */
    private class LoginCompleteListener implements LorreRelListener<String> {

        /**
         * Activity used to run the optional GOOGLEPLAY sign-in.
         */
        Activity activity;
        LorreRelChannelType type;
        /**
         * Receives the LorreRel member id and token in handleSuccess and is the payload for a
         * success or a required-update notice.
         */
        LorreRelUserInfo userinfo;
        /**
         * Declared as a raw LorreRelListener, so it can hold the caller's LorreRelChannelListener,
         * including a LorreRelAppStatusChannelListener that onNeedUpdate and onMainternance check
         * for.
         */
        LorreRelListener listener;

        public LoginCompleteListener(Activity activity, LorreRelChannelType type, LorreRelUserInfo userinfo, LorreRelListener listener) {
            this.activity = activity;
            this.type = type;
            this.userinfo = userinfo;
            this.listener = listener;

            // The guest path passes null, so an empty LorreRelUserInfo is created here to carry the
            // member id and token.
            if (userinfo == null) {
                // null 일 경우 userinfo 를 넣는다.

                this.userinfo = new LorreRelUserInfo();
            } else {
                this.userinfo = userinfo;
            }
        }

        /**
         * memberid is the value the LorreRel core returns for a guest login or a channel link.
         * Every branch ends in handleSuccess, so the outcome of the GPG sign-in never changes the
         * login result.
         */
        @Override
        public void onSuccess(final String memberid) {
            LorreRelLog.v("enableGPG - " + enableGPG);

            if (enableGPG) {
                // google play games 의 로그인까지 진행한다.

                if (mChannels.get(LorreRelChannelType.GOOGLEPLAY) != null) {
                    // Reuses socialLogin, so this needs the UI thread and a registered GOOGLEPLAY
                    // plugin, which the check above guarantees. Cancel, success and failure all
                    // continue the normal login.
                    socialLogin(activity, LorreRelChannelType.GOOGLEPLAY, new LorreRelChannelListener<LorreRelUserInfo>() {
                        @Override
                        public void onCancel() {
                            LorreRelLog.d("enableGPG - onCancel");

                            // gpg 로그인 과정에서 사용자의 취소가 있어도 정상 처리한다.
                            handleSuccess(memberid, LorreRel.getInstance().getToken());
                        }

                        @Override
                        public void onSuccess(final LorreRelUserInfo userinfo) {
                            LorreRelLog.d("enableGPG - onSuccess : " + userinfo.toString());

                            // gpg 로그인 성공 시 정상 로그인 처리를 한다.
                            handleSuccess(memberid, LorreRel.getInstance().getToken());
                        }

                        @Override
                        public void onFailure(LorreRelError error) {
                            LorreRelLog.d("enableGPG - onFailure : " + error.getMessage());

                            // gpg 로그인이 실패해도 정상 처리한다.
                            handleSuccess(memberid, LorreRel.getInstance().getToken());
                        }
                    });

                } else {
                    // GOOGLEPLAY 채널이 추가되지 않았으면 gpg 로그인은 건너뛴다.
                    LorreRelLog.w("You was called enableGPG api but don't call addChannel api. You must call addChannel api before call login api.");
                    LorreRelLog.w("GPG login was ignored.");

                    // Without a GOOGLEPLAY plugin, the GPG sign-in is skipped and the login
                    // completes as usual.
                    handleSuccess(memberid, LorreRel.getInstance().getToken());
                }
            } else {
                handleSuccess(memberid, LorreRel.getInstance().getToken());
            }
        }

        /**
         * A LorreRel login error goes straight to the caller. The GPG sign-in and app status check
         * are skipped.
         */
        @Override
        public void onFailure(LorreRelError error) {
            listener.onFailure(error);
        }

        /**
         * Puts the member id and the token currently held by the LorreRel core on the user info,
         * so for a social login these LorreRel values are set on the channel profile.
         */
        private void handleSuccess(String memberid, String token) {
            userinfo.setMemberid(memberid);
            userinfo.setToken(LorreRel.getInstance().getToken());

            // With a null listener nothing is reported and the app status check is not run.
            if(listener == null) {
                LorreRelLog.e("listener is null");
            } else {
                // The caller hears back only after the app status check. Success and failure of
                // the check both report a successful login with the same user info.
                LorreRel.getInstance().checkAppStatus(new LorreRelAppStatusResultListener() {
                    @Override
                    public void onSuccess() {
                        listener.onSuccess(userinfo);
                    }

                    @Override
                    public void onFailure(LorreRelError error) {
                        listener.onSuccess(userinfo);
                    }

                    @Override
                    public void onNeedUpdate(LorreRelAppStatus status) {
                        // Only a LorreRelAppStatusChannelListener hears about a required update,
                        // with the user info attached as the payload. Any other listener is told
                        // the login succeeded.
                        if(listener instanceof LorreRelAppStatusChannelListener) {
                            status.setResultPayload(userinfo);
                            ((LorreRelAppStatusChannelListener)listener).onNeedUpdate(status);
                        } else {
                            listener.onSuccess(userinfo);
                        }
                    }

                    @Override
                    public void onMainternance(LorreRelAppStatus status) {
                        // Maintenance reaches a LorreRelAppStatusChannelListener without the user
                        // info as payload. Any other listener gets a plain success.
                        if(listener instanceof LorreRelAppStatusChannelListener) {
                            ((LorreRelAppStatusChannelListener)listener).onMainternance(status);
                        } else {
                            listener.onSuccess(userinfo);
                        }
                    }
                });
            }
        }
    }
}
