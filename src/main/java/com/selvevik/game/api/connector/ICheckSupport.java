/*
 * Each method answers whether the channel offers that feature; LHCheckSupport holds the current
 * instance.
 */
package com.selvevik.game.api.connector;

/**
 * Which optional features the channel supports.
 */
public interface ICheckSupport {
    boolean isSupportLogout();

    boolean isSupportNotice();

    boolean isSupportPrivate();

    boolean isSupportBBS();

    boolean isSupportUserCenter();
}
