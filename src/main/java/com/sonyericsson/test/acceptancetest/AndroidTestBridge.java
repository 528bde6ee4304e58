/*
 * Carries out the test engine's device requests through the running instrumentation. Keys, touches
 * and text become input events injected through UiAutomation, while app launches and system
 * services go through the target context. Screen queries walk the accessibility node trees of the
 * active window or of every interactive window. Key and touch events are stamped with SystemClock
 * uptime, and the moves and release of a touch reuse the down time recorded at its ACTION_DOWN.
 * The accessibility flags are shared state: setServiceInfo records the first flags it sees and
 * resetServiceInfo puts them back.
 */
package com.sonyericsson.test.acceptancetest;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.ActivityManager;
import android.app.ActivityThread;
import android.app.IActivityController;
import android.app.Instrumentation;
import android.app.KeyguardManager;
import android.app.UiAutomation;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.InputEvent;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityWindowInfo;

import com.android.uiautomator.core.UiDevice;
import com.android.uiautomator.testrunner.UiAutomatorTestCase;
import com.sonyericsson.test.acceptancetest.engine.IAndroidTestBridge;
import com.sonyericsson.test.acceptancetest.engine.ITestActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Bridge from the test engine to the device, reached through the running instrumentation.
 */
public class AndroidTestBridge implements IAndroidTestBridge {

    private static final String LOG_TAG = AndroidTestBridge.class.getSimpleName();

    private final UiDevice mUiDevice;
    private final Instrumentation mInstrumentation;
    /**
     * Down time of the last ACTION_DOWN, shared by the moves and the release that follow it.
     */
    private long mDownTime;
    /**
     * The service info flags before setServiceInfo, or null when they have not been changed.
     */
    private Integer mOriginalServiceInfoFlags;
    /**
     * Created on the first acquireWakeLock call and reused by every later call.
     */
    private PowerManager.WakeLock mWakeLock;
    /**
     * Created on first use by getKeyguardLock, so that disabling and re-enabling act on the same
     * lock object.
     */
    private KeyguardManager.KeyguardLock mKeyguardLock;

    public AndroidTestBridge(UiAutomatorTestCase testCase) {
        mUiDevice = testCase.getUiDevice();
        // The instrumentation comes from the current activity thread rather than from the test
        // case, and it supplies both UiAutomation and the target context.
        mInstrumentation = ActivityThread.currentActivityThread().getInstrumentation();
    }

    private UiAutomation getUiAutomation() {
        return mInstrumentation.getUiAutomation();
    }

    private Context getContext() {
        return mInstrumentation.getTargetContext();
    }

    private void inject(InputEvent event) {
        // Passing true makes injection wait until the event has been handled, so a following
        // injection or query sees its effect.
        getUiAutomation().injectInputEvent(event, true);
    }

    private void injectKey(long downTime, int action, int keyCode, int metaState) {
        // Every key event gets a fresh event time but the down time of its press, so a release can
        // be matched to its down.
        inject(new KeyEvent(downTime, SystemClock.uptimeMillis(), action, keyCode, 0, metaState));
    }

    @Override
    public void injectKeyEvent(int keyCode) throws Exception {
        // A plain key press is a long key press of duration 0: ACTION_DOWN is followed immediately
        // by ACTION_UP.
        injectLongKeyEvent(keyCode, 0);
    }

    @Override
    public void injectPointerEvent(int x, int y) throws Exception {
        mUiDevice.click(x, y);
    }

    @Override
    public void injectPointerEvent(int x, int y, int action) throws Exception {
        // A move or release that comes with no earlier ACTION_DOWN uses the down time left from
        // the previous gesture, or 0 on a new bridge.
        long now = SystemClock.uptimeMillis();
        if (action == ACTION_DOWN) {
            mDownTime = now;
        }
        inject(MotionEvent.obtain(mDownTime, now, action, x, y, 0));
    }

