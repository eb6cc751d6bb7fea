/*
 * Reads device identifiers: the IMEI or MEID through TelephonyManager, the Android ID from secure
 * settings, and an OAID kept in a private SharedPreferences file. The OAID getter and setter share
 * one name as both file and key, so getOAID returns what the last setOAID wrote.
 */
package com.selvevik.game.api.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.data.api.utils.LogUtils;

public class DeviceInformationUtil {
    /**
     * Serves as both the preferences file name and the entry key, so setOAID and getOAID only
     * agree while it stays unchanged.
     */
    public static String OAID_KEY = "oaid";

    public static String getDeviceImei(Context context) {
        LogUtils.d("DeviceInformationUtil agree private1");

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing telephony service yields null, the same value returned on any failure.
            if (telephonyManager == null) {
                LogUtils.d("DeviceInformationUtil TelephonyManager is null");
                return null;
            }
            String imei;
            // API 26 and later use getImei and fall back to the MEID on devices without an IMEI;
            // older versions use getDeviceId.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = telephonyManager.getImei();
                LogUtils.d("DeviceInformationUtil  telephonyManager.getImei() imei= " + imei);
                // The MEID result, which may also be null, is returned as it is.
                if (imei == null) {
                    LogUtils.d("DeviceInformationUtil IMEI is not available");
                    imei = telephonyManager.getMeid();
                }
            } else {
                imei = telephonyManager.getDeviceId();
                LogUtils.d("DeviceInformationUtil    telephonyManager.getDeviceId()==" + imei);
            }

            LogUtils.d("DeviceInformationUtil agree private imei" + imei);

            return imei;
        } catch (Exception e) {
            LogUtils.e("DeviceInformationUtil Failed to get device ID: " + e.getMessage());
        }

        return null;
    }

    public static String getOAID(Context context) {
        SharedPreferences sp = context.getSharedPreferences(OAID_KEY,
                Context.MODE_PRIVATE);
        // Returns an empty string, not null, when no OAID has been stored.
        return sp.getString(OAID_KEY, "");
    }

    public static void setOAID(Context context, String oaid) {
        SharedPreferences sp =
                context.getSharedPreferences(OAID_KEY,
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(OAID_KEY, oaid);
        // apply writes to disk asynchronously, but the in-memory value is visible to getOAID at
        // once.
        editor.apply();
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
