package com.flamingo.sdk.access;

/**
 * Stand-in for the channel's sign-in and billing SDK (com.flamingo.sdk.access), which can't be had
 * here: not the real SDK. See StandInGPApi.
 */
public class GPUploadPlayerInfoResult {
    /** 0: uploaded */
    public int mResultCode;
}
