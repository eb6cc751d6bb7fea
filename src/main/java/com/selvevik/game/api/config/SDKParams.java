/*
 * Wraps, without copying, the Properties that PluginFactory loads from the SDK config.
 */
package com.selvevik.game.api.config;

import java.util.Properties;

/**
 * The SDK config's keys and values.
 */
public class SDKParams {
    private final Properties properties;

    public SDKParams(Properties properties) {
        this.properties = properties;
    }

    /**
     * Returns null for a key that the config lacks.
     */
    public String getString(String key) {
        return properties.getProperty(key);
    }
}
