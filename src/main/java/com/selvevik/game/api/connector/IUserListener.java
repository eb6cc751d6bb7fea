/*
 * Receives the channel's login and logout outcomes; the game registers it through
 * IUserManager.setUserListener before calling login.
 */
package com.selvevik.game.api.connector;

public interface IUserListener {
    /**
     * code 2: login succeeded and user holds the login params; code 3: login failed.
     */
    void onLogin(int code, String user, Object extra);

    /**
     * code 11: the player logged out.
     */
    void onLogout(int code, String msg, Object extra);
}
