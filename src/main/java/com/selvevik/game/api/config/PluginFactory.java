/*
 * Loads the SDK config from the game's assets into an SDKParams. Nothing is cached: every
 * getSDKParams call opens and parses the file again.
 */
package com.selvevik.game.api.config;

import android.content.Context;

import com.data.api.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class PluginFactory {
    /** the SDK config, in the game's assets */
    public static final String SDK_CONFIG = "tc_sdk_config.properties";
    private static PluginFactory instance;

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    /**
     * Reads the SDK config from the assets; a config that can't be read gives no keys.
     */
    public SDKParams getSDKParams(Context context) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(SDK_CONFIG)) {
            // The UTF-8 reader lets non-ASCII values come through as written, whereas
            // Properties.load on a raw stream reads them as ISO-8859-1.
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A missing or unreadable file is only logged; the returned SDKParams is then empty
            // and every key reads as null.
            LogUtils.e("can't read " + SDK_CONFIG + ": " + e.getMessage());
        }
        return new SDKParams(properties);
    }
}
