/*
 * Asks the channel whether to exit; the answer arrives through IExitCallback.
 */
package com.selvevik.game.api.connector;

import android.app.Activity;

public interface IExit {
    void onExit(Activity activity, IExitCallback iExitCallback);
}
