/*
 * Receives the outcome of initialization as an LHResult.
 */
package com.selvevik.game.api.connector;

import com.selvevik.game.api.common.LHResult;

public interface IInitCallback {
    void onFinished(LHResult result);
}
