/*
 * A lazily created singleton that owns the one EventManager, so handlers registered anywhere
 * receive the events that ConfigNets dispatches.
 */
package com.selvevik.game.api;

import com.selvevik.game.api.event.EventManager;

public class TCApi {
    private static TCApi instance;
    private final EventManager eventManager = new EventManager();

    public static TCApi getInstance() {
        if (instance == null) {
            instance = new TCApi();
        }
        return instance;
    }

    public EventManager getEventManager() {
        return eventManager;
    }
}
