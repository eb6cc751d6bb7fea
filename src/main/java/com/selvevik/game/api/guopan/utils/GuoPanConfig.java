/*
 * Reads the channel's logOpen, appId and appKey strings by key from an SDKParams bag that
 * setParams must supply before any getter is called.
 */
package com.selvevik.game.api.guopan.utils;

import com.selvevik.game.api.config.SDKParams;

public final class GuoPanConfig {
	private SDKParams params;

	public String getLogOpen() {
		return params.getString("logOpen");
	}

	/**
	 * 获取渠道 AppId
	 */
	public String getAppId() {
		return params.getString("appId");
	}

	/**
	 * 获取渠道 AppKey
	 */
	public String getAppKey() {
		return params.getString("appKey");
	}

	public void setParams(SDKParams params) {
		this.params = params;
	}
}
