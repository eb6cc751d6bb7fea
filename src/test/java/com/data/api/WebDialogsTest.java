/*
 * Checks the web-based dialogs, QuestDialog, WikiDialog and the privacy dialog: what each loads,
 * how its WebViewClient routes links and load errors, and that a lost renderer only closes it.
 * QuestDialog and WikiDialog come from getInstance and are configured before show, and dialogView
 * finds each one by the tag passed to show. request() fakes a WebResourceRequest through a dynamic
 * proxy, so the error callbacks can be fed either a main-frame or a sub-frame request.
 */
package com.data.api;

import static com.selvevik.game.api.TestSupport.dialogView;
import static com.selvevik.game.api.TestSupport.idle;
import static com.selvevik.game.api.TestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.data.api.utils.WindowRequestionObject;
import com.selvevik.game.api.GameApi;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebDialogsTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void questionnaireHandsOnWhatThePageSubmitsAndCloses() {
        List<String> answers = new ArrayList<>();
        QuestDialog quest = QuestDialog.getInstance();
        // The listener given to setUrl receives whatever the page submits; answers::add records
        // it.
        quest.setUrl("http://127.0.0.1:18765/quest.html", answers::add);
        quest.show(activity.getFragmentManager(), "quest");
        WebView page = view(dialogView(activity, "quest"), "webview");
        assertEquals("http://127.0.0.1:18765/quest.html", shadowOf(page).getLastLoadedUrl());

        ((WindowRequestionObject) shadowOf(page).getJavascriptInterface("questObj")).submit("{\"q1\":\"A\"}");
        idle(activity);
        assertEquals(Arrays.asList("{\"q1\":\"A\"}"), answers);
        assertNull(dialogView(activity, "quest"));

        // The same instance can be shown again after dismissal, and iv_close dismisses it too.
        quest.show(activity.getFragmentManager(), "quest");
        view(dialogView(activity, "quest"), "iv_close").performClick();
        assertNull(dialogView(activity, "quest"));
    }

    @Test
    public void newsKeepsItsOwnSiteInsideAndShowsTsiCloseAfterAnError() {
        WikiDialog news = WikiDialog.getInstance();
        news.setNews("https://news.example.com/game/list.html");
        news.show(activity.getFragmentManager(), "news");
        WebView page = view(dialogView(activity, "news"), "webview");
        WebViewClient client = shadowOf(page).getWebViewClient();

        // A URL on the news page's own site loads inside the WebView and starts no activity, while
        // a URL on another host is handed to ACTION_VIEW.
        client.shouldOverrideUrlLoading(page, "https://news.example.com/game/2.html");
        assertEquals("https://news.example.com/game/2.html", shadowOf(page).getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());
        client.shouldOverrideUrlLoading(page, "https://other.example.org/ad.html");
        Intent left = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, left.getAction());
        assertEquals("https://other.example.org/ad.html", left.getDataString());

        // A sub-frame error with a null error object triggers no reload, but swaps the close icon
        // to the tsi_close drawable, checked through the resource the drawable was created from.
        client.onReceivedError(page, request(false), null);
        assertEquals(0, shadowOf(page).getReloadInvocations());
        ImageView close = view(dialogView(activity, "news"), "iv_close");
        int tsiClose = activity.getResources().getIdentifier("tsi_close", "drawable", activity.getPackageName());
        assertEquals(tsiClose, shadowOf(close.getDrawable()).getCreatedFromResId());

        close.performClick();
        assertNull(dialogView(activity, "news"));
    }

    private static WebResourceRequest request(boolean mainFrame) {
        return (WebResourceRequest) Proxy.newProxyInstance(WebDialogsTest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse("http://127.0.0.1:18765/page.html") : mainFrame);
    }

    @Test
    public void aFailedPageIsRetriedOnceAndALostRendererOnlyClosesTheDialog() {
        // didCrash returning false describes a renderer that the system killed rather than one
        // that crashed.
        RenderProcessGoneDetail killedForMemory = new RenderProcessGoneDetail() {
            @Override
            public boolean didCrash() {
                return false;
            }

            @Override
            public int rendererPriorityAtExit() {
                return 0;
            }
        };
        WebResourceError offline = new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_INTERNET_DISCONNECTED";
            }
        };
        QuestDialog.getInstance().setUrl("http://127.0.0.1:18765/quest.html", answer -> { });
        QuestDialog.getInstance().show(activity.getFragmentManager(), "quest");
        WikiDialog.getInstance().setNews("http://127.0.0.1:18765/news.html");
        WikiDialog.getInstance().show(activity.getFragmentManager(), "news");
        // A null callback is passed because this test only uses the privacy dialog's WebView.
        GameApi.getInstance().showPrivate(activity, null, PrivacyDialog.LOGIN_CLICK);
        for (String tag : new String[]{"quest", "news", "PrivacyDialogFragment"}) {
            WebView page = view(dialogView(activity, tag), "webview");
            WebViewClient client = shadowOf(page).getWebViewClient();
            // Two main-frame errors in a row cause exactly one reload, so each dialog retries a
            // failed page once.
            client.onReceivedError(page, request(true), offline);
            client.onReceivedError(page, request(true), offline);
            assertEquals(tag, 1, shadowOf(page).getReloadInvocations());

            // Returning true from onRenderProcessGone tells the platform the app has dealt with
            // the loss; each dialog also destroys its WebView and dismisses itself.
            assertTrue(tag, client.onRenderProcessGone(page, killedForMemory));
            assertTrue(shadowOf(page).wasDestroyCalled());
            assertNull(tag, dialogView(activity, tag));
        }
    }
}
