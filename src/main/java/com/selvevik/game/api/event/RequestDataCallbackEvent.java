/*
 * ConfigNets.requestPrivacy dispatches it after every answer, with -1 when the answer lacks
 * result.
 */
package com.selvevik.game.api.event;

/**
 * The result that the SDK server answered to the privacy request; 0 is success.
 */
public class RequestDataCallbackEvent {
    private final int result;

    public RequestDataCallbackEvent(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
