package com.selvevik.game.api.event.handler;

/**
 * Marks a class whose {@link com.selvevik.game.api.event.Handle} methods receive events.
 */
public interface EventHandler {
}
