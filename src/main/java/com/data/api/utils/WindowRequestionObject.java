/*
 * Bridges the questionnaire page to Java by holding the dialog that shows the page and the
 * ICollectCallback to report to. Only submit carries @JavascriptInterface, so it is the only
 * method the page can call.
 */
package com.data.api.utils;

import android.app.Dialog;
import android.webkit.JavascriptInterface;

import com.selvevik.game.api.connector.ICollectCallback;

/**
 * The object that the questionnaire page reaches as questObj.
 */
public class WindowRequestionObject {
    private final Dialog dialog;
    private final ICollectCallback callback;

    public WindowRequestionObject(Dialog dialog, ICollectCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    /**
     * Called by the page when the player submits: closes the questionnaire and hands on the answer.
     */
    @JavascriptInterface
    public void submit(String result) {
        LogUtils.d("quest submit:" + result);
        // The dialog is dismissed before the callback runs, so the callback can show something new
        // without the questionnaire on top.
        dialog.dismiss();
        callback.onCollect(result);
    }
}
