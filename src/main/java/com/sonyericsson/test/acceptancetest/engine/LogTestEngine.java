/*
 * Wraps each test step of TestEngine so that it is written to a log before it runs. Every override
 * first passes its step name and arguments to one LogHandler, then calls the same method on super
 * with the unchanged arguments and returns super's result as is. Arguments are turned into
 * loggable form on the way: key codes become key names, coordinate arrays become a path string,
 * and doubles or longs become decimal text. failTest works differently: it logs a shortened
 * message built by getFailMsg through log, while super still receives the original message.
 */
package com.sonyericsson.test.acceptancetest.engine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;

import com.android.uiautomator.core.UiDevice;
import com.sonyericsson.test.acceptancetest.util.LogHandler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class overrides all methods in the interface and logs the actions before
 * executing the test step. It also modifies the failTest method to generate a
 * more readable fail message instead of the exception the framework generates.
 * It then calls super() which continues to execute the test step.
 */
public class LogTestEngine extends TestEngine implements ITestEngine {
    /**
     * Prefix of every string getFailMsg returns, whether or not the pattern matched; its trailing
     * space separates it from the rest of the message.
     */
    private static final String FAIL = "[Failed] ";
    /**
     * Separator used to join several values into one logged string, by the six-argument
     * dragViewByIdToView and by clickChildItem.
     */
    private static final String COMBINE = " ";
    /**
     * The call level index handed to the LogHandler.
     */
    private static final int DEFAULT_UP_LEVEL_CALL_INDEX = 7;
    /**
     * Assigned once in the constructor and never replaced; each override in this class writes
     * through this one handler.
     */
    private LogHandler mLogHandler;

    /**
     * Constructor will call it with the same settings as super() and otherwise
     * delegates the action to it.
     *
     * @param androidTestBridge See TestEngine.java
     * @param testExecutor See TestEngine.java
     * @param waitTimeout See TestEngine.java
     * @param speedReduction See TestEngine.java
     * @param executionTag See TestEngine.java
     * @param killProcessAfterError See TestEngine.java
     * @param device See TestEngine.java
     */
    public LogTestEngine(IAndroidTestBridge androidTestBridge, ITestExecutor testExecutor, int waitTimeout,
            int speedReduction, String executionTag, boolean killProcessAfterError, UiDevice device) {
        // Java requires the super call to come first. All seven arguments go through unchanged, so
        // step behaviour comes from TestEngine and this class only adds log output.
        super(androidTestBridge, testExecutor, waitTimeout, speedReduction, executionTag, killProcessAfterError, device);
        // The handler gets the same executionTag that super received, plus the fixed
        // DEFAULT_UP_LEVEL_CALL_INDEX, so both are built from the same tag.
        mLogHandler = new LogHandler(executionTag, DEFAULT_UP_LEVEL_CALL_INDEX);
    }

