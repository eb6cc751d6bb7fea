/*
 * Supplies the five channel proxies that the IAdapter interface asks for. Each one is created on
 * its first request and the same instance is returned afterwards, so state a proxy sets up once is
 * kept for the adapter's lifetime.
 */
package com.selvevik.game.api.guopan.proxy;

import com.selvevik.game.api.connector.IActivity;
import com.selvevik.game.api.connector.IAdapter;
import com.selvevik.game.api.connector.IExit;
import com.selvevik.game.api.connector.IExtend;
import com.selvevik.game.api.connector.IPay;
import com.selvevik.game.api.connector.IUserManager;

public class LHAdapterProxy implements IAdapter {

    private LHActivityProxy activityProxy;
    private LHExitProxy exitProxy;
    private LHExtendProxy extendProxy;
    private LHPayProxy payProxy;
    private LHUserManagerProxy userManagerProxy;

    /**
     * Creating the activity proxy also runs its constructor's LHCheckSupport registration.
     * Capability checks therefore reflect this channel only after activityProxy() has been called
     * at least once.
     */
    @Override
    public IActivity activityProxy() {
        if (activityProxy == null) {
            activityProxy = new LHActivityProxy();
        }
        return activityProxy;
    }

    @Override
    public IUserManager userManagerProxy() {
        if (userManagerProxy == null) {
            userManagerProxy = new LHUserManagerProxy();
        }
        return userManagerProxy;
    }

    @Override
    public IExit exitProxy() {
        if (exitProxy == null){
            exitProxy = new LHExitProxy();
        }
        return exitProxy;
    }

    @Override
    public IExtend extendProxy() {
        if (extendProxy == null){
            extendProxy = new LHExtendProxy();
        }
        return extendProxy;
    }

    @Override
    public IPay payProxy() {

        if (payProxy == null){
            payProxy = new LHPayProxy();
        }

        return payProxy;
    }
}
