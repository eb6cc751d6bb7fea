/*
 * Entry points the game calls directly. The lazily created singleton shows the privacy page and
 * stores a pay string, and the static getChannelInfo reads the channel id. Both the page URL and
 * the channel id come from the SDK config, which is read again on every call.
 */
package com.selvevik.game.api;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;

import com.data.api.PrivacyDialog;
import com.selvevik.game.api.common.LHChannelInfo;
import com.selvevik.game.api.config.PluginFactory;
import com.selvevik.game.api.connector.IDisplayCallback;

public class GameApi {
    private static GameApi instance;
    private String paySdkcustom;

    public static GameApi getInstance() {
        if (instance == null) {
            instance = new GameApi();
        }
        return instance;
    }

    /**
     * The channel id from the SDK config.
     */
    public static LHChannelInfo getChannelInfo(Context context) {
        // A config without channelId yields an LHChannelInfo holding null.
        return new LHChannelInfo(PluginFactory.getInstance().getSDKParams(context).getString("channelId"));
    }

    public void setPaySdkcustom(String paySdkcustom) {
        this.paySdkcustom = paySdkcustom;
    }

    /**
     * Shows the privacy page named in the SDK config; type is one of PrivacyDialog's types.
     */
    public void showPrivate(Activity activity, IDisplayCallback callback, int type) {
        String url = PluginFactory.getInstance().getSDKParams(activity).getString("privacyUrl");
        FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
        // Each call adds a new PrivacyDialog under the tag PrivacyDialogFragment, the tag by which
        // the example finds it.
        ft.add(new PrivacyDialog(callback, url, type), "PrivacyDialogFragment");
        // commitAllowingStateLoss goes ahead even after the activity has saved its state, where
        // commit would throw; the commit runs asynchronously.
        ft.commitAllowingStateLoss();
    }
}
