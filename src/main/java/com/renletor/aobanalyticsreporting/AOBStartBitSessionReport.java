/*
 * Builds the report for the start of a bit session. The base report receives the start report type
 * and the session, and four session properties are then copied into the report under the same
 * keys. The JSON constructor rebuilds a report from data that was already serialized.
 */
package com.renletor.aobanalyticsreporting;

//**********************************************************************************************************************
// AOBStartBitSessionReport
//**********************************************************************************************************************

class AOBStartBitSessionReport extends AOBSessionReport {

    //------------------------------------------------------------------------------------------------------------------
    // Public constructors
    //------------------------------------------------------------------------------------------------------------------

    AOBStartBitSessionReport(BitSession session) {

        super(AOBReportFactory.ReportSerializationReportTypeBitSessionStart, session);
        // The four keys come from the BitSession constants, so they match the names BitSession
        // stores them under; each append copies the session's value for that key into this report.
        append(session, BitSession.BBDOCVersionKey);
        append(session, BitSession.AppSessionIdKey);
        append(session, BitSession.BitIdKey);
        append(session, BitSession.BitNameKey);

    }

    AOBStartBitSessionReport(JValue json) {

        super(json);

    }

}
