package com.renletor.aobanalyticsreporting;

import android.content.Context;

/**
 * This is the primary entry point for tracking - all available methods are listed below.  As a
 * class it is not intended to be instantiated as all methods provided are static.  Below you
 * may find helper functionality to assist in toggling the log levels and setting a listener
 * in case you wish to hook into the reporting system.
 */
public class AOBAnalyticsReporting {

    /**
     * These are set only by initialize(). Until isInitialized is true, every entry point except
     * the log level setters does nothing.
     */
    private static Context applicationContext;
    private static AOBReportingManager reportingManager;
    private static AOBSessionManager sessionManager;
    private static boolean isInitialized;

    /**
     * Common methods
     */

    /**
     * Call this method before any other reporting method
     */
    public static void initialize(Context context, String buildBoxRuntimeVersion) {
        // If any step below throws, isInitialized stays false and all later calls are ignored.
        // Fields assigned before the failure keep their values.
        try {
            applicationContext = context.getApplicationContext();
            reportingManager = new AOBReportingManager();
            // The session manager takes the reporting manager, so the reporting manager must be
            // created first.
            sessionManager = new AOBSessionManager(reportingManager);

            AOBContext.setContext(context);

            // The folders must exist before anything is saved. AOBDirectories returns null files
            // until this runs, which also affects AOBInstallation.
            AOBDirectories.makeDirectories(applicationContext);
            AOBReportingUtils.setBuildBoxRuntimeVersion(buildBoxRuntimeVersion);

            // Set last, so a failure in any earlier step leaves the whole API disabled.
            isInitialized = true;
        }
        catch (Exception e) {
            if (AOBLogging.shouldLogError()) {
                AOBLogging.logError("Encountered error in initialize() - " + e);
            }
        }
    }

    /**
     * Call this method when the app comes to the foreground
     */
    public static void appForegrounded() {
        // The reporting manager is resumed before the session manager here and paused after it in
        // appBackgrounded(). Keep the two orders mirrored.
        try {
            if (isInitialized) {
                reportingManager.appForegrounding();
                sessionManager.appForegrounding();
            }
        }
        catch (Exception e) {
            if (AOBLogging.shouldLogError()) {
                AOBLogging.logError("Encountered error in appForegrounded() - " + e);
            }
        }
    }

    /**
     * Call this method when the app goes to the background
     */
    public static void appBackgrounded() {
        try {
            if (isInitialized) {
                // Reverse of appForegrounded(): the session manager is paused first, then the
                // reporting manager.
                sessionManager.appBackgrounding();
                reportingManager.appBackgrounding();
            }
        }
        catch (Exception e) {
            if (AOBLogging.shouldLogError()) {
                AOBLogging.logError("Encountered error in appBackgrounded() - " + e);
            }
        }
    }

    /**
     * Call this method to indicate the current app session is over
     */
    public static void appStopped() {
        try {
            if (isInitialized) {
                // Only the session manager is stopped. The reporting manager is left running.
                sessionManager.stop();
            }
        }
        catch (Exception e) {
            if (AOBLogging.shouldLogError()) {
                AOBLogging.logError("Encountered error in appStopped() - " + e);
            }
        }
    }

    /**
     * Call this method to indicate a bit session is starting. Note that a "bit"
     * represents any sub-module of your app that you want to report metrics on.
     */
    public static void bitStarted(String bbdocVersion, String bitId, String bitName) {
        try {
            if (isInitialized) {
                // The arguments are passed through unchecked, so null values reach the session
                // manager unchanged.
                sessionManager.startBitSession(bbdocVersion, bitId, bitName);
            }
        }
        catch (Exception e) {
            if (AOBLogging.shouldLogError()) {
                AOBLogging.logError("Encountered error in bitStarted() - " + e);
            }
        }
    }


    /**
     * Call this method to indicate the most recent bit session is over
     */
    public static void bitStopped() {
        try {
            if (isInitialized) {
                sessionManager.stopBitSession();
            }
        }
        catch (Exception e) {
            if (AOBLogging.shouldLogError()) {
                AOBLogging.logError("Encountered error in bitStopped() - " + e);
            }
        }
    }

    /**
     * Call this method to report that a banner ad was shown from the given network with
     * the indicated fill result (true if an ad was shown otherwise false)
     */
    public static void bannerAdAttempt(String network, boolean fill) {
        // Every entry point logs and swallows exceptions, so a reporting failure never reaches the
        // host app.
        try {
            if (isInitialized) {
                // A report is built and queued for fill false as well as fill true.
                AOBAdAttemptReport report = AOBAdAttemptReport.createBannerReport(network, fill);
                reportingManager.enqueue(report);
            }
        }
        catch (Exception e) {
            if (AOBLogging.shouldLogError()) {
                AOBLogging.logError("Encountered error in bannerAdAttempt() - " + e);
            }
        }
    }

    /**
     * Call this method to report that an interstitial ad was shown from the given network with
     * the indicated fill result (true if an ad was shown otherwise false)
     */
    public static void interstitialAdAttempt(String network, boolean fill) {
        try {
            if (isInitialized) {
                AOBAdAttemptReport report = AOBAdAttemptReport.createInterstitialReport(network, fill);
                reportingManager.enqueue(report);
            }
        }
        catch (Exception e) {
            if (AOBLogging.shouldLogError()) {
                AOBLogging.logError("Encountered error in interstitialAdAttempt() - " + e);
            }
        }
    }

