package com.renletor.aobanalyticsreporting;

/**
 * Start report of type "ReportTypeBBWorldSessionStart". The JValue constructor rebuilds it from
 * stored JSON.
 */
class AOBStartBBWorldSessionReport extends AOBInitialSessionReport {
    AOBStartBBWorldSessionReport(AppSession appSession) {
        super("ReportTypeBBWorldSessionStart", appSession);
    }

    AOBStartBBWorldSessionReport(JValue json) {
        super(json);
    }
}
