/*
 * Drives an Android device for acceptance tests. It finds views in three ways: UiAutomator
 * selectors built by getView and getViewRegex, accessibility nodes polled through the bridge, and
 * screenshot pixels or OCR text. It acts on them through UiObject calls, UiDevice taps, or raw
 * pointer and key events injected by IAndroidTestBridge. Lookups that must succeed wait up to
 * waitTimeout, give the executor one beforeFailing chance, and then report through test.failTest
 * with a hierarchy dump. The engine also keeps mutable state between calls: the timeout (mirrored
 * into the global Configurator), the speed delay, the poll interval, the tap scale, the last tap
 * or key for redoLastAction, and a start time used to log "RESP" response times. One
 * ActivityController is held statically and shared by every instance.
 */
package com.sonyericsson.test.acceptancetest.engine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.RemoteException;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.android.uiautomator.core.Configurator;
import com.android.uiautomator.core.UiDevice;
import com.android.uiautomator.core.UiObject;
import com.android.uiautomator.core.UiObjectNotFoundException;
import com.android.uiautomator.core.UiSelector;
import com.googlecode.tesseract.android.TessBaseAPI;
import com.sonyericsson.test.acceptancetest.util.ModuleProperties;
import com.sonyericsson.test.acceptancetest.util.TestProperties;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import junit.framework.Assert;

/**
 * Implemenation of the Android test engine.
 */
public class TestEngine implements ITestEngine {
    /**
     * Executor that receives every failure report through failTest and is asked through
     * beforeFailing whether a missing view should be looked up again.
     */
    private final ITestExecutor test;
    /**
     * Static, so all engines share it: the first constructor builds it from its own timeout, tag
     * and kill flag, and later constructors only hand it their executor.
     */
    private static ActivityController activityController;

    /**
     * Codes stored in lastAction; the default 0 matches neither code, so redoLastAction does
     * nothing until a tap or key press has been made.
     */
    private static final int ACTION_CLICK = 1;
    private static final int ACTION_KEYPRESS = 2;
    /**
     * Milliseconds for waitForExists, waitUntilGone and the node polling loops; setTimeout and
     * resetTimeout also copy it into the Configurator selector timeout.
     */
    private int waitTimeout;
    private int waitTimeoutOriginal;
    /**
     * Milliseconds that adjustSpeed sleeps before typing and scrolling; 0 or less disables the
     * delay.
     */
    private int speed;
    private int speedOriginal;

    private final IAndroidTestBridge androidBridge;
    /**
     * Half-width of the pixel checksum window: columns x-4..x+4 over rows y-1..y+1, which gives 9
     * x 3 = 27 pixels per sum.
     */
    private static final int X_DIFF = 4;
    /**
     * Upper bound on move events per scroll drag; scrollOnView lowers it further when the drag is
     * shorter in pixels.
     */
    private static final int SCROLL_STEPS = 50;
    private static final int SCROLL_HORIZONTAL = 0;
    private static final int SCROLL_VERTICALLY = 1;

    /**
     * Factor applied by clickPoint and longPressCoordinates only; drag, dragGesture and the pixel
     * searches use coordinates unscaled.
     */
    private double scale = 1;
    /**
     * Bridge time of the most recent action; while it is still 0, measureViewFound logs nothing.
     */
    private long measureStartTime;

    /**
     * Set only by clickPoint and pressKey, so taps made through clickChild or
     * clickViewInAllInteractiveWindows can be redone, but drags, long presses and UiObject clicks
     * cannot.
     */
    private int lastAction;
    private int lastClickX;
    private int lastClickY;
    private int lastKeyPress;
    /**
     * Milliseconds slept between attempts in the accessibility node polling loops;
     * retryTimeOriginal is what resetRetryTime restores.
     */
    private int retryTime = 500;
    private final int retryTimeOriginal = 500;

    /**
     * Converts the millisecond timeout of assertSoundHeard(int) into nanoseconds so it can be
     * compared with System.nanoTime differences.
     */
    private static int nanosPerMilli = 1000000;

    /**
     * Data path handed to TessBaseAPI.init together with DEFAULT_LANGUAGE for OCR lookups.
     */
    private static final String TESSBASE_PATH = "/data/local/tmp/tesseract/";
    private static final String DEFAULT_LANGUAGE = "eng";

    /**
     * Regex prefix matching any run of non-whitespace followed by ":id/", so getIdRegex turns
     * "title" into a pattern that matches "pkg.name:id/title" for any package; the id itself is
     * not escaped, so regex characters in it stay active.
     */
    private static final String ID_PREFIX = "\\S+?:id/";

    private static final String LOG_TAG = TestEngine.class.getSimpleName();
    /**
     * Device handle for UiAutomator taps, orientation, notification shade, quick settings, screen
     * state and rotation.
     */
    private final UiDevice mUiDevice;

    /**
     * Create TestEngine with the given bridge.
     *
     * @param android
     *            the bridge to the device
     * @param test
     *            the executor of the test
     * @param waitTimeout
     *            the wait timeout
     * @param speed
     *            the reduction in speed for actions
     * @param device
     *            the UiDevice
     */
    public TestEngine(IAndroidTestBridge android, ITestExecutor test, int waitTimeout, int speed, UiDevice device) {
        // Delegates with a null tag name and killProcessAfterError set to true.
        this(android, test, waitTimeout, speed, null, true, device);
    }

    /**
     * Create TestEngine with the given bridge.
     *
     * @param android
     *            the bridge to the device
     * @param test
     *            the executor of the test
     * @param waitTimeout
     *            the wait timeout
     * @param speed
     *            the reduction in speed for actions
     * @param tagName
     *            the tag name passed to the activity controller
     * @param killProcessAfterError
     *            killProcessAfterError
     * @param device
     *            the UiDevice
     */
    public TestEngine(IAndroidTestBridge android, ITestExecutor test, int waitTimeout,
            int speed, String tagName, boolean killProcessAfterError, UiDevice device) {
        androidBridge = android;
        this.test = test;
        this.waitTimeoutOriginal = waitTimeout;
        this.waitTimeout = waitTimeout;
        this.speedOriginal = speed;
        this.speed = speed;
        mUiDevice = device;
        // Only the first engine created decides the controller's timeout, tag name and kill flag;
        // later ones just swap in their executor.
        if (activityController == null) {
            activityController = new ActivityController(android, waitTimeout, test, tagName,
                    killProcessAfterError);
        } else {
            activityController.setTest(test);
        }
        // The bridge is given the shared controller even when it already existed, so each new
        // bridge sees the same instance.
        android.setActivityController(activityController);
        // The Configurator is a process-wide singleton, so this also changes the selector wait of
        // any other UiObject code in the process.
        Configurator.getInstance().setWaitForSelectorTimeout(waitTimeout);
    }

    /**
     * Exact text match with no instance filter (index -1); waits up to waitTimeout and reports
     * absence through the executor instead of throwing here.
     */
    @Override
    public void assertTextPresent(String text) {
        UiObject mUiObject = getView(null, null, text, null, -1);
        if (!mUiObject.waitForExists(waitTimeout)) {
            test.failTest("Text " + text + " was not present");
        }
    }

    @Override
    public void assertViewWithIdPresent(String id) {
        UiObject mUiObject = getView(id, null, null, null, -1);
        if (!mUiObject.waitForExists(waitTimeout)) {
            test.failTest("View with id " + id + " was not present");
        }
    }

    /**
     * Uses the accessibility lookup rather than a UiObject because clickChild needs child bounds;
     * -1 is passed through to the bridge as the list index.
     */
    @Override
    public void clickItemInList(int itemIndex) {
        AccessibilityNodeInfo node = findAccessibilityNodeInfo(null, null, null, "android.widget.ListView", -1);
        if (node != null) {
            clickChild(node, itemIndex);
        } else {
            test.failTest("List Item was not found in " + androidBridge.dumpActiveWindowHierarchy());
        }
    }

    @Override
    public void clickItemInList(int listIndex, int itemIndex) {
        // listIndex is passed to the bridge to choose among several ListViews; on timeout the
        // failure message carries the active window dump.
        AccessibilityNodeInfo node = findAccessibilityNodeInfo(null, null, null, "android.widget.ListView", listIndex);
        if (node != null) {
            clickChild(node, itemIndex);
        } else {
            test.failTest("List Item was not found in " + androidBridge.dumpActiveWindowHierarchy());
        }
    }

    @Override
    public void clickItemWithId(String id) {
        clickItemWithId(id, -1);
    }

    @Override
    public void clickItemWithText(String text) {
        clickItem(null, null, text, null, -1);
    }

