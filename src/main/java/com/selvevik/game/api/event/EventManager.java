/*
 * Keeps registered handlers and hands each dispatched event to every matching Handle method, found
 * by reflection. Dispatch runs on the caller's thread, handler by handler, in registration order.
 */
package com.selvevik.game.api.event;

import com.data.api.utils.LogUtils;
import com.selvevik.game.api.event.handler.EventHandler;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each dispatched event to the registered handlers' {@link Handle} methods that take its
 * class, private methods and those of superclasses included.
 */
public class EventManager {
    /**
     * Copy-on-write: a handler registered during a dispatch is not seen by that dispatch, and a
     * handler registered twice runs twice.
     */
    private final List<EventHandler> handlers = new CopyOnWriteArrayList<>();

    public void register(EventHandler handler) {
        handlers.add(handler);
    }

    public void dispatchEvent(Object event) {
        for (EventHandler handler : handlers) {
            // Only the class chain is walked, not interfaces, so a Handle method declared in an
            // interface is never found.
            for (Class<?> type = handler.getClass(); type != null; type = type.getSuperclass()) {
                for (Method method : type.getDeclaredMethods()) {
                    Handle handle = method.getAnnotation(Handle.class);
                    if (handle != null && handle.value().isInstance(event)) {
                        try {
                            // setAccessible lets private methods be invoked; an exception thrown
                            // by a handler arrives wrapped in InvocationTargetException, is
                            // logged, and the remaining handlers still run.
                            method.setAccessible(true);
                            method.invoke(handler, event);
                        } catch (ReflectiveOperationException e) {
                            LogUtils.e("event handler " + method + " failed: " + e);
                        }
                    }
                }
            }
        }
    }
}
