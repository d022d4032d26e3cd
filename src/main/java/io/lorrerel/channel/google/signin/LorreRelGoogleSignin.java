/*
 * Adapts Google Sign-In to the channel interface. doInit builds a GoogleSignInClient that requests
 * an ID token for the web client id kept in resources. doLogin, doLocalUser, doLogout,
 * doUnregister and the sign-in branch of doActivityResult first call isInit and stop when that
 * client is missing. doLogin checks Play services and then starts the sign-in activity, and
 * doActivityResult decodes the returned intent for the listener that doLogin stored. doLocalUser
 * and doValidLogin read the last signed-in account cached by the library.
 */
package io.lorrerel.channel.google.signin;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import io.lorrerel.channel.LorreRelChannel;
import io.lorrerel.channel.LorreRelChannelInterface;
import io.lorrerel.channel.LorreRelChannelListener;
import io.lorrerel.channel.LorreRelChannelType;
import io.lorrerel.channel.LorreRelUserInfo;
import io.lorrerel.common.LorreRel;
import io.lorrerel.common.LorreRelError;
import io.lorrerel.common.LorreRelListener;
import io.lorrerel.common.LorreRelLog;

public class LorreRelGoogleSignin implements LorreRelChannelInterface {
    /**
     * Null until doInit succeeds; isInit treats null as not initialized.
     */
    private GoogleSignInClient mGoogleSignInClient;
    private int mRequestCode;
    /**
     * Stored by doLogin and read later by the error dialog's cancel handler and by
     * doActivityResult, so it has to outlive the doLogin call.
     */
    private LorreRelChannelListener mLoginListener;

    /**
     * Request code given to the Play services error dialog. doActivityResult recognizes it and
     * consumes that result without acting on it.
     */
    private final static int REQCODE_ERRDIALOG = 49750;

    public LorreRelGoogleSignin() {
        Log.i("version", "LorreRelGoogleSignin : " + LorreRel.getInstance().getApplicationContext().getResources().getString(R.string.lorrerel_googlesignin_version));
    }

    /**
     * Shows a toast itself whenever the client is missing, so callers only need to stop.
     */
    private boolean isInit() {
        boolean bRet = true;
        if(mGoogleSignInClient == null) {
            LorreRel.getInstance().safetyToast("LorreRelGoogleSignin failed to initialize. Please check the log.");
            bRet = false;
        }
        return bRet;
    }

