/*
 * Receives the exit decision that IExit.onExit reports.
 */
package com.selvevik.game.api.connector;

public interface IExitCallback {
    /**
     * true: the game should exit; false: it keeps running.
     */
    void onExit(boolean exit);
}
