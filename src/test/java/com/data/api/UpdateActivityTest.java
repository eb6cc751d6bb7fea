/*
 * Launches UpdateActivity from intent extras and checks both download ways, the dismiss rules and
 * the force flag. open() builds an explicit intent for the activity and runs it through full
 * setup, and click() presses a button found by its resource name. Activities the screen starts are
 * read back with getNextStartedActivity, which also removes them from the queue.
 */
package com.data.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {

    private static UpdateActivity open(Intent extras) {
        // putExtras copies every extra from the given intent, so callers build extras on a plain
        // Intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateActivity.class).putExtras(extras);
        return Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
    }

    private static void click(UpdateActivity activity, String name) {
        activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName())).performClick();
    }

    @Test
    public void httpUpdateShowsIntroAndOpensUrl() {
        UpdateActivity activity = open(new Intent().putExtra("down_way", "http").putExtra("intro", "新版本 1.2")
                .putExtra("url", "http://127.0.0.1/game.apk"));
        TextView intro = activity.findViewById(activity.getResources().getIdentifier("tv_update", "id", activity.getPackageName()));
        assertEquals("新版本 1.2", intro.getText().toString());

        // With down_way "http", confirm starts ACTION_VIEW on the url extra.
        click(activity, "bt_upconfirm");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://127.0.0.1/game.apk", started.getDataString());
    }

    @Test
    public void schemeOpensWhenHandledElseStore() {
        Intent extras = new Intent().putExtra("down_way", "market").putExtra("scheme", "gamestore://details?id=1")
                .putExtra("store", "http://127.0.0.1/store");
        UpdateActivity activity = open(extras);
        // No app handles the scheme yet, so confirm falls back to the store URL.
        click(activity, "bt_upconfirm");
        assertEquals("http://127.0.0.1/store", shadowOf(activity).getNextStartedActivity().getDataString());

        // Registers a handler for ACTION_VIEW on the scheme URI; the same click then opens the
        // scheme, which shows the check is made on each click rather than once at creation.
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new android.content.pm.ActivityInfo();
        handler.activityInfo.packageName = "com.example.store";
        handler.activityInfo.name = "Store";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("gamestore://details?id=1")), handler);
        click(activity, "bt_upconfirm");
        assertEquals("gamestore://details?id=1", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void forceKeepsItOpenWithoutForceItFinishes() {
        UpdateActivity forced = open(new Intent().putExtra("force", true).putExtra("down_way", "http").putExtra("url", "u"));
        // onKeyDown is called directly to send the back key.
        forced.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click(forced, "bt_updismiss");
        // With force set, neither back nor dismiss finishes the activity, and a toast with the
        // text below is the latest one shown.
        assertFalse(forced.isFinishing());
        assertEquals("此次游戏更新为强制更新，请完成后进入游戏", ShadowToast.getTextOfLatestToast());

        // Without force, back and dismiss each finish the activity on their own, so each one gets
        // a fresh activity.
        UpdateActivity byBack = open(new Intent().putExtra("down_way", "http").putExtra("url", "u"));
        byBack.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(byBack.isFinishing());
        UpdateActivity byButton = open(new Intent().putExtra("down_way", "http").putExtra("url", "u"));
        click(byButton, "bt_updismiss");
        assertTrue(byButton.isFinishing());
    }
}
