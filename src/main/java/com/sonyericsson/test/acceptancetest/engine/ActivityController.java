package com.sonyericsson.test.acceptancetest.engine;

/**
 * Activity controller.
 * Listens to activity events and logs crashes and hangs.
 */
public class ActivityController implements ITestActivityController {

    IAndroidTestBridge android;
    /**
     * Milliseconds passed to Object.wait. Zero or less means no waiting, so a switch not already
     * recorded fails the test at once.
     */
    int timeout;
    ITestExecutor test;
    String tagName;
    /**
     * Chooses the ANR return value: -1 when true, otherwise 0 for appNotResponding and 1 for
     * systemNotResponding.
     */
    boolean killProcessAfterError = true;

    public ActivityController(IAndroidTestBridge android, int timeout, ITestExecutor test) {
        // No tag, so only the untagged log lines are written; killing after errors stays on.
        this(android, timeout, test, null, true);
    }

    public ActivityController(IAndroidTestBridge android, int timeout, ITestExecutor test, String tagName) {
        this(android, timeout, test, tagName, true);
    }

    public ActivityController(IAndroidTestBridge android, int timeout, ITestExecutor test, String tagName, boolean killProcessAfterError) {
        this.android = android;
        this.timeout = timeout;
        this.test = test;
        this.tagName = tagName;
        this.killProcessAfterError = killProcessAfterError;

    }

    /**
     * Every resume counts as a switch and is always allowed with true.
     */
    public boolean activityResuming(String pkg) {
        android.log("activityResuming " + pkg);
        activitySwitchOccurred();
        return true;
    }

    public boolean activityStarting(String cls, String pkg) {
        android.log("activityStarting " + pkg + " " + cls);
        activitySwitchOccurred();
        return true;
    }

    /**
     * Only logs and always returns false. A crash does not fail the test here.
     */
    public boolean appCrashed(String processName, int pid, String shortMsg, String longMsg,
                              long timeMillis, String stackTrace) {
        android.log("appCrashed " + processName + " " + longMsg);
        if (tagName != null) {
            android.log(tagName, "appCrashed " + processName + " " + longMsg);
            android.log(tagName, "<<<<<<<<<<<< AppCrash >>>>>>>>>>>>");
            android.log(tagName, "ProcessName: " + processName);
            android.log(tagName, "ShortMsg: " + shortMsg);
            android.log(tagName, "LongMsg: " + longMsg);
            android.log(tagName, "TimeMillis: " + timeMillis);
            android.log(tagName, "StackTrace: " + stackTrace);

        }
        return false;
    }

    public int appNotResponding(String processName, int pid, String processStats) {
        android.log("appNotResponding " + processName + " " + processStats);
        if (tagName != null) {
            android.log(tagName, "appNotResponding " + processName + " " + processStats);
            android.log(tagName, "<<<<<<<<<<<< ANR >>>>>>>>>>>>");
            android.log(tagName, "ProcessName: " + processName);
            android.log(tagName, "PID: " + pid);
            android.log(tagName, "ProcessStats: " + processStats);
        }
        // The non-kill value is 0, unlike the 1 that systemNotResponding returns.
        return killProcessAfterError ? -1 : 0;
    }

    /**
     * The flag is checked before waiting, so a switch that arrived since the last reset is
     * accepted without blocking. There is only one wait with no loop: an early wake-up or an
     * interrupt leads straight to the second check.
     */
    public synchronized void waitForActivitySwitch() {
        if (!activitySwitchOccurred) {
            if (timeout > 0) {
                try {
                    wait(timeout);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (!activitySwitchOccurred) {
                test.failTest("No activity switch occurred");
            }
        }
        // Runs even after failTest returns, so each call consumes at most one recorded switch.
        resetActivitySwitch();

        // Pause briefly after the activity switch
        try {
            // The lock is still held here, so switch callbacks arriving during this second block
            // until it ends. They are then recorded for the next wait.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Call before the action that should cause a switch, so an earlier switch is not counted.
     */
    public synchronized void resetActivitySwitch() {
        activitySwitchOccurred = false;
    }


    /**
     * This method is called to indicate that we are now on a new Activity
     */
    private synchronized void activitySwitchOccurred() {
        // Set before notifyAll so the woken waiter's second check sees it.
        activitySwitchOccurred = true;
        notifyAll();
    }

    /**
     * Read and written only inside methods synchronized on this object.
     */
    private boolean activitySwitchOccurred;


    /**
     * Not synchronized; it replaces the target of the failTest call made when no switch arrives.
     */
    public void setTest(ITestExecutor test) {
        this.test = test;
    }

    /**
     * Called when an application is early-not-responding.
     *
     * @param processName The name of the application that is waiting.
     * @param pid          The process ID of the application.
     * @param annotation   Some extra info about what the process is doing.
     * @return Always 1.
     */
    @Override
    public int appEarlyNotResponding(String processName, int pid, String annotation) {
        android.log("appEarlyNotResponding " + processName + " " + annotation);
        if (tagName != null) {
            android.log(tagName, "appEarlyNotResponding " + processName + " " + annotation);
            android.log(tagName, "<<<<<<<<<<<< EarlyANR >>>>>>>>>>>>");
            android.log(tagName, "ProcessName: " + processName);
            android.log(tagName, "PID: " + pid);
            android.log(tagName, "annotation: " + annotation);
        }
        // Always 1, whatever killProcessAfterError is set to.
        return 1;
    }

    /**
     * Called when "system" level processes are not-responding.
     *
     * @param message A message describing what processes are waiting and what
     *                they are waiting for.
     * @return -1 if the process should be killed after an error, otherwise 1
     */
    public int systemNotResponding(String message) {
        android.log("systemNotResponding " + message);
        if (tagName != null) {
            android.log(tagName, "systemNotResponding " + message);
        }
        // -1 when killing after errors, otherwise 1.
        return killProcessAfterError ? -1 : 1;
    }


}
