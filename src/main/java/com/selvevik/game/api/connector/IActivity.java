/*
 * Declares the lifecycle hooks a channel implements; each takes the game's activity, and the
 * others mirror Activity's own callback parameters so they can be forwarded unchanged.
 */
package com.selvevik.game.api.connector;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * Lifecycle hooks that the game forwards from its activity to the channel.
 */
public interface IActivity {
    /**
     * The initialization result reaches the game through callback as an LHResult; obj is an extra
     * argument, which the example passes as null.
     */
    void onCreate(Activity activity, IInitCallback callback, Object obj);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity, Intent intent);

    void onRestart(Activity activity);

    void onBackPressed(Activity activity);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
