/*
 * WindowRequestionObject calls it with the page's raw string after dismissing the dialog.
 */
package com.selvevik.game.api.connector;

/**
 * Receives what the questionnaire page submits.
 */
public interface ICollectCallback {
    void onCollect(String result);
}
