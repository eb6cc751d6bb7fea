/*
 * Hands out one shared GuoPanConfig, built on the first getConfig call from the SDKParams that
 * PluginFactory returns for that context. Later calls return the cached object and ignore their
 * context argument.
 */
package com.selvevik.game.api.guopan.utils;

import android.content.Context;

import com.selvevik.game.api.config.PluginFactory;
import com.selvevik.game.api.config.SDKParams;

public class GuoPanSDKConfig {

    private GuoPanConfig config;
    private static GuoPanSDKConfig instance;


    /**
     * 单例方法
     */
    public static GuoPanSDKConfig getInstance() {
        if (instance == null) {
            instance = new GuoPanSDKConfig();
        }

        return instance;
    }

    /**
     * 获取渠道SDK配置
     */
    public GuoPanConfig getConfig(Context context) {

        if (config == null) {
            SDKParams params = PluginFactory.getInstance().getSDKParams(context);

            config = new GuoPanConfig();
            config.setParams(params);
        }
        return config;
    }

}
