/*
 * A callback with no arguments and no result, invoked as onExitSdk.
 */
package com.selvevik.game.api.connector;

public interface IExitSdk {
    void onExitSdk();
}
