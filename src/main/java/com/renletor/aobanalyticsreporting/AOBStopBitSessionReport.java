/*
 * Builds the report for the end of a bit session by copying the session's stop time and total
 * duration into a report of the bit-session-stop type. The JSON constructor restores a saved
 * report.
 */
package com.renletor.aobanalyticsreporting;

//**********************************************************************************************************************
// AOBStopBitSessionReport
//**********************************************************************************************************************

class AOBStopBitSessionReport extends AOBSessionReport {

    //------------------------------------------------------------------------------------------------------------------
    // Public constructors
    //------------------------------------------------------------------------------------------------------------------

    AOBStopBitSessionReport(BitSession session) {

        super(AOBReportFactory.ReportSerializationReportTypeBitSessionStop, session);
        // These literal keys must match the names under which the BitSession stores its stop
        // values.
        append(session, "stopTime");
        append(session, "totalDuration");

    }

    AOBStopBitSessionReport(JValue json) {

        super(json);

    }

}
