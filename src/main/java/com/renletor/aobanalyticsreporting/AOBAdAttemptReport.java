/*
 * Builds ad-attempt reports that record one ad request's ad type, network and fill result on top
 * of the common report fields. Each new report is stamped with a fresh UUID as its event id. The
 * static factories fix the ad type string, and the JValue constructor rebuilds a report from
 * stored data without making a new id.
 */
package com.renletor.aobanalyticsreporting;

class AOBAdAttemptReport extends AOBReport {
    
    private static final String ReportSerializationEventID = "adEventId";
    private static final String ReportSerializationAdType = "adType";
    private static final String ReportSerializationNetwork = "network";
    private static final String ReportSerializationFill = "fill";

    protected AOBAdAttemptReport(String adType, String network, boolean fill) {
        this(AOBReportFactory.ReportSerializationReportTypeAdAttempt, adType, network, fill);
    }

    /**
     * Takes the report type so subclasses can reuse the ad fields under their own type. The
     * superclass sets the type and common fields before these properties are added.
     */
    protected AOBAdAttemptReport(String reportType, String adType, String network, boolean fill) {
        super(reportType);

        setProperty(ReportSerializationEventID, AOBReportingUtils.generateUUID());
        setProperty(ReportSerializationAdType, adType);
        setProperty(ReportSerializationNetwork, network);
        setProperty(ReportSerializationFill, fill);
    }

    AOBAdAttemptReport(JValue value) {
        super(value);
    }

    static AOBAdAttemptReport createBannerReport(String network, boolean fill) {
        return new AOBAdAttemptReport("banner", network, fill);
    }

    static AOBAdAttemptReport createInterstitialReport(String network, boolean fill) {
        return new AOBAdAttemptReport("interstitial", network, fill);
    }

    static AOBAdAttemptReport createRewardedVideoReport(String network, boolean fill) {
        return new AOBAdAttemptReport("rewarded", network, fill);
    }
}
