package com.android.uiautomator.core;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Stand-in for UI Automator 1.0's UiObject, which shipped only inside the Android SDK: the view on
 * the screen that its selector matches, looked up anew for each call.
 */
public class UiObject {
    /**
     * UI Automator's UiObject polls every 1000 ms; this stub polls ten times as often.
     */
    private static final long POLL_INTERVAL = 100;

    private final UiSelector mSelector;

    public UiObject(UiSelector selector) {
        mSelector = selector;
    }

    private AccessibilityNodeInfo findNode() {
        return mSelector.find(UiDevice.getUiAutomation().getRootInActiveWindow());
    }

    /**
     * Polls until the view is there (exists) or gone (not exists), or the timeout has passed.
     *
     * @return the last lookup's node, null when the view was not there
     */
    private AccessibilityNodeInfo poll(boolean exists, long timeout) {
        long start = SystemClock.uptimeMillis();
        AccessibilityNodeInfo node;
        while ((node = findNode()) != null != exists && SystemClock.uptimeMillis() - start <= timeout) {
            SystemClock.sleep(POLL_INTERVAL);
        }
        return node;
    }

    private AccessibilityNodeInfo findNodeOrThrow() throws UiObjectNotFoundException {
        AccessibilityNodeInfo node = poll(true, Configurator.getInstance().getWaitForSelectorTimeout());
        if (node == null) {
            throw new UiObjectNotFoundException("No view matches the selector");
        }
        return node;
    }

    public boolean waitForExists(long timeout) {
        return poll(true, timeout) != null;
    }

    public boolean waitUntilGone(long timeout) {
        return poll(false, timeout) == null;
    }

    /**
     * Clicks the centre of the full screen bounds, whereas UI Automator uses the visible bounds,
     * clipped by the parent views.
     */
    public boolean click() throws UiObjectNotFoundException {
        Rect bounds = getBounds();
        return UiDevice.getInstance().click(bounds.centerX(), bounds.centerY());
    }

    public boolean dragTo(UiObject destObj, int steps) throws UiObjectNotFoundException {
        Rect from = getBounds();
        Rect to = destObj.getBounds();
        return UiDevice.getInstance().swipe(from.centerX(), from.centerY(), to.centerX(), to.centerY(), steps);
    }

    public String getText() throws UiObjectNotFoundException {
        CharSequence text = findNodeOrThrow().getText();
        return text == null ? "" : text.toString();
    }

    public String getContentDescription() throws UiObjectNotFoundException {
        CharSequence desc = findNodeOrThrow().getContentDescription();
        return desc == null ? "" : desc.toString();
    }

    public boolean setText(String text) throws UiObjectNotFoundException {
        Bundle args = new Bundle();
        args.putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, text);
        return findNodeOrThrow().performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, args);
    }

    public void clearTextField() throws UiObjectNotFoundException {
        setText("");
    }

    public boolean isChecked() throws UiObjectNotFoundException {
        return findNodeOrThrow().isChecked();
    }

    public int getChildCount() throws UiObjectNotFoundException {
        return findNodeOrThrow().getChildCount();
    }

    public Rect getBounds() throws UiObjectNotFoundException {
        Rect bounds = new Rect();
        findNodeOrThrow().getBoundsInScreen(bounds);
        return bounds;
    }
}
