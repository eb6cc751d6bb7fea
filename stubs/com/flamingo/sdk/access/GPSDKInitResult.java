package com.flamingo.sdk.access;

/**
 * Stand-in for the channel's sign-in and billing SDK (com.flamingo.sdk.access), which can't be had
 * here: not the real SDK. See StandInGPApi.
 */
public class GPSDKInitResult {
    /** 0: success; 1 to 3: failure */
    public int mInitErrCode;
}
