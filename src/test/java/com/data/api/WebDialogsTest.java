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
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.data.api.utils.WindowRequestionObject;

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
        quest.setUrl("http://127.0.0.1:18765/quest.html", answers::add);
        quest.show(activity.getFragmentManager(), "quest");
        WebView page = view(dialogView(activity, "quest"), "webview");
        assertEquals("http://127.0.0.1:18765/quest.html", shadowOf(page).getLastLoadedUrl());

        ((WindowRequestionObject) shadowOf(page).getJavascriptInterface("questObj")).submit("{\"q1\":\"A\"}");
        idle(activity);
        assertEquals(Arrays.asList("{\"q1\":\"A\"}"), answers);
        assertNull(dialogView(activity, "quest"));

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

        client.shouldOverrideUrlLoading(page, "https://news.example.com/game/2.html");
        assertEquals("https://news.example.com/game/2.html", shadowOf(page).getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());
        client.shouldOverrideUrlLoading(page, "https://other.example.org/ad.html");
        Intent left = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, left.getAction());
        assertEquals("https://other.example.org/ad.html", left.getDataString());

        WebResourceRequest subresource = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);
        client.onReceivedError(page, subresource, null);
        ImageView close = view(dialogView(activity, "news"), "iv_close");
        int tsiClose = activity.getResources().getIdentifier("tsi_close", "drawable", activity.getPackageName());
        assertEquals(tsiClose, shadowOf(close.getDrawable()).getCreatedFromResId());

        close.performClick();
        assertNull(dialogView(activity, "news"));
    }
}
