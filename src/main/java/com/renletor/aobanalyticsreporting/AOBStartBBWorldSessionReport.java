/*
 * Same shape as the app session start report, but tagged with the factory's BBWorld session start
 * type instead.
 */
package com.renletor.aobanalyticsreporting;

class AOBStartBBWorldSessionReport extends AOBInitialSessionReport {
    AOBStartBBWorldSessionReport(AppSession appSession) {
        super(AOBReportFactory.ReportSerializationReportTypeBBWorldSessionStart, appSession);
    }

    AOBStartBBWorldSessionReport(JValue json) {
        super(json);
    }
}
