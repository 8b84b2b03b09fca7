/*
 * Builds a session report by copying the session's sessionId and startTime, or rebuilds one from
 * JSON.
 */
package com.renletor.aobanalyticsreporting;

abstract class AOBSessionReport extends AOBReport {
    AOBSessionReport(String reportType, Session session) {
        super(reportType);

        append(session, "sessionId");
        append(session, "startTime");
    }

    AOBSessionReport(JValue json) {
        super(json);
    }
}
