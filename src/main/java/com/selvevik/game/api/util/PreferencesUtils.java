/*
 * Reads and writes the SDK's flags in the private SharedPreferences file tc_sdk, shared by all
 * callers in the app.
 */
package com.selvevik.game.api.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtils {
    /** the privacy version that the SDK server answered */
    public static final String SH_PRIVACY_VERSIONCODE = "privacy_versioncode";
    /** the privacy version that the player agreed to */
    public static final String SH_PRIVACY_CURRENTCODE = "privacy_currentcode";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("tc_sdk", Context.MODE_PRIVATE);
    }

    public static void storeStringFlag(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static void storeIntFlag(Context context, String key, int value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        preferences(context).edit().putInt(key, value).apply();
    }

    public static int fetchIntFlag(Context context, String key) {
        // A missing key reads as 0, so an unset version and a stored 0 look the same.
        return preferences(context).getInt(key, 0);
    }
}
