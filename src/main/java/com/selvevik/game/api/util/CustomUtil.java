/*
 * Builds the JSON strings handed to the game for pay and login; both start from apiVersion,
 * sdkVersion and type, then add their own fields.
 */
package com.selvevik.game.api.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON strings that are handed to the game.
 */
public class CustomUtil {
    public static final String KEY_PAYPARAMS = "payparams";

    public static String setPayParams(String apiVersion, String sdkVersion, int type, JSONObject extra) {
        try {
            // Gives {"apiVersion":…,"sdkVersion":…,"type":…,"extra":{…}} as one string; the
            // checked JSONException is rethrown unchecked.
            return params(apiVersion, sdkVersion, type).put("extra", extra).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String setLoginParams(String apiVersion, String sdkVersion, int type, String uin, String token) {
        try {
            // The login string adds uin and token to the same three common fields.
            return params(apiVersion, sdkVersion, type).put("uin", uin).put("token", token).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject params(String apiVersion, String sdkVersion, int type) throws JSONException {
        return new JSONObject().put("apiVersion", apiVersion).put("sdkVersion", sdkVersion).put("type", type);
    }
}
