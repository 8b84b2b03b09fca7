/*
 * Extends the ad-attempt report with a zone id and sends it under the ad-zone-attempt report type,
 * so it carries every ad-attempt field plus zoneId. Its factories mirror the parent's banner,
 * interstitial and rewarded ones.
 */
package com.renletor.aobanalyticsreporting;

class AOBAdZoneAttemptReport extends AOBAdAttemptReport {

    private static final String ReportSerializationZoneID = "zoneId";

    /**
     * Private, so only the three factories below choose the ad type string.
     */
    private AOBAdZoneAttemptReport(String adType, String network, String zoneId, boolean fill) {
        super(AOBReportFactory.ReportSerializationReportTypeAdZoneAttempt, adType, network, fill);

        setProperty(ReportSerializationZoneID, zoneId);
    }

    AOBAdZoneAttemptReport(JValue value) {
        super(value);
    }

    static AOBAdZoneAttemptReport createBannerReport(String network, String zoneId, boolean fill) {
        return new AOBAdZoneAttemptReport("banner", network, zoneId, fill);
    }

    static AOBAdZoneAttemptReport createInterstitialReport(String network, String zoneId, boolean fill) {
        return new AOBAdZoneAttemptReport("interstitial", network, zoneId, fill);
    }

    static AOBAdZoneAttemptReport createRewardedVideoReport(String network, String zoneId, boolean fill) {
        return new AOBAdZoneAttemptReport("rewarded", network, zoneId, fill);
    }
}
