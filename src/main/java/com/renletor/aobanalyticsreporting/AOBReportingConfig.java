/*
 * Holds the reporting settings as one shared, lazily created object whose properties live in the
 * JFile base and are read through static getters. On first use the constructor loads the stored
 * config file from the data directory or, if there is none, fills in defaults, and then checks
 * whether the config is stale. A config is stale when the current time is past the last update
 * time kept by AOBInstallation plus the configured update interval. A refresh posts app and SDK
 * identifiers on a background thread, loads the JSON response into the same properties and saves
 * them to the file. Values read later in the same run can therefore change.
 */
package com.renletor.aobanalyticsreporting;

import java.io.File;

class AOBReportingConfig extends JFile {
    /**
     * These key strings are the property names used by the getters, the defaults, the stored file
     * and the remote response. The first three keys are used only as request parameters in
     * updateConfigFromRemote.
     */
    private static final String ConfigSerializationKeyAppKey = "ConfigSerializationKeyAppKey";
    private static final String ConfigSerializationKeyAppVersion = "ConfigSerializationKeyAppVersion";
    private static final String ConfigSerializationKeySDKVersion = "ConfigSerializationKeySDKVersion";
    private static final String ConfigSerializationKeyTransmitReportsOnApplicationBackgrounding = "ConfigSerializationKeyTransmitReportsOnApplicationBackgrounding";
    private static final String ConfigSerializationKeyTransmitReportsOnApplicationForegrounding = "ConfigSerializationKeyTransmitReportsOnApplicationForegrounding";
    private static final String ConfigSerializationKeyTransmitReportsImmediately = "ConfigSerializationKeyTransmitReportsImmediately";
    private static final String ConfigSerializationKeySessionInactivityTimeLimit = "ConfigSerializationKeySessionInactivityTimeLimit";
    private static final String ConfigSerializationKeyConfigUpdateInterval = "ConfigSerializationKeyConfigUpdateInterval";
    private static final String ConfigSerializationKeyReportTemporaryFailureLimit = "ConfigSerializationKeyReportTemporaryFailureLimit";
    private static final String ConfigSerializationKeyUserSessionBackgroundTimeoutSeconds = "ConfigSerializationKeyUserSessionBackgroundTimeoutSeconds";
    /**
     * The stored key text leaves out the word App, unlike the constant name. Saved and remote
     * values are matched by the string, so changing the text would stop values written under the
     * old text from being read.
     */
    private static final String ConfigSerializationKeySendFirstAppSessionReports = "ConfigSerializationKeySendFirstSessionReports";
    private static final String ConfigSerializationKeySendStartAppSessionReports = "ConfigSerializationKeySendStartSessionReports";
    private static final String ConfigSerializationKeySendStopAppSessionReports = "ConfigSerializationKeySendStopSessionReports";
    private static final String ConfigSerializationKeySendStartBitSessionReports = "ConfigSerializationKeySendStartBitSessionReports";
    private static final String ConfigSerializationKeySendStopBitSessionReports = "ConfigSerializationKeySendStopBitSessionReports";
    private static final String ConfigSerializationKeySendAdAttemptReports = "ConfigSerializationKeySendAdAttemptReports";
    private static final String ConfigSerializationKeySendAdZoneAttemptReports = "ConfigSerializationKeySendAdZoneAttemptReports";

    /**
     * Resolved through AOBDirectories.getDataFile on every load and save, so all of them use the
     * same file.
     */
    private static final String ConfigFileName = "config.dat";

    /**
     * Created on the first getter call and then reused for the rest of the process.
     */
    private static AOBReportingConfig instance;

    /**
     * The order matters. A stored file takes priority over the defaults, and updateIfNeeded runs
     * only after one of them has set the update interval that staleness depends on.
     */
    private AOBReportingConfig() {
        if (!loadStoredConfig()) {
            loadDefaultConfig();
        }

        updateIfNeeded();
    }

    private static AOBReportingConfig getInstance() {
        if (instance == null) {
            instance = new AOBReportingConfig();
        }

        return instance;
    }

    /**
     * Every public getter goes through getInstance, so whichever getter is called first triggers
     * the load and a possible remote refresh.
     */
    static boolean getTransmitReportsOnApplicationBackgrounding() {
        return getInstance().getProperty(ConfigSerializationKeyTransmitReportsOnApplicationBackgrounding).toLogical();
    }

    static boolean getTransmitReportsOnApplicationForegrounding() {
        return getInstance().getProperty(ConfigSerializationKeyTransmitReportsOnApplicationForegrounding).toLogical();
    }

    static boolean getTransmitReportsImmediately() {
        return getInstance().getProperty(ConfigSerializationKeyTransmitReportsImmediately).toLogical();
    }

    /**
     * The value is in seconds; the default is 600.
     */
    static double getSessionInactivityTimeLimit() {
        return getInstance().getProperty(ConfigSerializationKeySessionInactivityTimeLimit).toDouble();
    }

    static double getUserSessionBackgroundTimeoutSeconds() {
        return getInstance().getProperty(ConfigSerializationKeyUserSessionBackgroundTimeoutSeconds).toDouble();
    }

    static boolean getSendFirstAppSessionReports() {
        return getInstance().getProperty(ConfigSerializationKeySendFirstAppSessionReports).toLogical();
    }

    static boolean getSendStartAppSessionReports() {
        return getInstance().getProperty(ConfigSerializationKeySendStartAppSessionReports).toLogical();
    }

    static boolean getSendStopAppSessionReports() {
        return getInstance().getProperty(ConfigSerializationKeySendStopAppSessionReports).toLogical();
    }

