/*
 * Connects the Facebook login SDK to the channel interface. doInit must run first: it creates the
 * CallbackManager and registers one callback that forwards login success, cancel and error to
 * whichever listener doLogin stored last in mLoginListener. doLogin only starts the permission
 * request, and its outcome reaches that callback once the host forwards activity results to
 * doActivityResult. doLocalUser works on its own: it fetches the profile with a Graph request that
 * uses the current access token.
 */
package io.lorrerel.channel.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import io.lorrerel.channel.LorreRelChannelInterface;
import io.lorrerel.channel.LorreRelChannelListener;
import io.lorrerel.channel.LorreRelUserInfo;
import io.lorrerel.common.LorreRel;
import io.lorrerel.common.LorreRelError;
import io.lorrerel.common.LorreRelListener;
import io.lorrerel.common.LorreRelLog;

import java.util.Arrays;

import org.json.JSONObject;

public class LorreRelFacebook implements LorreRelChannelInterface {
    /**
     * Created in doInit. doActivityResult uses it without a null check, so doInit has to run
     * before any activity result is forwarded.
     */
    private CallbackManager callbackManager;
    /**
     * Read by the callback registered in doInit. Each doLogin replaces it, so only the most recent
     * caller hears the outcome of a login.
     */
    private LorreRelChannelListener mLoginListener;

    public LorreRelFacebook() {
        Log.i("version", "LorreRelFacebook : " + LorreRel.getInstance().getApplicationContext().getResources().getString(R.string.lorrerel_channelfacebook_version));
    }

    @Override
    public void doInit(Activity activity) {
        LorreRelLog.d("doInit");
        callbackManager = CallbackManager.Factory.create();
        // The callback reads mLoginListener when a result arrives, not when it is registered. That
        // is why a listener set later in doLogin still gets the event.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // Success carries only an empty string, so profile data has to be fetched
                        // separately through doLocalUser.
                        if (mLoginListener != null) mLoginListener.onSuccess("");
                    }

                    @Override
                    public void onCancel() {
                        if (mLoginListener != null) mLoginListener.onCancel();
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        if (mLoginListener != null) mLoginListener.onFailure(new LorreRelError(2003, exception.getMessage()));
                    }
                });
    }

    @Override
    public void doLogin(Activity activity, final int requestCode, @NonNull final LorreRelChannelListener listener) {
        LorreRelLog.d("doLogin - " + requestCode);
        mLoginListener = listener;
        // Asks for the email and public_profile read permissions. The result travels from the
        // host's onActivityResult to doActivityResult, then to callbackManager, then to the
        // callback registered in doInit.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("email", "public_profile"));
    }

    @Override
    public void doLocalUser(Activity activity, @NonNull final LorreRelListener listener) {
        LorreRelLog.d("doLocalUser");
        Log.d(LorreRelFacebook.class.getSimpleName(), "localuser");
        // The request is built first so that its fields parameter can be set below before
        // executeAsync sends it. The callback runs only after completion.
        GraphRequest request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        // A null response ends the callback without any listener call.
                        if (response != null) {
                            try {
                                if (response.getError() != null)
                                {
                                    LorreRelLog.e(response.toString());
                                    if (listener != null) listener.onFailure(new LorreRelError(2007, response.getError().getErrorMessage()));
                                } else if(object != null) {
                                    try {
                                        String userId = object.optString("id");
                                        String userName = object.optString("name");
                                        String email = object.optString("email");
                                        // optJSONObject returns null when picture or data is
                                        // absent. The chained call then throws, and the inner
                                        // catch reports a failure instead of returning partial
                                        // user info.
                                        String profileUrl = object.optJSONObject("picture").optJSONObject("data").optString("url");
                                        String authKey = "";
                                        // The token is read again at completion time, and authKey
                                        // stays empty if it has gone.
                                        if (AccessToken.getCurrentAccessToken() != null) {
                                            authKey = AccessToken.getCurrentAccessToken().getToken();
                                        }
                                        if (listener != null)listener.onSuccess(new LorreRelUserInfo(userId, userName, profileUrl, email, authKey));
                                    } catch(Exception e) {
                                        //잘못된 response이면 LorreRelError가 아닌 Exception이 발생하므로 여기서도 처리.
                                        LorreRelLog.e(response.toString());
                                        // The Graph error message is preferred, with the
                                        // exception's own message as the fallback.
                                        if (listener != null) listener.onFailure(new LorreRelError(2007, response.getError() != null ? response.getError().getErrorMessage() : e.getMessage()));
                                    }
                                }
                            } catch (Exception e) {
                                // This also catches exceptions thrown by the listener itself; they
                                // are only logged, and the caller hears nothing.
                                LorreRelLog.e("doLocalUser error", e);
                            }
                        }
                    }
                });
        Bundle parameters = new Bundle();
        // These field names match the keys read in onCompleted (picture.data.url, name, id,
        // email).
        parameters.putString("fields", "picture.type(large),name,id,email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public void doLogout(Activity activity, @NonNull final LorreRelListener listener) {
        LorreRelLog.d("doLogout");
        LoginManager.getInstance().logOut();
        // Success is reported right after logOut returns, with an empty string.
        if (listener != null) listener.onSuccess("");
    }

    @Override
    public void doUnregister(Activity activity) {
        LorreRelLog.d("doUnregister");
    }

    @Override
    public boolean doValidLogin(Activity activity) {
        LorreRelLog.d("doValidLogin");
        // True whenever the SDK holds a current access token object; no server is contacted.
        return (AccessToken.getCurrentAccessToken() != null);
    }

    @Override
    public boolean doActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LorreRelLog.d("doActivityResult - " + requestCode + ", " + resultCode);
        // Every result is passed to the SDK and claimed as handled, whatever the request code.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        return true;
    }

}
