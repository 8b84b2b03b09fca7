/*
 * Holds the fixed endpoint addresses: one ingress address for each kind of session or ad report,
 * plus one for configuration. NetworkHelpers.postData can redirect any of them, because when the
 * bbworld.server system property is set it rewrites the https prefix.
 */
package com.renletor.aobanalyticsreporting;

//**********************************************************************************************************************
// AOBURLs
//**********************************************************************************************************************

class AOBURLs {

    /**
     * Every report endpoint ends in the same path and differs only by host, so the host alone
     * selects the report kind.
     */
    static final String FirstAppSessionReportURL =  "https://ingress-firstsession.analytics.example/session";
    static final String FirstBBWorldSessionReportURL =  "https://ingress-firstbbworld.analytics.example/session";
    static final String StartAppSessionReportURL =  "https://ingress-startsession.analytics.example/session";
    static final String StopAppSessionReportURL =  "https://ingress-stopsession.analytics.example/session";
    static final String StartBBWorldSessionReportURL =  "https://ingress-startbbworld.analytics.example/session";
    static final String StopBBWorldSessionReportURL =  "https://ingress-stopbbworld.analytics.example/session";
    static final String StartBitSessionReportURL =  "https://ingress-startbit.analytics.example/session";
    static final String StopBitSessionReportURL =  "https://ingress-stopbit.analytics.example/session";
    static final String AdAttemptReportURL =  "https://ingress-adattempt.analytics.example/session";
    static final String AdZoneAttemptReportURL =  "https://ingress-adzoneattempt.analytics.example/session";
    /**
     * This is the only endpoint with a config path instead of the session path.
     */
    static final String ConfigURL =  "https://ingress-config.analytics.example/config";

}
