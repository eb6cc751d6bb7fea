package com.flamingo.sdk.access;

import android.app.Activity;

/**
 * Stand-in for the channel's sign-in and billing SDK (com.flamingo.sdk.access), which can't be had
 * here: not the real SDK. See StandInGPApi.
 */
public class GPApiFactory {
    private static final IGPApi API = new StandInGPApi();

    public static IGPApi getGPApi() {
        return API;
    }

    /**
     * Hands the api to the callback at once.
     */
    public static void getGPApiForMarshmellow(Activity activity, Callback callback) {
        callback.onCallBack(API);
    }
}
