// Stand-in for Google Play Games' Player (the Play Games SDK is not served here): the signed-in
// player.
package com.google.android.gms.games;

import android.net.Uri;

public class Player {
    private final String playerId;
    private final String displayName;
    private final Uri iconImageUri;

    Player(String playerId, String displayName, Uri iconImageUri) {
        this.playerId = playerId;
        this.displayName = displayName;
        this.iconImageUri = iconImageUri;
    }

    public String getPlayerId() { return playerId; }

    public String getDisplayName() { return displayName; }

    public Uri getIconImageUri() { return iconImageUri; }
}
