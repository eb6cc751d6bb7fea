/*
 * Account operations the game forwards to the channel; since every method returns void, outcomes
 * arrive through the IUserListener set here.
 */
package com.selvevik.game.api.connector;

import android.app.Activity;

public interface IUserManager {
    void login(Activity activity, Object o);

    void logout(Activity activity, Object o);

    void switchAccount(Activity activity, Object o);

    void setUserListener(Activity activity, IUserListener iUserListener);

    void updateUserInfo(Activity activity, String user);
}
