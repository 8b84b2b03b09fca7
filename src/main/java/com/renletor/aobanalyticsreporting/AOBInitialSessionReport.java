/*
 * Adds device and version details to a session report: processor width, OS version, a fixed SDK
 * version string, the runtime version stored at initialization, the app version and the reporting
 * version. Subclasses only choose the report type.
 */
package com.renletor.aobanalyticsreporting;

/* NOTE: These reports only apply when AppSessions are started - they are specific
 * to the information about the device and this first impression of the app
 */
abstract class AOBInitialSessionReport extends AOBSessionReport {

    private static final String SessionProcessorKey = "processor";
    private static final String SessionOSKey = "os";
    private static final String SessionSDKVersionKey = "sdkVersion";
    private static final String SessionBBVersionKey = "bbVersion";
    private static final String SessionAppVersionKey = "appVersion";
    private static final String SessionReportingVersionKey = "reportingVersion";

    AOBInitialSessionReport(String reportType, Session session) {
        super(reportType, session);

        setProperty(SessionProcessorKey, getProcessor());
        setProperty(SessionOSKey, AOBReportingUtils.getOSVersion());
        setProperty(SessionSDKVersionKey, "0.0.0");
        setProperty(SessionBBVersionKey, AOBReportingUtils.getBuildBoxRuntimeVersion());
        setProperty(SessionAppVersionKey, AOBReportingUtils.getApplicationVersion());
        setProperty(SessionReportingVersionKey, AOBReportingUtils.getReportingVersion());
    }

    /**
     * Restores a stored report without recomputing device details, so the values that were saved
     * are kept.
     */
    AOBInitialSessionReport(JValue value) {
        super(value);
    }

    /**
     * Returns 64-bit when both widths are supported, because that check comes first; a device that
     * reports neither gives Other.
     */
    private String getProcessor() {
        if (AOBReportingUtils.supports64Bit()) {
            return "64-bit";
        }
        if (AOBReportingUtils.supports32Bit()) {
            return "32-bit";
        }
        return "Other";
    }
}
