// Stand-in for Google Play Games' sign-in client (the Play Games SDK is not served here). Its
// sign-in screen is an Intent (action ACTION_SIGN_IN) that the app starts for a result; the
// answer's string extras id, name (optional photo) sign that player in, an "error" extra is a
// failure. The player is kept in memory until signOut.
package com.google.android.gms.games;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GamesSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.games.SIGN_IN";

    static Player player;

    GamesSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }

    public Task<Player> getSignedInPlayerFromIntent(Intent data) {
        if (data == null || data.hasExtra("error")) {
            return new Task<>(null, new ApiException(PlayGames.SIGN_IN_FAILED, data == null ? "no answer" : data.getStringExtra("error")));
        }
        String photo = data.getStringExtra("photo");
        player = new Player(data.getStringExtra("id"), data.getStringExtra("name"), photo != null ? Uri.parse(photo) : null);
        return new Task<>(player, null);
    }

    /**
     * Returned directly here; in the real SDK the current player comes as a Task from
     * PlayersClient.getCurrentPlayer.
     */
    public Player getCurrentPlayer() {
        return player;
    }

    public void signOut() {
        player = null;
    }
}
