/*
 * Activity lifecycle adapter for this channel. Constructing it registers a fixed capability set
 * with LHCheckSupport. onCreate stores the payment parameters, reports success through the init
 * callback, and then initializes GuoPanHelper with the activity. Every other lifecycle hook is
 * empty, so those events are not forwarded anywhere. The obj argument of onCreate is unused.
 */
package com.selvevik.game.api.guopan.proxy;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.selvevik.game.api.GameApi;
import com.selvevik.game.api.common.LHResult;
import com.selvevik.game.api.connector.IActivity;
import com.selvevik.game.api.connector.ICheckSupport;
import com.selvevik.game.api.connector.IInitCallback;
import com.selvevik.game.api.guopan.utils.GuoPanHelper;
import com.selvevik.game.api.util.CustomUtil;
import com.selvevik.game.api.util.LHCheckSupport;
import com.selvevik.game.api.util.PreferencesUtils;

import org.json.JSONObject;

public class LHActivityProxy implements IActivity {
    @Override
    public void onCreate(Activity activity, IInitCallback callback, Object obj) {
        // The same pay-parameters string is both persisted under CustomUtil.KEY_PAYPARAMS and
        // handed to GameApi. This way, code reading it from preferences and code reading it from
        // GameApi see one value.
        String payparams = CustomUtil.setPayParams("3.0", "5.4.0.3", 1, new JSONObject());
        PreferencesUtils.storeStringFlag(activity, CustomUtil.KEY_PAYPARAMS, payparams);
        GameApi.getInstance().setPaySdkcustom(payparams);

        // Code 0 is reported to the callback before GuoPanHelper.init runs, so anything the
        // callback triggers happens before that init call.
        LHResult result = new LHResult();
        result.setCode(0);
        callback.onFinished(result);
        GuoPanHelper.getInstance().init(activity);
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Registration runs in the constructor, so the flags take effect as soon as this proxy is
     * first created, for example by LHAdapterProxy.activityProxy. Logout, notice, privacy and user
     * center report support, while BBS does not.
     */
    public LHActivityProxy() {

        LHCheckSupport.setCheckSupport(new ICheckSupport() {
            @Override
            public boolean isSupportLogout() {
                return true;
            }

            @Override
            public boolean isSupportNotice() {
                return true;
            }

            @Override
            public boolean isSupportPrivate() {
                return true;
            }

            @Override
            public boolean isSupportBBS() {
                return false;
            }

            @Override
            public boolean isSupportUserCenter() {
                return true;
            }
        });
    }

}
