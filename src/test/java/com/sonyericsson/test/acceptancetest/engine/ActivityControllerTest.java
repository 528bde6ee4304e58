/*
 * Checks ActivityController through an AndroidTestBridge built on this test case, under
 * Robolectric. It covers the values returned to the activity manager with and without killing
 * after errors, the lines logged for crashes and ANRs, and the switch wait. Logged lines are read
 * back from ShadowLog by tag.
 */
package com.sonyericsson.test.acceptancetest.engine;

import static org.junit.Assert.assertThrows;

import com.sonyericsson.test.acceptancetest.AcceptanceTestCase;
import com.sonyericsson.test.acceptancetest.AndroidTestBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * ActivityController's answers to the activity manager, its log lines and its wait for a switch.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityControllerTest extends AcceptanceTestCase {
    private static final String TAG = "ActivityControllerTest";

    private final AndroidTestBridge mBridge = new AndroidTestBridge(this);

    public ActivityControllerTest() {
        super(100, 0);
    }

    private static List<String> logLines(String tag) {
        // Messages only, in the order they were logged for the tag.
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).toList();
    }

    @Test
    public void testReturnValuesWithAndWithoutKillingAfterErrors() {
        ActivityController kill = new ActivityController(mBridge, 100, this, null, true);
        ActivityController keep = new ActivityController(mBridge, 100, this, null, false);
        // Starts and resumes are always allowed, while a crash returns false.
        assertTrue(kill.activityStarting("Main", "com.example"));
        assertTrue(kill.activityResuming("com.example"));
        assertFalse(kill.appCrashed("com.example", 1, "short", "long", 0, "trace"));
        // With kill set, an ANR answers -1 and the system-not-responding case also answers -1.
        // Without it, they answer 0 and 1. The early ANR answers 1 either way.
        assertEquals(-1, kill.appNotResponding("com.example", 1, "stats"));
        assertEquals(0, keep.appNotResponding("com.example", 1, "stats"));
        assertEquals(-1, kill.systemNotResponding("system"));
        assertEquals(1, keep.systemNotResponding("system"));
        assertEquals(1, kill.appEarlyNotResponding("com.example", 1, "busy"));
        assertEquals(1, keep.appEarlyNotResponding("com.example", 1, "busy"));
    }

    @Test
    public void testTaggedCrashAndAnrLines() {
        ActivityController tagged = new ActivityController(mBridge, 100, this, TAG);
        tagged.appCrashed("com.example", 7, "short", "long", 42, "trace");
        tagged.appNotResponding("com.example", 7, "stats");
        assertEquals(List.of("appCrashed com.example long", "<<<<<<<<<<<< AppCrash >>>>>>>>>>>>",
                "ProcessName: com.example", "ShortMsg: short", "LongMsg: long", "TimeMillis: 42", "StackTrace: trace",
                "appNotResponding com.example stats", "<<<<<<<<<<<< ANR >>>>>>>>>>>>", "ProcessName: com.example",
                "PID: 7", "ProcessStats: stats"), logLines(TAG));

        // A controller made without a tag logs only its short line, under the bridge's own tag
        // "AndroidTestBridge", so the count under TAG stays at 12.
        new ActivityController(mBridge, 100, this).appCrashed("com.other", 8, "short", "long", 0, "trace");
        assertEquals(12, logLines(TAG).size());
        assertTrue(logLines("AndroidTestBridge").contains("appCrashed com.other long"));
    }

    @Test
    public void testWaitForActivitySwitch() {
        ActivityController controller = new ActivityController(mBridge, 100, this);
        // One resume makes one wait succeed. The second wait finds no new switch and fails with
        // the asserted message.
        controller.activityResuming("com.example");
        controller.waitForActivitySwitch();
        assertEquals("No activity switch occurred",
                assertThrows(AssertionError.class, controller::waitForActivitySwitch).getMessage());
    }
}
