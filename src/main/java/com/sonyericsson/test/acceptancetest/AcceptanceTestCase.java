/*
 * Gives acceptance tests one base class whose UI actions, queries and assertions all go to a
 * single engine object built in the constructor. Every constructor chains down to the
 * five-argument form. That form builds a LogTestEngine when extended logging is requested and a
 * TestEngine otherwise, handing it an AndroidTestBridge over this test case, this object as
 * executor, and the timeout, speed reduction, tag name, kill flag and UiAutomator device. Nearly
 * every other method passes its arguments to that engine and returns the engine's result
 * unchanged, so a subclass calls them as its own while the engine does the work.
 */
package com.sonyericsson.test.acceptancetest;

import android.content.Intent;
import android.graphics.Bitmap;

import com.android.uiautomator.testrunner.UiAutomatorTestCase;
import com.sonyericsson.test.acceptancetest.engine.ITestEngine;
import com.sonyericsson.test.acceptancetest.engine.ITestExecutor;
import com.sonyericsson.test.acceptancetest.engine.LogTestEngine;
import com.sonyericsson.test.acceptancetest.engine.TestEngine;

/**
 * Base class for creation of ArcAcceptance Tests.
 */
public abstract class AcceptanceTestCase extends UiAutomatorTestCase implements ITestEngine, ITestExecutor {

    /**
     * Assigned only in the five-argument constructor, which every other constructor reaches
     * through this(...). Both of its branches assign it, so each delegating method below can use
     * it without a null check. Its concrete class, chosen once, decides how every forwarded call
     * behaves for the life of the test case.
     */
    private ITestEngine engine;

    /**
     * Constructor.
     * 
     * @param timeout Default timeout in ms until test will fail
     * @param speedReduction speed reduction passed to the engine
     */
    public AcceptanceTestCase(int timeout, int speedReduction) {
        // Passes null as the tag name; the next constructors in the chain add false for extended
        // logging and true for killing processes after an error.
        this(timeout, speedReduction, null);
    }

    /**
     * Constructor.
     * 
     * @param timeout Default timeout in ms until test will fail
     * @param speedReduction speed reduction passed to the engine
     * @param tagName tag name passed to the engine
     */
    public AcceptanceTestCase(int timeout, int speedReduction, String tagName) {
        // Leaves extended logging off, so a test built through this constructor always gets a
        // plain TestEngine.
        this(timeout, speedReduction, tagName, false);
    }

    /**
     * Constructor.
     * 
     * @param timeout Default timeout in ms until test will fail
     * @param speedReduction speed reduction passed to the engine
     * @param tagName tag name passed to the engine
     * @param activateExtendedLogging Indicates wether a more extended logging should be done.
     */
    public AcceptanceTestCase(int timeout, int speedReduction, String tagName,
            boolean activateExtendedLogging) {
        // Fills in true for killProcessAfterError, so only the five-argument constructor can turn
        // process killing off.
        this(timeout, speedReduction, tagName, activateExtendedLogging, true);
    }

    /**
     * Constructor.
     * 
     * @param timeout Default timeout in ms until test will fail
     * @param speedReduction speed reduction passed to the engine
     * @param tagName tag name passed to the engine
     * @param activateExtendedLogging Indicates wether a more extended logging should be done.
     * @param killProcessAfterError Indicates wether processes should be killed when an error occurs.
     */
    public AcceptanceTestCase(int timeout, int speedReduction, String tagName,
            boolean activateExtendedLogging, boolean killProcessAfterError) {
        // The flag only selects which engine class is built; both branches pass the same arguments
        // in the same order, so enabling logging changes no other setting.
        if (activateExtendedLogging) {
            // Wraps this test case in a new AndroidTestBridge and also passes this object as the
            // ITestExecutor, so the engine holds a reference to overridable methods of this class
            // such as beforeFailing.
            engine = new LogTestEngine(new AndroidTestBridge(this), this, timeout, speedReduction, tagName,
                    killProcessAfterError, getUiDevice());
        } else {
            // Same argument list as the logging branch. getUiDevice() is read here, during
            // construction, and the engine keeps the value returned at this point.
            engine = new TestEngine(new AndroidTestBridge(this), this, timeout, speedReduction, tagName,
                    killProcessAfterError, getUiDevice());
        }
    }

