/*
 * Carries the payment's PayCallback, the only route by which the pay result reaches the game.
 */
package com.selvevik.game.api.common;

/**
 * What the game hands to a payment: the callback that receives the pay result.
 */
public class LHPayInfo {
    private final PayCallback payCallback;

    public LHPayInfo(PayCallback payCallback) {
        this.payCallback = payCallback;
    }

    public PayCallback getPayCallback() {
        return payCallback;
    }

    public interface PayCallback {
        /**
         * code 17: paid; 18: failed; 19: cancelled.
         */
        void onFinished(LHResult result);
    }
}
