/*
 * Login channel for Play Games, plus achievement and leaderboard calls, all made through the
 * PlayGames client factories. doLogin starts the sign-in screen and keeps the listener.
 * doActivityResult later matches the GOOGLEPLAY request code, reads the signed-in player from the
 * result and calls onSuccess, onCancel or onFailure. doLocalUser and doValidLogin ask the sign-in
 * client for the current player. The achievement and leaderboard screens share REQCODE_UI.
 */
package io.lorrerel.channel.google.playgame;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.Achievement;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import io.lorrerel.channel.LorreRelChannel;
import io.lorrerel.channel.LorreRelChannelGPGInterface;
import io.lorrerel.channel.LorreRelChannelInterface;
import io.lorrerel.channel.LorreRelChannelListener;
import io.lorrerel.channel.LorreRelChannelType;
import io.lorrerel.channel.LorreRelUserInfo;
import io.lorrerel.common.LorreRel;
import io.lorrerel.common.LorreRelError;
import io.lorrerel.common.LorreRelListener;
import io.lorrerel.common.LorreRelLog;

import java.util.List;

/**
 * 구글 플레이 게임 로그인 채널과 업적, 리더보드.
 */
public class LorreRelGooglePlaygame implements LorreRelChannelInterface, LorreRelChannelGPGInterface {
    /**
     * Set by doLogin and read by doActivityResult. A new login replaces it, and it is never
     * cleared, so it stays set after the result.
     */
    private LorreRelChannelListener mLoginListener;

    /**
     * Request code of the achievements and leaderboards screens. doActivityResult accepts their
     * results and takes no action on them.
     */
    private final static int REQCODE_UI = 49751;

    public LorreRelGooglePlaygame() {
        // Reads a version string through LorreRel's application context, so LorreRel must have its
        // context before this channel is built.
        Log.i("version", "LorreRelGooglePlaygame : " + LorreRel.getInstance().getApplicationContext().getResources().getString(R.string.lorrerel_googleplaygame_version));
    }

    @Override
    public void doInit(Activity activity) {
        LorreRelLog.d("doInit");
    }

    @Override
    public void doLogin(Activity activity, int requestCode, @NonNull LorreRelChannelListener listener) {
        LorreRelLog.d("doLogin - " + requestCode);
        mLoginListener = listener;
        // The sign-in result reaches the listener only when requestCode is REQUESTCODE_BASE plus
        // GOOGLEPLAY's ordinal, the one login code doActivityResult checks.
        activity.startActivityForResult(PlayGames.getGamesSignInClient(activity).getSignInIntent(), requestCode);
    }

    @Override
    public void doLocalUser(Activity activity, @NonNull LorreRelListener listener) {
        LorreRelLog.d("doLocalUser");
        // A null listener returns at once, with no player lookup.
        if (listener == null) return;

        Player player = PlayGames.getGamesSignInClient(activity).getCurrentPlayer();
        if (player != null) {
            Uri icon = player.getIconImageUri();
            // Play Games gives no email or token.
            listener.onSuccess(new LorreRelUserInfo(player.getPlayerId(), player.getDisplayName(), icon != null ? icon.toString() : "", "", ""));
        } else {
            listener.onFailure(new LorreRelError(2000, "not logined. Did you call login api?"));
        }
    }

    @Override
    public void doLogout(Activity activity, LorreRelListener listener) {
        LorreRelLog.d("doLogout");
        // Success is reported at once, without waiting for sign-out to finish.
        PlayGames.getGamesSignInClient(activity).signOut();
        if (listener != null) listener.onSuccess("");
    }

    @Override
    public void doUnregister(Activity activity) {
        LorreRelLog.d("doUnregister");
    }

    @Override
    public boolean doValidLogin(Activity activity) {
        LorreRelLog.d("doValidLogin");
        // Checks only that the sign-in client has a current player.
        return (PlayGames.getGamesSignInClient(activity).getCurrentPlayer() != null);
    }

    @Override
    public boolean doActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LorreRelLog.d("doActivityResult - " + requestCode + ", " + resultCode);
        if (requestCode == LorreRelChannel.REQUESTCODE_BASE + LorreRelChannelType.GOOGLEPLAY.ordinal()) {
            // A result that arrives with no prior doLogin is still consumed, with no callback.
            if (mLoginListener == null) return true;
            if (resultCode == Activity.RESULT_CANCELED) {
                mLoginListener.onCancel();
            } else {
                try {
                    // getResult throws ApiException when sign-in failed, and its status code
                    // becomes the failure message. Success carries an empty string, so user
                    // details come from doLocalUser.
                    PlayGames.getGamesSignInClient(activity).getSignedInPlayerFromIntent(data).getResult(ApiException.class);
                    mLoginListener.onSuccess("");
                } catch (ApiException ae) {
                    mLoginListener.onFailure(new LorreRelError(2003, "" + ae.getStatusCode()));
                }
            }
            return true;
        }
        // Any other code returns false, leaving the result to another handler.
        return requestCode == REQCODE_UI;
    }

    @Override
    public void doLoadAchievements(Activity activity, final LorreRelChannelListener listener) {
        LorreRelLog.d("doLoadAchievements");
        // Loading is asynchronous. The listener gets a LorreRelAchievementInfo, or an error
        // carrying the exception message.
        PlayGames.getAchievementsClient(activity).load()
                .addOnSuccessListener(new OnSuccessListener<List<Achievement>>() {
                    @Override
                    public void onSuccess(List<Achievement> achievements) {
                        listener.onSuccess(new LorreRelAchievementInfo(achievements));
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        listener.onFailure(new LorreRelError(2003, e.getMessage()));
                    }
                });
    }

    @Override
    public void doAchievement(final Activity activity) {
        LorreRelLog.d("doAchievement");
        // The screen opens only once the intent task succeeds, and the caller gets no callback
        // either way.
        PlayGames.getAchievementsClient(activity).getAchievementsIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
            @Override
            public void onSuccess(Intent intent) {
                activity.startActivityForResult(intent, REQCODE_UI);
            }
        });
    }

    @Override
    public void doAchievementUnlock(Activity activity, String id) {
        LorreRelLog.d("doAchievementUnlock - " + id);
        // Unlock and increment return nothing to the caller, and no result is reported.
        PlayGames.getAchievementsClient(activity).unlock(id);
    }

    @Override
    public void doAchievementIncrement(Activity activity, String id, int increaseScore) {
        LorreRelLog.d("doAchievementIncrement - " + id + ", " + increaseScore);
        // increaseScore is passed through as the number of steps to add.
        PlayGames.getAchievementsClient(activity).increment(id, increaseScore);
    }

    @Override
    public void doLeaderboard(final Activity activity) {
        LorreRelLog.d("doLeaderboard");
        PlayGames.getLeaderboardsClient(activity).getAllLeaderboardsIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
            @Override
            public void onSuccess(Intent intent) {
                activity.startActivityForResult(intent, REQCODE_UI);
            }
        });
    }

    @Override
    public void doLeaderboardSubmitScore(Activity activity, String id, int score) {
        LorreRelLog.d("doLeaderboardSubmitScore - " + id + ", " + score);
        // Submits without waiting, and the outcome is not reported.
        PlayGames.getLeaderboardsClient(activity).submitScore(id, score);
    }
}