    /**
     * Simple constructor (timeout: 8 seconds, speedReduction: 1000)
     */
    public AcceptanceTestCase() {
        // Defaults: timeout 8000 ms, which is 8 seconds, and speed reduction 1000. The chain then
        // adds a null tag name, no extended logging and process killing after errors.
        this(8000, 1000);
    }

    @Override
    public void pressKey(int keyCode) {
        engine.pressKey(keyCode);
    }

    /**
     * Both key codes reach the engine in the order given, prefix first and suffix second; swapping
     * the arguments swaps the order the engine receives.
     */
    @Override
    public void pressTwoKeys(int vKeyPrefix, int vKeySuffix) {
        engine.pressTwoKeys(vKeyPrefix, vKeySuffix);
    }

    @Override
    public void clickItemWithText(String text) {
        engine.clickItemWithText(text);
    }

    @Override
    public void clickItemWithId(String id) {
        engine.clickItemWithId(id);
    }

    /**
     * The index overload is forwarded as is. The one-argument form above calls the engine's own
     * one-argument method rather than supplying a default index here.
     */
    @Override
    public void clickItemWithId(String id, int index) {
        engine.clickItemWithId(id, index);
    }

    @Override
    public void assertTextPresent(String text) {
        engine.assertTextPresent(text);
    }

    @Override
    public void assertTextNotPresent(String text) {
        engine.assertTextNotPresent(text);
    }

    @Override
    public void waitForActivitySwitch() {
        engine.waitForActivitySwitch();
    }

    @Override
    public void clickItemInList(int listChildPosition) {
        engine.clickItemInList(listChildPosition);
    }

    /**
     * The two-position overload picks a list view and a child within it; the one-argument form
     * above passes only the child position and leaves list selection to the engine.
     */
    @Override
    public void clickItemInList(int listViewPosition, int listChildPosition) {
        engine.clickItemInList(listViewPosition, listChildPosition);
    }

    /**
     * Returns the engine's count as is; to count a list chosen by id, type and index, use the
     * three-argument getListLength further down.
     */
    @Override
    public int getListLength() {
        return engine.getListLength();
    }

    /**
     * Goes through the engine instead of calling Thread.sleep here, so the pause is whatever the
     * engine does with the given time.
     */
    @Override
    public void sleep(int time) {
        engine.sleep(time);
    }

    /**
     * Returns a boolean instead of failing the test, unlike assertTextPresent; tests branch on the
     * result rather than stopping.
     */
    @Override
    public boolean isViewWithTextPresent(String text) {
        return engine.isViewWithTextPresent(text);
    }

    @Override
    public boolean isViewWithIdPresent(String id) {
        return engine.isViewWithIdPresent(id);
    }

    @Override
    public boolean isViewWithIdPresent(String id, int index) {
        return engine.isViewWithIdPresent(id, index);
    }

    @Override
    public boolean isViewWithTextMatches(String matcher) {
        return engine.isViewWithTextMatches(matcher);
    }

    @Override
    public boolean isViewWithTypePresent(String type) {
        return engine.isViewWithTypePresent(type);
    }

    @Override
    public void launchApp(String packageName, String activityName) {
        engine.launchApp(packageName, activityName);
    }

    @Override
    public void enterText(String text) {
        engine.enterText(text);
    }

    /**
     * Test failure is routed through the engine like every other action, so the chosen engine
     * class determines how the failure is reported.
     */
    @Override
    public void failTest(String message) {
        engine.failTest(message);
    }

    @Override
    public String getTextFromViewWithId(String id) {
        return engine.getTextFromViewWithId(id);
    }

    /**
     * The index selects among several views sharing the id; the one-argument version uses the
     * engine's own single-id lookup.
     */
    @Override
    public String getTextFromViewWithId(String id, int index) {
        return engine.getTextFromViewWithId(id, index);
    }

