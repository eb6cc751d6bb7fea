/*
 * Maps login, logout and listener registration onto GuoPanHelper and ignores the extra Object
 * arguments. switchAccount and updateUserInfo do nothing, and logout does not pass the activity
 * on.
 */
package com.selvevik.game.api.guopan.proxy;

import android.app.Activity;

import com.selvevik.game.api.connector.IUserListener;
import com.selvevik.game.api.connector.IUserManager;
import com.selvevik.game.api.guopan.utils.GuoPanHelper;

public class LHUserManagerProxy implements IUserManager {
    @Override
    public void login(Activity activity, Object o) {
        GuoPanHelper.getInstance().login(activity);
    }

    @Override
    public void logout(Activity activity, Object o) {
        GuoPanHelper.getInstance().logout();
    }

    @Override
    public void switchAccount(Activity activity, Object o) {

    }

    @Override
    public void setUserListener(Activity activity, IUserListener iUserListener) {
        GuoPanHelper.getInstance().setListener(iUserListener);
    }

    @Override
    public void updateUserInfo(Activity activity, String user) {

    }
}
