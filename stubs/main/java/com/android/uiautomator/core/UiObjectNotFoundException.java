package com.android.uiautomator.core;

/**
 * Stand-in for UI Automator 1.0's UiObjectNotFoundException, which shipped only inside the Android
 * SDK: no view on the screen matches the UiObject's selector.
 */
public class UiObjectNotFoundException extends Exception {
    private static final long serialVersionUID = 1L;

    public UiObjectNotFoundException(String msg) {
        super(msg);
    }
}
