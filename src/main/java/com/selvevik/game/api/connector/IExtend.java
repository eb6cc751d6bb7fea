/*
 * Channel features beyond login and pay: uploading an LHRole, opening the user center, opening the
 * BBS.
 */
package com.selvevik.game.api.connector;

import android.app.Activity;

import com.selvevik.game.api.common.LHRole;

public interface IExtend {
    void submitRoleData(Activity activity, LHRole lhRole);

    void enterUserCenter(Activity activity);

    void enterBBS(Activity activity);
}
