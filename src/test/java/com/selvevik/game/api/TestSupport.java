/*
 * Finds views by resource name, flushes pending fragment transactions and the main looper, waits
 * on results that come from background threads, and starts an SdkServer on the port of the
 * configured serverUrl. dialogView idles first, so a test can look up a dialog right after showing
 * it or clicking in it without flushing by hand. Every test that talks to the server uses
 * startServer and idleUntil together.
 */
package com.selvevik.game.api;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.selvevik.game.api.config.PluginFactory;
import com.selvevik.game.api.config.SDKParams;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import sdkserver.SdkServer;

/**
 * What the tests share: views by name, as the code finds them, the main looper, and the SDK server
 * stand-in at the address and with the key of the SDK config.
 */
public final class TestSupport {
    private TestSupport() {
    }

    public static SDKParams config(Context context) {
        return PluginFactory.getInstance().getSDKParams(context);
    }

    public static <T extends View> T view(View root, String name) {
        // The id is resolved by name in the view's context package, so tests need no generated R
        // class.
        return root.findViewById(root.getResources().getIdentifier(name, "id", root.getContext().getPackageName()));
    }

    /** The root view of the dialog that the fragment under this tag shows. */
    public static View dialogView(Activity activity, String tag) {
        idle(activity);
        Fragment fragment = activity.getFragmentManager().findFragmentByTag(tag);
        // Returns null once the fragment has been removed, which tests use to confirm that a
        // dialog was dismissed.
        return fragment == null ? null : fragment.getView();
    }

    public static void idle(Activity activity) {
        // Pending transactions run before the looper idles, so posted work from a just-added
        // fragment is also drained.
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds, for answers that come from another thread. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Ten billion nanoseconds is ten seconds; after that the wait fails instead of hanging the
        // test run.
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (!done.getAsBoolean()) {
            if (System.nanoTime() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives background threads time to post their results before the next
            // idle.
            Thread.sleep(10);
        }
    }

    /** Starts the SDK server stand-in where the SDK config points; a key other than the config's refuses every sign. */
    public static SdkServer startServer(Context context, String key, File words) throws IOException {
        SdkServer server = new SdkServer(key, words, 7);
        // Listening on the port of the configured serverUrl is what lets the SDK's own requests
        // reach this server.
        server.start(Uri.parse(config(context).getString("serverUrl")).getPort());
        return server;
    }
}
