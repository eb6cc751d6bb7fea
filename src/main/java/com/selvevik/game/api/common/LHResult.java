/*
 * A mutable holder whose code stays 0 until setCode is called.
 */
package com.selvevik.game.api.common;

/**
 * The result code handed to the game's callbacks.
 */
public class LHResult {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