    static boolean getSendStartBitSessionReports() {
        return getInstance().getProperty(ConfigSerializationKeySendStartBitSessionReports).toLogical();
    }

    static boolean getSendStopBitSessionReports() {
        return getInstance().getProperty(ConfigSerializationKeySendStopBitSessionReports).toLogical();
    }

    static boolean getSendAdAttemptReports() {
        return getInstance().getProperty(ConfigSerializationKeySendAdAttemptReports).toLogical();
    }

    static boolean getSendAdZoneAttemptReports() {
        return getInstance().getProperty(ConfigSerializationKeySendAdZoneAttemptReports).toLogical();
    }

    /**
     * The value is in seconds; the default is 86400. It is added to the last update time in
     * shouldUpdateFromRemote.
     */
    private double getConfigUpdateInterval() {
        return getProperty(ConfigSerializationKeyConfigUpdateInterval).toDouble();
    }

    private void updateIfNeeded() {
        if (shouldUpdateFromRemote()) {
            if (AOBLogging.shouldLogDebug()) {
                AOBLogging.logDebug("Config is stale. Updating.");
            }

            updateConfigFromRemote();
        } else {
            if (AOBLogging.shouldLogDebug()) {
                AOBLogging.logDebug("Config is not stale. Update skipped.");
            }
        }
    }

    /**
     * For example, a last update at 1000 with an interval of 86400 gives a next update time of
     * 87400, so a current time of 87401 returns true. A last update time of zero or less leaves
     * the next update time at zero, so any positive current time counts as stale.
     */
    private boolean shouldUpdateFromRemote() {
        final double zeroTime = 0.0;

        double lastUpdateTime = AOBInstallation.getConfigLastUpdateTime();
        double nextUpdateTime = zeroTime;
        if (lastUpdateTime > zeroTime) {
            nextUpdateTime = lastUpdateTime + getConfigUpdateInterval();
        }

        double now = DateHelpers.now();
        return now > nextUpdateTime;
    }

    private void deleteConfig() {
        File configFile = AOBDirectories.getDataFile(ConfigFileName);
        boolean ok = configFile.delete();
        if (!ok && AOBLogging.shouldLogInfo()) {
            AOBLogging.logInfo("Could not delete config " + configFile.getAbsolutePath());
        }
    }

    /**
     * Returns true as soon as the file exists and has been passed to load. In that case the
     * constructor skips the defaults entirely.
     */
    private boolean loadStoredConfig() {
        File configFile = AOBDirectories.getDataFile(ConfigFileName);

        if (configFile.exists()) {
            load(configFile);
            return true;
        }

        return false;
    }

    /**
     * Called from the refresh thread once a response has been loaded, so the refreshed values are
     * the ones read back on the next run.
     */
    private void saveConfig() {
        File configFile = AOBDirectories.getDataFile(ConfigFileName);
        save(configFile);
    }

    /**
     * By default every report type and every transmit trigger is on. Times are in seconds.
     */
    private void loadDefaultConfig() {
        final double defaultConfigUpdateInterval = 86400.0; // 24 hours * 60 minutes * 60 seconds
        final double defaultSessionInactivityTimeLimit = 600.0; // 10 minutes * 60 seconds
        final double defaultReportTemporaryFailureLimit = 3;
        final double defaultUserSessionBackgroundTimeoutSeconds = 60;

        setProperty(ConfigSerializationKeyTransmitReportsImmediately, true);
        setProperty(ConfigSerializationKeyTransmitReportsOnApplicationBackgrounding, true);
        setProperty(ConfigSerializationKeyTransmitReportsOnApplicationForegrounding, true);
        setProperty(ConfigSerializationKeyReportTemporaryFailureLimit, defaultReportTemporaryFailureLimit);
        setProperty(ConfigSerializationKeySessionInactivityTimeLimit, defaultSessionInactivityTimeLimit);
        setProperty(ConfigSerializationKeyConfigUpdateInterval, defaultConfigUpdateInterval);
        setProperty(ConfigSerializationKeyUserSessionBackgroundTimeoutSeconds, defaultUserSessionBackgroundTimeoutSeconds);

        setProperty(ConfigSerializationKeySendFirstAppSessionReports, true);
        setProperty(ConfigSerializationKeySendStartAppSessionReports, true);
        setProperty(ConfigSerializationKeySendStopAppSessionReports, true);
        setProperty(ConfigSerializationKeySendStartBitSessionReports, true);
        setProperty(ConfigSerializationKeySendStopBitSessionReports, true);
        setProperty(ConfigSerializationKeySendAdAttemptReports, true);
        setProperty(ConfigSerializationKeySendAdZoneAttemptReports, true);
    }

    /**
     * The timestamp is written before the request, so a request that fails or returns null still
     * holds off the next attempt for a full update interval.
     */
    private void updateConfigFromRemote() {
        String configRequestUrlString = "https://ingress-config.sdk-vendor.example/config";

        // Mark the config as updated before the request is sent.
        AOBInstallation.setConfigLastUpdateTime(DateHelpers.now());

        final JValue configParameters = JValue.table();
        configParameters.set(ConfigSerializationKeyAppKey, "placeholder-bundle");
        configParameters.set(ConfigSerializationKeyAppVersion, "placeholder-app-version");
        configParameters.set(ConfigSerializationKeySDKVersion, AOBReportingUtils.getReportingVersion());

        // The request runs off the caller's thread, so the constructor returns with the current
        // values and the response replaces them later.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String responseJSON = NetworkHelpers.postData(configRequestUrlString, configParameters.toJSON());
                // A null response leaves both the in-memory values and the file unchanged.
                if (responseJSON != null) {
                    load(responseJSON);
                    saveConfig();
                }
            }
        });
        thread.start();
    }
}
