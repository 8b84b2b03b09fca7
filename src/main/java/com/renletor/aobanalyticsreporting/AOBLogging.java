/*
 * Gates and writes log messages under one tag. A single global level, error by default, controls
 * them. Callers check a shouldLog method before building the message and then call the matching
 * log method.
 */
package com.renletor.aobanalyticsreporting;

import android.util.Log;

class AOBLogging {

    private static final String TAG = "AnalyticsReporting";

    /**
     * Order matters: levels are compared by ordinal, so each later constant is more verbose.
     */
    enum AOBLogLevel {
        AOBLogLevelError,
        AOBLogLevelWarn,
        AOBLogLevelInfo,
        AOBLogLevelDebug,
        AOBLogLevelVerbose,
        AOBLogLevelSuperVerbose
    }

    private static AOBLogLevel currentLogLevel = AOBLogLevel.AOBLogLevelError;

    static void setLogLevel(AOBLogLevel level) {
        currentLogLevel = level;
    }

    /**
     * A message is logged when its level comes at or before the current one. With Info set, error,
     * warn and info pass, while debug does not.
     */
    private static boolean shouldLog(AOBLogLevel otherLevel) {
        return (otherLevel.ordinal() <= currentLogLevel.ordinal());
    }

    static boolean shouldLogError() {
        return shouldLog(AOBLogLevel.AOBLogLevelError);
    }

    static boolean shouldLogWarn() {
        return shouldLog(AOBLogLevel.AOBLogLevelWarn);
    }

    static boolean shouldLogInfo() {
        return shouldLog(AOBLogLevel.AOBLogLevelInfo);
    }

    static boolean shouldLogDebug() {
        return shouldLog(AOBLogLevel.AOBLogLevelDebug);
    }

    static boolean shouldLogVerbose() {
        return shouldLog(AOBLogLevel.AOBLogLevelVerbose);
    }

    static boolean shouldLogSuperVerbose() {
        return shouldLog(AOBLogLevel.AOBLogLevelSuperVerbose);
    }

    static void logError(String message) {
        Log.e(TAG, message);
    }

    static void logWarn(String message) {
        Log.w(TAG, message);
    }

    static void logInfo(String message) {
        Log.i(TAG, message);
    }

    static void logDebug(String message) {
        Log.d(TAG, message);
    }

    static void logVerbose(String message) {
        Log.v(TAG, message);
    }

    /**
     * Android has no level below verbose, so super-verbose also goes to Log.v.
     */
    static void logSuperVerbose(String message) {
        Log.v(TAG, message);
    }
}