    /**
     * Without a view position, vertical scrolls drag down the horizontal middle of the screen.
     */
    private void scroll(int scrollDistance, int[] size, int direction, int nbrOfSteps) {
        scrollOnView(scrollDistance, size, direction, nbrOfSteps, null);
    }

    /**
     * size is {width, height} as returned by getScreenSize. The requested distance is split into
     * drags of at most maxScrollDist, each centred on the screen middle. Positive distances move
     * the finger from the higher coordinate to the lower. Example: height 1920 and distance 1152
     * give maxScrollDist 1440, so one drag runs from y=1536 to y=384 in min(50, 1152) = 50 steps.
     */
    private void scrollOnView(int scrollDistance, int[] size, int direction, int nbrOfSteps, int[] viewPosition) {
        int screenCenter, maxScrollDist;
        int fromX = 0, toX = 0, fromY = 0, toY = 0;

        // do horizontal or vertical scrolling
        if (direction == SCROLL_HORIZONTAL) {
            // Horizontal drags run along three quarters of the screen height; maxScrollDist keeps
            // them 10 px from each side edge.
            screenCenter = size[0] / 2;
            maxScrollDist = size[0] - 20; // do not touch edges
            fromY = 3 * size[1] / 4;
            toY = fromY;
        } else {
            screenCenter = size[1] / 2;
            // A quarter of the height is excluded, so a single vertical drag covers at most 75% of
            // the screen.
            int notScrollingArea = (int) (size[1] * 0.25);
            maxScrollDist = size[1] - notScrollingArea; // do not touch status bar
            if (viewPosition != null) {
                fromX = viewPosition[0];
            } else {
                fromX = size[0] / 2;
            }
            toX = fromX;
        }

        // scroll needed distance
        int leftToScroll = scrollDistance;
        int thisScroll;
        // Each pass removes a chunk with the same sign as the remainder and no larger than it, so
        // the remainder reaches exactly 0.
        while (leftToScroll != 0) {
            thisScroll = leftToScroll;

            // limit scroll distance to allowed max
            if ((thisScroll > 0) && (thisScroll > maxScrollDist)) {
                thisScroll = maxScrollDist;
            } else if ((thisScroll < 0) && (thisScroll < -maxScrollDist)) {
                thisScroll = -maxScrollDist;
            }

            // scroll left or up
            int scrollStart = screenCenter + thisScroll / 2;
            // scroll right or down
            int scrollEnd = scrollStart - thisScroll;

            // Caps the move count at the pixel length of the drag, so each move advances at least
            // about one pixel.
            int steps = Math.min(nbrOfSteps, Math.abs(scrollEnd - scrollStart));
            if (direction == SCROLL_HORIZONTAL) {
                // Horizontal drags keep y fixed at fromY and vary x; the vertical branch keeps x
                // fixed at the view or screen column.
                drag(scrollStart, scrollEnd, fromY, toY, steps, 0);
            } else {
                drag(fromX, toX, scrollStart, scrollEnd, steps, 0);
            }
            leftToScroll -= thisScroll;
        }
    }

    @Override
    public void setRetryTime(int newSleepTime) {
        // Changes only the pause between node lookup attempts, not the overall waitTimeout.
        retryTime = newSleepTime;
    }

    @Override
    public void resetRetryTime() {
        retryTime = retryTimeOriginal;
    }

    /**
     * Stores the unscaled point, so redoLastAction reapplies whatever scale is current at redo
     * time; with scale 0.5, (301, 100) taps (150, 50) because the cast truncates.
     */
    @Override
    public void clickPoint(int x, int y) {
        lastAction = ACTION_CLICK;
        lastClickX = x;
        lastClickY = y;
        mUiDevice.click((int) (x * scale), (int) (y * scale));
    }

    /**
     * Adjust the model speed to make it possible to watch the test model by adding a sleep
     */
    private void adjustSpeed() {
        // An interrupted sleep just ends the delay early; the interrupt is swallowed and the
        // action still runs.
        if (speed > 0) {
            try {
                Thread.sleep(speed);
            } catch (InterruptedException e) {
                // Ignore exception
            }
        }
    }

    @Override
    public void enterText(String text) {
        // The timestamp taken after injection starts the response-time window that the next
        // clickItem, longClickItem, clickItemRegex or pressInputDoneKey logs.
        adjustSpeed();
        try {
            androidBridge.injectText(text);
        } catch (Exception e) {
            test.failTest(e.toString());
        }
        measureViewAction();
    }

    @Override
    public int getListLength() {
        // Counts children of the first ListView found through UiAutomator; -1 is returned only if
        // reading the count throws and failTest returns.
        UiObject mListView = getViewOrFail(null, null, null, "android.widget.ListView", -1);
        int length = -1;
        try {
            length = mListView.getChildCount();
        } catch (UiObjectNotFoundException e) {
            test.failTest("Fail to get ListView lenght");
        }
        return length;
    }

    @Override
    public String getTextFromViewWithId(String id) {
        return getTextFromViewWithId(id, -1);
    }

    @Override
    public String getTextFromViewWithId(String id, int index) {
        // Returns null only when getText throws and failTest returns; a missing view is reported
        // earlier by getViewOrFail.
        UiObject mUiObject = getViewOrFail(id, null, null, null, index);
        String text = null;
        try {
            text = mUiObject.getText();
        } catch (UiObjectNotFoundException e) {
            test.failTest("View with id " + id + " index " + index + " was not present");
        }
        return text;
    }

    @Override
    public boolean isCheckboxChecked(String id) {
        return isCheckboxChecked(id, -1);
    }

    @Override
    public boolean isCheckboxChecked(String id, int index) {
        // An index of 0 or more also restricts the selector to enabled views (see getView).
        UiObject mUiObject = getViewOrFail(id, null, null, null, index);
        boolean checked = false;
        try {
            checked = mUiObject.isChecked();
        } catch (UiObjectNotFoundException e) {
            test.failTest("Checkbox with id " + id + " and index " + index + " was not present");
        }
        return checked;
    }

    @Override
    public boolean isViewWithIdPresent(String id) {
        return isViewWithIdPresent(id, -1);
    }

    @Override
    public boolean isViewWithIdPresent(String id, int index) {
        // Non-failing check: returns false after waitTimeout, with no beforeFailing retry and no
        // hierarchy dump.
        return getView(id, null, null, null, index).waitForExists(waitTimeout);
    }

    @Override
    public boolean isViewWithTextPresent(String text) {
        return getView(null, null, text, null, -1).waitForExists(waitTimeout);
    }

    @Override
    public boolean isViewWithTextMatches(String regexp) {
        // getViewRegex chooses a full regex match or a plain substring match depending on
        // isRegex(regexp).
        return getViewRegex(null, null, regexp, null, -1).waitForExists(waitTimeout);
    }

    @Override
    public boolean isViewWithTypePresent(String type) {
        return getView(null, null, null, type, -1).waitForExists(waitTimeout);
    }

    @Override
    public void launchApp(String packageName, String name) {
        try {
            androidBridge.launchApp(packageName, name);
        } catch (Exception e) {
            test.failTest(e.toString());
        }
    }

    @Override
    public void pressKey(int keycode) {
        // Recorded before injection, so the key becomes the redo target even if injecting it
        // fails.
        lastAction = ACTION_KEYPRESS;
        lastKeyPress = keycode;
        try {
            androidBridge.injectKeyEvent(keycode);
        } catch (Exception e) {
            test.failTest(e.toString());
        }
    }

    @Override
    public void pressTwoKeys(int keycode1, int keycode2) {
        try {
            androidBridge.injectKeyEvents(keycode1, keycode2);
        } catch (Exception e) {
            test.failTest(e.toString());
        }
    }

