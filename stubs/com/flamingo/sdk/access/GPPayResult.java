package com.flamingo.sdk.access;

/**
 * Stand-in for the channel's sign-in and billing SDK (com.flamingo.sdk.access), which can't be had
 * here: not the real SDK. See StandInGPApi.
 */
public class GPPayResult {
    /** 0: paid; 4: cancelled; any other: failed */
    public int mErrCode;

    @Override
    public String toString() {
        return "GPPayResult{mErrCode=" + mErrCode + "}";
    }
}
