/*
 * Drives the privacy dialog through GameApi.showPrivate under Robolectric and checks what each
 * display type shows, calls back and sends to the server. The callback and the two event handlers
 * registered in setUp all append to the calls and requested lists, so assertions compare those
 * lists against exact sequences. show() opens a dialog and returns its root view through
 * dialogView. Tests that touch the network start an SdkServer and then wait with idleUntil,
 * because replies arrive on other threads; tearDown stops any server a test started.
 */
package com.data.api;

import static com.selvevik.game.api.TestSupport.dialogView;
import static com.selvevik.game.api.TestSupport.idle;
import static com.selvevik.game.api.TestSupport.idleUntil;
import static com.selvevik.game.api.TestSupport.startServer;
import static com.selvevik.game.api.TestSupport.view;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import com.data.api.net.ConfigNets;
import com.selvevik.game.api.GameApi;
import com.selvevik.game.api.TCApi;
import com.selvevik.game.api.TestSupport;
import com.selvevik.game.api.connector.IDisplayCallback;
import com.selvevik.game.api.event.DisplayCallbackEvent;
import com.selvevik.game.api.event.Handle;
import com.selvevik.game.api.event.RequestDataCallbackEvent;
import com.selvevik.game.api.event.handler.EventHandler;
import com.selvevik.game.api.event.handler.RequestDataHandler;
import com.selvevik.game.api.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {
    private static final String TAG = "PrivacyDialogFragment";
    /**
     * Holds direct callback entries ("agree", "refuse") and DisplayCallbackEvent entries ("event
     * N") in one list, so a test can check their relative order.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Gains one entry each time the RequestDataHandler's success hook runs.
     */
    private final List<String> requested = new ArrayList<>();
    private final IDisplayCallback callback = new IDisplayCallback() {
        @Override
        public void agree() {
            calls.add("agree");
        }

        @Override
        public void refuse() {
            calls.add("refuse");
        }
    };
    private Activity activity;
    private SdkServer server;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The @Handle annotation names DisplayCallbackEvent as the event this private method
        // receives; the event's result is recorded after the word "event".
        TCApi.getInstance().getEventManager().register(new EventHandler() {
            @Handle(DisplayCallbackEvent.class)
            private void onDisplay(DisplayCallbackEvent event) {
                calls.add("event " + event.getResult());
            }
        });
        // requestDataHandlerHearsOnlyResultZero shows that this hook runs for a
        // RequestDataCallbackEvent with result 0 and not for result 1.
        TCApi.getInstance().getEventManager().register(new RequestDataHandler() {
            @Override
            protected void onEventToSendHandlerSuccess() {
                requested.add("privacy requested");
            }
        });
    }

    @After
    public void tearDown() {
        // Stays null in tests that never start a server, so it is checked before stopping.
        if (server != null) {
            server.stop();
        }
    }

    private View show(int type) {
        GameApi.getInstance().showPrivate(activity, callback, type);
        return dialogView(activity, TAG);
    }

    private int stored(String key) {
        return PreferencesUtils.fetchIntFlag(activity, key);
    }

    @Test
    public void firstStartAgreeReportsAfterThePermissionCommit() throws Exception {
        // The server is built with the config's own secureKey, so the SDK's signed requests are
        // accepted.
        server = startServer(activity, TestSupport.config(activity).getString("secureKey"), null);
        // Seeds a stored version code of 5 so the test can watch it first copied to the current
        // code and then replaced once the requests finish.
        PreferencesUtils.storeIntFlag(activity, PreferencesUtils.SH_PRIVACY_VERSIONCODE, 5);
        View dialog = show(PrivacyDialog.FIRST_START);
        WebView page = view(dialog, "webview");
        assertEquals(TestSupport.config(activity).getString("privacyUrl"), shadowOf(page).getLastLoadedUrl());

        // Agreeing copies the stored version into SH_PRIVACY_CURRENTCODE at once, but on
        // FIRST_START the game is not told yet: calls stays empty until the permission dialog is
        // committed.
        view(dialog, "btnAgree").performClick();
        assertEquals(5, stored(PreferencesUtils.SH_PRIVACY_CURRENTCODE));
        assertTrue(calls.isEmpty());
        // Committing the permission dialog fires the direct agree and then the event with result
        // 0, asks only for READ_PHONE_STATE, and closes that dialog.
        view(dialogView(activity, "PermissionDialogFragment"), "btnCommit").performClick();
        assertEquals(Arrays.asList("agree", "event 0"), calls);
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertNull(dialogView(activity, "PermissionDialogFragment"));

        // Waits for three requests to reach the server and one request-data success; containsAll
        // checks the three paths without fixing their order.
        idleUntil(() -> server.received.size() == 3 && requested.size() == 1);
        assertTrue(server.received.containsAll(Arrays.asList("/privacy", "/install", "/launch")));
        // After the exchange the stored version code has moved from 5 to 7.
        assertEquals(7, stored(PreferencesUtils.SH_PRIVACY_VERSIONCODE));
    }

    @Test
    public void loginClickAgreeReportsNothingToTheGame() throws Exception {
        server = startServer(activity, TestSupport.config(activity).getString("secureKey"), null);
        view(show(PrivacyDialog.LOGIN_CLICK), "btnAgree").performClick();
        idleUntil(() -> server.received.size() == 3 && requested.size() == 1);
        assertNull(dialogView(activity, "PermissionDialogFragment"));
        assertTrue(calls.isEmpty());
    }

    @Test
    public void refuseAsksFirstThenReports() {
        View dialog = show(PrivacyDialog.LOGIN_CLICK);
        view(dialog, "btnRefuse").performClick();
        Window confirm = ShadowAlertDialog.getLatestAlertDialog().getWindow();
        // The alert's buttons are looked up by resource name inside the alert's own window.
        confirm.findViewById(confirm.getContext().getResources().getIdentifier("bt_cancel", "id", activity.getPackageName())).performClick();
        assertTrue(calls.isEmpty());

        view(dialog, "btnRefuse").performClick();
        confirm = ShadowAlertDialog.getLatestAlertDialog().getWindow();
        confirm.findViewById(confirm.getContext().getResources().getIdentifier("bt_confirm", "id", activity.getPackageName())).performClick();
        assertEquals(Arrays.asList("refuse", "event 1"), calls);
    }

    @Test
    public void aTappedLinkOpensInNewWebViewActivity() {
        WebView page = view(show(PrivacyDialog.LOGIN_CLICK), "webview");
        String link = "http://127.0.0.1:18765/terms.html";
        // The hit test result makes the URL look like a tapped anchor; shouldOverrideUrlLoading
        // returning true means the dialog's WebView does not load it itself.
        shadowOf(page).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, link));
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewWebViewActivity.class.getName(), started.getComponent().getClassName());
        // Building NewWebViewActivity from the intent the dialog started shows that the link
        // travels in that intent and is loaded into tcsdk_web_view.
        NewWebViewActivity linkPage = Robolectric.buildActivity(NewWebViewActivity.class, started).setup().get();
        View root = linkPage.getWindow().getDecorView();
        assertEquals(link, shadowOf((WebView) view(root, "tcsdk_web_view")).getLastLoadedUrl());
        view(root, "tcsdk_web_view_close").performClick();
        assertTrue(linkPage.isFinishing());
    }

    @Test
    public void aRestoredActivityShowsTheSamePrivacyDialogAgain() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        GameApi.getInstance().showPrivate(controller.get(), callback, PrivacyDialog.USER_CENTER);
        dialogView(controller.get(), TAG);
        View dialog = dialogView(controller.recreate().get(), TAG);
        assertEquals(TestSupport.config(activity).getString("privacyUrl"), shadowOf((WebView) view(dialog, "webview")).getLastLoadedUrl());
        assertEquals(View.GONE, view(dialog, "btnAgree").getVisibility());
    }

    @Test
    public void requestDataHandlerHearsOnlyResultZero() throws Exception {
        // Events are dispatched straight to the event manager, with no server involved.
        TCApi.getInstance().getEventManager().dispatchEvent(new RequestDataCallbackEvent(1));
        assertTrue(requested.isEmpty());
        TCApi.getInstance().getEventManager().dispatchEvent(new RequestDataCallbackEvent(0));
        assertEquals(Arrays.asList("privacy requested"), requested);
    }

    @Test
    public void aWrongSignIsRefusedAndLeavesTheStoredVersion() throws Exception {
        server = startServer(activity, "not-the-key", null);
        PreferencesUtils.storeIntFlag(activity, PreferencesUtils.SH_PRIVACY_VERSIONCODE, 5);
        ConfigNets.getInstance().requestPrivacy(activity);
        idleUntil(() -> server.received.contains("403 /privacy"));
        // The sleep and the extra idle give any late reply handler time to run before the test
        // asserts that the version stayed at 5 and no success was reported.
        Thread.sleep(200);
        idle(activity);
        assertEquals(5, stored(PreferencesUtils.SH_PRIVACY_VERSIONCODE));
        assertTrue(requested.isEmpty());
    }
}
