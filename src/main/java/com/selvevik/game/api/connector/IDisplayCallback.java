/*
 * GameApi.showPrivate hands this callback to the PrivacyDialog it adds.
 */
package com.selvevik.game.api.connector;

/**
 * The player's answer to the privacy page.
 */
public interface IDisplayCallback {
    void agree();

    void refuse();
}
