// Stand-in for the Facebook SDK's AccessToken (not served here): the signed-in account's token,
// kept in memory with the account until logout. GraphRequest's "me" answers that account.
package com.facebook;

public class AccessToken {
    private static AccessToken current;

    private final String token;
    final String userId;
    final String name;
    final String email;
    final String photo;

    /**
     * The library's AccessToken carries no name, email or photo; this stub keeps the profile on
     * the token so that GraphRequest can answer "me" from it.
     */
    public AccessToken(String token, String userId, String name, String email, String photo) {
        this.token = token;
        this.userId = userId;
        this.name = name;
        this.email = email;
        this.photo = photo;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getToken() {
        return token;
    }
}
