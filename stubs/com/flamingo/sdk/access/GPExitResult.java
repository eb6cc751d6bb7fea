package com.flamingo.sdk.access;

/**
 * Stand-in for the channel's sign-in and billing SDK (com.flamingo.sdk.access), which can't be had
 * here: not the real SDK. See StandInGPApi.
 */
public class GPExitResult {
    /** 1: exit the game; 6: the exit dialog failed; 7: the player closed it */
    public int mResultCode;
}