    @Override
    public void sleep(int time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void waitForActivitySwitch() {
        // Delegates to the shared static controller, which uses the executor set by the latest
        // constructor.
        activityController.waitForActivitySwitch();
    }

    @Override
    public void clickItemWithId(String id, int index) {
        clickItem(id, null, null, null, index);
    }

    @Override
    public void assertViewTextMatches(String id, String regexp) {
        // String.matches needs the whole text to match: "Total 12" matches "Total \\d+" but not
        // "\\d+".
        UiObject mUiObject = getViewOrFail(id, null, null, null, -1);
        String txt = null;
        try {
            txt = mUiObject.getText();
        } catch (UiObjectNotFoundException e) {
            test.failTest("View with id " + id + " was not present");
        }

        if (txt.matches(regexp)) {
            return;
        }
        test.failTest("View with id " + id + " has text " + txt + " which does not match " + regexp);
    }

    @Override
    public void dragViewByIdToView(String fromId, String toId) {
        // dragTo with 1 step moves the view to the target's position in a single step.
        UiObject fromUiObject = getViewOrFail(fromId, null, null, null, -1);
        UiObject toUiObject = getViewOrFail(toId, null, null, null, -1);
        try {
            fromUiObject.dragTo(toUiObject, 1);
        } catch (UiObjectNotFoundException e) {
            test.failTest("View with id " + fromId + " or " + toId + " was not present");
        }
    }

    @Override
    public void dragViewByIdToView(String fromId, String fromType, int fromIndex,
            String toId, String toType, int toIndex) {
        UiObject fromUiObject = getViewOrFail(fromId, null, null, fromType, fromIndex);
        UiObject toUiObject = getViewOrFail(toId, null, null, toType, toIndex);
        try {
            fromUiObject.dragTo(toUiObject, 1);
        } catch (UiObjectNotFoundException e) {
            test.failTest("View with id " + fromId + " or " + toId + " was not present");
        }
    }

    @Override
    public void clickTabItem(int tabIndex) {
        // A negative tabIndex is reported as not found even when the TabWidget exists.
        AccessibilityNodeInfo node = findAccessibilityNodeInfo(null, null, null, "android.widget.TabWidget", -1);
        if (node != null && tabIndex > -1) {
            clickChild(node, tabIndex);
        } else {
            test.failTest("Tab item with id " + tabIndex + " was not found in "
                    + androidBridge.dumpActiveWindowHierarchy());
        }
    }

    /**
     * Injects a down event at the start point, stepCount moves interpolated in float and rounded,
     * then an up event exactly at the end point. Example: (540,1536) to (540,384) in 50 steps
     * moves y by -23.04 each step. Coordinates are not scaled. Any exception, including an
     * interrupted pressDelay sleep, ends the gesture silently and skips measureViewAction. Every
     * caller in this file passes pressDelay 0.
     */
    private void drag(int fromX, int toX, int fromY, int toY, int stepCount, int pressDelay) {
        try {
            float x = fromX;
            float y = fromY;
            final float xStep = ((float) toX - fromX) / stepCount;
            final float yStep = ((float) toY - fromY) / stepCount;

            androidBridge.injectPointerEvent((int) x, (int) y, IAndroidTestBridge.ACTION_DOWN);
            if (pressDelay > 0) {
                Thread.sleep(pressDelay);
            }

            for (int i = 0; i < stepCount; ++i) {
                y += yStep;
                x += xStep;
                androidBridge.injectPointerEvent(Math.round(x), Math.round(y), IAndroidTestBridge.ACTION_MOVE);
            }

            androidBridge.injectPointerEvent(toX, toY, IAndroidTestBridge.ACTION_UP);
            measureViewAction();
        } catch (Exception e) {
            // Ignore exception
        }
    }

    @Override
    public void resetTimeout() {
        // Restores both the local timeout and the global selector timeout to the constructor
        // value.
        waitTimeout = waitTimeoutOriginal;
        Configurator.getInstance().setWaitForSelectorTimeout(waitTimeoutOriginal);
    }

    @Override
    public void setTimeout(int t) {
        // The new value applies to UiObject waits and to the node polling loops alike.
        waitTimeout = t;
        Configurator.getInstance().setWaitForSelectorTimeout(t);
    }

    @Override
    public int[] getCoordinatesForViewWithId(String id) {
        return getCoordinatesForView(id, null, null, null, -1, -1);
    }

    @Override
    public int[] getCoordinatesForViewWithText(String text) {
        return getCoordinatesForView(null, null, text, null, -1, -1);
    }

    @Override
    public int[] getCoordinatesForViewWithType(String type) {
        return getCoordinatesForView(null, null, null, type, -1, -1);
    }

    @Override
    public int[] getCoordinatesForView(String id, String text, String type, int index, int childIndex) {
        return getCoordinatesForView(id, null, text, type, index, childIndex);
    }

    @Override
    public int[] getCoordinatesForView(String id, String desc, String text, String type, int index, int childIndex) {
        // Polls for the node up to waitTimeout and returns the centre of its screen bounds, or of
        // child childIndex when that is 0 or more. Bounds (100,200)-(300,260) give {200, 230}. The
        // result is in raw screen pixels; clickPoint applies scale to it afterwards.
        AccessibilityNodeInfo node = findAccessibilityNodeInfo(id, desc, text, type, index);
        if (node == null) {
            test.failTest("View with id=" + id + " desc=" + desc + " text=" + text + " type="
                    + type + " index=" + index + " was not present. "
                    + androidBridge.dumpActiveWindowHierarchy());
        }
        Rect mRect = new Rect();
        if (childIndex > -1) {
            if (node.getChildCount() <= childIndex) {
                test.failTest("View with id=" + id + " desc=" + desc + " text=" + text + " type="
                        + type + " does not have requested child. No of children: "
                        + node.getChildCount() + " Index requested: " + childIndex);
            }
            AccessibilityNodeInfo child = node.getChild(childIndex);
            child.getBoundsInScreen(mRect);
        } else {
            node.getBoundsInScreen(mRect);
        }
        return new int[] {mRect.centerX(), mRect.centerY() };
    }

    @Override
    public int[] getCoordinatesForViewInAllInteractiveWindows(String id, String desc, String text, String type,
            int index, int childIndex) {
        // Same as getCoordinatesForView but searches every interactive window, and its failure
        // message dumps all of them.
        AccessibilityNodeInfo node = findAccessibilityNodeInfoInAllInteractiveWindows(id, desc, text, type, index);
        if (node == null) {
            test.failTest("View with id=" + id + " desc=" + desc + " text=" + text + " type="
                    + type + " index=" + index + " was not present. "
                    + androidBridge.dumpAllInteractiveWindowHierarchy());
        }
        Rect mRect = new Rect();
        if (childIndex > -1) {
            if (node.getChildCount() <= childIndex) {
                test.failTest("View with id=" + id + " desc=" + desc + " text=" + text + " type="
                        + type + " does not have requested child. No of children: "
                        + node.getChildCount() + " Index requested: " + childIndex);
            }
            AccessibilityNodeInfo child = node.getChild(childIndex);
            child.getBoundsInScreen(mRect);
        } else {
            node.getBoundsInScreen(mRect);
        }
        return new int[] {mRect.centerX(), mRect.centerY() };
    }

    @Override
    public String dumpAllInteractiveWindowHierarchy() {
        return androidBridge.dumpAllInteractiveWindowHierarchy();
    }

    @Override
    public String dumpActiveWindowHierarchy() {
        return androidBridge.dumpActiveWindowHierarchy();
    }

    @Override
    public boolean isViewInAllInteractiveWindows(String id, String desc, String text, String type,
            int index, int childIndex) {
        // childIndex is not used; a miss costs the full waitTimeout of polling, and the lookup
        // resets the bridge service info before returning null.
        AccessibilityNodeInfo node = findAccessibilityNodeInfoInAllInteractiveWindows(id, desc, text, type, index);
        if (node != null) {
            return true;
        }
        return false;
    }

    @Override
    public void clickViewInAllInteractiveWindows(String id, String desc, String text,
            String type, int index, int childIndex) {
        // Goes through clickPoint, so the tap is scaled and becomes the redo target.
        int[] xy = getCoordinatesForViewInAllInteractiveWindows(id, desc, text, type, index, childIndex);
        clickPoint(xy[0], xy[1]);
    }

    @Override
    public void pressInputDoneKey() {
        // Logs the response time since the previous action before tapping 10 px inside the
        // bottom-right corner (1070, 1910 on 1080x1920), then restarts the timer.
        measureViewFound();
        int[] size = androidBridge.getScreenSize();
        clickPoint(size[0] - 10, size[1] - 10);
        measureViewAction();
    }

    @Override
    public void clickItemWithIdChild(String id, int childIndex) {
        // Uses -1 as the view index, leaving the choice among several matches to the bridge.
        clickChildItem(id, -1, childIndex);
    }

    @Override
    public boolean isRunningInEmulator() {
        return androidBridge.isRunningInEmulator();
    }

    @Override
    public void openStatusBar() {
        mUiDevice.openNotification();
    }

    @Override
    public String getProperty(String name) {
        // Reads test-wide settings; getModuleProperty reads module settings through
        // ModuleProperties.
        return TestProperties.get(name);
    }

    @Override
    public int getPropertyInt(String name) {
        return TestProperties.getInt(name);
    }

    @Override
    public String getModuleProperty(String name) {
        return ModuleProperties.get(name);
    }

    @Override
    public void scrollDown() {
        // A positive distance drags the finger from the lower half up towards the upper half of
        // the screen.
        scrollScreenVertically(1, SCROLL_STEPS);
    }

    @Override
    public void scrollDownOnView(String viewId, String viewText, String viewType, int viewIndex) {
        scrollScreenVerticallyOnView(1, SCROLL_STEPS, viewId, viewText, viewType, viewIndex);
    }

    @Override
    public void scrollDownOnView(String viewId) {
        scrollDownOnView(viewId, null, null, -1);
    }

    /**
     * Scrolls 60% of the screen height along the x column of the view's centre; the view's y is
     * not used, and the drag stays centred on the screen's middle height. The view lookup fails
     * the test if the view is missing.
     */
    private void scrollScreenVerticallyOnView(int multiply, int nbrOfSteps, String viewId,
            String viewText, String viewType, int viewIndex) {
        adjustSpeed();
        int[] size = androidBridge.getScreenSize();
        // Computed in double and truncated: a height of 1920 gives 1152, and 1000 gives 600.
        int scrollDistance = (int) (size[1] - size[1] * 0.4);
        int[] viewPosition = getCoordinatesForView(viewId, null, viewText, viewType, viewIndex, -1);
        scrollOnView(multiply * scrollDistance, size, SCROLL_VERTICALLY, nbrOfSteps, viewPosition);
    }

    /**
     * Same as the view variant but along the screen's horizontal centre.
     */
    private void scrollScreenVertically(int multiply, int nbrOfSteps) {
        adjustSpeed();
        int[] size = androidBridge.getScreenSize();
        int scrollDistance = (int) (size[1] - size[1] * 0.4);
        scroll(multiply * scrollDistance, size, SCROLL_VERTICALLY, nbrOfSteps);
    }

    @Override
    public void scrollUp() {
        scrollScreenVertically(-1, SCROLL_STEPS);
    }

    @Override
    public void scrollUpOnView(String viewId, String viewText, String viewType, int viewIndex) {
        scrollScreenVerticallyOnView(-1, SCROLL_STEPS, viewId, viewText, viewType, viewIndex);
    }

    @Override
    public void scrollUpOnView(String viewId) {
        scrollUpOnView(viewId, null, null, -1);
    }

    @Override
    public void scrollRight() {
        scrollScreenHorizontal(1, SCROLL_STEPS);
    }

    @Override
    public void scrollLeft() {
        scrollScreenHorizontal(-1, SCROLL_STEPS);
    }

    @Override
    public void scrollRight(int nbrOfSteps) {
        scrollScreenHorizontal(1, nbrOfSteps);
    }

    @Override
    public void scrollLeft(int nbrOfSteps) {
        scrollScreenHorizontal(-1, nbrOfSteps);
    }

    /**
     * The distance width-20 equals maxScrollDist, so each call makes exactly one drag: on width
     * 1080 from x=1070 to x=10 for scrollRight.
     */
    private void scrollScreenHorizontal(int multiply, int nbrOfSteps) {
        adjustSpeed();
        int[] size = getScreenSize();
        scroll(multiply * (size[0] - 20), size, SCROLL_HORIZONTAL, nbrOfSteps);
    }

    @Override
    public void resetScreenScale() {
        // 1 maps test coordinates one to one onto the device.
        this.scale = 1;
    }

    @Override
    public void setScreenScale(double screenScale) {
        this.scale = screenScale;
    }

    @Override
    public void setOrientationLandscape() {
        try {
            // Uses UiDevice left rotation; a RemoteException is only printed, and the test goes on
            // in the old orientation.
            mUiDevice.setOrientationLeft();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setOrientationLandscapeRight() {
        try {
            mUiDevice.setOrientationRight();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setOrientationPortrait() {
        try {
            mUiDevice.setOrientationNatural();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void assertTextNotPresent(String text) {
        // waitUntilGone succeeds as soon as no matching view exists, so this passes at once when
        // the text was never shown.
        UiObject mUiObject = getView(null, null, text, null, -1);
        if (!mUiObject.waitUntilGone(waitTimeout)) {
            test.failTest("Text " + text + " was present");
        }
    }

    @Override
    public void assertViewWithIdNotPresent(String id) {
        UiObject mUiObject = getView(id, null, null, null, -1);
        if (!mUiObject.waitUntilGone(waitTimeout)) {
            test.failTest("View with id " + id + " was present");
        }
    }

    /**
     * Only drag, enterText and the click helpers restart this timer; plain clickPoint and pressKey
     * do not.
     */
    private void measureViewAction() {
        measureStartTime = androidBridge.getTime();
    }

    /**
     * Logs the elapsed bridge time since the last recorded action as "RESP <elapsed>".
     */
    private void measureViewFound() {
        if (measureStartTime != 0) {
            long time = androidBridge.getTime() - measureStartTime;
            androidBridge.log("RESP " + time);
        }
    }

    @Override
    public void redoLastAction() {
        // Repeats only a clickPoint tap or a single pressKey; any later drag, long press or
        // UiObject click does not change what is redone.
        if (lastAction == ACTION_CLICK) {
            clickPoint(lastClickX, lastClickY);
        } else if (lastAction == ACTION_KEYPRESS) {
            pressKey(lastKeyPress);
        }
    }

    @Override
    public void setText(String id, String text) {
        // Clears the field before typing, then dismisses the keyboard so the next lookup is not
        // hidden behind it.
        UiObject mUiObject = getViewOrFail(id, null, null, null, -1);
        try {
            mUiObject.clearTextField();
            mUiObject.setText(text);
            closeInputMethod();
        } catch (UiObjectNotFoundException e) {
            test.failTest("View with id " + id + " was not present");
        }
    }

    /**
     * Try it best to close input Method window by pressing the back key. If the back key has been
     * pressed more than 3 times, test case failed anyway.
     */
    private void closeInputMethod() {
        // The counter is checked before each press: back is pressed four times, with a 1 second
        // wait after each, and the fifth check with the window still open fails.
        int pressBackCounter = 0;
        // Leave 1 sec for Ime to close
        while (isInputMethodWindowOpened()) {
            if (pressBackCounter > 3) {
                test.failTest("Backkey has been pressed more than 3 times to leave the inputMethod window.");
            }
            androidBridge.pressBack();
            sleep(1000);
            pressBackCounter++;
        }
    }

    /**
     * Find out whether the inputMethod window is opened
     *
     * @return true if inputMethod window opened false no inputMethod window opened
     */
    public boolean isInputMethodWindowOpened() {
        return androidBridge.isInputMethodWindowOpened();
    }

    @Override
    public void dragGesture(float[][] path) {
        // Pauses 500 ms before each point after the first.
        dragGesture(path, 500);
    }

    @Override
    public void dragGesture(float[][] path, int sleepTime) {
        try {
            float x = path[0][0];
            float y = path[0][1];

            androidBridge.injectPointerEvent((int) x, (int) y, IAndroidTestBridge.ACTION_DOWN);
            for (int i = 1; i < path.length; ++i) {
                sleep(sleepTime);
                x = path[i][0];
                y = path[i][1];
                androidBridge.injectPointerEvent((int) x, (int) y, IAndroidTestBridge.ACTION_MOVE);
            }

            androidBridge.injectPointerEvent((int) x, (int) y, IAndroidTestBridge.ACTION_UP);
        } catch (Exception e) {
            // Ignore exception
        }
    }

    @Override
    public void dragGesture(float[][] path, int[] sleepTime) {
        try {
            float x = path[0][0];
            float y = path[0][1];

            androidBridge.injectPointerEvent((int) x, (int) y, IAndroidTestBridge.ACTION_DOWN);
            for (int i = 1; i < Math.min(path.length, sleepTime.length + 1); ++i) {
                sleep(sleepTime[i - 1]);
                x = path[i][0];
                y = path[i][1];
                androidBridge.injectPointerEvent((int) x, (int) y, IAndroidTestBridge.ACTION_MOVE);
            }

            androidBridge.injectPointerEvent((int) x, (int) y, IAndroidTestBridge.ACTION_UP);
        } catch (Exception e) {
            // Ignore exception
        }
    }

    @Override
    public void assertSoundHeard(boolean shouldHearSound) {
        // Takes a single sample with no waiting; compare assertSoundHeard(int), which polls.
        boolean actual = androidBridge.isMusicActive();
        if (actual != shouldHearSound) {
            test.failTest("Sound expected failure. Expected sound: " + shouldHearSound + ". Sound heard: "
                    + actual);
        }
    }

    @Override
    public void click(String text) {
        clickItemWithText(text);
    }

    @Override
    public void clickId(String id) {
        clickItemWithId(id);
    }

    @Override
    public void setSoundLevelLow() {
        // Passes level 1 to the bridge, which decides the stream.
        androidBridge.setStreamVolume(1);
    }

    @Override
    public void stayAwake() {
        // Delegates to the bridge's wake lock; nothing in this file releases it.
        androidBridge.acquireWakeLock();
    }

    @Override
    public void scrollUp(int nbrOfSteps) {
        scrollScreenVertically(-1, nbrOfSteps);
    }

    @Override
    public void scrollUpOnView(int nbrOfSteps, String viewId, String viewText, String viewType, int viewIndex) {
        scrollScreenVerticallyOnView(-1, nbrOfSteps, viewId, viewText, viewType, viewIndex);
    }

    @Override
    public void scrollUpOnView(int nbrOfSteps, String viewId) {
        scrollUpOnView(nbrOfSteps, viewId, null, null, -1);
    }

    @Override
    public void scrollDown(int nbrOfSteps) {
        scrollScreenVertically(1, nbrOfSteps);
    }

    @Override
    public void scrollDownOnView(int nbrOfSteps, String viewId, String viewText, String viewType, int viewIndex) {
        scrollScreenVerticallyOnView(1, nbrOfSteps, viewId, viewText, viewType, viewIndex);
    }

    @Override
    public void scrollDownOnView(int nbrOfSteps, String viewId) {
        scrollDownOnView(nbrOfSteps, viewId, null, null, -1);
    }

    @Override
    public int getGridViewLength() {
        UiObject mUiObject = getViewOrFail(null, null, null, "android.widget.GridView", -1);
        int count = -1;
        try {
            count = mUiObject.getChildCount();
        } catch (UiObjectNotFoundException e) {
            test.failTest("GridView was not present");
        }
        return count;
    }

    @Override
    public void disableLockScreen() {
        androidBridge.disableLockScreen();
    }

    @Override
    public void enableLockScreen() {
        try {
            androidBridge.enableLockScreen();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int[] getScreenSize() {
        // Returns {width, height}, the layout the scrolling code reads.
        return androidBridge.getScreenSize();
    }

    @Override
    public void longPressItemWithText(String text) {
        // Long presses hold for 2000 ms at the centre of the view's bounds.
        longClickItem(null, null, text, null, -1);
    }

    @Override
    public void longPressItemWithId(String id) {
        longClickItem(id, null, null, null, -1);
    }

    @Override
    public void longPressKey(int keycode, int sleepTime) {
        try {
            // Failures are only printed, so a lost long key press does not fail the test.
            androidBridge.injectLongPressKeyEvent(keycode, sleepTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void longPressItemWithText(String text, int index) {
        longClickItem(null, null, text, null, index);
    }

    @Override
    public void longPressItemWithId(String id, int index) {
        longClickItem(id, null, null, null, index);
    }

    @Override
    public void longPressCoordinates(int x, int y, int sleepTime) {
        // Scales the point, then holds for sleepTime ms between down and up; the press is not
        // recorded for redoLastAction.
        x = (int) (x * scale);
        y = (int) (y * scale);
        try {
            androidBridge.injectPointerEvent(x, y, IAndroidTestBridge.ACTION_DOWN);
            Thread.sleep(sleepTime);
            androidBridge.injectPointerEvent(x, y, IAndroidTestBridge.ACTION_UP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void longPressItemInList(int itemIndex) {
        // -1 leaves the choice of ListView to the bridge lookup.
        longPressItemInList(-1, itemIndex);
    }

    @Override
    public void longPressItemInList(int listIndex, int itemIndex) {
        AccessibilityNodeInfo node = findAccessibilityNodeInfo(null, null, null, "android.widget.ListView", listIndex);
        if (node != null) {
            longClickChild(node, itemIndex);
        } else {
            test.failTest("List Item was not found in " + androidBridge.dumpActiveWindowHierarchy());
        }
    }

    @Override
    public void longPressItemWithIdChild(String id, int childIndex) {
        // A negative childIndex is reported as missing even when the parent exists.
        AccessibilityNodeInfo node = findAccessibilityNodeInfo(id, null, null, null, -1);
        if (node != null && childIndex > -1) {
            longClickChild(node, childIndex);
        } else {
            test.failTest("Item with id " + id + " with child " + childIndex + " was not present");
        }
    }

    @Override
    public void clickItemWithRegExp(String text) {
        // Plain words match as a substring, anything else as a full regex (see isRegex).
        clickItemRegex(null, null, text, null, -1);
    }

    @Override
    public void clickChildItem(String id, int index, int childIndex) {
        // index selects among views with this id in the bridge lookup; childIndex must be 0 or
        // more.
        AccessibilityNodeInfo node = findAccessibilityNodeInfo(id, null, null, null, index);
        if (node != null && childIndex > -1) {
            clickChild(node, childIndex);
        } else {
            test.failTest("Item with id " + id + " was not found in "
                    + androidBridge.dumpActiveWindowHierarchy());
        }
    }

    @Override
    public int getListLength(String id, String type, int index) {
        // getView uses only the first non-null of id and type, so type is ignored when an id is
        // given.
        UiObject mUiObject = getViewOrFail(id, null, null, type, index);
        int length = -1;
        try {
            length = mUiObject.getChildCount();
        } catch (UiObjectNotFoundException e) {
            test.failTest("Item with id " + id + " type " + type + " index " + index
                    + " was not present");
        }
        return length;
    }

    @Override
    public Bitmap getScreenshot() {
        // The bitmap comes straight from the bridge; the OCR lookup recycles it after use.
        return androidBridge.getScreenshot();
    }

    /**
     * Passes as soon as music is active. It checks once at once, then about every 10 ms, and logs
     * every negative sample.
     */
    @Override
    public void assertSoundHeard(int timeout) {
        // A timeout of 0 gives waitTime 0; time starts at 1, so the loop is skipped and the test
        // fails after the single first sample.
        long waitTime = (long) timeout * nanosPerMilli;
        long startTime = System.nanoTime();
        boolean actual = androidBridge.isMusicActive();
        if (actual) {
            return;
        } else {
            androidBridge.log("Sound:" + actual);
        }
        long time = 1;
        // Elapsed time is measured before the 10 ms sleep, so one last sample is taken after the
        // deadline has passed.
        while (time <= waitTime) {
            time = System.nanoTime() - startTime;
            if (time <= waitTime) {
                sleep(10);
            }
            actual = androidBridge.isMusicActive();
            if (actual) {
                return;
            } else {
                androidBridge.log("Sound:" + actual);
            }
        }
        test.failTest(
                "Sound expected failure. Expected sound: true. Sound heard: " + actual);
    }

    @Override
    public void failTest(String msg) {
        // Throws JUnit's failure directly instead of going through the executor; the click helpers
        // below use this path.
        Assert.fail(msg);
    }

    @Override
    public void dragViewByTextToId(String fromText, String toId) {
        // The source is matched by exact text and the target by id; both must appear within the
        // wait, or the test fails.
        UiObject fromUiObject = getViewOrFail(null, null, fromText, null, -1);
        UiObject toUiObject = getViewOrFail(toId, null, null, null, -1);
        try {
            fromUiObject.dragTo(toUiObject, 1);
        } catch (UiObjectNotFoundException e) {
            test.failTest("View with text " + fromText + " or " + toId + " was not present");
        }
    }

    /**
     * Replace all space characters with empty string. Delete the emptyString & "\r &" \n& "\t"
     *
     * @return the after removing empty string
     */
    private String replaceAllSpace(String init) {
        // The \s* branch matches every whitespace run, so all whitespace is removed: "Wi Fi\n"
        // becomes "WiFi". The OCR lookup relies on this to match character positions to box lines.
        String result = "";
        if (init != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(init);
            result = m.replaceAll("");
        }
        return result;
    }

    /**
     * @return the starting index of the match key string in the current text
     */
    private static int getIndex(String text, String key, int index) {
        // Returns the start of the index-th (0-based) non-overlapping occurrence, or -1. For
        // "abcabcab" and key "ab": index 0 gives 0, index 1 gives 3, and index 2 gives 6, because
        // i jumps past each hit by the key length.
        int result = -1;
        int currentIndex = 0;
        for (int i = 0; i < text.length(); i += key.length()) {
            if (text.indexOf(key, i) > -1) {
                i = text.indexOf(key, i);
                if (currentIndex == index) {
                    result = i;
                    break;
                }
                currentIndex++;
            } else {
                break;
            }
        }
        return result;
    }

    /**
     * Waits once; on a miss the executor's beforeFailing may ask for a fresh selector, and a
     * second wait follows either way, so a missing view costs about twice waitTimeout before the
     * test fails with the active window dump.
     */
    private UiObject getViewOrFail(String id, String desc, String text, String type, int index) {
        UiObject mUiObject = getView(id, desc, text, type, index);
        if (!mUiObject.waitForExists(waitTimeout)) {
            if (test.beforeFailing()) {
                mUiObject = getView(id, desc, text, type, index);
            }
        }
        if (!mUiObject.waitForExists(waitTimeout)) {
            test.failTest("View with id=" + id + " desc=" + desc + " text=" + text + " type=" + type
                    + " not found in " + androidBridge.dumpActiveWindowHierarchy());
        }

        return mUiObject;
    }

    /**
     * Same two-wait flow as getViewOrFail, with the regex-aware selector.
     */
    private UiObject getViewRegexOrFail(String id, String desc, String text, String type, int index) {
        UiObject mUiObject = getViewRegex(id, desc, text, type, index);
        if (!mUiObject.waitForExists(waitTimeout)) {
            if (test.beforeFailing()) {
                mUiObject = getViewRegex(id, desc, text, type, index);
            }
        }
        if (!mUiObject.waitForExists(waitTimeout)) {
            test.failTest("View with regular expression id=" + id + " desc=" + desc + " text=" + text + " type="
                    + type + " not found in " + androidBridge.dumpActiveWindowHierarchy());
        }

        return mUiObject;
    }

    /**
     * Only the first non-null criterion is used, in the order id, description, text, type; id is
     * matched as a regex through getIdRegex, while description and text must match exactly. With
     * all four null the selector is empty. An index of 0 or more also requires enabled views and
     * picks that 0-based match.
     */
    private UiObject getView(String id, String desc, String text, String type, int index) {
        UiSelector mUiSelector = new UiSelector();
        if (id != null) {
            mUiSelector = mUiSelector.resourceIdMatches(getIdRegex(id));
        } else if (desc != null) {
            mUiSelector = mUiSelector.description(desc);
        } else if (text != null) {
            mUiSelector = mUiSelector.text(text);
        } else if (type != null) {
            mUiSelector = mUiSelector.className(type);
        }

        if (index > -1) {
            mUiSelector = mUiSelector.enabled(true).instance(index);
        }

        return new UiObject(mUiSelector);
    }

    /**
     * The order here is id, text, description, type; the id is used as a raw regex without
     * ID_PREFIX, and type is matched by classNameMatches.
     */
    private UiObject getViewRegex(String id, String desc, String text, String type, int index) {
        UiSelector mUiSelector = new UiSelector();
        if (id != null) {
            mUiSelector = mUiSelector.resourceIdMatches(id);
        } else if (text != null) {
            if (isRegex(text)) {
                mUiSelector = mUiSelector.textMatches(text);
            } else {
                mUiSelector = mUiSelector.textContains(text);
            }
        } else if (desc != null) {
            if (isRegex(desc)) {
                mUiSelector = mUiSelector.descriptionMatches(desc);
            } else {
                mUiSelector = mUiSelector.descriptionContains(desc);
            }
        } else if (type != null) {
            mUiSelector = mUiSelector.classNameMatches(type);
        }

        if (index > -1) {
            mUiSelector = mUiSelector.enabled(true).instance(index);
        }

        return new UiObject(mUiSelector);
    }

    /**
     * Order matters: find the view (waiting), log the time since the last action, click, then
     * restart the timer for the next measurement.
     */
    private void clickItem(String id, String desc, String text, String type, int index) {
        UiObject mUiObject = getViewOrFail(id, desc, text, type, index);
        measureViewFound();

        try {
            mUiObject.click();
        } catch (UiObjectNotFoundException e) {
            failTest("Fail to click UiObject with error: " + e.getMessage());
        }
        measureViewAction();
    }

    /**
     * Reads the view's bounds and long-presses their centre for 2000 ms through
     * longPressCoordinates, which scales the point.
     */
    private void longClickItem(String id, String desc, String text, String type, int index) {
        UiObject mUiObject = getViewOrFail(id, desc, text, type, index);
        measureViewFound();

        try {
            Rect rect = mUiObject.getBounds();
            longPressCoordinates(rect.centerX(), rect.centerY(), 2000);
        } catch (UiObjectNotFoundException e) {
            failTest("Fail to click UiObject with error: " + e.getMessage());
        }
        measureViewAction();
    }

    /**
     * Same timing steps as clickItem, with the regex-or-substring lookup.
     */
    private void clickItemRegex(String id, String desc, String text, String type, int index) {
        UiObject mUiObject = getViewRegexOrFail(id, desc, text, type, index);
        measureViewFound();

        try {
            mUiObject.click();
        } catch (UiObjectNotFoundException e) {
            failTest("Fail to click UiObject with error: " + e.getMessage());
        }
        measureViewAction();
    }

    /**
     * Text made only of letters, digits, underscore, hyphen, ampersand, space, period, comma and
     * at-sign counts as literal; any other character makes it a regex: "Save draft" is literal,
     * "Item \\d+" is a regex.
     */
    private boolean isRegex(String text) {
        String pattern = "[a-zA-Z_0-9-& .,@]+";
        if (text.matches(pattern))// Pure letter, number and some special char no
            return false;
        else
            return true;
    }

    /**
     * Polls the bridge until a node is found or the elapsed time passes waitTimeout, sleeping
     * retryTime between tries. With 2000 ms and 500 ms that is about five attempts. The id is
     * turned into a regex here, and null is returned on timeout.
     */
    private AccessibilityNodeInfo findAccessibilityNodeInfo(String id, String desc, String text, String type, int index) {
        AccessibilityNodeInfo node = null;
        long startMills = SystemClock.uptimeMillis();
        long currentMills = 0;
        while (currentMills <= waitTimeout) {
            node = androidBridge.findAccessibilityNodeInfo(getIdRegex(id), desc, text, type, index);
            if (node != null) {
                return node;
            }
            currentMills = SystemClock.uptimeMillis() - startMills;
            if (currentMills <= waitTimeout) {
                SystemClock.sleep(retryTime);
            }
        }
        return node;
    }

    private AccessibilityNodeInfo findAccessibilityNodeInfoInAllInteractiveWindows(String id, String desc, String text,
            String type, int index) {
        AccessibilityNodeInfo node = null;
        long startMills = SystemClock.uptimeMillis();
        long currentMills = 0;
        while (currentMills <= waitTimeout) {
            node = androidBridge.findAccessibilityNodeInfoInAllInteractiveWindows(getIdRegex(id), desc, text,
                    type, index);
            if (node != null) {
                return node;
            }
            currentMills = SystemClock.uptimeMillis() - startMills;
            if (currentMills <= waitTimeout) {
                SystemClock.sleep(retryTime);
            }
        }
        // Runs only after a timeout; the active-window lookup above has no such reset.
        androidBridge.resetServiceInfo();
        return node;
    }

    private void clickChild(AccessibilityNodeInfo node, int childIndex) {

        // The child index must be below the child count; a null child is skipped without a tap or
        // a failure.
        if (node.getChildCount() > childIndex) {
            AccessibilityNodeInfo child = node.getChild(childIndex);
            if (child != null) {
                Rect rect = new Rect();
                child.getBoundsInScreen(rect);
                // Tapping through clickPoint scales the centre and makes the tap the redo target.
                clickPoint(rect.centerX(), rect.centerY());
            }
        } else {
            test.failTest("View with id=" + node.getSourceNodeId() + " text="
                    + node.getText() + " type=" + node.getClassName()
                    + " does not have requested child. No of children: " + node.getChildCount()
                    + " Index requested: " + childIndex);
        }
    }

    private void longClickChild(AccessibilityNodeInfo node, int childIndex) {

        if (node.getChildCount() > childIndex) {
            AccessibilityNodeInfo child = node.getChild(childIndex);
            if (child != null) {
                Rect rect = new Rect();
                child.getBoundsInScreen(rect);
                // Holds for 2000 ms at the scaled centre of the child's bounds.
                longPressCoordinates(rect.centerX(), rect.centerY(), 2000);
            }
        } else {
            test.failTest("View with id=" + node.getSourceNodeId() + " text="
                    + node.getText() + " type=" + node.getClassName()
                    + " does not have requested child. No of children: " + node.getChildCount()
                    + " Index requested: " + childIndex);
        }
    }

    /**
     * null stays null, so the bridge lookups receive no id criterion.
     */
    private String getIdRegex(String id) {
        if (id != null) {
            return ID_PREFIX + id;
        }
        return null;
    }

    @Override
    public void launchApp(Intent intent) {
        try {
            androidBridge.launchApp(intent);
        } catch (Exception e) {
            test.failTest(e.toString());
        }
    }

    @Override
    public void clickItemWithDescription(String desc) {
        clickItemWithDescription(desc, -1);
    }

    @Override
    public void clickItemWithDescription(String desc, int index) {
        clickItem(null, desc, null, null, index);
    }

    @Override
    public boolean isViewWithDescriptionPresent(String desc, int index) {
        // Exact description match; with an index of 0 or more only enabled views are counted.
        return getView(null, desc, null, null, index).waitForExists(waitTimeout);
    }

    @Override
    public boolean isViewWithDescriptionPresent(String desc) {
        return isViewWithDescriptionPresent(desc, -1);
    }

    @Override
    public boolean isViewWithDescMatches(String regexp) {
        // Description is matched as a regex or as a substring, depending on isRegex.
        return getViewRegex(null, regexp, null, null, -1).waitForExists(waitTimeout);
    }

    @Override
    public boolean isViewWithTypePresent(String type, int index) {
        return getView(null, null, null, type, index).waitForExists(waitTimeout);
    }

    @Override
    public void assertViewWithDescriptionPresent(String desc) {
        UiObject mUiObject = getView(null, desc, null, null, -1);
        if (!mUiObject.waitForExists(waitTimeout)) {
            test.failTest("View with Description " + desc + " was not present");
        }
    }

    @Override
    public void assertViewWithDescriptionNotPresent(String desc) {
        UiObject mUiObject = getView(null, desc, null, null, -1);
        // Passes immediately when no view carries that description.
        if (!mUiObject.waitUntilGone(waitTimeout)) {
            test.failTest("View with Description " + desc + " was present");
        }
    }

    @Override
    public void assertViewWithTypePresent(String type, int index) {
        UiObject mUiObject = getView(null, null, null, type, index);
        if (!mUiObject.waitForExists(waitTimeout)) {
            test.failTest("View with type " + type + " index " + index + " was not present");
        }
    }

    @Override
    public int[] getCoordinatesForViewWithDescription(String desc) {
        return getCoordinatesForView(null, desc, null, null, -1, -1);
    }

    @Override
    public void longPressItemWithDescription(String desc) {
        longPressItemWithDescription(desc, -1);
    }

    @Override
    public void longPressItemWithDescription(String desc, int index) {
        longClickItem(null, desc, null, null, index);
    }

    @Override
    public void clickItemWithDescRegExp(String desc) {
        clickItemRegex(null, desc, null, null, -1);
    }

    @Override
    public void dragViewBetweenTwoPosition(int pos1_x, int pos1_y, int pos2_x, int pos2_y, int sleepTime) {
        // Seven points: the start, five interpolated points, and the exact end.
        float[][] coordinates = new float[7][2];

        coordinates[0][0] = pos1_x;
        coordinates[0][1] = pos1_y;
        int xDistance = pos2_x - pos1_x;
        int yDistance = pos2_y - pos1_y;

        for (int j = 1; j <= 5; j++) {
            // xDistance / 5 is integer division before multiplying, so from 0 to 103 the points
            // are 20, 40, 60, 80 and 100, and point 6 sets the exact 103.
            coordinates[j][0] = pos1_x + xDistance / 5 * j;
            coordinates[j][1] = pos1_y + yDistance / 5 * j;
        }

        coordinates[6][0] = pos2_x;
        coordinates[6][1] = pos2_y;

        // Each of the six moves waits sleepTime first, and a further 1 s follows the lift.
        dragGesture(coordinates, sleepTime);

        sleep(1000);
    }

    @Override
    public void dragViewBetweenTwoPosition(int pos1_x, int pos1_y, int pos2_x, int pos2_y) {
        dragViewBetweenTwoPosition(pos1_x, pos1_y, pos2_x, pos2_y, 500);
    }

    @Override
    public void scrollUpNTimes(int n) {
        // Each scroll applies the speed delay and drags 60% of the screen height.
        for (int i = 0; i < n; i++) {
            scrollUp();
        }
    }

    @Override
    public void scrollDownNTimes(int n) {
        for (int i = 0; i < n; i++) {
            scrollDown();
        }
    }

    @Override
    public void pressBackNTimes(int n) {
        for (int i = 0; i < n; i++) {
            // Every press goes through pressKey, so back becomes the redo target.
            pressKey(KeyEvent.KEYCODE_BACK);
        }
    }

    @Override
    public void pressRecentApps() {
        try {
            // Unlike the orientation methods, a RemoteException here fails the test.
            mUiDevice.pressRecentApps();
        } catch (RemoteException e) {
            test.failTest("Fail to open recent apps.");
        }
    }

    @Override
    public void clickItemWithType(String type) {
        clickItemWithType(type, -1);
    }

    @Override
    public void clickItemWithType(String type, int index) {
        clickItem(null, null, null, type, index);
    }

    @Override
    public void setSpeedReduction(int speedReduction) {
        // Overrides the delay until resetSpeedReduction restores the constructor value.
        this.speed = speedReduction;
    }

    @Override
    public void resetSpeedReduction() {
        this.speed = speedOriginal;
    }

    @Override
    public boolean isScreenOn() {
        // Returns false only if the device call fails and failTest returns.
        try {
            return mUiDevice.isScreenOn();
        } catch (RemoteException e) {
            test.failTest("Fail to check if screen is on." + e.getMessage());
        }
        return false;
    }

    @Override
    public void wakeDevice() {
        try {
            // The failure is printed and also reported to the executor.
            mUiDevice.wakeUp();
        } catch (RemoteException e) {
            e.printStackTrace();
            test.failTest("Fail to wake up device." + e.getMessage());
        }
    }

    @Override
    public void clickItemWithText(String text, int index) {
        clickItem(null, null, text, null, index);
    }

    @Override
    public void assertTextPresent(String text, int index) {
        UiObject mUiObject = getView(null, null, text, null, index);
        if (!mUiObject.waitForExists(waitTimeout)) {
            test.failTest("View with Text " + text + " index " + index + " was not present");
        }
    }

    @Override
    public boolean isViewWithTextPresent(String text, int index) {
        return getView(null, null, text, null, index).waitForExists(waitTimeout);
    }

    @Override
    public void longPressItemWithRegExp(String text) {
        // Unlike longClickItem, this neither logs nor restarts the response timer.
        UiObject mUiObject = getViewRegexOrFail(null, null, text, null, -1);

        try {
            Rect rect = mUiObject.getBounds();
            longPressCoordinates(rect.centerX(), rect.centerY(), 2000);
        } catch (UiObjectNotFoundException e) {
            failTest("Fail to click UiObject with error: " + e.getMessage());
        }
    }

    @Override
    public String getDescriptionFromViewWithType(String type, int index) {
        String desc = null;
        try {
            // The type lookup waits and fails like every other getViewOrFail call; only reading
            // the description is caught here.
            desc = getViewOrFail(null, null, null, type, index).getContentDescription();
        } catch (UiObjectNotFoundException e) {
            test.failTest("View with type " + type + " index " + index + " was not present");
        }
        return desc;
    }

    @Override
    public long getPixel(int x, int y) {
        // Pixels are ARGB ints in row-major order, read at y*width+x; widening to long
        // sign-extends them, so an opaque white pixel reads as -1.
        Bitmap bm = getScreenshot();
        int width = bm.getWidth();
        int[] pixels = getPixels(bm);
        int index = y * width + x;
        return pixels[index];
    }

    @Override
    public long getPixelsCheckSum(int x, int y) {
        // Sums three rows of nine pixels centred on (x, y). With width 1080 and (10, 5), the first
        // row runs from index 4326 to 4334, which is row 4, columns 6 to 14. The long sum is what
        // the checksum searches compare against.
        Bitmap bm = getScreenshot();
        int width = bm.getWidth();
        int[] pixels = getPixels(bm);
        int index = y * width + x;
        long sum = 0;
        // Calculate checksum of a rectangle of pixels around x, y
        int from = index - X_DIFF - width;
        // to is 2*X_DIFF past from, so each row covers 9 pixels inclusive.
        int to = index + X_DIFF - width;
        for (int i = from; i <= to; i++) {
            sum += pixels[i];
        }

        from += width;
        to += width;
        for (int i = from; i <= to; i++) {
            sum += pixels[i];
        }

        from += width;
        to += width;
        for (int i = from; i <= to; i++) {
            sum += pixels[i];
        }
        return sum;
    }

    @Override
    public int[] getCoordinatesForViewWithPixel(long pixel, String comment) {
        // Scans row by row from the top left and returns the first exact ARGB match in screenshot
        // pixels, unscaled, or {-1, -1}.
        androidBridge.log("getCoordinatesForViewWithPixel " + comment);
        Bitmap bm = getScreenshot();
        int width = bm.getWidth();
        int height = bm.getHeight();
        int[] pixels = getPixels(bm);
        int x = 0;
        int y = 0;
        int index = 0;
        for (y = 0; y < height; y++) {
            for (x = 0; x < width; x++) {
                if (pixels[index] == pixel) {
                    androidBridge.log("FIND " + comment + " x=" + x + ",y=" + y);
                    return new int[] {x, y };
                }
                index++;
            }
        }

        return new int[] {-1, -1 };
    }

    @Override
    public int[] getCoordinatesForViewWithPixelsCheckSum(long checkSum, String comment) {
        androidBridge.log("getCoordinatesForViewWithPixelsCheckSum " + comment);
        Bitmap bm = getScreenshot();
        int width = bm.getWidth();
        int height = bm.getHeight();
        int[] pixels = getPixels(bm);
        int x = 0;
        int y = 0;
        // Starts at (X_DIFF, 1), the first point whose 9 x 3 window stays inside the image.
        int index = X_DIFF + width;
        int sum = 0;
        // Centres run over rows 1..height-2 and columns 4..width-5, so the window never leaves the
        // bitmap.
        for (y = 1; y < height - 1; y++) {
            for (x = X_DIFF; x < width - X_DIFF; x++) {
                // Calculate checksum of a rectangle of pixels around x, y
                sum = 0;
                int from = index - X_DIFF - width;
                int to = index + X_DIFF - width;
                for (int i = from; i <= to; i++) {
                    sum += pixels[i];
                }

                from += width;
                to += width;
                for (int i = from; i <= to; i++) {
                    sum += pixels[i];
                }

                from += width;
                to += width;
                for (int i = from; i <= to; i++) {
                    sum += pixels[i];
                }
                if (sum == checkSum) {
                    androidBridge.log("FIND " + comment + " x=" + x + ",y=" + y);
                    return new int[] {x, y };
                }

                // At the last column, index jumps 2*X_DIFF+1 in total: on width 1080, x=1075 in
                // row 1 is index 2155, and the next start is 2164, which is (4, 2).
                if (x == width - X_DIFF - 1) { // If right margin is reached, continue from next
                                               // row at left margin
                    index += X_DIFF + X_DIFF; // Continue from left margin of next row
                }
                index++;
            }
        }
        return new int[] {-1, -1 };
    }

    @Override
    public int[] getCoordinatesForViewWithPixelsCheckSum(long checkSum, String comment, int sort) {
        // Any sort of 0 or more scans forward; a negative sort scans from the bottom right
        // backwards, so it returns the last match in forward order.
        if (sort >= 0) {
            return getCoordinatesForViewWithPixelsCheckSum(checkSum, comment);
        }
        androidBridge.log("getCoordinatesForViewWithPixelsCheckSum " + comment);
        Bitmap bm = getScreenshot();
        int width = bm.getWidth();
        int height = bm.getHeight();
        int[] pixels = getPixels(bm);
        int x = 0;
        int y = 0;
        // Works out to (height-2)*width + (width-X_DIFF-1), the bottom-right centre whose window
        // still fits.
        int index = pixels.length - X_DIFF - width - 1;
        int sum = 0;
        for (y = height - 2; y >= 1; y--) {
            for (x = width - X_DIFF - 1; x >= X_DIFF; x--) {
                // Calculate checksum of a rectangle of pixels around x, y
                sum = 0;
                int from = index - X_DIFF - width;
                int to = index + X_DIFF - width;
                for (int i = from; i <= to; i++) {
                    sum += pixels[i];
                }

                from += width;
                to += width;
                for (int i = from; i <= to; i++) {
                    sum += pixels[i];
                }

                from += width;
                to += width;
                for (int i = from; i <= to; i++) {
                    sum += pixels[i];
                }
                if (sum == checkSum) {
                    androidBridge.log("FIND " + comment + " x=" + x + ",y=" + y);
                    return new int[] {x, y };
                }

                // Going back 2*X_DIFF+1 from (4, y) lands on (width-5, y-1).
                if (x == X_DIFF) { // If left margin is reached, continue from next row at right
                                   // margin
                    index -= X_DIFF + X_DIFF; // Continue from right margin of next row
                }
                index--;
            }
        }
        return new int[] {-1, -1 };
    }

    /**
     * Copies the whole bitmap into a row-major int array with a stride of width.
     */
    private int[] getPixels(Bitmap bm) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        int[] pixels = new int[width * height];
        bm.getPixels(pixels, 0, width, 0, 0, width, height);
        return pixels;
    }

    @Override
    public int[] getCoordinatesForViewWithTextByOCR(String text) {
        // Index 0 means the first occurrence.
        return getCoordinatesForViewWithTextByOCR(text, 0);// find the first
    }

    @Override
    public int[] getCoordinatesForViewWithTextByOCR(String text, int index) {
        int[] returnValue = {-1, -1 };
        Bitmap bitmap = getScreenshot();

        // init the tess base API
        TessBaseAPI baseApi = new TessBaseAPI();
        // The language data is loaded from the fixed device path on each call.
        baseApi.init(TESSBASE_PATH, DEFAULT_LANGUAGE);
        baseApi.setImage(bitmap);
        // Box text lists one line per recognised symbol for page 0, with the symbol followed by
        // left, bottom, right and top in box coordinates.
        String boxText = baseApi.getBoxText(0);
        String outputText = baseApi.getUTF8Text();

        androidBridge.log("GetCoordinatesForViewWithTextByOCR:" + outputText);

        // Whitespace is stripped so that a character's position in the text lines up with its box
        // line.
        outputText = replaceAllSpace(outputText);

        int from = getIndex(outputText, text, index);

        if (from != -1) {
            // A symbol that tesseract could not read is a "~" box in the box text but no character
            // in the text: leaving those boxes out keeps the indexes of both the same.
            String[] boxTextArray = boxText.replaceAll("(?m)^~ .*\n", "").split("\n");
            // get the index of the middle char
            String boxTextChar = boxTextArray[from + text.length() / 2];
            // Fields 1 to 4 give left, bottom, right and top: left 100 and right 120 give x 110.
            String[] boxTextCharArray = boxTextChar.split(" ");
            // To get the center of the word
            returnValue[0] = (Integer.parseInt(boxTextCharArray[1]) + Integer.parseInt(boxTextCharArray[3])) / 2;
            // y coordinate is flipped from the box coordinates to the bitmap's top down y axis
            returnValue[1] = (Integer.parseInt(boxTextCharArray[2]) + Integer.parseInt(boxTextCharArray[4])) / 2;
            // Bottom 400 and top 430 give 415, which on a 1920-pixel-high bitmap becomes y 1505.
            returnValue[1] = bitmap.getHeight() - returnValue[1];
        }

        // Release all the memory of TessBase API
        baseApi.end();

        // The screenshot is recycled here, so it must not be reused after this call.
        bitmap.recycle();

        return returnValue;
    }

    @Override
    public void openQuickSettings() {
        mUiDevice.openQuickSettings();
    }

    @Override
    public String getTextFromViewWithDescription(String desc) {
        return getTextFromViewWithDescription(desc, -1);
    }

    @Override
    public String getTextFromViewWithDescription(String desc, int index) {
        // The description must match exactly; with an index of 0 or more only enabled views count.
        UiObject mUiObject = getViewOrFail(null, desc, null, null, index);
        String text = null;
        try {
            text = mUiObject.getText();
        } catch (UiObjectNotFoundException e) {
            test.failTest("View with desc " + desc + " index " + index + " was not present");
        }
        return text;
    }

    @Override
    public String getTextFromViewWithType(String type, int index) {
        UiObject mUiObject = getViewOrFail(null, null, null, type, index);
        String text = null;
        try {
            text = mUiObject.getText();
        } catch (UiObjectNotFoundException e) {
            test.failTest("View with type " + type + " index " + index + " was not present");
        }
        return text;
    }

    @Override
    public boolean isCheckboxCheckedWithType(String type) {
        return isCheckboxCheckedWithType(type, -1);
    }

    @Override
    public boolean isCheckboxCheckedWithType(String type, int index) {
        // Matches by class name only; -1 takes the first match with no enabled filter.
        UiObject mUiObject = getViewOrFail(null, null, null, type, index);
        boolean checked = false;
        try {
            checked = mUiObject.isChecked();
        } catch (UiObjectNotFoundException e) {
            test.failTest("Checkbox with type " + type + " index " + index + " was not present");
        }
        return checked;
    }

    @Override
    public void openNotification() {
        mUiDevice.openNotification();
    }

    @Override
    public int getRotation() {
        // Returns UiDevice's display rotation value as is.
        return mUiDevice.getDisplayRotation();
    }
}
