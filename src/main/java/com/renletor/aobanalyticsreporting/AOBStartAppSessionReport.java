package com.renletor.aobanalyticsreporting;

/**
 * App session start report of type "ReportTypeSessionStart". The JValue constructor rebuilds it
 * from stored JSON.
 */
class AOBStartAppSessionReport extends AOBInitialSessionReport {
    AOBStartAppSessionReport(AppSession appSession) {
        super("ReportTypeSessionStart", appSession);
    }

    AOBStartAppSessionReport(JValue json) {
        super(json);
    }
}
