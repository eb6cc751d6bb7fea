/*
 * Sends GET requests to the SDK server's /privacy, /install and /launch paths. Each builds a query
 * from a timestamp and a random nonce, signs it with SignUtils, and sends it through NetUtil,
 * which delivers the JSON answer on the main thread. Only the privacy answer has an effect: it may
 * store a version and it always dispatches a RequestDataCallbackEvent through TCApi's
 * EventManager. Install and launch answers, and every failure, are only logged.
 */
package com.data.api.net;

import android.content.Context;

import com.data.api.utils.LogUtils;
import com.data.api.utils.NetUtil;
import com.data.api.utils.SignUtils;
import com.selvevik.game.api.TCApi;
import com.selvevik.game.api.config.PluginFactory;
import com.selvevik.game.api.config.SDKParams;
import com.selvevik.game.api.event.RequestDataCallbackEvent;
import com.selvevik.game.api.util.IOUtil;
import com.selvevik.game.api.util.PreferencesUtils;
import com.selvevik.game.api.util.RandomUtil;

import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Requests to the SDK server named in the SDK config (serverUrl), each signed with its secureKey.
 */
public class ConfigNets {
    private static ConfigNets instance;

    public static ConfigNets getInstance() {
        if (instance == null) {
            instance = new ConfigNets();
        }
        return instance;
    }

    /**
     * Stores the privacy version that the server answers under SH_PRIVACY_VERSIONCODE, and
     * dispatches the server's result as a RequestDataCallbackEvent.
     */
    public void requestPrivacy(final Context context) {
        request(context, "/privacy", t -> {
            // A missing result reads as -1, so a malformed answer is never taken as success;
            // optInt stores version 0 when the server leaves it out.
            int result = t.optInt("result", -1);
            if (result == 0) {
                PreferencesUtils.storeIntFlag(context, PreferencesUtils.SH_PRIVACY_VERSIONCODE, t.optInt("version"));
            }
            // The event is dispatched for every answer that arrives, failed results included, but
            // never for a failed request.
            TCApi.getInstance().getEventManager().dispatchEvent(new RequestDataCallbackEvent(result));
        });
    }

    public void statisticsInstall(Context context) {
        request(context, "/install", t -> LogUtils.d("statisticsInstall:" + t));
    }

    public void statisticsLaunch(Context context) {
        request(context, "/launch", t -> LogUtils.d("statisticsLaunch:" + t));
    }

    /**
     * Signs ts and nonce, then sends them with the sign, as GetProhibitWordsData does.
     */
    private void request(Context context, final String path, NetUtil.NetListener listener) {
        SDKParams config = PluginFactory.getInstance().getSDKParams(context);
        // The TreeMap keeps the keys sorted, and SignUtils joins them in that order.
        SortedMap<String, String> params = new TreeMap<String, String>();
        params.put("ts", String.valueOf(System.currentTimeMillis()));
        params.put("nonce", RandomUtil.genEightToSixteenStr());
        // The sign is computed over ts and nonce only and then put into a separate copy, so it
        // never becomes part of its own input; sorted, the query reads nonce, then sign, then ts.
        TreeMap<String, String> httpparams = new TreeMap<String, String>(params);
        httpparams.put("sign", SignUtils.sign(params, config.getString("secureKey")));
        String httpurl = config.getString("serverUrl") + path + "?" + IOUtil.encodeParameters(httpparams, "utf-8");
        // The error listener only logs the failure, so callers' listeners run on success alone.
        NetUtil.getSMNotBase64(httpurl, listener, msg -> LogUtils.e(path + " failed: " + msg));
    }
}
