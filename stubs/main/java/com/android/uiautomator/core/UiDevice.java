/*
 * Acts only through the running instrumentation's UiAutomation and injects each event without the
 * short pause that UI Automator's UiDevice leaves between swipe steps.
 */
package com.android.uiautomator.core;

import android.accessibilityservice.AccessibilityService;
import android.app.ActivityThread;
import android.app.UiAutomation;
import android.content.Context;
import android.os.PowerManager;
import android.os.RemoteException;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

/**
 * Stand-in for UI Automator 1.0's UiDevice, which shipped only inside the Android SDK: the device's
 * screen, keys and orientation, reached through the running instrumentation's UiAutomation.
 */
public class UiDevice {
    private static final UiDevice sDevice = new UiDevice();

    private UiDevice() {
    }

    public static UiDevice getInstance() {
        return sDevice;
    }

    static UiAutomation getUiAutomation() {
        return ActivityThread.currentActivityThread().getInstrumentation().getUiAutomation();
    }

    private static Context getContext() {
        return ActivityThread.currentActivityThread().getInstrumentation().getTargetContext();
    }

    /**
     * UI Automator returns false for a point outside the display; this stub injects any point.
     */
    public boolean click(int x, int y) {
        return swipe(x, y, x, y, 0);
    }

    /**
     * Presses at the start, moves in steps to the end and releases there.
     */
    boolean swipe(int startX, int startY, int endX, int endY, int steps) {
        UiAutomation automation = getUiAutomation();
        long downTime = SystemClock.uptimeMillis();
        boolean injected = automation.injectInputEvent(
                MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, startX, startY, 0), true);
        // With 0 steps no move is injected, whereas UI Automator counts 0 as one step.
        for (int i = 1; i <= steps; i++) {
            injected &= automation.injectInputEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_MOVE, startX + (endX - startX) * i / steps,
                    startY + (endY - startY) * i / steps, 0), true);
        }
        return injected & automation.injectInputEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, endX, endY, 0), true);
    }

    public void setOrientationLeft() throws RemoteException {
        getUiAutomation().setRotation(UiAutomation.ROTATION_FREEZE_90);
    }

    public void setOrientationRight() throws RemoteException {
        getUiAutomation().setRotation(UiAutomation.ROTATION_FREEZE_270);
    }

    public void setOrientationNatural() throws RemoteException {
        getUiAutomation().setRotation(UiAutomation.ROTATION_FREEZE_0);
    }

    public int getDisplayRotation() {
        return ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getRotation();
    }

    public boolean isScreenOn() throws RemoteException {
        return ((PowerManager) getContext().getSystemService(Context.POWER_SERVICE)).isInteractive();
    }

    /**
     * Presses the wake key when the screen is off.
     */
    public void wakeUp() throws RemoteException {
        if (!isScreenOn()) {
            long now = SystemClock.uptimeMillis();
            getUiAutomation().injectInputEvent(
                    new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_WAKEUP, 0), true);
            getUiAutomation().injectInputEvent(
                    new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_WAKEUP, 0), true);
        }
    }

    public boolean openNotification() {
        return getUiAutomation().performGlobalAction(AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS);
    }

    public boolean openQuickSettings() {
        return getUiAutomation().performGlobalAction(AccessibilityService.GLOBAL_ACTION_QUICK_SETTINGS);
    }

    public boolean pressRecentApps() throws RemoteException {
        return getUiAutomation().performGlobalAction(AccessibilityService.GLOBAL_ACTION_RECENTS);
    }
}