    @Override
    public void injectKeyEvents(int firstKeyCode, int secondKeyCode) throws Exception {
        // The first key is held around the second one. The first three events carry the first
        // key's meta state, and the release of the first key carries none. For SHIFT_LEFT then B,
        // the app sees down SHIFT_LEFT, down B and up B with shift on, then up SHIFT_LEFT without
        // it.
        long downTime = SystemClock.uptimeMillis();
        int metaState = getMetaState(firstKeyCode);
        injectKey(downTime, KeyEvent.ACTION_DOWN, firstKeyCode, metaState);
        injectKey(downTime, KeyEvent.ACTION_DOWN, secondKeyCode, metaState);
        injectKey(downTime, KeyEvent.ACTION_UP, secondKeyCode, metaState);
        injectKey(downTime, KeyEvent.ACTION_UP, firstKeyCode, 0);
    }

    /**
     * The meta state that holding down the given key gives, 0 for a key that is no modifier.
     */
    private static int getMetaState(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_SHIFT_LEFT:
                return KeyEvent.META_SHIFT_ON | KeyEvent.META_SHIFT_LEFT_ON;
            case KeyEvent.KEYCODE_SHIFT_RIGHT:
                return KeyEvent.META_SHIFT_ON | KeyEvent.META_SHIFT_RIGHT_ON;
            case KeyEvent.KEYCODE_ALT_LEFT:
                return KeyEvent.META_ALT_ON | KeyEvent.META_ALT_LEFT_ON;
            case KeyEvent.KEYCODE_ALT_RIGHT:
                return KeyEvent.META_ALT_ON | KeyEvent.META_ALT_RIGHT_ON;
            case KeyEvent.KEYCODE_CTRL_LEFT:
                return KeyEvent.META_CTRL_ON | KeyEvent.META_CTRL_LEFT_ON;
            case KeyEvent.KEYCODE_CTRL_RIGHT:
                return KeyEvent.META_CTRL_ON | KeyEvent.META_CTRL_RIGHT_ON;
            default:
                return 0;
        }
    }

    @Override
    public void injectLongKeyEvent(int keyCode, int duration) throws Exception {
        // The key is held for duration milliseconds between its down and its up; zero or a
        // negative duration means no wait.
        long downTime = SystemClock.uptimeMillis();
        injectKey(downTime, KeyEvent.ACTION_DOWN, keyCode, 0);
        if (duration > 0) {
            Thread.sleep(duration);
        }
        injectKey(downTime, KeyEvent.ACTION_UP, keyCode, 0);
    }

    @Override
    public void injectLongPressKeyEvent(int keyCode, int duration) throws Exception {
        long downTime = SystemClock.uptimeMillis();
        // The down is sent first, then a copy with repeat count 1 and FLAG_LONG_PRESS, which is
        // what the app sees as a long press.
        KeyEvent down = new KeyEvent(downTime, downTime, KeyEvent.ACTION_DOWN, keyCode, 0);
        inject(down);
        inject(KeyEvent.changeTimeRepeat(down, SystemClock.uptimeMillis(), 1, KeyEvent.FLAG_LONG_PRESS));
        // The sleep counts from the down time, so time spent injecting is part of the duration.
        // With a duration of 300 ms and 20 ms already used, it sleeps 280 ms. Math.max keeps the
        // argument at zero or more when injecting took longer than the duration.
        Thread.sleep(Math.max(0, downTime + duration - SystemClock.uptimeMillis()));
        injectKey(downTime, KeyEvent.ACTION_UP, keyCode, 0);
    }

    @Override
    public void injectText(String text) throws Exception {
        for (KeyEvent event : getKeyEvents(text)) {
            inject(event);
        }
    }

    private static KeyEvent[] getKeyEvents(String text) {
        // The virtual keyboard map turns each character into the down and up events that type it,
        // including any modifier key the character needs.
        return KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray());
    }

    @Override
    public void log(String msg) {
        Log.i(LOG_TAG, msg);
    }

    @Override
    public void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    @Override
    public void launchApp(String pkg, String cls) throws Exception {
        launchApp(new Intent().setClassName(pkg, cls));
    }

    @Override
    public void launchApp(Intent intent) throws Exception {
        // The caller's intent is copied, so adding FLAG_ACTIVITY_NEW_TASK does not change it. The
        // flag is needed because the target context is not an activity.
        getContext().startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public int[] keyMap(String key) {
        List<Integer> keyCodes = new ArrayList<Integer>();
        // Only down events are kept, so each key appears once per press. A character that needs a
        // modifier contributes the modifier's code before its own.
        for (KeyEvent event : getKeyEvents(key)) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                keyCodes.add(event.getKeyCode());
            }
        }
        return keyCodes.stream().mapToInt(Integer::intValue).toArray();
    }

    @Override
    public void setActivityController(final ITestActivityController ctrl) {
        try {
            // Each callback from the activity manager is forwarded to the engine's controller, and
            // its answer is passed back unchanged.
            ActivityManager.getService().setActivityController(new IActivityController.Stub() {
                @Override
                public boolean activityStarting(Intent intent, String pkg) {
                    // The intent is reduced to its component's class name, or null for an intent
                    // with no component.
                    return ctrl.activityStarting(intent.getComponent() == null ? null
                            : intent.getComponent().getClassName(), pkg);
                }

                @Override
                public boolean activityResuming(String pkg) {
                    return ctrl.activityResuming(pkg);
                }

                @Override
                public boolean appCrashed(String processName, int pid, String shortMsg, String longMsg,
                        long timeMillis, String stackTrace) {
                    return ctrl.appCrashed(processName, pid, shortMsg, longMsg, timeMillis, stackTrace);
                }

                @Override
                public int appEarlyNotResponding(String processName, int pid, String annotation) {
                    return ctrl.appEarlyNotResponding(processName, pid, annotation);
                }

                @Override
                public int appNotResponding(String processName, int pid, String processStats) {
                    return ctrl.appNotResponding(processName, pid, processStats);
                }

                @Override
                public int systemNotResponding(String msg) {
                    return ctrl.systemNotResponding(msg);
                }
            }, false);
        } catch (RemoteException e) {
            // A failure to register is only logged, so the test goes on without activity
            // callbacks.
            log("Failed to set the activity controller: " + e);
        }
    }

    @Override
    public int[] getScreenSize() {
        Point size = new Point();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getRealSize(size);
        // getRealSize gives the full display size without subtracting system decorations, returned
        // as {width, height}.
        return new int[] {size.x, size.y };
    }

    @Override
    public boolean isRunningInEmulator() {
        // True only when Build.HARDWARE equals one of these two names.
        return "goldfish".equals(Build.HARDWARE) || "ranchu".equals(Build.HARDWARE);
    }

    @Override
    public long getTime() {
        // Wall-clock time, unlike the uptime used to stamp injected events.
        return System.currentTimeMillis();
    }

    @Override
    public void pressBack() {
        try {
            // Any failure is logged and not thrown, because this method declares no exceptions.
            injectKeyEvent(KeyEvent.KEYCODE_BACK);
        } catch (Exception e) {
            log("Failed to press back: " + e);
        }
    }

    private AudioManager getAudioManager() {
        return (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public boolean isMusicActive() {
        return getAudioManager().isMusicActive();
    }

    @Override
    public void setStreamVolume(int index) {
        // Only the music stream is changed, and flags 0 means no volume UI is shown.
        getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
    }

    @Override
    public void acquireWakeLock() {
        if (mWakeLock == null) {
            mWakeLock = ((PowerManager) getContext().getSystemService(Context.POWER_SERVICE)).newWakeLock(
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, LOG_TAG);
        }
        // The lock is acquired again on every call, including calls after the first.
        mWakeLock.acquire();
    }

    private KeyguardManager.KeyguardLock getKeyguardLock() {
        if (mKeyguardLock == null) {
            mKeyguardLock = ((KeyguardManager) getContext().getSystemService(Context.KEYGUARD_SERVICE))
                    .newKeyguardLock(LOG_TAG);
        }
        return mKeyguardLock;
    }

    @Override
    public void disableLockScreen() {
        // Disabling and re-enabling go through the same cached lock, which is what lets
        // enableLockScreen undo a disable.
        getKeyguardLock().disableKeyguard();
    }

    @Override
    public void enableLockScreen() throws RemoteException {
        getKeyguardLock().reenableKeyguard();
    }

    @Override
    public Bitmap getScreenshot() {
        return getUiAutomation().takeScreenshot();
    }

    @Override
    public String getCacheDir() {
        return getContext().getCacheDir().getAbsolutePath();
    }

    @Override
    public AccessibilityNodeInfo getRootInActiveWindow() {
        return getUiAutomation().getRootInActiveWindow();
    }

    @Override
    public AccessibilityNodeInfo findAccessibilityNodeInfo(String resourceId, String contentDescription, String text,
            String className, int index) {
        // Only the active window's tree is searched; a null root yields null.
        return find(Collections.singletonList(getRootInActiveWindow()), resourceId, contentDescription, text,
                className, index);
    }

    @Override
    public AccessibilityNodeInfo findAccessibilityNodeInfoInAllInteractiveWindows(String resourceId,
            String contentDescription, String text, String className, int index) {
        // Retrieving all interactive windows needs this flag. The flag is not reset here, so it
        // stays on until resetServiceInfo is called.
        setServiceInfo(AccessibilityServiceInfo.FLAG_RETRIEVE_INTERACTIVE_WINDOWS);
        return find(getInteractiveWindowRoots(), resourceId, contentDescription, text, className, index);
    }

    /**
     * The roots of the interactive windows, or the active window's root when there are none.
     */
    private List<AccessibilityNodeInfo> getInteractiveWindowRoots() {
        List<AccessibilityNodeInfo> roots = new ArrayList<AccessibilityNodeInfo>();
        // A window's root may be null; addTree skips null nodes later.
        for (AccessibilityWindowInfo window : getUiAutomation().getWindows()) {
            roots.add(window.getRoot());
        }
        // When no windows are reported, for example because the flag had no effect, the search
        // falls back to the active window.
        if (roots.isEmpty()) {
            roots.add(getRootInActiveWindow());
        }
        return roots;
    }

    /**
     * The index-th node (the first for -1), in tree order, that matches every non-null criterion.
     */
    private static AccessibilityNodeInfo find(List<AccessibilityNodeInfo> roots, String resourceId,
            String contentDescription, String text, String className, int index) {
        List<AccessibilityNodeInfo> nodes = new ArrayList<AccessibilityNodeInfo>();
        // All trees are flattened first into depth-first pre-order, so the index counts across
        // windows in the order they were listed.
        for (AccessibilityNodeInfo root : roots) {
            addTree(root, nodes);
        }
        int found = 0;
        for (AccessibilityNodeInfo node : nodes) {
            // resourceId is a regular expression that must match the whole id, and a node with no
            // id never matches it. The other criteria are exact string matches. found is only
            // incremented for nodes that pass every criterion, because of the && short-circuit. An
            // index of -1 or 0 returns the first match, and an index of 2 returns the third. Null
            // is returned when there are fewer matches than that.
            if ((resourceId == null || node.getViewIdResourceName() != null
                    && Pattern.matches(resourceId, node.getViewIdResourceName()))
                    && (contentDescription == null || contentDescription.equals(toString(node.getContentDescription())))
                    && (text == null || text.equals(toString(node.getText())))
                    && (className == null || className.equals(toString(node.getClassName())))
                    && found++ == Math.max(index, 0)) {
                return node;
            }
        }
        return null;
    }

    private static void addTree(AccessibilityNodeInfo node, List<AccessibilityNodeInfo> nodes) {
        // Null nodes, such as children that could not be retrieved, are skipped along with their
        // subtrees.
        if (node != null) {
            nodes.add(node);
            for (int i = 0; i < node.getChildCount(); i++) {
                addTree(node.getChild(i), nodes);
            }
        }
    }

    private static String toString(CharSequence value) {
        // Converts to String so that equals compares contents; a CharSequence such as a Spanned
        // text would not equal a String.
        return value == null ? null : value.toString();
    }

    @Override
    public boolean isInputMethodWindowOpened() {
        // The flag is set only for the duration of this query, and the finally block restores the
        // recorded flags even when the query throws.
        setServiceInfo(AccessibilityServiceInfo.FLAG_RETRIEVE_INTERACTIVE_WINDOWS);
        try {
            for (AccessibilityWindowInfo window : getUiAutomation().getWindows()) {
                if (window.getType() == AccessibilityWindowInfo.TYPE_INPUT_METHOD) {
                    return true;
                }
            }
            return false;
        } finally {
            resetServiceInfo();
        }
    }

    @Override
    public String dumpActiveWindowHierarchy() {
        StringBuilder dump = new StringBuilder();
        // An empty string is returned when there is no active window root.
        dump(getRootInActiveWindow(), 0, dump);
        return dump.toString();
    }

    @Override
    public String dumpAllInteractiveWindowHierarchy() {
        // As with the interactive-window search, the flag stays set after the dump.
        setServiceInfo(AccessibilityServiceInfo.FLAG_RETRIEVE_INTERACTIVE_WINDOWS);
        StringBuilder dump = new StringBuilder();
        for (AccessibilityNodeInfo root : getInteractiveWindowRoots()) {
            dump(root, 0, dump);
        }
        return dump.toString();
    }

    /**
     * One line per node, indented by its depth.
     */
    private static void dump(AccessibilityNodeInfo node, int depth, StringBuilder dump) {
        // A null node or child contributes no line and no subtree.
        if (node == null) {
            return;
        }
        Rect bounds = new Rect();
        node.getBoundsInScreen(bounds);
        // Two spaces per level; a child of the root starts with two spaces.
        for (int i = 0; i < depth; i++) {
            dump.append("  ");
        }
        // Null values print as "null". An example line is "android.widget.TextView text=Hello
        // id=null desc=null bounds=[0,0][100,50]", where the bounds are given as
        // [left,top][right,bottom].
        dump.append(node.getClassName()).append(" text=").append(node.getText()).append(" id=")
                .append(node.getViewIdResourceName()).append(" desc=").append(node.getContentDescription())
                .append(" bounds=").append(bounds.toShortString()).append('\n');
        for (int i = 0; i < node.getChildCount(); i++) {
            dump(node.getChild(i), depth + 1, dump);
        }
    }

    private AccessibilityServiceInfo getServiceInfo() {
        AccessibilityServiceInfo info = getUiAutomation().getServiceInfo();
        // Falls back to a fresh info so that callers can always read and write its flags.
        return info != null ? info : new AccessibilityServiceInfo();
    }

    @Override
    public void setServiceInfo(int flags) {
        AccessibilityServiceInfo info = getServiceInfo();
        // Only the first call after a reset records flags, so later calls cannot overwrite the
        // originals with flags this class added.
        if (mOriginalServiceInfoFlags == null) {
            mOriginalServiceInfoFlags = info.flags;
        }
        // Flags are only ever added, never cleared, until resetServiceInfo.
        info.flags |= flags;
        getUiAutomation().setServiceInfo(info);
    }

    @Override
    public void resetServiceInfo() {
        // Does nothing when no set has happened since the last reset.
        if (mOriginalServiceInfoFlags != null) {
            AccessibilityServiceInfo info = getServiceInfo();
            info.flags = mOriginalServiceInfoFlags;
            getUiAutomation().setServiceInfo(info);
            // Clearing the record lets the next setServiceInfo record the current flags again.
            mOriginalServiceInfoFlags = null;
        }
    }
}
