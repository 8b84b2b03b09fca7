/*
 * Builds the report for the end of an app session by copying the session's stop time and total
 * duration into a report of the app-session-stop type. The second constructor restores a report
 * from JSON.
 */
package com.renletor.aobanalyticsreporting;

//**********************************************************************************************************************
// AOBStopAppSessionReport
//**********************************************************************************************************************

class AOBStopAppSessionReport extends AOBSessionReport {

    //------------------------------------------------------------------------------------------------------------------
    // Public constructors
    //------------------------------------------------------------------------------------------------------------------

    AOBStopAppSessionReport(AppSession session) {

        super(AOBReportFactory.ReportSerializationReportTypeAppSessionStop, session);
        // These keys are string literals rather than constants, so they must match exactly the
        // names the session records them under.
        append(session, "stopTime");
        append(session, "totalDuration");

    }

    AOBStopAppSessionReport(JValue json) {

        super(json);

    }
}
