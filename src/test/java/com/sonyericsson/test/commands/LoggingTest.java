/*
 * Checks the extended step log and the failure path. The test gives the base class its own tag, so
 * ShadowLog lines under that tag can be read back. It also overrides beforeFailing, which the
 * engine calls before failing, and mTitleBeforeFailing switches that hook between letting the
 * failure through and making the looked-for text appear.
 */
package com.sonyericsson.test.commands;

import static org.junit.Assert.assertThrows;

import com.sonyericsson.test.acceptancetest.AndroidTestBridge;
import com.sonyericsson.test.acceptancetest.engine.LogTestEngine;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * Extended step logging and failing a test.
 */
public class LoggingTest extends CommandsTestCase {
    private static final String TAG = "LoggingTest";

    /**
     * The title that beforeFailing shows, or null to let the test fail.
     */
    private String mTitleBeforeFailing;

    public LoggingTest() {
        super(TAG);
    }

    private static List<String> logLines() {
        return ShadowLog.getLogsForTag(TAG).stream().map(log -> log.msg).toList();
    }

    @Override
    public boolean beforeFailing() {
        if (mTitleBeforeFailing == null) {
            return false;
        }
        setTitle(mTitleBeforeFailing);
        return true;
    }

    @Test
    public void testStepLines() {
        // Cleared so that only this test's step lines are compared; each has the form [Test Step]
        // [method] command arguments.
        ShadowLog.clear();
        clickItemWithText("Change", 0);
        // scrollUpNTimes calls scrollUp inside the library: that step writes no line
        scrollUpNTimes(1);
        assertEquals(List.of("[Test Step] [testStepLines] clickItemWithText Change 0",
                "[Test Step] [testStepLines] scrollUpNTimes 1"), logLines());
    }

    @Test
    public void testFailMessages() {
        LogTestEngine engine = new LogTestEngine(new AndroidTestBridge(this), this, TIMEOUT, 0, TAG, true,
                getUiDevice());
        // getFailMsg rewrites a not-found message in text, id, desc order and drops the null
        // parts, such as type=null. Any other message only gets the [Failed] prefix.
        assertEquals("[Failed] View with text [Go] id [ok] desc [Go button] not found on screen",
                engine.getFailMsg("View with id=ok desc=Go button text=Go type=null not found in hierarchy"));
        assertEquals("[Failed] Timeout", engine.getFailMsg("Timeout"));
    }

    @Test
    public void testFailTest() {
        assertEquals("Stop here", assertThrows(AssertionError.class, () -> failTest("Stop here")).getMessage());

        // The thrown message keeps the full search and a hierarchy dump, while the log gets the
        // short form without the null fields.
        String message = assertThrows(AssertionError.class, () -> clickItemWithText("Nothing")).getMessage();
        assertTrue(message.startsWith("View with id=null desc=null text=Nothing type=null not found in "));
        assertTrue(message.contains("android.widget.Button text=Change id=android:id/button1"));
        assertTrue(logLines().contains("[Failed] View with text [Nothing] not found on screen"));

        // beforeFailing shows the title that is looked for, and the engine looks once more
        mTitleBeforeFailing = "Appeared";
        clickItemWithText("Appeared");
    }
}
