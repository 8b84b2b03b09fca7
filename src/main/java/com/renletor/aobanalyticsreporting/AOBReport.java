/*
 * Base for the reports: a JSON-backed file whose new instances get the report type plus device,
 * app id, country, installation id and platform fields. Subclasses add their own properties after
 * this constructor runs. The JValue constructor restores a saved report unchanged.
 */
package com.renletor.aobanalyticsreporting;

abstract class AOBReport extends JFile {

    private static final String ReportSerializationBundleID = "bundleId";
    private static final String ReportSerializationDevice = "device";
    private static final String ReportSerializationCountry = "country";
    private static final String ReportSerializationUserId = "userId";
    private static final String ReportSerializationPlatform = "platform";

    AOBReport(String reportType) {
        setProperty(AOBReportFactory.ReportSerializationReportType, reportType);
        setProperty(ReportSerializationDevice, AOBReportingUtils.getDeviceName());
        setProperty(ReportSerializationBundleID, AOBReportingUtils.getApplicationID());
        setProperty(ReportSerializationCountry, AOBReportingUtils.getCountryCode());
        // The installation UUID doubles as the user id, so building the first report may create
        // and save the installation file.
        setProperty(ReportSerializationUserId, AOBInstallation.getInstallationID());
        setProperty(ReportSerializationPlatform, "Android");
    }

    AOBReport(JValue value) {
        super(value);
    }

    String getInstallationID() {
        return getProperty(ReportSerializationUserId).toString();
    }

    String getReportType() {
        return getProperty(AOBReportFactory.ReportSerializationReportType).toString();
    }
}
