/*
 * Marks an app session start as the installation's first by passing the first-session report type.
 */
package com.renletor.aobanalyticsreporting;

class AOBFirstAppSessionReport extends AOBInitialSessionReport {

    AOBFirstAppSessionReport(AppSession session) {
        super(AOBReportFactory.ReportSerializationReportTypeAppSessionFirst, session);
    }

    AOBFirstAppSessionReport(JValue value) {
        super(value);
    }
}
