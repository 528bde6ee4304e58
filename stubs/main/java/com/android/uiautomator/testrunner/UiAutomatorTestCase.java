package com.android.uiautomator.testrunner;

import com.android.uiautomator.core.UiDevice;

import junit.framework.TestCase;

/**
 * Stand-in for UI Automator 1.0's UiAutomatorTestCase, which shipped only inside the Android SDK:
 * a JUnit test case that holds the device from its construction on.
 */
public class UiAutomatorTestCase extends TestCase {
    private final UiDevice mUiDevice = UiDevice.getInstance();

    public UiDevice getUiDevice() {
        return mUiDevice;
    }
}
