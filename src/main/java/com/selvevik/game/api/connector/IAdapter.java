/*
 * Groups the five proxies through which the game reaches a channel.
 */
package com.selvevik.game.api.connector;

public interface IAdapter {
    IActivity activityProxy();

    IUserManager userManagerProxy();

    IExit exitProxy();

    IExtend extendProxy();

    IPay payProxy();
}
