/*
 * Runs the library end to end inside a Robolectric test, printing each result. It takes the SDK
 * config from a bare activity, writes a prohibited-words file and starts an SdkServer with the
 * config's secureKey. It registers its event handlers with TCApi's shared EventManager before any
 * request can dispatch to them. It then steps in order through init, login, pay, role upload, user
 * center, logout, exit, privacy, questionnaire, news, update prompt, word list and device IDs. It
 * waits on the server's received requests and on the word list with idleUntil, and stops the
 * server at the end.
 */
package com.selvevik.game.example;

import static com.selvevik.game.api.TestSupport.dialogView;
import static com.selvevik.game.api.TestSupport.idleUntil;
import static com.selvevik.game.api.TestSupport.startServer;
import static com.selvevik.game.api.TestSupport.view;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.data.api.PrivacyDialog;
import com.data.api.QuestDialog;
import com.data.api.UpdateActivity;
import com.data.api.WikiDialog;
import com.data.api.utils.WindowRequestionObject;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.StandInGPApi;
import com.selvevik.game.api.GameApi;
import com.selvevik.game.api.SensitiveWords.GetProhibitWordsData;
import com.selvevik.game.api.TCApi;
import com.selvevik.game.api.common.LHPayInfo;
import com.selvevik.game.api.common.LHRole;
import com.selvevik.game.api.config.PluginFactory;
import com.selvevik.game.api.config.SDKParams;
import com.selvevik.game.api.connector.IDisplayCallback;
import com.selvevik.game.api.connector.IUserListener;
import com.selvevik.game.api.event.DisplayCallbackEvent;
import com.selvevik.game.api.event.Handle;
import com.selvevik.game.api.event.handler.EventHandler;
import com.selvevik.game.api.event.handler.RequestDataHandler;
import com.selvevik.game.api.guopan.proxy.LHAdapterProxy;
import com.selvevik.game.api.util.DeviceInformationUtil;
import com.selvevik.game.api.util.LHCheckSupport;
import com.selvevik.game.api.util.PreferencesUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SdkServer;

