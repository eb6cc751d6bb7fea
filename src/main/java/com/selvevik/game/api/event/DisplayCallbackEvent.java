/*
 * Carries the privacy answer, delivered to handlers through EventManager's matching of Handle
 * methods.
 */
package com.selvevik.game.api.event;

/**
 * The player's answer to the privacy page: 0 agreed, 1 refused.
 */
public class DisplayCallbackEvent {
    private final int result;

    public DisplayCallbackEvent(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
