/*
 * Same as the first app session report, but carries the BBWorld first-session type; chosen when
 * isBBWorld is true.
 */
package com.renletor.aobanalyticsreporting;

class AOBFirstBBWorldSessionReport extends AOBInitialSessionReport {

    AOBFirstBBWorldSessionReport(AppSession session) {
        super(AOBReportFactory.ReportSerializationReportTypeBBWorldSessionFirst, session);
    }

    AOBFirstBBWorldSessionReport(JValue value) {
        super(value);
    }
}