    @Override
    public void assertViewWithIdPresent(String id) {
        engine.assertViewWithIdPresent(id);
    }

    @Override
    public void assertViewWithIdNotPresent(String id) {
        engine.assertViewWithIdNotPresent(id);
    }

    @Override
    public boolean isCheckboxChecked(String id) {
        return engine.isCheckboxChecked(id);
    }

    @Override
    public boolean isCheckboxChecked(String id, int index) {
        return engine.isCheckboxChecked(id, index);
    }

    /**
     * The pattern string is handed to the engine unchanged; no matching happens in this class.
     */
    @Override
    public void assertViewTextMatches(String id, String pattern) {
        engine.assertViewTextMatches(id, pattern);
    }

    @Override
    public void dragViewByIdToView(String idFrom, String idTo) {
        engine.dragViewByIdToView(idFrom, idTo);
    }

    @Override
    public void dragViewByIdToView(String fromIdRegExp, String fromType, int fromIndex, String toIdRegExp,
            String toType, int toIndex) {
        // All six arguments pass through in order: id pattern, type and index for the source view,
        // then the same three for the target.
        engine.dragViewByIdToView(fromIdRegExp, fromType, fromIndex, toIdRegExp, toType, toIndex);
    }

    @Override
    public void clickTabItem(int childPosition) {
        engine.clickTabItem(childPosition);
    }

    /**
     * Pairs with resetTimeout below; both act on the one engine built in the constructor, not on
     * the timeout argument stored by this class, which keeps none.
     */
    @Override
    public void setTimeout(int timeout) {
        engine.setTimeout(timeout);

    }

    @Override
    public void resetTimeout() {
        engine.resetTimeout();
    }

    /**
     * Has an empty body here and calls nothing on the engine; a subclass may override it and may
     * throw any Exception, as the signature allows.
     */
    public void release() throws Exception {

    }

    /**
     * Returns the engine's array itself; any copying or checking of its length is up to the
     * caller.
     */
    @Override
    public int[] getCoordinatesForViewWithId(String id) {
        return engine.getCoordinatesForViewWithId(id);
    }

    @Override
    public int[] getCoordinatesForViewWithText(String text) {
        return engine.getCoordinatesForViewWithText(text);
    }

    @Override
    public int[] getCoordinatesForViewWithType(String type) {
        return engine.getCoordinatesForViewWithType(type);
    }

    @Override
    public int[] getCoordinatesForView(String id, String text, String type, int index, int childIndex) {
        // Five search values go to the engine together; the six-argument overload further down
        // adds a description before the text.
        return engine.getCoordinatesForView(id, text, type, index, childIndex);
    }

    @Override
    public void pressInputDoneKey() {
        engine.pressInputDoneKey();
    }

    @Override
    public boolean isRunningInEmulator() {
        return engine.isRunningInEmulator();
    }

    @Override
    public void openStatusBar() {
        engine.openStatusBar();
    }

    @Override
    public void clickItemWithIdChild(String id, int childPosition) {
        engine.clickItemWithIdChild(id, childPosition);
    }

    @Override
    public String getProperty(String propertyKey) {
        return engine.getProperty(propertyKey);
    }

    /**
     * Integer form of getProperty; any conversion of the stored text to an int happens in the
     * engine, not here.
     */
    @Override
    public int getPropertyInt(String propertyKey) {
        return engine.getPropertyInt(propertyKey);
    }

    @Override
    public void scrollDown() {
        engine.scrollDown();
    }

    /**
     * The four-value overload selects a view by id, text, type and index; the one-argument form
     * below passes only an id.
     */
    @Override
    public void scrollDownOnView(String id, String text, String type, int index) {
        engine.scrollDownOnView(id, text, type, index);
    }

    @Override
    public void scrollDownOnView(String id) {
        engine.scrollDownOnView(id);
    }

    @Override
    public void scrollUp() {
        engine.scrollUp();
    }

