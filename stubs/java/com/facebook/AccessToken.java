// Stand-in for the Facebook SDK's AccessToken (not the real SDK): there is no Facebook session here.
package com.facebook;

public class AccessToken {
    private final String token;

    private AccessToken(String token) {
        this.token = token;
    }

    /**
     * Always null here; the Facebook SDK returns the logged-in user's token.
     */
    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public String getToken() {
        return token;
    }
}