/**
 * The start: plays the game's part under Robolectric. It starts the SDK server stand-in where the
 * SDK config points, creates the library's classes as a game does, calls each entry point once and
 * prints what comes back. Taps and the pages' own calls stand for the player's.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    /**
     * Every line goes to standard output with the "[game] " prefix, which sets it apart from the
     * library's LogUtils lines in the Android log.
     */
    private static void print(String line) {
        System.out.println("[game] " + line);
    }

    @Test
    public void play() throws Exception {
        // The activity is built and taken through its setup lifecycle, so it supplies the context,
        // the assets holding the SDK config and the fragment manager that every later step uses.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One config object supplies both the secureKey given to the server and the serverUrl used
        // by the word-list step below.
        SDKParams config = PluginFactory.getInstance().getSDKParams(activity);
        // The file is written in UTF-8, one word per line, and is removed when the JVM exits.
        File words = File.createTempFile("prohibited", ".txt");
        words.deleteOnExit();
        Files.write(words.toPath(), Arrays.asList("外挂", "代练"), StandardCharsets.UTF_8);
        SdkServer server = startServer(activity, config.getString("secureKey"), words);

        // The handler reads back the privacy version that ConfigNets.requestPrivacy stores on a
        // result of 0; fetchIntFlag defaults to 0, so it also prints 0 when nothing was stored.
        TCApi.getInstance().getEventManager().register(new RequestDataHandler() {
            @Override
            protected void onEventToSendHandlerSuccess() {
                print("privacy request answered 0, version " + PreferencesUtils.fetchIntFlag(activity, PreferencesUtils.SH_PRIVACY_VERSIONCODE));
            }
        });
        // onDisplay is private, yet EventManager still reaches it, because it calls setAccessible
        // on each Handle method before invoking it.
        TCApi.getInstance().getEventManager().register(new EventHandler() {
            @Handle(DisplayCallbackEvent.class)
            private void onDisplay(DisplayCallbackEvent event) {
                print("DisplayCallbackEvent " + event.getResult());
            }
        });

        LHAdapterProxy adapter = new LHAdapterProxy();
        // onCreate has to come first: the next line reads LHCheckSupport, whose getter returns
        // null until something calls setCheckSupport, and a null there would throw.
        adapter.activityProxy().onCreate(activity, result -> print("init: " + result.getCode()), null);
        print("supports logout " + LHCheckSupport.getCheckSupport().isSupportLogout() + ", BBS " + LHCheckSupport.getCheckSupport().isSupportBBS());
        // The listener is set before login and logout are called, so both outcomes below are
        // reported to it.
        adapter.userManagerProxy().setUserListener(activity, new IUserListener() {
            @Override
            public void onLogin(int code, String user, Object extra) {
                print("onLogin " + code + " " + user);
            }

            @Override
            public void onLogout(int code, String msg, Object extra) {
                print("onLogout " + code + " " + msg);
            }
        });
        adapter.userManagerProxy().login(activity, null);
        // payParams is a JSON-style string with single quotes and unquoted keys, carrying the
        // goods, the price 648, the order id and a channel extra; the pay result returns only
        // through the callback wrapped in LHPayInfo.
        adapter.payProxy().onPay(activity, "{goodsName:'60 元宝',goodsId:'gem60',goodsIntro:'60 元宝',goodsPrice:648,goodsCount:1,"
                + "openTransactionsId:'order-1',channelExtra:{extra:'role-9'}}", new LHPayInfo(result -> print("pay: " + result.getCode())));
        // LHRole takes level first, then id, name, server id and server name, so "35" is the role
        // level.
        adapter.extendProxy().submitRoleData(activity, new LHRole("35", "role-9", "晴川", "s2", "二区"));
        // The cast works only if the factory hands out a StandInGPApi; any other type throws
        // ClassCastException here.
        StandInGPApi sdk = (StandInGPApi) GPApiFactory.getGPApi();
        print("channel SDK got: payment " + sdk.lastPayment.mItemPrice + " yuan, role " + sdk.lastPlayerInfo.mPlayerNickName
                + " level " + sdk.lastPlayerInfo.mGameLevel + " on " + sdk.lastPlayerInfo.mServerName);
        adapter.extendProxy().enterUserCenter(activity);
        // The user center is found under the same tag that GameApi.showPrivate uses, and the two
        // visibility checks report which of its buttons this mode displays.
        View userCenter = dialogView(activity, "PrivacyDialogFragment");
        print("user center: confirm shown " + (view(userCenter, "btnConfirm").getVisibility() == View.VISIBLE)
                + ", agree shown " + (view(userCenter, "btnAgree").getVisibility() == View.VISIBLE));
        view(userCenter, "btnConfirm").performClick();
        adapter.userManagerProxy().logout(activity, null);
        adapter.exitProxy().onExit(activity, exit -> print("exit: " + exit));

        // showPrivate reads the page URL from privacyUrl in the SDK config and adds the dialog
        // under the tag PrivacyDialogFragment, which the next lookup uses.
        GameApi.getInstance().showPrivate(activity, new IDisplayCallback() {
            @Override
            public void agree() {
                print("privacy agreed");
            }

            @Override
            public void refuse() {
                print("privacy refused");
            }
        }, PrivacyDialog.FIRST_START);
        View privacy = dialogView(activity, "PrivacyDialogFragment");
        print("privacy page: " + shadowOf((WebView) view(privacy, "webview")).getLastLoadedUrl());
        view(privacy, "btnAgree").performClick();
        // btnCommit asks for READ_PHONE_STATE, dismisses the permission dialog, then runs the
        // commit callback stored by PermissionDialog.setData.
        view(dialogView(activity, "PermissionDialogFragment"), "btnCommit").performClick();
        idleUntil(() -> server.received.size() == 3);
        print("SDK server received " + server.received);

        QuestDialog.getInstance().setUrl("http://127.0.0.1:18765/quest.html", result -> print("questionnaire: " + result));
        QuestDialog.getInstance().show(activity.getFragmentManager(), "quest");
        // The test calls submit on the object registered as questObj itself; submit dismisses the
        // dialog and then hands the JSON answer to the ICollectCallback it was built with.
        WebView quest = view(dialogView(activity, "quest"), "webview");
        ((WindowRequestionObject) shadowOf(quest).getJavascriptInterface("questObj")).submit("{\"q1\":\"A\"}");

        WikiDialog.getInstance().setNews("http://127.0.0.1:18765/news.html");
        WikiDialog.getInstance().show(activity.getFragmentManager(), "news");
        print("news page: " + shadowOf((WebView) view(dialogView(activity, "news"), "webview")).getLastLoadedUrl());

        // The update screen receives all of its settings through these intent extras: force,
        // down_way, intro and url.
        Intent update = new Intent(activity, UpdateActivity.class).putExtra("force", true).putExtra("down_way", "http")
                .putExtra("intro", "1.2.0: new maps").putExtra("url", "http://127.0.0.1:18765/game.apk");
        UpdateActivity updateActivity = Robolectric.buildActivity(UpdateActivity.class, update).setup().get();
        print("update prompt: " + ((TextView) view(updateActivity.getWindow().getDecorView(), "tv_update")).getText());

        // initcontext is called before init, and the test waits until readSensitiveWords is
        // non-empty before printing the list.
        GetProhibitWordsData.initcontext(activity);
        GetProhibitWordsData.init(config.getString("serverUrl") + "/words", config.getString("secureKey"));
        idleUntil(() -> !GetProhibitWordsData.readSensitiveWords().isEmpty());
        print("prohibited words: " + GetProhibitWordsData.readSensitiveWords());

        // The OAID is set first so the read below returns the example value next to the IMEI and
        // Android id.
        DeviceInformationUtil.setOAID(activity, "example-oaid");
        print("IMEI " + DeviceInformationUtil.getDeviceImei(activity) + ", OAID " + DeviceInformationUtil.getOAID(activity)
                + ", Android id " + DeviceInformationUtil.getAndroidId(activity));
        server.stop();
    }
}
