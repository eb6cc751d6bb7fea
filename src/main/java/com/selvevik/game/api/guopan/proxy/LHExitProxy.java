/*
 * Routes exit requests to GuoPanHelper.exitGame with the caller's callback, while onExitSdk ends
 * the whole process at once with System.exit(0).
 */
package com.selvevik.game.api.guopan.proxy;

import android.app.Activity;

import com.selvevik.game.api.connector.IExit;
import com.selvevik.game.api.connector.IExitCallback;
import com.selvevik.game.api.connector.IExitSdk;
import com.selvevik.game.api.guopan.utils.GuoPanHelper;

public class LHExitProxy implements IExit, IExitSdk {
    @Override
    public void onExitSdk() {
        System.exit(0);
    }

    @Override
    public void onExit(Activity activity, IExitCallback iExitCallback) {
        GuoPanHelper.getInstance().exitGame(iExitCallback);
    }
}
