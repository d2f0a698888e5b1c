/*
 * Stand-in for Facebook's AccessToken (com.facebook.AccessToken): there is no current token unless
 * a test sets one with setCurrentAccessToken.
 */
package com.facebook;

public class AccessToken {
    private static AccessToken current;
    private final String userId;

    /**
     * Holds only a user id, unlike Facebook's full token.
     */
    public AccessToken(String userId) {
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String getUserId() {
        return userId;
    }
}
