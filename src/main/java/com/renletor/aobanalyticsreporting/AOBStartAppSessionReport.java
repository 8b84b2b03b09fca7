/*
 * Start report for an app session, tagged with the factory's app session start type; also
 * rebuildable from JSON.
 */
package com.renletor.aobanalyticsreporting;

class AOBStartAppSessionReport extends AOBInitialSessionReport {
    AOBStartAppSessionReport(AppSession appSession) {
        super(AOBReportFactory.ReportSerializationReportTypeAppSessionStart, appSession);
    }

    AOBStartAppSessionReport(JValue json) {
        super(json);
    }
}