    @Override
    public void doInit(Activity activity) {
        LorreRelLog.d("doInit");
        // An empty web client id means the required resource is absent; a toast is shown and the
        // client stays null.
        if(TextUtils.isEmpty(activity.getResources().getString(R.string.default_web_client_id))) {
            LorreRel.getInstance().safetyToast("LorreRelGoogleSignin initialization failed. " +
                    "Please apply the google-services.json file to your project.");
        } else {
            GoogleSignInOptions gso = null;
            try {
                gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(activity.getResources().getString(R.string.default_web_client_id))
                        .build();
            }
            catch(Exception e)
            {
                // 설정이 잘못된 경우 build()에서 예외가 발생할 수 있음.
                LorreRelLog.e("init google singin fail!", e);
                LorreRel.getInstance().safetyToast("LorreRelGoogleSignin failed to initialize. Please check the log.");
                return;
            }
            mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);
        }
    }

    @Override
    public void doLogin(Activity activity, final int requestCode, @NonNull final LorreRelChannelListener listener) {
        LorreRelLog.d("doLogin - " + requestCode);
        // When not initialized, the listener is never stored or called; the only signal is
        // isInit's toast.
        if(isInit()) {
            mRequestCode = requestCode;
            mLoginListener = listener;
            Intent signInIntent = null;

            try {
                GoogleApiAvailability gApi = GoogleApiAvailability.getInstance();
                int result = gApi.isGooglePlayServicesAvailable(activity);
                LorreRelLog.d("isGooglePlayServicesAvailable - " + result);
                // Sign-in starts only when Play services report SUCCESS.
                if (result != ConnectionResult.SUCCESS) {
                    if (gApi.isUserResolvableError(result)) {

                        LorreRelLog.d("getErrorDialog");
                        // On cancel the dialog reports onCancel. Its result comes back under
                        // REQCODE_ERRDIALOG and is ignored, so doLogin has to be called again
                        // after a fix.
                        gApi.getErrorDialog(activity, result, REQCODE_ERRDIALOG,
                                new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        if (mLoginListener != null)
                                            mLoginListener.onCancel();
                                    }
                                }).show();
                    } else if (mLoginListener != null)
                        mLoginListener.onFailure(new LorreRelError(
                                0,
                                "This is a device that can not log in to Google. " + result));

                } else {
                    signInIntent = mGoogleSignInClient.getSignInIntent();
                    // The result returns through the host to doActivityResult.
                    activity.startActivityForResult(signInIntent, mRequestCode);
                }
            }
            catch (Exception e)
            {
                // 확인 과정에서 예외가 발생해도 로그인은 계속 진행.
                LorreRelLog.e("Google Signin something wrong.",e);
                signInIntent = mGoogleSignInClient.getSignInIntent();
                activity.startActivityForResult(signInIntent, mRequestCode);
            }



        }
    }
    @Override
    public void doLocalUser(Activity activity, @NonNull final LorreRelListener listener) {
        LorreRelLog.d("doLocalUser");
        if(isInit()) {
            // With no listener there is nowhere to send the result, so nothing is read.
            if (listener == null) return;

            GoogleSignInAccount lastAccount = GoogleSignIn.getLastSignedInAccount(activity);
            if (lastAccount != null) {
                Uri photo = lastAccount.getPhotoUrl();
                // A missing photo becomes an empty string. The last field is the ID token that
                // doInit asked for with requestIdToken.
                listener.onSuccess(new LorreRelUserInfo(
                        lastAccount.getId(),
                        lastAccount.getDisplayName(),
                        photo != null ? photo.toString() : "",
                        lastAccount.getEmail(),
                        lastAccount.getIdToken()
                ));
            } else {
                // Error 2000 when the library has no cached account.
                listener.onFailure(new LorreRelError(2000, "not logined. Did you call login api?"));
            }
        }
    }

    @Override
    public void doLogout(Activity activity, final LorreRelListener listener) {
        LorreRelLog.d("doLogout");
        if(isInit()) {
            // The Task returned by signOut is not awaited; the listener is told of success
            // straight away.
            mGoogleSignInClient.signOut();
            if (listener != null) listener.onSuccess("");
        }
    }

    @Override
    public void doUnregister(Activity activity) {
        LorreRelLog.d("doUnregister");
        // Performs the same signOut as doLogout but notifies no one.
        if(isInit())
            mGoogleSignInClient.signOut();
    }

    @Override
    public boolean doValidLogin(Activity activity) {
        LorreRelLog.d("doValidLogin");
        // Has no isInit check, so it answers from the library cache even if doInit failed.
        return (GoogleSignIn.getLastSignedInAccount(activity) != null);
    }

    @Override
    public boolean doActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LorreRelLog.e("onActivityResult - requestCode : " + requestCode + ", resultCode : " + resultCode);
        boolean bRet = true;
        // Consumed with no action; bRet stays true.
        if(requestCode == REQCODE_ERRDIALOG)
        {
            // 오류 다이얼로그의 결과는 별도로 처리하지 않음.
        }
        else if(requestCode == (LorreRelChannel.REQUESTCODE_BASE + LorreRelChannelType.GOOGLE.ordinal())) {
            if (!isInit()) return bRet; //어차피 isInit()은 에러 메시지 처리 있으니 생략.
            // A cancelled result is reported as a cancel without reading the intent.
            if (resultCode == Activity.RESULT_CANCELED) {
                if (mLoginListener != null) mLoginListener.onCancel();
            } else {

                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

                try {
                    // getResult throws ApiException on failure, and its status code becomes the
                    // message of error 2003.
                    GoogleSignInAccount account = task.getResult(ApiException.class);
                    if (mLoginListener != null) {
                        if (account != null) {
                            LorreRelLog.v("account id - " + account.getId());
                            LorreRelLog.v("account email - " + account.getEmail());
                            // Success carries an empty string; doLocalUser reads the account
                            // details afterwards.
                            mLoginListener.onSuccess("");
                        } else {
                            LorreRelLog.d("account is null");
                            mLoginListener.onFailure(new LorreRelError(2003, "account is null"));
                        }
                    } else
                        LorreRelLog.d("login successful but did not set mLoginLister. so event was ignored!");

                } catch (ApiException ae) {
                    if (mLoginListener != null) mLoginListener.onFailure(new LorreRelError(2003, "" + ae.getStatusCode()));
                }

            }
        } else {
            // False tells the caller this channel did not handle the request code.
            bRet = false;
        }

        return bRet;

    }
}
