package com.sonyericsson.test.acceptancetest.engine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Define the methods which will be provided to
 * The test case during executes
 *
 */
public interface IAndroidTestBridge {

    /**
     * @see MotionEvent#ACTION_DOWN
     */
    public final static int ACTION_DOWN = MotionEvent.ACTION_DOWN;

    /**
     * @see MotionEvent#ACTION_UP
     */
    public final static int ACTION_UP = MotionEvent.ACTION_UP;

    /**
     * @see MotionEvent#ACTION_MOVE
     */
    public final static int ACTION_MOVE = MotionEvent.ACTION_MOVE;

    public void injectKeyEvent(int keyCode) throws Exception;

    /**
     * Short form without an action. The overload below takes ACTION_DOWN, ACTION_UP or ACTION_MOVE
     * from the constants above.
     */
    public void injectPointerEvent(int x, int y) throws Exception;

    public void injectPointerEvent(int x, int y, int action) throws Exception;

    /**
     * The two keys are pressed together, like shift+del: the first is held while the second is
     * pressed.
     */
    public void injectKeyEvents(int firstKeyCode, int secondKeyCode) throws Exception;

    /**
     * This method is used when you need to press a key for a long time.
     *
     * @param keyCode  The keycode of key that you want to press
     * @param duration The time that you should keep the key on press, set as milliseconds
     */
    public void injectLongKeyEvent(int keyCode, int duration) throws Exception;

    /**
     * Takes a key code and a duration, like injectLongKeyEvent above.
     */
    public void injectLongPressKeyEvent(int keyCode, int duration) throws Exception;

    public void injectText(String text) throws Exception;

    /**
     * ActivityController calls this for every event, whatever its tag setting.
     */
    public void log(String msg);

    /**
     * ActivityController calls this only when it was built with a non-null tag, repeating each
     * event as several labelled lines.
     */
    public void log(String tag, String msg);

    /**
     * Declares Exception, so callers must catch or pass on any launch failure. The Intent overload
     * below does the same.
     */
    public void launchApp(String pkg, String cls) throws Exception;

    public int[] keyMap(String key);

    /**
     * ActivityController implements ITestActivityController. Its constructor takes this bridge for
     * logging only and does not register itself.
     */
    public void setActivityController(ITestActivityController ctrl);

    public int[] getScreenSize();

    /**
     * Tell whether the client is running in an emulator
     *
     * @return true, only if it's running in a emulator
     */
    public boolean isRunningInEmulator();

    /**
     * Get the current time in milliseconds from the device.
     *
     * @return the current time in milliseconds
     */
    public long getTime();

    public void pressBack();

    /**
     * Returns whether music is active on the device.
     * 
     * @return <code>true</code> if music is active, else <code>false</code>
     */
    public boolean isMusicActive();

    /**
    * Set the volume of the MUSIC stream.
    * @param index The volume index to set the stream to.
    */
    public void setStreamVolume(int index);

    /**
     * Request a wake lock at a level that will ensure the device is on.
     */
    public void acquireWakeLock();

    /**
     * Set the keyguard disabled.
     */
    public void disableLockScreen();

    /**
     * Set the keyguard enabled.
     *
     * @throws RemoteException if call to reenable lock screen fails
     *
     */
    public void enableLockScreen() throws RemoteException;

    public Bitmap getScreenshot();

    /**
     * Get the cache directory of the current device,
     * it's usually the directory to save temporary files
     *
     * @return the cache directory path
     */
    public String getCacheDir();

    /**
     * Get node of root in active window
     * @return the node
     */
    public AccessibilityNodeInfo getRootInActiveWindow();

    /**
     *Get first element matching params
     * @param resourceId
     * @param contentDescription
     * @param text
     * @param className
     * @param index The index or -1 for all
     * @return The node info, 'null' if not found
     */
    public AccessibilityNodeInfo findAccessibilityNodeInfo(String resourceId, String contentDescription, String text,
                                                           String className, int index);

    /**
     * Launch matched application
     * @param intent The intent that contains launching information
     */
    public void launchApp(Intent intent) throws Exception;

    /**
     * Exposed again by ITestEngine under the same name.
     */
    public boolean isInputMethodWindowOpened();

    /**
     * Get first element matching params in all interactive windows
     * @param resourceId
     * @param contentDescription
     * @param text
     * @param className
     * @param index
     * @return The node info
     */
    public AccessibilityNodeInfo findAccessibilityNodeInfoInAllInteractiveWindows(String resourceId,
                                                                                  String contentDescription, String text, String className, int index);

    /**
     * Dump active window hierarchy
     * @return the dumped hierarchy
     */
    public String dumpActiveWindowHierarchy();

    /**
     * Dump all interactive window hierarchy
     * @return the dumped hierarchy
     */
    public String dumpAllInteractiveWindowHierarchy();

    /**
     * Modify the Accessibility Service for retrieving window content
     * @param flags The flags of specific service properties
     */
    public void setServiceInfo(int flags);

    /**
     * Reset to original ServiceInfo
     */
    public void resetServiceInfo();
}
