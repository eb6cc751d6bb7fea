/*
 * Drives LHAdapterProxy against the StandInGPApi that GPApiFactory returns: its next*Code fields
 * choose the SDK's next answer, and its last* fields record what the adapter handed over. setUp
 * clears GuoPanHelper's static instance through reflection and resets those codes, so every test
 * starts uninitialised; the user listener turns login and logout callbacks into strings in calls.
 * Most tests call init() first, because before it the adapter ignores login. Codes on the game
 * side are checked as exact numbers mapped from the SDK's codes.
 */
package com.selvevik.game.api.guopan;

import static com.selvevik.game.api.TestSupport.dialogView;
import static com.selvevik.game.api.TestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.data.api.PrivacyDialog;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.StandInGPApi;
import com.selvevik.game.api.GameApi;
import com.selvevik.game.api.common.LHPayInfo;
import com.selvevik.game.api.common.LHRole;
import com.selvevik.game.api.connector.IUserListener;
import com.selvevik.game.api.guopan.proxy.LHAdapterProxy;
import com.selvevik.game.api.guopan.utils.GuoPanHelper;
import com.selvevik.game.api.util.CustomUtil;
import com.selvevik.game.api.util.LHCheckSupport;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelAdapterTest {
    private final StandInGPApi sdk = (StandInGPApi) GPApiFactory.getGPApi();
    private final List<String> calls = new ArrayList<>();
    private Activity activity;
    private LHAdapterProxy adapter;

    @Before
    public void setUp() throws Exception {
        // a new game process: no GuoPanHelper yet, and the SDK answers as it does by default
        Field helper = GuoPanHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
        // By default login answers 0 and both pay and exit answer 1; single tests change these
        // before the call they check.
        sdk.nextLoginCode = 0;
        sdk.nextPayCode = 1;
        sdk.nextExitCode = 1;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter = new LHAdapterProxy();
        adapter.userManagerProxy().setUserListener(activity, new IUserListener() {
            @Override
            public void onLogin(int code, String user, Object extra) {
                calls.add("login " + code + " " + user);
            }

            @Override
            public void onLogout(int code, String msg, Object extra) {
                calls.add("logout " + code);
            }
        });
    }

    private void init() {
        // onCreate reports its result code through the lambda, recorded as "init N".
        adapter.activityProxy().onCreate(activity, result -> calls.add("init " + result.getCode()), null);
    }

    private String loginOf(String uin, String token) {
        // A successful login reaches the listener with code 2 and the string
        // CustomUtil.setLoginParams builds from these fixed values and the SDK's uin and token.
        return "login 2 " + CustomUtil.setLoginParams("3.0", "5.4.0.3", 1, uin, token);
    }

    @Test
    public void initReportsZeroAndLetsLoginWork() throws Exception {
        init();
        assertEquals(Arrays.asList("init 0"), calls);
        // Init passes the configured app id and key to the SDK, turns its log on, stores pay
        // params with the SDK version under "tc_sdk", and sets the support flags.
        assertEquals("10001", sdk.appId);
        assertEquals("8f79db344ec96366", sdk.appKey);
        assertTrue(sdk.logOpen);
        String payParams = activity.getSharedPreferences("tc_sdk", Context.MODE_PRIVATE).getString(CustomUtil.KEY_PAYPARAMS, null);
        assertEquals("5.4.0.3", new JSONObject(payParams).getString("sdkVersion"));
        assertFalse(LHCheckSupport.getCheckSupport().isSupportBBS());
        assertTrue(LHCheckSupport.getCheckSupport().isSupportUserCenter());

        adapter.userManagerProxy().login(activity, null);
        // Index 1 follows the "init 0" entry.
        assertEquals(loginOf(sdk.getLoginUin(), sdk.getLoginToken()), calls.get(1));
    }

    @Test
    public void loginFailsWithThreeAndDoesNothingBeforeInit() {
        // Before init, login reaches no listener; after init, an SDK login code of 1 becomes
        // "login 3 null".
        adapter.userManagerProxy().login(activity, null);
        assertTrue(calls.isEmpty());

        init();
        sdk.nextLoginCode = 1;
        adapter.userManagerProxy().login(activity, null);
        assertEquals(Arrays.asList("init 0", "login 3 null"), calls);
    }

    @Test
    public void logoutAndTheSdksOwnEvents() {
        init();
        adapter.userManagerProxy().login(activity, null);
        adapter.userManagerProxy().logout(activity, null);
        // A logout from the adapter and one raised by the SDK both report code 11; an SDK account
        // switch reports a new login built with "v520" as its version, so it cannot equal the
        // first login string.
        sdk.sdkLogout();
        sdk.sdkSwitchAccount();
        assertEquals("logout 11", calls.get(2));
        assertEquals("logout 11", calls.get(3));
        String switched = "login 2 " + CustomUtil.setLoginParams("3.0", "v520", 1, sdk.getLoginUin(), sdk.getLoginToken());
        assertEquals(switched, calls.get(4));
        assertFalse(calls.get(4).equals(calls.get(1)));
    }

    @Test
    public void payBuysTheItemInYuanAndMapsTheSdkCodes() {
        init();
        List<Integer> codes = new ArrayList<>();
        LHPayInfo payInfo = new LHPayInfo(result -> codes.add(result.getCode()));
        // org.json accepts single quotes and unquoted keys. goodsPrice is in fen, so 648 becomes
        // 6.48 and 1 becomes 0.01 as the float price, and channelExtra.extra is passed as
        // mReserved.
        String json = "{goodsName:'元宝',goodsId:'g6',goodsIntro:'60 元宝',goodsPrice:648,goodsCount:2,"
                + "openTransactionsId:'order-1',channelExtra:{extra:'pass'}}";
        sdk.nextPayCode = 0;
        adapter.payProxy().onPay(activity, json, payInfo);
        assertEquals("元宝", sdk.lastPayment.mItemName);
        assertEquals("g6", sdk.lastPayment.mItemId);
        assertEquals("order-1", sdk.lastPayment.mSerialNumber);
        assertEquals("pass", sdk.lastPayment.mReserved);
        assertEquals(2, sdk.lastPayment.mItemCount);
        assertEquals(6.48f, sdk.lastPayment.mItemPrice, 0f);

        sdk.nextPayCode = 4;
        adapter.payProxy().onPay(activity, json.replace("648", "1"), payInfo);
        assertEquals(0.01f, sdk.lastPayment.mItemPrice, 0f);
        sdk.nextPayCode = 1;
        adapter.payProxy().onPay(activity, json, payInfo);
        // SDK pay codes 0, 4 and 1 reach the game as 17, 19 and 18.
        assertEquals(Arrays.asList(17, 19, 18), codes);

        // JSON without goodsId reports no result at all, so codes stays at three entries.
        adapter.payProxy().onPay(activity, json.replace("goodsId", "id"), payInfo);
        assertEquals(3, codes.size());
    }

    @Test
    public void exitCodesOneSixAndSeven() {
        init();
        List<Boolean> answers = new ArrayList<>();
        // Exit code 1 answers true, 6 and 7 answer false, and 3 gives no answer, so four calls
        // yield three answers.
        for (int code : new int[]{1, 6, 7, 3}) {
            sdk.nextExitCode = code;
            adapter.exitProxy().onExit(activity, answers::add);
        }
        assertEquals(Arrays.asList(true, false, false), answers);
    }

    @Test
    public void submitRoleDataUploadsTheGivenRole() {
        init();
        // LHRole's arguments map in order to the level, player id, nickname, server id and server
        // name.
        adapter.extendProxy().submitRoleData(activity, new LHRole("35", "r-9", "晴川", "s2", "二区"));
        assertEquals("35", sdk.lastPlayerInfo.mGameLevel);
        assertEquals("r-9", sdk.lastPlayerInfo.mPlayerId);
        assertEquals("晴川", sdk.lastPlayerInfo.mPlayerNickName);
        assertEquals("s2", sdk.lastPlayerInfo.mServerId);
        assertEquals("二区", sdk.lastPlayerInfo.mServerName);
    }

    @Test
    public void userCenterAndGameClickShowOnlyConfirm() {
        // No init is needed: the user centre opens the privacy dialog with only Confirm shown, and
        // Confirm dismisses it.
        adapter.extendProxy().enterUserCenter(activity);
        View userCenter = dialogView(activity, "PrivacyDialogFragment");
        assertEquals(View.VISIBLE, view(userCenter, "btnConfirm").getVisibility());
        assertEquals(View.GONE, view(userCenter, "btnAgree").getVisibility());
        assertEquals(View.GONE, view(userCenter, "btnRefuse").getVisibility());
        view(userCenter, "btnConfirm").performClick();
        assertEquals(null, dialogView(activity, "PrivacyDialogFragment"));

        // GAME_CLICK uses the same layout as the user centre: agree hidden and confirm shown.
        GameApi.getInstance().showPrivate(activity, null, PrivacyDialog.GAME_CLICK);
        View gameClick = dialogView(activity, "PrivacyDialogFragment");
        assertEquals(View.GONE, view(gameClick, "btnAgree").getVisibility());
        assertEquals(View.VISIBLE, view(gameClick, "btnConfirm").getVisibility());
    }
}
