/*
 * A single shared instance that holds only the selector wait time, 10 s by default as in UI
 * Automator, whose Configurator also holds idle, action, scroll and key-injection timings.
 */
package com.android.uiautomator.core;

/**
 * Stand-in for UI Automator 1.0's Configurator, which shipped only inside the Android SDK: it holds
 * the time that a UiObject waits for its view to appear.
 */
public final class Configurator {
    private static final Configurator sConfigurator = new Configurator();

    private long mWaitForSelectorTimeout = 10000;

    private Configurator() {
    }

    public static Configurator getInstance() {
        return sConfigurator;
    }

    public Configurator setWaitForSelectorTimeout(long timeout) {
        mWaitForSelectorTimeout = timeout;
        return this;
    }

    public long getWaitForSelectorTimeout() {
        return mWaitForSelectorTimeout;
    }
}