    /*
     * Just log and then call super.
     *
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * assertTextPresent(java.lang.String)
     */
    @Override
    public void assertTextPresent(String text) {
        // Logging comes before delegation, so the step name and text are in the log even when
        // super then fails or throws. Each override calls doLog straight from its own body rather
        // than through a shared helper.
        mLogHandler.doLog("assertTextPresent", new String[]{
            text
        });
        // The same text logged above is passed on, so the log line and the check use identical
        // input.
        super.assertTextPresent(text);

    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * assertViewWithIdPresent(java.lang.String)
     */
    @Override
    public void assertViewWithIdPresent(String id) {
        // A single id is wrapped in a one-element String array, the form this class uses for text
        // arguments. Plain numbers use the int[] overload instead.
        mLogHandler.doLog("assertViewWithIdPresent", new String[]{
            id
        });
        super.assertViewWithIdPresent(id);
    }

    /*
     * @see
     * com.sonyericsson.test.acceptancetest.engine.TestEngine#clickItemInList
     * (int)
     */
    @Override
    public void clickItemInList(int position) {
        // position is logged through the int[] overload of doLog, so no string conversion happens
        // here.
        mLogHandler.doLog("clickItemInList", new int[]{
            position
        });
        super.clickItemInList(position);
    }

    /*
     * @see
     * com.sonyericsson.test.acceptancetest.engine.TestEngine#clickItemWithId
     * (java.lang.String)
     */
    @Override
    public void clickItemWithId(String id) {
        // This one-argument variant logs the id alone. The (String, int) overload further down
        // logs the id and the index through the three-argument doLog form.
        mLogHandler.doLog("clickItemWithId", new String[]{
            id
        });
        super.clickItemWithId(id);
    }

    /*
     * @see
     * com.sonyericsson.test.acceptancetest.engine.TestEngine#clickItemWithText
     * (java.lang.String)
     */
    @Override
    public void clickItemWithText(String text) {
        // Text is logged as given. A null text is put into the array as null, and how it then
        // prints depends on LogHandler.
        mLogHandler.doLog("clickItemWithText", new String[]{
            text
        });
        super.clickItemWithText(text);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#clickPoint
     * (int, int)
     */
    @Override
    public void clickPoint(int x, int y) {
        // Both coordinates go in one int array, x first then y, so a click point produces a single
        // log line.
        mLogHandler.doLog("clickPoint", new int[]{
            x, y
        });
        super.clickPoint(x, y);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#enterText
     * (java.lang.String)
     */
    @Override
    public void enterText(String text) {
        // The full text to be entered is written to the log, so whatever a test types also appears
        // in the log output.
        mLogHandler.doLog("enterText", new String[]{
            text
        });
        super.enterText(text);
    }

    /**
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#launchApp(java.lang.String,
     *      java.lang.String)
     */
    @Override
    public void launchApp(String pkg, String activity) {
        // Package and activity are logged as two separate array entries, pkg first, matching the
        // parameter order.
        mLogHandler.doLog("launchApp", new String[]{
            pkg, activity
        });
        super.launchApp(pkg, activity);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#pressKey(int)
     */
    @Override
    public void pressKey(int key) {
        // KeyEvent.keyCodeToString turns the numeric key code into its symbolic name, such as
        // KEYCODE_BACK, so the log shows names. super still receives the raw int.
        mLogHandler.doLog("pressKey", new String[]{
            KeyEvent.keyCodeToString(key)
        });
        super.pressKey(key);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#pressTwoKeys
     * (int, int)
     */
    @Override
    public void pressTwoKeys(int keyOne, int keyTwo) {
        // Each key is converted separately, keyOne first, which gives a two-entry array of key
        // names.
        mLogHandler.doLog("pressTwoKeys", new String[]{
            KeyEvent.keyCodeToString(keyOne), KeyEvent.keyCodeToString(keyTwo)
        });
        super.pressTwoKeys(keyOne, keyTwo);
    }

    /*
     * @see
     * com.sonyericsson.test.acceptancetest.engine.TestEngine#waitForActivitySwitch
     * ()
     */
    @Override
    public void waitForActivitySwitch() {
        // Steps without arguments use the name-only doLog overload.
        mLogHandler.doLog("waitForActivitySwitch");
        super.waitForActivitySwitch();
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#clickItemWithId
     * (java.lang.String, int)
     */
    @Override
    public void clickItemWithId(String id, int index) {
        // Name, id and index go through the three-argument doLog overload. This class uses that
        // overload for a string paired with an int, in every (String, int) variant that calls it.
        mLogHandler.doLog("clickItemWithId", id, index);
        super.clickItemWithId(id, index);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * assertViewTextMatches(java.lang.String, java.lang.String)
     */
    @Override
    public void assertViewTextMatches(String id, String regex) {
        // The regex is logged as its source string. It is not compiled or checked here, so an
        // invalid pattern is still logged before super sees it.
        mLogHandler.doLog("assertViewTextMatches", new String[]{
            id, regex
        });
        super.assertViewTextMatches(id, regex);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * dragViewByIdToView(java.lang.String, java.lang.String)
     */
    @Override
    public void dragViewByIdToView(String fromId, String toId) {
        // Both ids are logged, source first and target second, as two entries.
        mLogHandler.doLog("dragViewByIdToView", new String[]{
            fromId, toId
        });
        super.dragViewByIdToView(fromId, toId);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * dragViewByIdToView(java.lang.String, java.lang.String, int,
     * java.lang.String, java.lang.String, int)
     */
    @Override
    public void dragViewByIdToView(String fromId, String fromType, int fromIndex, String toId, String toType,
            int toIndex) {
        // All six values are joined with COMBINE into one array entry rather than six. For
        // example, fromId a, fromType TextView, fromIndex 0, toId b, toType ListView and toIndex 1
        // give "a TextView 0 b ListView 1". String concatenation turns a null string into the word
        // null.
        mLogHandler.doLog("dragViewByIdToView", new String[]{
            fromId + COMBINE + fromType + COMBINE + fromIndex + COMBINE + toId + COMBINE + toType + COMBINE
                    + toIndex
        });
        super.dragViewByIdToView(fromId, fromType, fromIndex, toId, toType, toIndex);
    }

    /*
     * @see
     * com.sonyericsson.test.acceptancetest.engine.TestEngine#clickTabItem(int)
     */
    @Override
    public void clickTabItem(int index) {
        // index is logged as a number through the int[] overload.
        mLogHandler.doLog("clickTabItem", new int[]{
            index
        });
        super.clickTabItem(index);
    }

    /*
     * @see
     * com.sonyericsson.test.acceptancetest.engine.TestEngine#pressInputDoneKey
     * ()
     */
    @Override
    public void pressInputDoneKey() {
        // Only the step name is logged, because there are no arguments to record.
        mLogHandler.doLog("pressInputDoneKey");
        super.pressInputDoneKey();
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * clickItemWithIdChild(java.lang.String, int)
     */
    @Override
    public void clickItemWithIdChild(String id, int childItem) {
        // childItem takes the int slot of the three-argument doLog form, after the id.
        mLogHandler.doLog("clickItemWithIdChild", id, childItem);
        super.clickItemWithIdChild(id, childItem);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#openStatusBar
     * ()
     */
    @Override
    public void openStatusBar() {
        // Logs only the name. What the status bar shows afterwards is not recorded.
        mLogHandler.doLog("openStatusBar");
        super.openStatusBar();
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#scrollDown()
     */
    @Override
    public void scrollDown() {
        // The four no-argument scroll steps log only their names, so the direction is carried by
        // the step name alone.
        mLogHandler.doLog("scrollDown");
        super.scrollDown();
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#scrollUp()
     */
    @Override
    public void scrollUp() {
        mLogHandler.doLog("scrollUp");
        super.scrollUp();
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#scrollRight()
     */
    @Override
    public void scrollRight() {
        mLogHandler.doLog("scrollRight");
        super.scrollRight();
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#scrollLeft()
     */
    @Override
    public void scrollLeft() {
        mLogHandler.doLog("scrollLeft");
        super.scrollLeft();
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * assertTextNotPresent(java.lang.String)
     */
    @Override
    public void assertTextNotPresent(String text) {
        // Logged under its own name, so a not-present check can be told apart from
        // assertTextPresent in the log even though both record just the text.
        mLogHandler.doLog("assertTextNotPresent", new String[]{
            text
        });
        super.assertTextNotPresent(text);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * assertViewWithIdNotPresent(java.lang.String)
     */
    @Override
    public void assertViewWithIdNotPresent(String id) {
        // The id alone is logged, under the not-present name.
        mLogHandler.doLog("assertViewWithIdNotPresent", new String[]{
            id
        });
        super.assertViewWithIdNotPresent(id);
    }

    /*
     * @see
     * com.sonyericsson.test.acceptancetest.engine.TestEngine#redoLastAction()
     */
    @Override
    public void redoLastAction() {
        // The log line names no action, only the redo step itself.
        mLogHandler.doLog("redoLastAction");
        super.redoLastAction();
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#setText(java
     * .lang.String, java.lang.String)
     */
    @Override
    public void setText(String resourceId, String text) {
        // resourceId comes first, then the text that super will set on that view.
        mLogHandler.doLog("setText", new String[]{
            resourceId, text
        });
        super.setText(resourceId, text);
    }

    /**
     * This is a helper method to generate a string for the drag path
     * 
     * @param coordinates The coordinates along the path
     * @return The string representation of the path
     */
    private String getDragPath(float[][] coordinates) {
        // Starts empty, so an empty coordinates array yields an empty string. A null array throws
        // NullPointerException at coordinates.length.
        StringBuilder result = new StringBuilder("");
        for (int i = 0; i < coordinates.length; i++) {
            // Each point gets a leading space, so a non-empty result starts with a space. For
            // example, {{10.7f, 20.2f}, {-3.9f, 5f}} becomes " (10,20) (-3,5)".
            result.append(" ");
            result.append("(");
            // The int cast drops the fraction toward zero, so 10.7 logs as 10 and -3.9 as -3. The
            // logged path is therefore approximate for fractional points.
            result.append((int)coordinates[i][0]);
            result.append(",");
            // Only the first two entries of each row are read. Each row needs at least two values
            // or an ArrayIndexOutOfBoundsException is thrown, and any further entries are ignored.
            result.append((int)coordinates[i][1]);
            result.append(")");

        }
        return result.toString();
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#dragGesture
     * (float[][])
     */
    @Override
    public void dragGesture(float[][] coordinates) {
        // The path string is built before super runs. A null array, or a row with fewer than two
        // values, therefore throws here during logging, before the gesture is started.
        mLogHandler.doLog("dragGesture", new String[]{
            getDragPath(coordinates)
        });
        super.dragGesture(coordinates);
    }

    /*
     * @see
     * com.sonyericsson.test.acceptancetest.engine.TestEngine#dragGesture(float
     * [][], int)
     */
    @Override
    public void dragGesture(float[][] coordinates, int sleep) {
        // sleep is passed to super but not written. Only the path is.
        mLogHandler.doLog("dragGesture", new String[]{
            getDragPath(coordinates)
        });
        super.dragGesture(coordinates, sleep);
    }

    /*
     * @see
     * com.sonyericsson.test.acceptancetest.engine.TestEngine#assertSoundHeard
     * (boolean)
     */
    @Override
    public void assertSoundHeard(boolean soundOn) {
        // The soundOn flag is not in the log, so true and false produce the same line. The int
        // overload further down logs its timeout.
        mLogHandler.doLog("assertSoundHeard");
        super.assertSoundHeard(soundOn);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#click(java
     * .lang.String)
     */
    @Override
    public void click(String text) {
        // Logged under the name click, separate from clickItemWithText, although both record only
        // the text.
        mLogHandler.doLog("click", new String[]{
            text
        });
        super.click(text);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#clickId(java
     * .lang.String)
     */
    @Override
    public void clickId(String id) {
        // Logged as clickId, so it stays distinct in the log from clickItemWithId.
        mLogHandler.doLog("clickId", new String[]{
            id
        });
        super.clickId(id);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#scrollUp(int)
     */
    @Override
    public void scrollUp(int steps) {
        // steps is not logged, so this line reads the same as the one from scrollUp() with no
        // argument. scrollLeft(int) and scrollRight(int) do include their step count.
        mLogHandler.doLog("scrollUp");
        super.scrollUp(steps);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#scrollDown(
     * int)
     */
    @Override
    public void scrollDown(int steps) {
        // As in scrollUp(int), only the name is logged and steps goes to super alone.
        mLogHandler.doLog("scrollDown");
        super.scrollDown(steps);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * longPressItemWithText(java.lang.String)
     */
    @Override
    public void longPressItemWithText(String text) {
        // The one-argument form logs the text only. The (String, int) overload logs text and
        // index.
        mLogHandler.doLog("longPressItemWithText", new String[]{
            text
        });
        super.longPressItemWithText(text);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * longPressItemWithId(java.lang.String)
     */
    @Override
    public void longPressItemWithId(String resourceId) {
        // resourceId alone goes into a one-element array.
        mLogHandler.doLog("longPressItemWithId", new String[]{
            resourceId
        });
        super.longPressItemWithId(resourceId);
    }

    /*
     * @see
     * com.sonyericsson.test.acceptancetest.engine.TestEngine#longPressKey(int,
     * int)
     */
    @Override
    public void longPressKey(int key, int sleep) {
        // Only the key name is logged. The sleep value is passed to super but not written.
        mLogHandler.doLog("longPressKey", new String[]{
            KeyEvent.keyCodeToString(key)
        });
        super.longPressKey(key, sleep);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * longPressItemWithText(java.lang.String, int)
     */
    @Override
    public void longPressItemWithText(String text, int index) {
        // Text and index use the three-argument doLog form.
        mLogHandler.doLog("longPressItemWithText", text, index);
        super.longPressItemWithText(text, index);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * longPressItemWithId(java.lang.String, int)
     */
    @Override
    public void longPressItemWithId(String id, int index) {
        mLogHandler.doLog("longPressItemWithId", id, index);
        super.longPressItemWithId(id, index);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * longPressCoordinates(int, int, int)
     */
    @Override
    public void longPressCoordinates(int x, int y, int sleep) {
        // x and y are logged but sleep is not. The five-argument dragViewBetweenTwoPosition, by
        // contrast, includes its sleep in the int array.
        mLogHandler.doLog("longPressCoordinates", new int[]{
            x, y
        });
        super.longPressCoordinates(x, y, sleep);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * longPressItemInList(int)
     */
    @Override
    public void longPressItemInList(int position) {
        // position is logged as a single int.
        mLogHandler.doLog("longPressItemInList", new int[]{
            position
        });
        super.longPressItemInList(position);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * longPressItemWithIdChild(java.lang.String, int)
     */
    @Override
    public void longPressItemWithIdChild(String id, int childIndex) {
        // childIndex goes through the int slot of the three-argument doLog form, after the id.
        mLogHandler.doLog("longPressItemWithIdChild", id, childIndex);
        super.longPressItemWithIdChild(id, childIndex);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * clickItemWithRegExp(java.lang.String)
     */
    @Override
    public void clickItemWithRegExp(String text) {
        // The regular expression is logged as plain text under its own step name.
        mLogHandler.doLog("clickItemWithRegExp", new String[]{
            text
        });
        super.clickItemWithRegExp(text);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * clickChildItem(java.lang.String, int, int)
     */
    @Override
    public void clickChildItem(String id, int list, int item) {
        // String.format joins the three values with COMBINE into one entry, list with %d and item
        // with %s. For id list, list 2 and item 5 it gives "list 2 5".
        mLogHandler.doLog("clickChildItem", new String[]{
            String.format("%s%s%d%s%s", id, COMBINE, list, COMBINE, item)
        });
        super.clickChildItem(id, list, item);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#failTest(java
     * .lang.String)
     */
    @Override
    public void failTest(String message) {
        // The readable message is built first. It is then written with log, the one call in this
        // class that bypasses doLog.
        String failMessage = getFailMsg(message);
        // Logging happens before super.failTest, so the line is written even if super ends the
        // test by throwing.
        mLogHandler.log(failMessage);
        // super receives the original message, not the rewritten one, so what it reports still
        // carries the full text, including anything after "not found in".
        super.failTest(message);
    }

    /**
     * Builds a readable fail message from the given message.
     * 
     * @param message The message
     * @return The fail message
     */
    public String getFailMsg(String message) {
        // Every result begins with FAIL, whether or not the pattern matches.
        StringBuilder buff = new StringBuilder();
        buff.append(FAIL);
        // The pattern is searched with find(), so it can sit anywhere in the message, and anything
        // after "not found in" is ignored. All four groups are greedy. If a value itself contains
        // " desc=", " text=" or " type=", the split falls at the last such occurrence that still
        // lets the rest of the pattern match.
        String regex = "View with id=(.*) desc=(.*) text=(.*) type=(.*) not found in";
        // The pattern is compiled on each call. In the default mode "." does not match line
        // breaks, so the whole span from "View with id=" to "not found in" must sit on one line to
        // match.
        Pattern pattern = Pattern.compile(regex);
        // A null message makes Pattern.matcher throw NullPointerException, so callers must pass a
        // non-null message.
        Matcher matcher = pattern.matcher(message);
        boolean found = matcher.find();
        if (found) {
            // The fields are written in the order text, id, desc, type, not the id, desc, text,
            // type order of the source message. For example, "View with id=btn_ok desc=null
            // text=null type=Button not found in layout" becomes "[Failed] View with id [btn_ok]
            // type [Button] not found on screen". If all four are "null", the result is
            // "[Failed] View with not found on screen".
            buff.append("View with");
            String id = matcher.group(1);
            String desc = matcher.group(2);
            String text = matcher.group(3);
            String type = matcher.group(4);
            // A field is left out only when it equals the literal word null. An empty value, such
            // as the id in "id= desc=...", is kept and appears as " id []".
            if (!"null".equals(text)) {
                buff.append(" text [" + text + "]");
            }
            if (!"null".equals(id)) {
                buff.append(" id [" + id + "]");
            }
            if (!"null".equals(desc)) {
                buff.append(" desc [" + desc + "]");
            }
            if (!"null".equals(type)) {
                // type is always appended last, after text, id and desc, whichever of those are
                // present.
                buff.append(" type [" + type + "]");
            }
            // The original tail after "not found in" is dropped and replaced by this fixed phrase.
            buff.append(" not found on screen");
        } else {
            // When nothing matches, the message follows FAIL unchanged. For example, "Timeout"
            // becomes "[Failed] Timeout".
            buff.append(message);
        }
        return buff.toString();

    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#getProperty
     * (java.lang.String)
     */
    @Override
    public String getProperty(String name) {
        // Property reads are logged too, so configuration lookups appear among the steps. The
        // value from super is returned unchanged and is not logged.
        mLogHandler.doLog("getProperty", new String[]{name});
        return super.getProperty(name);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#getPropertyInt
     * (java.lang.String)
     */
    @Override
    public int getPropertyInt(String name) {
        // Logs the name only. The int that super returns is not written.
        mLogHandler.doLog("getPropertyInt", new String[]{name});
        return super.getPropertyInt(name);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * getModuleProperty(java.lang.String)
     */
    @Override
    public String getModuleProperty(String name) {
        // Logged under its own name, so module property reads are kept apart from getProperty in
        // the log.
        mLogHandler.doLog("getModuleProperty", new String[]{name});
        return super.getModuleProperty(name);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#launchApp
     * (android.content.Intent)
     */
    @Override
    public void launchApp(Intent intent) {
        // The Intent's package and flags are logged through the (String, String, int) form, with
        // the flags as a plain int. intent must not be null, since getPackage is called on it
        // before super. Android's getPackage returns null when no package was set.
        mLogHandler.doLog("launchApp", intent.getPackage(), intent.getFlags());
        super.launchApp(intent);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * clickItemWithDescription(java.lang.String)
     */
    @Override
    public void clickItemWithDescription(String description) {
        // The description alone is logged in a one-element array.
        mLogHandler.doLog("clickItemWithDescription", new String[]{
            description
        });
        super.clickItemWithDescription(description);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * clickItemWithDescription(java.lang.String, int)
     */
    @Override
    public void clickItemWithDescription(String description, int item) {
        // description and item go through the three-argument form.
        mLogHandler.doLog("clickItemWithDescription", description, item);
        super.clickItemWithDescription(description, item);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * clickItemInList(int, int)
     */
    @Override
    public void clickItemInList(int list, int position) {
        // List comes first and position second, matching the parameter order.
        mLogHandler.doLog("clickItemInList", new int[]{
            list, position
        });
        super.clickItemInList(list, position);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * isViewWithTextPresent(java.lang.String)
     */
    @Override
    public boolean isViewWithTextPresent(String text) {
        // The query is logged but its boolean result is not. super's answer is returned unchanged.
        mLogHandler.doLog("isViewWithTextPresent", new String[]{
            text
        });
        return super.isViewWithTextPresent(text);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * isViewWithIdPresent(java.lang.String, int)
     */
    @Override
    public boolean isViewWithIdPresent(String id, int index) {
        // id and index go through the three-argument form.
        mLogHandler.doLog("isViewWithIdPresent", id, index);
        return super.isViewWithIdPresent(id, index);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * isViewWithIdPresent(java.lang.String)
     */
    @Override
    public boolean isViewWithIdPresent(String id) {
        // The one-argument form logs only the id.
        mLogHandler.doLog("isViewWithIdPresent", new String[]{
            id
        });
        return super.isViewWithIdPresent(id);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * isViewWithDescriptionPresent(java.lang.String, int)
     */
    @Override
    public boolean isViewWithDescriptionPresent(String description, int index) {
        // description and index go through the three-argument form. The result is not logged.
        mLogHandler.doLog("isViewWithDescriptionPresent", description, index);
        return super.isViewWithDescriptionPresent(description, index);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * isViewWithDescriptionPresent(java.lang.String)
     */
    @Override
    public boolean isViewWithDescriptionPresent(String description) {
        // description alone, in a one-element array.
        mLogHandler.doLog("isViewWithDescriptionPresent",
                new String[] {
                    description
                });
        return super.isViewWithDescriptionPresent(description);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * isViewWithTextMatches(java.lang.String)
     */
    @Override
    public boolean isViewWithTextMatches(String regex) {
        // Only the regex string is logged. Whether anything matched is not recorded.
        mLogHandler.doLog("isViewWithTextMatches", new String[]{
            regex
        });
        return super.isViewWithTextMatches(regex);

    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * isViewWithDescMatches(java.lang.String)
     */
    @Override
    public boolean isViewWithDescMatches(String regex) {
        // That the regex is applied to descriptions rather than texts shows only in the step name;
        // the logged argument is just the regex.
        mLogHandler.doLog("isViewWithDescMatches", new String[]{
            regex
        });
        return super.isViewWithDescMatches(regex);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * isViewWithTypePresent(java.lang.String)
     */
    @Override
    public boolean isViewWithTypePresent(String type) {
        // The type alone is logged, and the boolean from super is returned unchanged.
        mLogHandler.doLog("isViewWithTypePresent", new String[]{
            type
        });
        return super.isViewWithTypePresent(type);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * isViewWithTypePresent(java.lang.String, int)
     */
    @Override
    public boolean isViewWithTypePresent(String type, int index) {
        // type and index go through the three-argument form.
        mLogHandler.doLog("isViewWithTypePresent", type, index);
        return super.isViewWithTypePresent(type, index);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * assertViewWithDescriptionPresent(java.lang.String)
     */
    @Override
    public void assertViewWithDescriptionPresent(String description) {
        // description alone. Any assertion failure comes from super, after this line is written.
        mLogHandler.doLog("assertViewWithDescriptionPresent", new String[]{
            description
        });
        super.assertViewWithDescriptionPresent(description);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * assertViewWithDescriptionNotPresent(java.lang.String)
     */
    @Override
    public void assertViewWithDescriptionNotPresent(String description) {
        // description alone, under the not-present name.
        mLogHandler.doLog("assertViewWithDescriptionNotPresent", new String[]{
            description
        });
        super.assertViewWithDescriptionNotPresent(description);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * assertViewWithTypePresent(java.lang.String, int)
     */
    @Override
    public void assertViewWithTypePresent(String type, int index) {
        // type and index go through the three-argument form before the assertion runs.
        mLogHandler.doLog("assertViewWithTypePresent", type, index);
        super.assertViewWithTypePresent(type, index);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * isCheckboxChecked(java.lang.String)
     */
    @Override
    public boolean isCheckboxChecked(String resourceId) {
        // Logs the id. The checked state returned by super is not logged.
        mLogHandler.doLog("isCheckboxChecked", new String[]{
            resourceId
        });
        return super.isCheckboxChecked(resourceId);
    }

    /*
     * @see
     * com.sonyericsson.test.acceptancetest.engine.TestEngine#isCheckboxChecked
     * (java.lang.String, int)
     */
    @Override
    public boolean isCheckboxChecked(String resourceId, int position) {
        // resourceId and position go through the three-argument form.
        mLogHandler.doLog("isCheckboxChecked", resourceId, position);
        return super.isCheckboxChecked(resourceId, position);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * getTextFromViewWithId(java.lang.String)
     */
    @Override
    public String getTextFromViewWithId(String resourceId) {
        // The text read back from the view is returned to the caller but not logged.
        mLogHandler.doLog("getTextFromViewWithId", new String[]{
            resourceId
        });
        return super.getTextFromViewWithId(resourceId);
    }

    /*
     * @see
     * com.sonyericsson.test.acceptancetest.engine.TestEngine#getTextFromViewWithId
     * (java.lang.String, int)
     */
    @Override
    public String getTextFromViewWithId(String resourceId, int position) {
        // resourceId and position through the three-argument form. The returned text is not
        // logged.
        mLogHandler.doLog("getTextFromViewWithId", resourceId, position);
        return super.getTextFromViewWithId(resourceId, position);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#getListLength
     * ()
     */
    @Override
    public int getListLength() {
        // This no-argument form logs only its name. The (String, String, int) overload further
        // down logs id, class type and index.
        mLogHandler.doLog("getListLength");
        return super.getListLength();
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * getCoordinatesForViewWithId(java.lang.String)
     */
    @Override
    public int[] getCoordinatesForViewWithId(String id) {
        // Logs the id. The coordinate array from super is returned as is and not logged.
        mLogHandler.doLog("getCoordinatesForViewWithId", new String[]{
            id
        });
        return super.getCoordinatesForViewWithId(id);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * getCoordinatesForViewWithDescription(java.lang.String)
     */
    @Override
    public int[] getCoordinatesForViewWithDescription(String description) {
        // description alone. The returned coordinates are not logged.
        mLogHandler.doLog("getCoordinatesForViewWithDescription",
                new String[] {
                    description
                });
        return super.getCoordinatesForViewWithDescription(description);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * getCoordinatesForViewWithText(java.lang.String)
     */
    @Override
    public int[] getCoordinatesForViewWithText(String text) {
        // text alone. The returned coordinates are not logged.
        mLogHandler.doLog("getCoordinatesForViewWithText", new String[]{
            text
        });
        return super.getCoordinatesForViewWithText(text);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * getCoordinatesForViewWithType(java.lang.String)
     */
    @Override
    public int[] getCoordinatesForViewWithType(String type) {
        // type alone. The returned coordinates are not logged.
        mLogHandler.doLog("getCoordinatesForViewWithType", new String[]{
            type
        });
        return super.getCoordinatesForViewWithType(type);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * getCoordinatesForView(java.lang.String, java.lang.String, java.lang.String, int, int)
     */
    @Override
    public int[] getCoordinatesForView(String id, String text, String type, int index, int position) {
        // The two ints are converted with Integer.toString so that all five values fit the
        // String[] form, in parameter order: id, text, type, index, position.
        mLogHandler.doLog("getCoordinatesForView", new String[]{
            id, text, type, Integer.toString(index), Integer.toString(position)
        });
        return super.getCoordinatesForView(id, text, type, index, position);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#sleep(int)
     */
    @Override
    public void sleep(int milliseconds) {
        // The duration is logged before super waits, so the log line comes before the pause, not
        // after it.
        mLogHandler.doLog("sleep", new int[]{
            milliseconds
        });
        super.sleep(milliseconds);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#setTimeout(
     * int)
     */
    @Override
    public void setTimeout(int milliseconds) {
        // The new timeout is logged. resetTimeout logs no value.
        mLogHandler.doLog("setTimeout", new int[]{
            milliseconds
        });
        super.setTimeout(milliseconds);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#resetTimeout()
     */
    @Override
    public void resetTimeout() {
        // Only the name is logged. The value restored by super is not shown.
        mLogHandler.doLog("resetTimeout");
        super.resetTimeout();
    }

    /*
     * @see
     * com.sonyericsson.test.acceptancetest.engine.TestEngine#isRunningInEmulator
     * ()
     */
    @Override
    public boolean isRunningInEmulator() {
        // The boolean from super is returned unchanged and not logged.
        mLogHandler.doLog("isRunningInEmulator");
        return super.isRunningInEmulator();
    }

    /*
     * @see
     * com.sonyericsson.test.acceptancetest.engine.TestEngine#openNotification()
     */
    @Override
    public void openNotification() {
        // Name only.
        mLogHandler.doLog("openNotification");
        super.openNotification();
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * scrollDownOnView(java.lang.String, java.lang.String, java.lang.String,
     * int)
     */
    @Override
    public void scrollDownOnView(String containerId, String containerText,
            String containerType, int index) {
        // Container id, text and type are logged with index as a decimal string: four entries in
        // parameter order.
        mLogHandler.doLog("scrollDownOnView", new String[]{
            containerId,
            containerText,
            containerType,
            Integer.toString(index)
        });
        super.scrollDownOnView(containerId, containerText, containerType, index);
    }

    /*
     * @see
     * com.sonyericsson.test.acceptancetest.engine.TestEngine#scrollDownOnView
     * (java.lang.String)
     */
    @Override
    public void scrollDownOnView(String containerId) {
        // The one-argument form logs only the container id.
        mLogHandler.doLog("scrollDownOnView", new String[]{
            containerId
        });
        super.scrollDownOnView(containerId);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * scrollUpOnView(java.lang.String, java.lang.String, java.lang.String, int)
     */
    @Override
    public void scrollUpOnView(String containerId, String containerText,
            String containerType, int index) {
        // Same four entries as scrollDownOnView, in the same order, under the scrollUpOnView name.
        mLogHandler.doLog("scrollUpOnView", new String[]{
            containerId,
            containerText,
            containerType,
            Integer.toString(index)
        });
        super.scrollUpOnView(containerId, containerText, containerType, index);
    }

    /*
     * @see
     * com.sonyericsson.test.acceptancetest.engine.TestEngine#scrollUpOnView
     * (java.lang.String)
     */
    @Override
    public void scrollUpOnView(String containerId) {
        // The container id alone.
        mLogHandler.doLog("scrollUpOnView", new String[]{
            containerId
        });
        super.scrollUpOnView(containerId);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * setScreenScale(double)
     */
    @Override
    public void setScreenScale(double scale) {
        // Double.toString gives the decimal form, so a scale of 0.5 logs as "0.5".
        mLogHandler.doLog("setScreenScale", new String[]{
            Double.toString(scale)
        });
        super.setScreenScale(scale);
    }

    /*
     * @see
     * com.sonyericsson.test.acceptancetest.engine.TestEngine#resetScreenScale()
     */
    @Override
    public void resetScreenScale() {
        // Name only. The scale that super restores is not logged.
        mLogHandler.doLog("resetScreenScale");
        super.resetScreenScale();
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * setOrientationPortrait()
     */
    @Override
    public void setOrientationPortrait() {
        // Each orientation step logs only its name. Which orientation was set shows in the name.
        mLogHandler.doLog("setOrientationPortrait");
        super.setOrientationPortrait();
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * setOrientationLandscape()
     */
    @Override
    public void setOrientationLandscape() {
        mLogHandler.doLog("setOrientationLandscape");
        super.setOrientationLandscape();
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * setOrientationLandscapeRight()
     */
    @Override
    public void setOrientationLandscapeRight() {
        mLogHandler.doLog("setOrientationLandscapeRight");
        super.setOrientationLandscapeRight();
    }

    /*
     * @see
     * com.sonyericsson.test.acceptancetest.engine.TestEngine#dragGesture(float
     * [][], int[])
     */
    @Override
    public void dragGesture(float[][] coordinates, int[] sleeps) {
        // sleeps is not written to the log. Only the path is.
        mLogHandler.doLog("dragGesture", new String[]{
            getDragPath(coordinates)
        });
        super.dragGesture(coordinates, sleeps);
    }

    /*
     * @see
     * com.sonyericsson.test.acceptancetest.engine.TestEngine#setRetryTime(int)
     */
    @Override
    public void setRetryTime(int sleepTimeInMillis) {
        // The retry time in milliseconds is logged through the int[] form.
        mLogHandler.doLog("setRetryTime", new int[]{
            sleepTimeInMillis
        });
        super.setRetryTime(sleepTimeInMillis);
    }

    /*
     * @see
     * com.sonyericsson.test.acceptancetest.engine.TestEngine#resetRetryTime()
     */
    @Override
    public void resetRetryTime() {
        // Name only.
        mLogHandler.doLog("resetRetryTime");
        super.resetRetryTime();
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#scrollLeft(
     * int)
     */
    @Override
    public void scrollLeft(int steps) {
        // Unlike scrollUp(int) and scrollDown(int), the step count is part of this log line.
        mLogHandler.doLog("scrollLeft", new int[]{
            steps
        });
        super.scrollLeft(steps);
    }

    /*
     * @see
     * com.sonyericsson.test.acceptancetest.engine.TestEngine#scrollRight(int)
     */
    @Override
    public void scrollRight(int steps) {
        // steps is logged, as in scrollLeft(int).
        mLogHandler.doLog("scrollRight", new int[]{
            steps
        });
        super.scrollRight(steps);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#stayAwake()
     */
    @Override
    public void stayAwake() {
        // Name only.
        mLogHandler.doLog("stayAwake");
        super.stayAwake();
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * setSoundLevelLow()
     */
    @Override
    public void setSoundLevelLow() {
        // Name only. The resulting level is not logged.
        mLogHandler.doLog("setSoundLevelLow");
        super.setSoundLevelLow();
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * scrollDownOnView(int, java.lang.String, java.lang.String, java.lang.String, int)
     */
    @Override
    public void scrollDownOnView(int times, String containerId, String containerText,
            String containerType, int index) {
        // times is converted first and leads the array, followed by the container fields and the
        // index: five entries.
        mLogHandler.doLog("scrollDownOnView", new String[]{
            Integer.toString(times), containerId, containerText, containerType, Integer.toString(index)
        });
        super.scrollDownOnView(times, containerId, containerText, containerType, index);
    }

    /*
     * @see
     * com.sonyericsson.test.acceptancetest.engine.TestEngine#scrollDownOnView
     * (int, java.lang.String)
     */
    @Override
    public void scrollDownOnView(int times, String containerId) {
        // times comes first, then containerId.
        mLogHandler.doLog("scrollDownOnView", new String[]{
            Integer.toString(times), containerId
        });
        super.scrollDownOnView(times, containerId);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * scrollUpOnView(int, java.lang.String, java.lang.String, java.lang.String, int)
     */
    @Override
    public void scrollUpOnView(int times, String containerId, String containerText,
            String containerType, int index) {
        // Five entries in the same order as the matching scrollDownOnView overload: times,
        // container id, text, type, index.
        mLogHandler.doLog("scrollUpOnView", new String[]{
            Integer.toString(times), containerId, containerText, containerType, Integer.toString(index)
        });
        super.scrollUpOnView(times, containerId, containerText, containerType, index);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#scrollUpOnView(int,
     * java.lang.String)
     */
    @Override
    public void scrollUpOnView(int times, String containerId) {
        // times then containerId, mirroring scrollDownOnView(int, String).
        mLogHandler.doLog("scrollUpOnView", new String[]{
            Integer.toString(times), containerId
        });
        super.scrollUpOnView(times, containerId);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * getGridViewLength()
     */
    @Override
    public int getGridViewLength() {
        // The grid length returned by super is not logged.
        mLogHandler.doLog("getGridViewLength");
        return super.getGridViewLength();
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * disableLockScreen()
     */
    @Override
    public void disableLockScreen() {
        // Name only. The same pattern holds for enableLockScreen.
        mLogHandler.doLog("disableLockScreen");
        super.disableLockScreen();
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * enableLockScreen()
     */
    @Override
    public void enableLockScreen() {
        mLogHandler.doLog("enableLockScreen");
        super.enableLockScreen();
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * isInputMethodWindowOpened()
     */
    @Override
    public boolean isInputMethodWindowOpened() {
        // The boolean from super is returned but not logged.
        mLogHandler.doLog("isInputMethodWindowOpened");
        return super.isInputMethodWindowOpened();
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * getScreenSize()
     */
    @Override
    public int[] getScreenSize() {
        // The screen size array is returned unchanged and not logged.
        mLogHandler.doLog("getScreenSize");
        return super.getScreenSize();
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * longPressItemWithDescription(java.lang.String)
     */
    @Override
    public void longPressItemWithDescription(String description) {
        // description alone.
        mLogHandler.doLog("longPressItemWithDescription", new String[]{
            description
        });
        super.longPressItemWithDescription(description);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * longPressItemInList(int, int)
     */
    @Override
    public void longPressItemInList(int list, int position) {
        // list then position, both as ints in one array, matching the parameter order.
        mLogHandler.doLog("longPressItemInList", new int[]{
            list, position
        });
        super.longPressItemInList(list, position);

    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * longPressItemWithDescription(java.lang.String, int)
     */
    @Override
    public void longPressItemWithDescription(String description, int index) {
        // description and index go through the three-argument form.
        mLogHandler.doLog("longPressItemWithDescription", description, index);
        super.longPressItemWithDescription(description, index);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * clickItemWithDescRegExp(java.lang.String)
     */
    @Override
    public void clickItemWithDescRegExp(String description) {
        // The description pattern is logged as plain text.
        mLogHandler.doLog("clickItemWithDescRegExp", new String[]{
            description
        });
        super.clickItemWithDescRegExp(description);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * getListLength(java.lang.String, java.lang.String, int)
     */
    @Override
    public int getListLength(String resourceId, String classType, int index) {
        // index is logged as its decimal value, after the id and class type.
        mLogHandler.doLog("getListLength", new String[]{
            resourceId, classType, Integer.toString(index)
        });
        return super.getListLength(resourceId, classType, index);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * getScreenshot()
     */
    @Override
    public Bitmap getScreenshot() {
        // The Bitmap from super is returned directly. The log gets only the step name.
        mLogHandler.doLog("getScreenshot");
        return super.getScreenshot();
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * assertSoundHeard(int)
     */
    @Override
    public void assertSoundHeard(int timeout) {
        // timeout goes into a one-element int array.
        mLogHandler.doLog("assertSoundHeard", new int[] {timeout});
        super.assertSoundHeard(timeout);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * dragViewByTextToId(java.lang.String, java.lang.String)
     */
    @Override
    public void dragViewByTextToId(String startText, String stopResourceId) {
        // startText then stopResourceId, two entries.
        mLogHandler.doLog("dragViewByTextToId", new String[] {
            startText, stopResourceId});
        super.dragViewByTextToId(startText, stopResourceId);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * dragViewBetweenTwoPosition(int, int, int, int, int)
     */
    @Override
    public void dragViewBetweenTwoPosition(int startX, int startY, int stopX,
            int stopY, int sleep) {
        // All five ints, sleep included, go in one array: start x, start y, stop x, stop y, sleep.
        mLogHandler.doLog("dragViewBetweenTwoPosition", new int[] {startX,
            startY, stopX, stopY, sleep});
        super.dragViewBetweenTwoPosition(startX, startY, stopX, stopY, sleep);
    }
    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * dragViewBetweenTwoPosition(int, int, int, int)
     */
    @Override
    public void dragViewBetweenTwoPosition(int startX, int startY, int stopX,
            int stopY) {
        // The four-argument form logs the four coordinates with no sleep entry.
        mLogHandler.doLog("dragViewBetweenTwoPosition", new int[] {startX,
            startY, stopX, stopY});
        super.dragViewBetweenTwoPosition(startX, startY, stopX, stopY);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * scrollUpNTimes(int)
     */
    @Override
    public void scrollUpNTimes(int nTimes) {
        // nTimes is logged as a one-element int array before the repeated scrolling starts.
        mLogHandler.doLog("scrollUpNTimes", new int[] {nTimes});
        super.scrollUpNTimes(nTimes);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * scrollDownNTimes(int)
     */
    @Override
    public void scrollDownNTimes(int nTimes) {
        // nTimes as a one-element int array.
        mLogHandler.doLog("scrollDownNTimes", new int[] {nTimes});
        super.scrollDownNTimes(nTimes);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * pressBackNTimes(int)
     */
    @Override
    public void pressBackNTimes(int nTimes) {
        // nTimes as a one-element int array, logged once rather than once per press.
        mLogHandler.doLog("pressBackNTimes", new int[] {nTimes});
        super.pressBackNTimes(nTimes);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * pressRecentApps()
     */
    @Override
    public void pressRecentApps() {
        // Name only.
        mLogHandler.doLog("pressRecentApps");
        super.pressRecentApps();
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * clickItemWithType(java.lang.String)
     */
    @Override
    public void clickItemWithType(String type) {
        // type alone, in a one-element array.
        mLogHandler.doLog("clickItemWithType", new String[] {type});
        super.clickItemWithType(type);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * clickItemWithType(java.lang.String, int)
     */
    @Override
    public void clickItemWithType(String type, int index) {
        // type and index go through the three-argument form.
        mLogHandler.doLog("clickItemWithType", type, index);
        super.clickItemWithType(type, index);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * setSpeedReduction(int)
     */
    @Override
    public void setSpeedReduction(int speedReduction) {
        // The new value is logged. resetSpeedReduction logs only its name.
        mLogHandler.doLog("setSpeedReduction", new int[] {speedReduction});
        super.setSpeedReduction(speedReduction);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * resetSpeedReduction()
     */
    @Override
    public void resetSpeedReduction() {
        mLogHandler.doLog("resetSpeedReduction");
        super.resetSpeedReduction();
    }

    /*
    * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
    * isScreenOn()
    */
    @Override
    public boolean isScreenOn() {
        // The boolean from super is returned but not logged.
        mLogHandler.doLog("isScreenOn");
        return super.isScreenOn();
    }

    /*
    * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
    * wakeDevice()
    */
    @Override
    public void wakeDevice() {
        // Name only.
        mLogHandler.doLog("wakeDevice");
        super.wakeDevice();
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * clickItemWithText(java.lang.String,int)
     */
    @Override
    public void clickItemWithText(String text, int index) {
        // text and index go through the three-argument form.
        mLogHandler.doLog("clickItemWithText", text, index);
        super.clickItemWithText(text, index);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * assertTextPresent(java.lang.String,int)
     */
    @Override
    public void assertTextPresent(String text, int index) {
        // text and index go through the three-argument form, under the same name as the
        // one-argument assertTextPresent.
        mLogHandler.doLog("assertTextPresent", text, index);
        super.assertTextPresent(text, index);
    }

    /*
    * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
    * isViewWithTextPresent(java.lang.String,int)
    */
    @Override
    public boolean isViewWithTextPresent(String text, int index) {
       // text and index go through the three-argument form. The boolean result is not logged.
       mLogHandler.doLog("isViewWithTextPresent", text, index);
       return super.isViewWithTextPresent(text, index);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#longPressItemWithRegExp(
     * java.lang.String)
     * */
    @Override
    public void longPressItemWithRegExp(String text) {
       // The regex text alone is logged.
       mLogHandler.doLog("longPressItemWithRegExp", new String[] {text});
       super.longPressItemWithRegExp(text);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * getDescriptionFromViewWithType(java.lang.String, int)
     */
    @Override
    public String getDescriptionFromViewWithType(String type, int position) {
       // type and position go through the three-argument form. The returned description is not
       // logged.
       mLogHandler.doLog("getDescriptionFromViewWithType", type, position);
       return super.getDescriptionFromViewWithType(type, position);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * getPixel(int, int)
     */
    @Override
    public long getPixel(int x, int y) {
       // Logs the coordinates asked for. The pixel value returned by super is not logged.
       mLogHandler.doLog("getPixel", new int[] {x, y});
       return super.getPixel(x, y);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * getPixelsCheckSum(int, int)
     */
    @Override
    public long getPixelsCheckSum(int x, int y) {
       // x and y in one int array. The checksum from super is not logged.
       mLogHandler.doLog("getPixelsCheckSum", new int[] {x, y});
       return super.getPixelsCheckSum(x, y);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * getCoordinatesForViewWithPixel(long, java.lang.String)
     */
    @Override
    public int[] getCoordinatesForViewWithPixel(long pixelValue, String comment) {
       // The long pixel value is logged as a decimal number, next to the comment string.
       mLogHandler.doLog("getCoordinatesForViewWithPixel", new String[] {
           Long.toString(pixelValue), comment});
       return super.getCoordinatesForViewWithPixel(pixelValue, comment);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * getCoordinatesForViewWithPixelsCheckSum(long, java.lang.String)
     */
    @Override
    public int[] getCoordinatesForViewWithPixelsCheckSum(long checkSum, String comment) {
       // checkSum is converted with Long.toString so it can share the String array with the
       // comment.
       mLogHandler.doLog("getCoordinatesForViewWithPixelsCheckSum",
               new String[] {Long.toString(checkSum), comment});
       return super.getCoordinatesForViewWithPixelsCheckSum(checkSum, comment);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * getCoordinatesForViewWithPixelsCheckSum(long, java.lang.String, int)
     */
    @Override
    public int[] getCoordinatesForViewWithPixelsCheckSum(long checkSum, String comment,
           int sort) {
       // sort is added as a third decimal string, after checkSum and comment.
       mLogHandler.doLog("getCoordinatesForViewWithPixelsCheckSum",
               new String[] {Long.toString(checkSum), comment, Integer.toString(sort)});
       return super.getCoordinatesForViewWithPixelsCheckSum(checkSum, comment, sort);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * getCoordinatesForViewWithTextByOCR(java.lang.String)
     */
    @Override
    public int[] getCoordinatesForViewWithTextByOCR(String text) {
       // text alone. The coordinates found by super are not logged.
       mLogHandler.doLog("getCoordinatesForViewWithTextByOCR", new String[] {text});
       return super.getCoordinatesForViewWithTextByOCR(text);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * getCoordinatesForViewWithTextByOCR(java.lang.String, int)
     */
    @Override
    public int[] getCoordinatesForViewWithTextByOCR(String text, int index) {
       // text and index go through the three-argument form.
       mLogHandler.doLog("getCoordinatesForViewWithTextByOCR", text, index);
       return super.getCoordinatesForViewWithTextByOCR(text, index);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * openQuickSettings()
     */
    @Override
    public void openQuickSettings() {
        // Name only.
        mLogHandler.doLog("openQuickSettings");
        super.openQuickSettings();
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * getTextFromViewWithDescription(java.lang.String)
     */
    @Override
    public String getTextFromViewWithDescription(String description) {
        // description alone. The returned text is not logged.
        mLogHandler.doLog("getTextFromViewWithDescription", new String[] {description});
        return super.getTextFromViewWithDescription(description);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * getTextFromViewWithDescription(java.lang.String, int)
     */
    @Override
    public String getTextFromViewWithDescription(String description, int index) {
        // description and index go through the three-argument form.
        mLogHandler.doLog("getTextFromViewWithDescription", description, index);
        return super.getTextFromViewWithDescription(description, index);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * getTextFromViewWithType(java.lang.String, int)
     */
    @Override
    public String getTextFromViewWithType(String type, int index) {
        // type and index go through the three-argument form.
        mLogHandler.doLog("getTextFromViewWithType", type, index);
        return super.getTextFromViewWithType(type, index);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * isCheckboxCheckedWithType(java.lang.String)
     */
    @Override
    public boolean isCheckboxCheckedWithType(String type) {
        // type alone. The boolean from super is not logged.
        mLogHandler.doLog("isCheckboxCheckedWithType", new String[] {type});
        return super.isCheckboxCheckedWithType(type);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * isCheckboxCheckedWithType(java.lang.String, int)
     */
    @Override
    public boolean isCheckboxCheckedWithType(String type, int index) {
        // type and index go through the three-argument form.
        mLogHandler.doLog("isCheckboxCheckedWithType", type, index);
        return super.isCheckboxCheckedWithType(type, index);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * getCoordinatesForView(java.lang.String, java.lang.String, java.lang.String, java.lang.String,
     * int, int)
     */
    @Override
    public int[] getCoordinatesForView(String id, String description, String text, String type,
            int index, int childIndex) {
        // Six entries in parameter order: id, description, text and type, then index and
        // childIndex as decimal strings. This overload logs a description, for which the
        // five-argument getCoordinatesForView has no parameter.
        mLogHandler.doLog("getCoordinatesForView", new String[] {id, description, text, type,
            Integer.toString(index), Integer.toString(childIndex)});
        return super.getCoordinatesForView(id, description, text, type, index, childIndex);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * getCoordinatesForViewInAllInteractiveWindows(java.lang.String, java.lang.String,
     * java.lang.String, java.lang.String, int, int)
     */
    @Override
    public int[] getCoordinatesForViewInAllInteractiveWindows(String id, String description,
            String text, String type, int index, int childIndex) {
        // Logged under its own name, with the same six entries in the same order as the
        // six-argument getCoordinatesForView.
        mLogHandler.doLog("getCoordinatesForViewInAllInteractiveWindows", new String[] {id,
                description, text, type, Integer.toString(index), Integer.toString(childIndex)});
        return super.getCoordinatesForViewInAllInteractiveWindows(id, description, text, type,
                index, childIndex);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * isViewInAllInteractiveWindows(java.lang.String, java.lang.String, java.lang.String,
     * java.lang.String, int, int)
     */
    @Override
    public boolean isViewInAllInteractiveWindows(String id, String description,
            String text, String type, int index, int childIndex) {
        // Same six entries. Only the name and the boolean return set it apart from the coordinate
        // lookup.
        mLogHandler.doLog("isViewInAllInteractiveWindows", new String[] {id, description, text,
                type, Integer.toString(index), Integer.toString(childIndex)});
        return super.isViewInAllInteractiveWindows(id, description, text, type, index, childIndex);
    }

    /*
     * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
     * dumpAllInteractiveWindowHierarchy()
     */
     @Override
     public String dumpAllInteractiveWindowHierarchy() {
         // The hierarchy dump from super is returned but not written to the log.
         mLogHandler.doLog("dumpAllInteractiveWindowHierarchy");
         return super.dumpAllInteractiveWindowHierarchy();
     }

     /*
      * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
      * dumpActiveWindowHierarchy()
      */
     @Override
     public String dumpActiveWindowHierarchy() {
         // The dump is returned but not logged.
         mLogHandler.doLog("dumpActiveWindowHierarchy");
         return super.dumpActiveWindowHierarchy();
     }

     /*
      * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
      * getRotation()
      */
     @Override
     public int getRotation() {
         // The rotation returned by super is passed back but not logged.
         mLogHandler.doLog("getRotation");
         return super.getRotation();
     }

     /*
      * @see com.sonyericsson.test.acceptancetest.engine.TestEngine#
      * clickViewInAllInteractiveWindows(java.lang.String, java.lang.String, java.lang.String,
      * java.lang.String, int, int)
      */
     @Override
     public void clickViewInAllInteractiveWindows(String id, String description, String text, String type, int index,
             int childIndex) {
         // Six entries in parameter order, index and childIndex as decimal strings, then
         // delegation with the unchanged arguments.
         mLogHandler.doLog("clickViewInAllInteractiveWindows",
                 new String[] {id, description, text, type, Integer.toString(index), Integer.toString(childIndex)});
         super.clickViewInAllInteractiveWindows(id, description, text, type, index, childIndex);
     }
}
