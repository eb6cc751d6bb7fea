/*
 * Holds the channel id, which GameApi.getChannelInfo reads from the SDK config.
 */
package com.selvevik.game.api.common;

public class LHChannelInfo {
    private final String channelId;

    public LHChannelInfo(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }
}
