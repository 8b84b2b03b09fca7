/*
 * Holds the report type strings and the logic that turns stored data or sessions into report
 * objects. getReport rebuilds a stored report from its type field. createStartReport and
 * createStopReport pick a report class from the session kind and the BBWorld flag. getUrlString
 * picks the endpoint for a report's type. A new type string needs a case in both getReport and
 * getUrlString, or reports of that type come back null and cannot be routed.
 */
package com.renletor.aobanalyticsreporting;

class AOBReportFactory {
    /**
     * Key under which every report stores its type; getReport and getUrlString both read it.
     */
    static final String ReportSerializationReportType = "type";

    /**
     * Report identifiers below
     */
    static final String ReportSerializationReportTypeError = "ReportTypeError";

    /**
     * App sessions and BBWorld sessions have start, stop and first variants; bit sessions have
     * only start and stop.
     */
    static final String ReportSerializationReportTypeAppSessionStart = "ReportTypeSessionStart";
    static final String ReportSerializationReportTypeAppSessionStop = "ReportTypeSessionStop";
    static final String ReportSerializationReportTypeAppSessionFirst = "ReportTypeSessionFirst";

    static final String ReportSerializationReportTypeBBWorldSessionStart = "ReportTypeBBWorldSessionStart";
    static final String ReportSerializationReportTypeBBWorldSessionStop = "ReportTypeBBWorldSessionStop";
    static final String ReportSerializationReportTypeBBWorldSessionFirst = "ReportTypeBBWorldSessionFirst";

    static final String ReportSerializationReportTypeBitSessionStart = "ReportTypeBitSessionStart";
    static final String ReportSerializationReportTypeBitSessionStop = "ReportTypeBitSessionStop";

    static final String ReportSerializationReportTypeAdAttempt = "ReportTypeAdAttempt";
    static final String ReportSerializationReportTypeAdZoneAttempt = "ReportTypeAdZoneAttempt";

    /**
     * Value to report object handlers
     */
    static AOBReport getReport(JValue value) {
        // Logs and returns null when the type key is missing or unrecognised, so callers must
        // handle null.
        if (value.contains(ReportSerializationReportType)) {
            // A switch on a string compares with equals, so the stored value must match a constant
            // exactly, including case.
            String type = value.get(ReportSerializationReportType).toString();

            switch (type) {
                case ReportSerializationReportTypeAppSessionStart: {
                    // Each case rebuilds the matching class through its JValue constructor,
                    // keeping the stored fields as they were.
                    return new AOBStartAppSessionReport(value);
                }
                case ReportSerializationReportTypeAppSessionStop: {
                    return new AOBStopAppSessionReport(value);
                }
                case ReportSerializationReportTypeAppSessionFirst: {
                    return new AOBFirstAppSessionReport(value);
                }
                case ReportSerializationReportTypeBBWorldSessionStart: {
                    return new AOBStartBBWorldSessionReport(value);
                }
                case ReportSerializationReportTypeBBWorldSessionStop: {
                    return new AOBStopBBWorldSessionReport(value);
                }
                case ReportSerializationReportTypeBBWorldSessionFirst: {
                    return new AOBFirstBBWorldSessionReport(value);
                }
                case ReportSerializationReportTypeBitSessionStart: {
                    return new AOBStartBitSessionReport(value);
                }
                case ReportSerializationReportTypeBitSessionStop: {
                    return new AOBStopBitSessionReport(value);
                }
                case ReportSerializationReportTypeAdAttempt: {
                    return new AOBAdAttemptReport(value);
                }
                case ReportSerializationReportTypeAdZoneAttempt: {
                    return new AOBAdZoneAttemptReport(value);
                }
                // Unknown types fall through to the final null return.
                default: {
                    if (AOBLogging.shouldLogError()) {
                        AOBLogging.logError("unknown report type " + type);
                    }
                    break;
                }
            }
        }
        else {
            if (AOBLogging.shouldLogError()) {
                AOBLogging.logError("invalid report type value");
            }
        }
        return null;
    }