    /**
     * Call this method to report that a rewarded video ad was shown from the given network with
     * the indicated fill result (true if an ad was shown otherwise false)
     */
    public static void rewardedVideoAdAttempt(String network, boolean fill) {
        try {
            if (isInitialized) {
                AOBAdAttemptReport report = AOBAdAttemptReport.createRewardedVideoReport(network, fill);
                reportingManager.enqueue(report);
            }
        }
        catch (Exception e) {
            if (AOBLogging.shouldLogError()) {
                AOBLogging.logError("Encountered error in rewardedVideoAdAttempt() - " + e);
            }
        }
    }

    /**
     * Call this method to report that a banner ad was shown from the given network with
     * a given ad zone and the indicated fill result (true if an ad was shown otherwise false)
     *
     * See the doc on bannerAdAttempt() for more information
     */
    public static void bannerAdZoneAttempt(String network, String zoneId, boolean fill) {
        try {
            if (isInitialized) {
                // The zone id is stored unchecked, including null.
                AOBAdZoneAttemptReport report = AOBAdZoneAttemptReport.createBannerReport(network, zoneId, fill);
                reportingManager.enqueue(report);
            }
        }
        catch (Exception e) {
            if (AOBLogging.shouldLogError()) {
                AOBLogging.logError("Encountered error in bannerAdZoneAttempt() - " + e);
            }
        }
    }

    /**
     * Call this method to report that an interstitial ad was shown from the given network with
     * a given ad zone and the indicated fill result (true if an ad was shown otherwise false)
     *
     * See the doc on interstitialAdAttempt() for more information
     */
    public static void interstitialAdZoneAttempt(String network, String zoneId, boolean fill) {
        try {
            if (isInitialized) {
                AOBAdZoneAttemptReport report = AOBAdZoneAttemptReport.createInterstitialReport(network, zoneId, fill);
                reportingManager.enqueue(report);
            }
        }
        catch (Exception e) {
            if (AOBLogging.shouldLogError()) {
                AOBLogging.logError("Encountered error in interstitialAdZoneAttempt() - " + e);
            }
        }
    }

    /**
     * Call this method to report that an rewarded video ad was shown from the given network with
     * a given ad zone and the indicated fill result (true if an ad was shown otherwise false)
     *
     * See the doc on rewardedVideoAdAttempt() for more information
     */
    public static void rewardedVideoAdZoneAttempt(String network, String zoneId, boolean fill) {
        try {
            if (isInitialized) {
                AOBAdZoneAttemptReport report = AOBAdZoneAttemptReport.createRewardedVideoReport(network, zoneId, fill);
                reportingManager.enqueue(report);
            }
        }
        catch (Exception e) {
            if (AOBLogging.shouldLogError()) {
                AOBLogging.logError("Encountered error in rewardedVideoAdZoneAttempt() - " + e);
            }
        }
    }

    /**
     * Helper methods to enable easy configuration and testing
     */

    /**
     * Call this method to remove all stored data used for analytics reporting
     */
    public static void clearCache() {
        try {
            if (isInitialized) {
                // Only stored files are deleted. The installation loaded in AOBInstallation stays
                // cached, and its id remains in use until the process restarts.
                AOBDirectories.clear(applicationContext);
            }
        }
        catch (Exception e) {
            if (AOBLogging.shouldLogError()) {
                AOBLogging.logError("Encountered error in clearCache() - " + e);
            }
        }
    }

    /**
     * The following methods select the logging level - the default is set to "error" which
     * will mute any printing to the console except in the case of errors.
     */
    public static void setLogLevelToError() {
        // The log level setters do not check isInitialized, so they work before initialize().
        AOBLogging.setLogLevel(AOBLogging.AOBLogLevel.AOBLogLevelError);
    }

    public static void setLogLevelToWarn() {
        AOBLogging.setLogLevel(AOBLogging.AOBLogLevel.AOBLogLevelWarn);
    }

    public static void setLogLevelToInfo() {
        AOBLogging.setLogLevel(AOBLogging.AOBLogLevel.AOBLogLevelInfo);
    }

    public static void setLogLevelToDebug() {
        AOBLogging.setLogLevel(AOBLogging.AOBLogLevel.AOBLogLevelDebug);
    }

    public static void setLogLevelToVerbose() {
        AOBLogging.setLogLevel(AOBLogging.AOBLogLevel.AOBLogLevelVerbose);
    }

    public static void setLogLevelToSuperVerbose() {
        AOBLogging.setLogLevel(AOBLogging.AOBLogLevel.AOBLogLevelSuperVerbose);
    }

    /**
     * If you would like to hook into the reports for your own purposes
     * you can supply a listener.
     */
    public static void setReportListener(ReportListener listener) {
        // A listener passed before initialize() is dropped, not kept for later.
        try {
            if (isInitialized) {
                reportingManager.setListener(listener);
            }
        }
        catch (Exception e) {
            if (AOBLogging.shouldLogError()) {
                AOBLogging.logError("Encountered error in setReportListener() - " + e);
            }
        }
    }

    /**
     * If you would like to hook into the sessions for your own local purposes
     * you can supply a listener.
     */
    public static void setSessionListener(SessionListener listener) {
        try {
            if (isInitialized) {
                // Same as setReportListener(): a listener passed before initialize() is ignored.
                sessionManager.setListener(listener);
            }
        }
        catch (Exception e) {
            if (AOBLogging.shouldLogError()) {
                AOBLogging.logError("Encountered error in setSessionListener() - " + e);
            }
        }
    }
}
