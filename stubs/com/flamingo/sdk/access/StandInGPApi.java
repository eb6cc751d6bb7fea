package com.flamingo.sdk.access;

import android.app.Activity;

import java.util.UUID;

/**
 * Stand-in for the channel's sign-in and billing SDK (com.flamingo.sdk.access), which can't be had
 * here: not the real SDK. It answers at once, on the caller's thread. Init answers 0 when given an
 * app id and key; login answers 0 with a new uin and token; billing answers unpaid (code 1); exit
 * answers 1. A test's own call may set the next answers and start the SDK's logout and account
 * switch; what the game handed in is kept for it to read.
 */
public class StandInGPApi implements IGPApi {
    public int nextLoginCode = 0;
    public int nextPayCode = 1;
    public int nextExitCode = 1;
    public boolean logOpen;
    public String appId;
    public String appKey;
    public GPSDKGamePayment lastPayment;
    public GPSDKPlayerInfo lastPlayerInfo;
    private IGPSDKInnerEventObserver observer;
    private String uin;
    private String token;
    private int accounts;

    @Override
    public void setLogOpen(boolean open) {
        logOpen = open;
    }

    @Override
    public void onCreate(Activity activity) {
        // the stand-in shows no floating window, so it keeps nothing of the activity
    }

    @Override
    public void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer) {
        this.observer = observer;
    }

    @Override
    public void initSdk(Activity activity, String appId, String appKey, IGPSDKInitObsv obsv) {
        this.appId = appId;
        this.appKey = appKey;
        GPSDKInitResult result = new GPSDKInitResult();
        result.mInitErrCode = appId == null || appId.isEmpty() || appKey == null || appKey.isEmpty() ? 1 : 0;
        obsv.onInitFinish(result);
    }

    @Override
    public void login(Activity activity, IGPUserObsv obsv) {
        GPUserResult result = new GPUserResult();
        result.mErrCode = nextLoginCode;
        if (nextLoginCode == 0) {
            newAccount();
        }
        obsv.onFinish(result);
    }

    @Override
    public String getLoginUin() {
        return uin;
    }

    @Override
    public String getLoginToken() {
        return token;
    }

    @Override
    public void logout() {
        uin = null;
        token = null;
    }

    @Override
    public void buy(GPSDKGamePayment payment, IGPPayObsv obsv) {
        lastPayment = payment;
        GPPayResult result = new GPPayResult();
        result.mErrCode = nextPayCode;
        obsv.onPayFinish(result);
    }

    @Override
    public void exit(IGPExitObsv obsv) {
        GPExitResult result = new GPExitResult();
        result.mResultCode = nextExitCode;
        obsv.onExitFinish(result);
    }

    @Override
    public void uploadPlayerInfo(GPSDKPlayerInfo playerInfo, IGPUploadPlayerInfoObsv obsv) {
        lastPlayerInfo = playerInfo;
        obsv.onUploadFinish(new GPUploadPlayerInfoResult());
    }

    /** The player logs out from the SDK's own window. */
    public void sdkLogout() {
        observer.onSdkLogout();
    }

    /** The player switches to another account in the SDK's own window. */
    public void sdkSwitchAccount() {
        newAccount();
        observer.onSdkSwitchAccount();
    }

    private void newAccount() {
        accounts++;
        uin = String.valueOf(10000 + accounts);
        token = UUID.randomUUID().toString();
    }
}