    /**
     * Returns null for a null session or for a Session subtype other than AppSession or
     * BitSession.
     */
    static AOBSessionReport createStartReport(Session session) {
        if(session != null)
        {
            if (session instanceof AppSession) {
                AppSession appSession = (AppSession) session;

                // An app session gets a first-session report once per installation. Example: on a
                // fresh install with isBBWorld false, the first call returns
                // AOBFirstAppSessionReport and sets the flag, and the next call returns
                // AOBStartAppSessionReport.
                if (AOBInstallation.hasSentFirst()) {
                    // isBBWorld selects the BBWorld variant of each app-session report; bit
                    // sessions ignore it.
                    if (AOBReportingUtils.isBBWorld()) {
                        return new AOBStartBBWorldSessionReport(appSession);
                    }
                    else {
                        return new AOBStartAppSessionReport(appSession);
                    }
                } else {
                    // The flag is saved when the report is created, so later starts never produce
                    // another first-session report, whatever happens to this one.
                    AOBInstallation.setHasSentFirst();

                    if (AOBReportingUtils.isBBWorld()) {
                        return new AOBFirstBBWorldSessionReport(appSession);
                    } else {
                        return new AOBFirstAppSessionReport(appSession);
                    }
                }
            } else if (session instanceof BitSession) {
                return new AOBStartBitSessionReport((BitSession) session);
            } else {
                if (AOBLogging.shouldLogError()) {
                    AOBLogging.logError("invalid start session type value");
                }
            }
        }
        return null;
    }

    /**
     * Mirrors createStartReport but reads and writes no installation state, so it gives the same
     * result however often it is called.
     */
    static AOBSessionReport createStopReport(Session session) {
        if(session != null)
        {
            // Stop reports have no first variant; only the BBWorld check decides the class.
            if (session instanceof AppSession) {
                AppSession appSession = (AppSession) session;
                if (AOBReportingUtils.isBBWorld()) {
                    return new AOBStopBBWorldSessionReport(appSession);
                } else {
                    return new AOBStopAppSessionReport(appSession);
                }
            } else if (session instanceof BitSession) {
                return new AOBStopBitSessionReport((BitSession) session);
            } else {
                if (AOBLogging.shouldLogError()) {
                    AOBLogging.logError("invalid stop session type value");
                }
            }
        }
        return null;
    }

    /**
     * Maps a report type to the URL of its ingress endpoint
     */
    static String getUrlString(AOBReport report) {
        // A null report gives a null URL and is logged only at debug level, while an unknown type
        // below is logged as an error.
        if (report == null) {
            if (AOBLogging.shouldLogDebug()) {
                AOBLogging.logDebug("could not handle null report");
            }
            return null;
        }

        // Each report type maps to its own endpoint; an unknown type gives null.
        switch (report.getReportType()) {
            case ReportSerializationReportTypeAppSessionStart: {
                return "https://ingress-startsession.reporting.example/session";
            }

            case ReportSerializationReportTypeAppSessionStop: {
                return "https://ingress-stopsession.reporting.example/session";
            }

            case ReportSerializationReportTypeAppSessionFirst: {
                return "https://ingress-firstsession.reporting.example/session";
            }

            case ReportSerializationReportTypeBBWorldSessionStart: {
                return "https://ingress-startbbworld.reporting.example/session";
            }

            case ReportSerializationReportTypeBBWorldSessionStop: {
                return "https://ingress-stopbbworld.reporting.example/session";
            }

            case ReportSerializationReportTypeBBWorldSessionFirst: {
                return "https://ingress-firstbbworld.reporting.example/session";
            }

            case ReportSerializationReportTypeBitSessionStart: {
                return "https://ingress-startbit.reporting.example/session";
            }

            case ReportSerializationReportTypeBitSessionStop: {
                return "https://ingress-stopbit.reporting.example/session";
            }

            case ReportSerializationReportTypeAdAttempt: {
                return "https://ingress-adattempt.reporting.example/session";
            }

            case ReportSerializationReportTypeAdZoneAttempt: {
                return "https://ingress-adzoneattempt.reporting.example/session";
            }

            default: {
                if (AOBLogging.shouldLogError()) {
                    AOBLogging.logError("invalid report type value");
                }
                return null;
            }
        }
    }
}
