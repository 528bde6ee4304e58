/*
 * Writes verbose Android log lines for test actions under the tag given at construction. Each
 * doLog variant builds a suffix from its arguments and then searches the current stack for the
 * engine class's method named by the action, paired with the frame two slots above it. A line is
 * logged only when that outer frame's class is outside the framework package; otherwise nothing is
 * written.
 */
package com.sonyericsson.test.acceptancetest.util;

import android.util.Log;

public class LogHandler {
    private static final String COMBINE = " ";
    private static final String PREFIX = "[Test Step] ";
    private static final String LOG_TEST_ENGINE_CLASS_NAME =
        "com.sonyericsson.test.acceptancetest.engine.LogTestEngine";
    private static final String ATF_PACKAGE = "com.sonyericsson.test.acceptancetest";
    private String tag;
    /**
     * Stack index tried first for the outer frame; the engine frame is expected two slots below
     * it.
     */
    private int defaultIndex;

    public LogHandler(String tag, int defaultIndex) {
        this.tag = tag;
        this.defaultIndex = defaultIndex;
    }

    public void log(String msg) {
        Log.v(tag, msg);
    }

    private String getDefaultPrefix(final String nameOfTestAction,
            final StackTraceElement element, final StackTraceElement upElement) {
        // Null means this pair is not the engine action, so the caller keeps scanning; an empty
        // string stops the search and suppresses logging because the outer caller is inside the
        // framework package.
        if (element.getClassName().equals(LOG_TEST_ENGINE_CLASS_NAME)
                && element.getMethodName().equals(nameOfTestAction)) {
            if (!upElement.getClassName().startsWith(ATF_PACKAGE)) {
                // For action "click" called from method testLogin outside the package, this yields
                // "[Test Step] [testLogin] click".
                return PREFIX + "[" + upElement.getMethodName() + "]"
                    + COMBINE + element.getMethodName();
            } else {
                return "";
            }
        }
        return null;
    }

    private String getDefaultPrefix(final String nameOfTestAction) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // The lower bound keeps defaultIndex - 2 non-negative, and the upper bound keeps
        // defaultIndex inside the array.
        if (defaultIndex > 1 && defaultIndex < stackTrace.length - 1) {
            StackTraceElement element = stackTrace[defaultIndex - 2];
            StackTraceElement upElement = stackTrace[defaultIndex];
            String ret = getDefaultPrefix(nameOfTestAction, element, upElement);
            if (ret != null) {
                return ret;
            }
        }
        // Fallback scan over every pair of frames two apart, used when the hinted index misses or
        // is out of range.
        for (int i = 2; i < stackTrace.length - 1; i++) {
            StackTraceElement element = stackTrace[i - 2];
            StackTraceElement upElement = stackTrace[i];
            String ret = getDefaultPrefix(nameOfTestAction, element, upElement);
            if (ret != null) {
                return ret;
            }
        }
        return "";
    }

    private void logWithDefaultPrefix(final String nameOfTestAction, final String msg) {
        String defaultPrefix = getDefaultPrefix(nameOfTestAction);
        if (!defaultPrefix.isEmpty()) {
            log(defaultPrefix + msg);
        }
    }

    private void logWithDefaultPrefix(final String nameOfTestAction) {
        String defaultPrefix = getDefaultPrefix(nameOfTestAction);
        if (!defaultPrefix.isEmpty()) {
            log(defaultPrefix);
        }
    }

    public void doLog(final String nameOfTestAction) {
        logWithDefaultPrefix(nameOfTestAction);
    }

    public void doLog(final String nameOfTestAction, final String... paramInfo) {
        StringBuilder sb = new StringBuilder();
        // Each item gets a leading space, so ("a", "b") appends " a b" after the prefix.
        for (String item : paramInfo) {
            sb.append(COMBINE);
            sb.append(item);
        }
        logWithDefaultPrefix(nameOfTestAction, sb.toString());
    }

    public void doLog(final String nameOfTestAction, final int... paramInfo) {
        StringBuilder sb = new StringBuilder();
        for (int item : paramInfo) {
            sb.append(COMBINE);
            sb.append(item);
        }
        logWithDefaultPrefix(nameOfTestAction, sb.toString());
    }

    public void doLog(final String nameOfTestAction, final String arg1, final int arg2) {
        StringBuilder sb = new StringBuilder();
        sb.append(COMBINE);
        sb.append(arg1);
        sb.append(COMBINE);
        sb.append(arg2);
        logWithDefaultPrefix(nameOfTestAction, sb.toString());
    }
}
