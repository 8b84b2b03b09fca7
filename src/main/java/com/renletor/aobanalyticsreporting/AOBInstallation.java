/*
 * Keeps a per-installation record as a lazily loaded singleton backed by a JSON file in the
 * reporting folder. The record holds a UUID, whether the first session report has gone out, and
 * the last config update time. Each setter changes the cached copy and writes the whole file back,
 * so every read after the first comes from memory.
 */
package com.renletor.aobanalyticsreporting;

import java.io.File;

/**
 * The first time this is accessed without an existing installation file it will
 * generate a file in the reporting folder containing a newly generated UUID.
 */
class AOBInstallation extends JFile {

    static final String InstallationFileName = "installation.json";

    private static final String InstallationUUIDKey = "uuid";
    private static final String InstallationFirstSentKey = "firstSent";
    private static final String InstallationConfigLastUpdateKey = "lastConfigUpdate";

    private static AOBInstallation instance;

    private static AOBInstallation getInstance() {
        // Loads the saved file when it exists and otherwise creates fresh values. The reporting
        // folder must be set up first, or the file path is null and a new record with a new UUID
        // is made.
        if (instance == null) {
            File installationFile = AOBDirectories.getReportingFile(InstallationFileName);

            if (installationFile != null && installationFile.exists()) {
                instance = new AOBInstallation(JValue.load(installationFile));
            }
            else {
                instance = new AOBInstallation();
            }
        }
        return instance;
    }

    /**
     * Saves the new record at once, so the same UUID is reused on the next launch.
     */
    private AOBInstallation() {
        setProperty(InstallationUUIDKey, AOBReportingUtils.generateUUID());
        setProperty(InstallationFirstSentKey, false);
        // Stays 0.0 until setConfigLastUpdateTime stores a time.
        setProperty(InstallationConfigLastUpdateKey, 0.0);

        save(AOBDirectories.getReportingFile(InstallationFileName));
    }

    private AOBInstallation(JValue value) {
        super(value);
    }

    /**
     * Accessors for the installation file
     */
    static String getInstallationID() {
        return getInstance().getProperty(InstallationUUIDKey).toString();
    }

    static boolean hasSentFirst() {
        return getInstance().getProperty(InstallationFirstSentKey).toLogical();
    }

    static double getConfigLastUpdateTime() {
        return getInstance().getProperty(InstallationConfigLastUpdateKey).toDouble();
    }

    static void setHasSentFirst() {
        getInstance().setProperty(InstallationFirstSentKey, true);
        getInstance().save(AOBDirectories.getReportingFile(InstallationFileName));
    }

    static void setConfigLastUpdateTime(double lastUpdateTime) {
        getInstance().setProperty(InstallationConfigLastUpdateKey, lastUpdateTime);
        getInstance().save(AOBDirectories.getReportingFile(InstallationFileName));
    }
}
