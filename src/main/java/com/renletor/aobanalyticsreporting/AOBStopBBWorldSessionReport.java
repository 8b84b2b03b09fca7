/*
 * Builds the report for the end of a BBWorld session. It takes an AppSession and copies the same
 * two keys as the app-session stop report; only the report type it passes up differs.
 */
package com.renletor.aobanalyticsreporting;

//**********************************************************************************************************************
// AOBStopBBWorldSessionReport
//**********************************************************************************************************************

class AOBStopBBWorldSessionReport extends AOBSessionReport {

    //------------------------------------------------------------------------------------------------------------------
    // Public constructors
    //------------------------------------------------------------------------------------------------------------------

    AOBStopBBWorldSessionReport(AppSession session) {

        // The report type is the only difference from AOBStopAppSessionReport, so a receiver can
        // tell the two stops apart only by this type.
        super(AOBReportFactory.ReportSerializationReportTypeBBWorldSessionStop, session);
        append(session, "stopTime");
        append(session, "totalDuration");

    }

    AOBStopBBWorldSessionReport(JValue json) {

        super(json);

    }
}
