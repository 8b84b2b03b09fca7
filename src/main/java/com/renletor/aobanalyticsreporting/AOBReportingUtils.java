/*
 * Static helpers that read app, device and SDK identity values from Android APIs through the
 * application context held by AOBContext, plus UUID and sleep helpers. The runtime version stays
 * at its default until setBuildBoxRuntimeVersion is called.
 */
package com.renletor.aobanalyticsreporting;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;
import java.util.UUID;

class AOBReportingUtils {
    private static final String bbWorldBundleId = "com.renletor.bbworld";
    /**
     * Keeps the default until setBuildBoxRuntimeVersion is called.
     */
    private static String buildboxRuntimeVersion = "0.0.0";

    static void setBuildBoxRuntimeVersion(String version) {
        buildboxRuntimeVersion = version;
    }

    static String getBuildBoxRuntimeVersion() {
        return buildboxRuntimeVersion;
    }

    /**
     * Compares the current package name with the fixed bundle id, so AOBContext must already hold
     * an application context.
     */
    static Boolean isBBWorld() {
        return getApplicationID().equals(bbWorldBundleId);
    }

    static String getApplicationID() {
        return AOBContext.getApplicationContext().getPackageName();
    }

    /**
     * Returns an empty string when the package manager cannot find this package.
     */
    static String getApplicationVersion() {
        String version = "";
        Context context = AOBContext.getApplicationContext();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            if (AOBLogging.shouldLogError()) {
                AOBLogging.logError("Encountered error in getReportingVersion() - " + e);
            }
        }

        return version;
    }

    static String getDeviceName() {
        return Build.MODEL;
    }

    static String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Both this and supports64Bit can be true on a device that lists both kinds of ABI.
     */
    static Boolean supports32Bit() {
        return Build.SUPPORTED_32_BIT_ABIS.length > 0;
    }

    static Boolean supports64Bit() {
        return Build.SUPPORTED_64_BIT_ABIS.length > 0;
    }

    /**
     * Uppercasing with the English locale makes the result independent of the device's default
     * locale.
     */
    static String generateUUID() {
        return UUID.randomUUID().toString().toUpperCase(Locale.ENGLISH);
    }

    /**
     * The seconds are truncated to milliseconds: 1.5 gives 1500 and 0.0004 gives 0. An interrupt
     * ends the sleep early without being reported. A negative value makes Thread.sleep throw
     * IllegalArgumentException, which is not caught here.
     */
    static void sleep(double delaySeconds) {
        try {
            long delayMilliseconds = (long)(delaySeconds * 1000.0);
            Thread.sleep(delayMilliseconds);
        } catch (InterruptedException e) {
        }
    }

    /**
     * Sent as the SDK version parameter in the config request.
     */
    static String getReportingVersion() {
        // Hard-coded SDK version
        return "1.5.2";
    }
}