    @Override
    public void scrollUpOnView(String id, String text, String type, int index) {
        engine.scrollUpOnView(id, text, type, index);
    }

    @Override
    public void scrollUpOnView(String id) {
        engine.scrollUpOnView(id);
    }

    /**
     * Pairs with resetScreenScale; the double is forwarded unchanged, so its scale meaning is the
     * engine's.
     */
    @Override
    public void setScreenScale(double screenScale) {
        engine.setScreenScale(screenScale);
    }

    @Override
    public void resetScreenScale() {
        engine.resetScreenScale();
    }

    @Override
    public void setOrientationLandscape() {
        engine.setOrientationLandscape();
    }

    @Override
    public void setOrientationLandscapeRight() {
        engine.setOrientationLandscapeRight();
    }

    @Override
    public void setOrientationPortrait() {
        engine.setOrientationPortrait();
    }

    /**
     * Answers false without consulting the engine. Because the engine was given this object as its
     * ITestExecutor, a subclass overriding this method changes what the engine gets back from it.
     */
    @Override
    public boolean beforeFailing() {
        return false;
    }

    /**
     * Repeating the previous action depends entirely on what the engine recorded; this class
     * tracks no action history.
     */
    @Override
    public void redoLastAction() {
        engine.redoLastAction();
    }

    @Override
    public void setText(String id, String text) {
        engine.setText(id, text);
    }

    @Override
    public void dragGesture(float[][] pos) {
        engine.dragGesture(pos);
    }

    @Override
    public void dragGesture(float[][] pos, int duration) {
        engine.dragGesture(pos, duration);
    }

    /**
     * The three dragGesture overloads differ only in duration: none, one int, or an int array.
     * Each passes the point array untouched.
     */
    @Override
    public void dragGesture(float[][] pos, int[] duration) {
        engine.dragGesture(pos, duration);
    }

    /**
     * Pairs with resetRetryTime below; the new value lives in the engine, not in this class.
     */
    @Override
    public void setRetryTime(int newSleepTime) {
        engine.setRetryTime(newSleepTime);
    }

    @Override
    public void resetRetryTime() {
        engine.resetRetryTime();
    }

    @Override
    public void scrollLeft() {
        engine.scrollLeft();
    }

    @Override
    public void scrollRight() {
        engine.scrollRight();
    }

    @Override
    public void assertSoundHeard(boolean heard) {
        // Two assertSoundHeard overloads exist: this one takes whether sound is expected, the int
        // one further down takes a timeout. They call different engine methods and must not be
        // confused.
        engine.assertSoundHeard(heard);
    }

    @Override
    public void click(String text) {
        // Kept as a separate engine call from clickItemWithText; this class does not alias one to
        // the other.
        engine.click(text);
    }

    @Override
    public void clickId(String id) {
        engine.clickId(id);
    }

    @Override
    public void setSoundLevelLow() {
        engine.setSoundLevelLow();
    }

    @Override
    public void stayAwake() {
        engine.stayAwake();
    }

    @Override
    public void scrollUp(int steps) {
        // Step-count overloads of the scroll methods forward the extra int first, matching the
        // engine's parameter order.
        engine.scrollUp(steps);
    }

    @Override
    public void scrollUpOnView(int steps, String id, String text, String type, int index) {
        engine.scrollUpOnView(steps, id, text, type, index);
    }

    @Override
    public void scrollUpOnView(int steps, String id) {
        engine.scrollUpOnView(steps, id);
    }

    @Override
    public void scrollDown(int steps) {
        engine.scrollDown(steps);
    }

    @Override
    public void scrollDownOnView(int steps, String id, String text, String type, int index) {
        engine.scrollDownOnView(steps, id, text, type, index);
    }

    @Override
    public void scrollDownOnView(int steps, String id) {
        engine.scrollDownOnView(steps, id);
    }

    @Override
    public int getGridViewLength() {
        return engine.getGridViewLength();
    }

    @Override
    public void clickPoint(int x, int y) {
        // Screen coordinates go straight to the engine; no screen scale is applied in this class.
        engine.clickPoint(x, y);
    }

