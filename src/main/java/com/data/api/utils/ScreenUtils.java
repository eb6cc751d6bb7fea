/*
 * Sizes a dialog's window to four fifths of the activity's display width and height, as measured
 * at the moment of the call.
 */
package com.data.api.utils;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;

public class ScreenUtils {
    /**
     * Sizes the dialog's window to four fifths of the activity's current display, so it follows a
     * rotation.
     */
    public static void fetchScreen(Activity activity, Dialog dialog) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Multiplying before dividing keeps precision: a width of 1082 gives 865, where dividing
        // first would give 864.
        dialog.getWindow().setLayout(metrics.widthPixels * 4 / 5, metrics.heightPixels * 4 / 5);
    }
}
