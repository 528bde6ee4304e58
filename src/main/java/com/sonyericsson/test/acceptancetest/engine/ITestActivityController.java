package com.sonyericsson.test.acceptancetest.engine;

/**
 * Device activity events as seen by a test. In ActivityController, both activity methods always
 * return true and appCrashed always returns false. appEarlyNotResponding always returns 1. The two
 * not-responding methods return -1 when killing after errors, otherwise 0 for apps and 1 for the
 * system.
 */
public interface ITestActivityController {

        /**
         * A new activity is resuming on top of an existing activity.
         *
         * @param packageName The package name of the new activity.
         * @return The new value of that Activity.
         */
        public abstract boolean activityResuming(String packageName);

        /**
         * A new activity is about to be started.
         *
         * @param className   The class name of the new activity.
         * @param packageName The package name of the new activity.
         * @return The new value of that Activity.
         */
        public abstract boolean activityStarting(String className, String packageName);

        /**
         * An application process has crashed in the framework.
         *
         * @param processName The application's process name.
         * @param pid         The process's identifier.
         * @param shortMsg    A short message describing the crash.
         * @param longMsg     The long message describing the crash.
         * @param timeMillis  The time of the crash.
         * @param stackTrace  The complete stack trace.
         * @return A boolean indicating what action should be taken.
         */
        public boolean appCrashed(String processName,
                int pid, String shortMsg, String longMsg,
                long timeMillis, String stackTrace);

        /**
         * An application process is not responding.
         *
         * @param processName The name of the application that is waiting.
         * @param pid         The process ID of the application.
         * @param processStats The internal ANR dump of where the process was executing out of.
         * @return An int indicating what action should be taken.
         */
        public int appNotResponding(String processName, int pid, String processStats);

        /**
         * Called when an application is early-not-responding.
         *
         * @param processName   The name of the application that is waiting.
         * @param pid           The process ID of the application.
         * @param annotation    Some extra info about what the process is doing.
         * @return An int indicating what action should be taken.
         */
        public int appEarlyNotResponding(String processName, int pid, String annotation);

        /**
         * Called when "system" level processes are not-responding.
         *
         * @param message A message describing what processes are waiting and what
         *                they are waiting for.
         * @return An integer indicating the action to take.
         */
        public int systemNotResponding(String message);
    }