    @Override
    public void disableLockScreen() {
        // Pairs with enableLockScreen below; restoring the lock screen is left to the test.
        engine.disableLockScreen();
    }

    @Override
    public void enableLockScreen() {
        engine.enableLockScreen();
    }

    @Override
    public boolean isInputMethodWindowOpened() {
        return engine.isInputMethodWindowOpened();
    }

    @Override
    public int[] getScreenSize() {
        // Returns the engine's array for the screen size without checking it.
        return engine.getScreenSize();
    }

    @Override
    public void longPressItemWithText(String text) {
        engine.longPressItemWithText(text);
    }

    @Override
    public void longPressItemWithId(String resourceId) {
        engine.longPressItemWithId(resourceId);
    }

    @Override
    public void longPressItemInList(int listChildPosition) {
        engine.longPressItemInList(listChildPosition);
    }

    @Override
    public void longPressItemInList(int listViewPosition, int listChildPosition) {
        engine.longPressItemInList(listViewPosition, listChildPosition);
    }

    @Override
    public void longPressItemWithIdChild(String id, int childPosition) {
        engine.longPressItemWithIdChild(id, childPosition);
    }

    @Override
    public void longPressKey(int keyCode, int duration) {
        // The duration is passed to the engine as given; its unit is defined by the engine.
        engine.longPressKey(keyCode, duration);
    }

    @Override
    public void longPressCoordinates(int x, int y, int duration) {
        engine.longPressCoordinates(x, y, duration);
    }

    @Override
    public void longPressItemWithText(String text, int index) {
        engine.longPressItemWithText(text, index);
    }

    @Override
    public void longPressItemWithId(String resourceId, int index) {
        engine.longPressItemWithId(resourceId, index);
    }

    @Override
    public void clickItemWithRegExp(String text) {
        engine.clickItemWithRegExp(text);
    }

    @Override
    public void clickChildItem(String id, int index, int childPosition) {
        engine.clickChildItem(id, index, childPosition);
    }

    @Override
    public int getListLength(String id, String type, int index) {
        // Counts a list chosen by id, type and index, unlike the no-argument getListLength above.
        return engine.getListLength(id, type, index);
    }

    @Override
    public Bitmap getScreenshot() {
        // The Bitmap comes from the engine unchanged; this class neither copies nor recycles it.
        return engine.getScreenshot();
    }

    @Override
    public void assertSoundHeard(int timeout) {
        engine.assertSoundHeard(timeout);
    }
    
    @Override
    public void dragViewByTextToId(String fromText, String toIdRegExp) {
        engine.dragViewByTextToId(fromText, toIdRegExp);
    }

    @Override
    public int[] getCoordinatesForViewWithTextByOCR(String text) {
        // The only method in this class that fills in an argument itself. For example,
        // getCoordinatesForViewWithTextByOCR("OK") calls the engine with ("OK", 0), the same as
        // the two-argument overload with index 0.
        return engine.getCoordinatesForViewWithTextByOCR(text, 0);
    }

    @Override
    public int[] getCoordinatesForViewWithTextByOCR(String text, int index) {
        return engine.getCoordinatesForViewWithTextByOCR(text, index);
    }

    @Override
    public void launchApp(Intent intent) {
        // Intent overload of launchApp, as an alternative to naming the package and activity.
        engine.launchApp(intent);
    }

    @Override
    public void clickItemWithDescription(String description) {
        engine.clickItemWithDescription(description);
    }

    @Override
    public void clickItemWithDescription(String description, int index) {
        engine.clickItemWithDescription(description, index);
    }
    /**
     * Description-based lookups mirror the text and id ones: is* returns a boolean, assert* leaves
     * failing to the engine.
     */
    @Override
    public boolean isViewWithDescriptionPresent(String description, int index) {
        return engine.isViewWithDescriptionPresent(description, index);
    }

    @Override
    public boolean isViewWithDescriptionPresent(String description) {
        return engine.isViewWithDescriptionPresent(description);
    }

