/*
 * A static slot for the current ICheckSupport; the getter returns null until setCheckSupport runs,
 * and each later call replaces the earlier value.
 */
package com.selvevik.game.api.util;

import com.selvevik.game.api.connector.ICheckSupport;

/**
 * Holds the capability flags that the channel's activity proxy registers.
 */
public class LHCheckSupport {
    private static ICheckSupport checkSupport;

    public static ICheckSupport getCheckSupport() {
        return checkSupport;
    }

    public static void setCheckSupport(ICheckSupport support) {
        checkSupport = support;
    }
}
