/*
 * Starts a payment; the result returns through lhPayInfo's PayCallback, not a return value.
 */
package com.selvevik.game.api.connector;

import android.app.Activity;

import com.selvevik.game.api.common.LHPayInfo;

public interface IPay {
    void onPay(Activity activity, String payParams, LHPayInfo lhPayInfo);
}