    @Override
    public boolean isViewWithDescMatches(String description) {
        // Takes one string, passed unchanged; like isViewWithTextMatches, it is a separate engine
        // call from the exact description check above.
        return engine.isViewWithDescMatches(description);
    }

    @Override
    public boolean isViewWithTypePresent(String type, int index) {
        return engine.isViewWithTypePresent(type, index);
    }

    @Override
    public void assertViewWithDescriptionPresent(String description) {
        engine.assertViewWithDescriptionPresent(description);
    }

    @Override
    public void assertViewWithDescriptionNotPresent(String description) {
        engine.assertViewWithDescriptionNotPresent(description);
    }

    @Override
    public void assertViewWithTypePresent(String type, int index) {
        engine.assertViewWithTypePresent(type, index);
    }

    @Override
    public int[] getCoordinatesForViewWithDescription(String description) {
        return engine.getCoordinatesForViewWithDescription(description);
    }

    @Override
    public void scrollLeft(int steps) {
        engine.scrollLeft(steps);
    }

    @Override
    public void scrollRight(int steps) {
        engine.scrollRight(steps);
    }

    @Override
    public void longPressItemWithDescription(String description) {
        engine.longPressItemWithDescription(description);
    }

    @Override
    public void longPressItemWithDescription(String description, int index) {
        engine.longPressItemWithDescription(description, index);
    }

    @Override
    public void clickItemWithDescRegExp(String description) {
        engine.clickItemWithDescRegExp(description);
    }

    @Override
    public void dragViewBetweenTwoPosition(int xFrom, int yFrom, int xTo, int yTo, int duration) {
        // The duration overload lets the caller set drag speed; the four-argument version below
        // leaves duration to the engine.
        engine.dragViewBetweenTwoPosition(xFrom, yFrom, xTo, yTo, duration);
    }

    @Override
    public void dragViewBetweenTwoPosition(int xFrom, int yFrom, int xTo, int yTo) {
        engine.dragViewBetweenTwoPosition(xFrom, yFrom, xTo, yTo);
    }

    @Override
    public void scrollUpNTimes(int numOfTimes) {
        // The count is forwarded unchecked, so zero or negative values get whatever handling the
        // engine gives them.
        engine.scrollUpNTimes(numOfTimes);
    }

    @Override
    public void scrollDownNTimes(int numOfTimes) {
        engine.scrollDownNTimes(numOfTimes);
    }

    @Override
    public void pressBackNTimes(int numOfTimes) {
        engine.pressBackNTimes(numOfTimes);
    }

    @Override
    public void pressRecentApps() {
        engine.pressRecentApps();
    }

    @Override
    public void clickItemWithType(String type) {
        engine.clickItemWithType(type);
    }

    @Override
    public void clickItemWithType(String type, int index) {
        engine.clickItemWithType(type, index);
    }

    @Override
    public void setSpeedReduction(int newSpeedReduction) {
        // Pairs with resetSpeedReduction below; the constructor's speedReduction (1000 by default)
        // was already given to the engine.
        engine.setSpeedReduction(newSpeedReduction);
    }

    @Override
    public void resetSpeedReduction() {
        engine.resetSpeedReduction();
    }

    @Override
    public boolean isScreenOn() {
        // Often checked before wakeDevice so a test can tell whether waking is needed; the two
        // calls are independent here.
        return engine.isScreenOn();
    }

    @Override
    public void wakeDevice() {
        engine.wakeDevice();
    }

    @Override
    public void clickItemWithText(String text, int index) {
        engine.clickItemWithText(text, index);
    }

    @Override
    public void assertTextPresent(String text, int index) {
        engine.assertTextPresent(text, index);
    }

    @Override
    public boolean isViewWithTextPresent(String text, int index) {
        return engine.isViewWithTextPresent(text, index);
    }

    @Override
    public void longPressItemWithRegExp(String text) {
        engine.longPressItemWithRegExp(text);
    }

