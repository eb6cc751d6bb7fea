/*
 * Passes each pay request unchanged to GuoPanHelper.pay, including its activity, raw pay
 * parameters and pay info.
 */
package com.selvevik.game.api.guopan.proxy;

import android.app.Activity;

import com.selvevik.game.api.common.LHPayInfo;
import com.selvevik.game.api.connector.IPay;
import com.selvevik.game.api.guopan.utils.GuoPanHelper;

public class LHPayProxy implements IPay {

    @Override
    public void onPay(Activity activity, String payParams, LHPayInfo lhPayInfo) {
        GuoPanHelper.getInstance().pay(activity, payParams, lhPayInfo);
    }
}
