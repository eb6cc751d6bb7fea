package com.flamingo.sdk.access;

import android.app.Activity;

/**
 * Stand-in for the channel's sign-in and billing SDK (com.flamingo.sdk.access), which can't be had
 * here: not the real SDK. See StandInGPApi.
 */
public class GPSDKGamePayment {
    public String mItemName;
    public String mPaymentDes;
    public float mItemPrice;
    public float mItemOrigPrice;
    public int mItemCount;
    public Activity mCurrentActivity;
    public String mSerialNumber;
    public String mItemId;
    public String mReserved;
    public String mPlayerId;
    public String mPlayerNickName;
    public String mServerId;
    public String mServerName;
    public float mRate;
}