    @Override
    public String getDescriptionFromViewWithType(String type, int index) {
        return engine.getDescriptionFromViewWithType(type, index);
    }

    @Override
    public long getPixel(int xCoordinate, int yCoordinate) {
        // Returns the engine's long pixel value at the given coordinates unchanged.
        return engine.getPixel(xCoordinate, yCoordinate);
    }

    @Override
    public long getPixelsCheckSum(int xCoordinate, int yCoordinate) {
        return engine.getPixelsCheckSum(xCoordinate, yCoordinate);
    }

    /**
     * The comment string goes to the engine with the pixel value; this class does nothing with it.
     */
    @Override
    public int[] getCoordinatesForViewWithPixel(long pixel, String comment) {
        return engine.getCoordinatesForViewWithPixel(pixel, comment);
    }
    
    @Override
    public int[] getCoordinatesForViewWithPixelsCheckSum(long checkSum, String comment) {
        return engine.getCoordinatesForViewWithPixelsCheckSum(checkSum, comment);
    }
    
    @Override
    public int[] getCoordinatesForViewWithPixelsCheckSum(long checkSum, String comment, int sort) {
        // The sort argument is the only difference from the overload above and is forwarded as is.
        return engine.getCoordinatesForViewWithPixelsCheckSum(checkSum, comment, sort);
    }

    @Override
    public void openQuickSettings() {
        engine.openQuickSettings();
    }

    @Override
    public String getModuleProperty(String propertyKey) {
        // A separate engine call from getProperty; which property source each reads is up to the
        // engine.
        return engine.getModuleProperty(propertyKey);
    }

    @Override
    public void openNotification() {
        engine.openNotification();
    }

    @Override
    public String getTextFromViewWithDescription(String description) {
        return engine.getTextFromViewWithDescription(description);
    }

    @Override
    public String getTextFromViewWithDescription(String description, int index) {
        return engine.getTextFromViewWithDescription(description, index);
    }

    @Override
    public String getTextFromViewWithType(String type, int index) {
        return engine.getTextFromViewWithType(type, index);
    }

    @Override
    public boolean isCheckboxCheckedWithType(String type) {
        return engine.isCheckboxCheckedWithType(type);
    }

    @Override
    public boolean isCheckboxCheckedWithType(String type, int index) {
        return engine.isCheckboxCheckedWithType(type, index);
    }

    @Override
    public int[] getCoordinatesForView(String id, String description, String text, String type, int index,
            int childIndex) {
        // Adds a description to the five search values of the earlier getCoordinatesForView.
        return engine.getCoordinatesForView(id, description, text, type, index, childIndex);
    }

    @Override
    public int[] getCoordinatesForViewInAllInteractiveWindows(String id, String description, String text, String type,
            int index, int childIndex) {
        // Searches all interactive windows rather than only the active one, with the same six
        // search values.
        return engine.getCoordinatesForViewInAllInteractiveWindows(id, description, text, type, index, childIndex);
    }

    @Override
    public boolean isViewInAllInteractiveWindows(String id, String description, String text, String type, int index,
            int childIndex) {
        return engine.isViewInAllInteractiveWindows(id, description, text, type, index, childIndex);
    }

    @Override
    public String dumpAllInteractiveWindowHierarchy() {
        // Returns the engine's text dump; dumpActiveWindowHierarchy below covers only the active
        // window.
        return engine.dumpAllInteractiveWindowHierarchy();
    }

    @Override
    public String dumpActiveWindowHierarchy() {
        return engine.dumpActiveWindowHierarchy();
    }

    @Override
    public int getRotation() {
        // Returned as the engine's int; orientation can be changed with the setOrientation methods
        // above.
        return engine.getRotation();
    }

    @Override
    public void clickViewInAllInteractiveWindows(String id, String description, String text, String type, int index,
            int childIndex) {
        // Like getCoordinatesForViewInAllInteractiveWindows, but asks the engine to click the
        // match instead of returning its position.
        engine.clickViewInAllInteractiveWindows(id, description, text, type, index, childIndex);
    }
}
