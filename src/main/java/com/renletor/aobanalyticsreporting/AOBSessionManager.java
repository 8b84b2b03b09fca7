/*
 * Tracks the current app session and the bit session tied to it, and sends start and stop reports
 * to the ReportQueue. On foregrounding, a session already in memory is used first, and the session
 * file only when there is none. Inactive sessions are stopped and replaced, active ones are
 * resumed, and both session files are then deleted. Backgrounding only pauses sessions. A bit
 * session takes the id of the current app session and can start only while one exists. The
 * listener receives the pretty JSON of each change.
 */
package com.renletor.aobanalyticsreporting;

class AOBSessionManager {
    /**
     * Null when no app session is current.
     */
    AppSession appSession;
    /**
     * Null when no bit session is current; set only by startBitSession.
     */
    BitSession bitSession;

    private final ReportQueue reportQueue;
    private SessionListener listener;

    AOBSessionManager(ReportQueue reportQueue) {
        this.reportQueue = reportQueue;
    }

    public void setListener(SessionListener listener) {
        this.listener = listener;
    }

    /**
     * The app session is settled before the bit session, so a replacement bit session started
     * below takes the id of whichever app session is current by then.
     */
    void appForegrounding() {
        AppSession candidateAppSession = loadAppSession();
        BitSession candidateBitSession = loadBitSession();

        if (candidateAppSession != null) { // Loaded a session
            // stopAppSession stops the appSession field. loadAppSession has already placed the
            // candidate there, so the candidate itself is the session that gets stopped and
            // reported.
            if (candidateAppSession.isInactive()) { // Loaded an inactive session
                stopAppSession();
                startAppSession();
            } else { // Loaded an active session
                resumeSession(candidateAppSession);

                if (AOBLogging.shouldLogSuperVerbose()) {
                    AOBLogging.logSuperVerbose("Resuming app session: " + candidateAppSession.getPrettyJSON());
                }

                if (listener != null) {
                    listener.onAppSessionChanged(candidateAppSession.getPrettyJSON());
                }
            }
        } else { // No session to load. Start a new one.
            startAppSession();
        }

        if (candidateBitSession != null) {
            if (candidateBitSession.isInactive()) { // Loaded an inactive session

                // An inactive session is not resumed: stop it and start a new one
                // with the same bit details.

                String bbDocVersion = candidateBitSession.getBBDOCVersion();
                String bitId = candidateBitSession.getBitId();
                String bitName = candidateBitSession.getBitName();

                stopBitSession();
                // This uses the appSession field, which may be the app session started just above.
                startBitSession(bbDocVersion, bitId, bitName);

            } else { // loaded an active session
                resumeSession(candidateBitSession);

                if (AOBLogging.shouldLogSuperVerbose()) {
                    AOBLogging.logSuperVerbose("Resuming bit session: " + candidateBitSession.getPrettyJSON());
                }

                if (listener != null) {
                    listener.onBitSessionChanged(candidateBitSession.getPrettyJSON());
                }
            }
        }

        // Deleting the files after both decisions keeps a later loadFromFile call from returning
        // the same sessions again unless they are written anew.
        AppSession.deleteFile();
        BitSession.deleteFile();
    }

    /**
     * Local copies make sure the same session objects are paused and reported. No reports are
     * queued and the fields stay set, so foregrounding can resume them.
     */
    void appBackgrounding() {
        AppSession sessionToPause = appSession;
        BitSession bitSessionToPause = bitSession;

        if (sessionToPause != null) {
            pauseSession(sessionToPause);

            if (AOBLogging.shouldLogSuperVerbose()) {
                AOBLogging.logSuperVerbose("Pausing app session: " + sessionToPause.getPrettyJSON());
            }

            if (listener != null) {
                listener.onAppSessionChanged(sessionToPause.getPrettyJSON());
            }
        }

        if (bitSessionToPause != null) {
            pauseSession(bitSessionToPause);

            if (AOBLogging.shouldLogSuperVerbose()) {
                AOBLogging.logSuperVerbose("Pausing bit session: " + bitSessionToPause.getPrettyJSON());
            }

            if (listener != null) {
                listener.onBitSessionChanged(bitSessionToPause.getPrettyJSON());
            }
        }
    }

    /**
     * Stops the app session first, then the bit session; either step logs an error if it has
     * nothing to stop.
     */
    void stop() {
        stopAppSession();
        stopBitSession();
    }

    /**
     * Without an app session nothing changes apart from an error log. The bitSession field is
     * replaced without stopping the previous session, so a caller that wants a stop report for it
     * calls stopBitSession first.
     */
    void startBitSession(String bbDocVersion, String bitId, String bitName) {
        if (appSession != null) {
            BitSession candidateBitSession = new BitSession(bbDocVersion, appSession.getId(), bitId, bitName);

            bitSession = candidateBitSession;

            candidateBitSession.start(DateHelpers.now());

            if (AOBLogging.shouldLogDebug()) {
                AOBLogging.logDebug("Started new bit session " + candidateBitSession);
            }

            if (AOBLogging.shouldLogSuperVerbose()) {
                AOBLogging.logSuperVerbose("Starting bit session: " + candidateBitSession.getPrettyJSON());
            }

            if (listener != null) {
                listener.onBitSessionChanged(candidateBitSession.getPrettyJSON());
            }

            // A null report from the factory is skipped.
            AOBSessionReport report = AOBReportFactory.createStartReport(candidateBitSession);

            if (report != null) {
                reportQueue.enqueue(report);
            }
        } else {
            if (AOBLogging.shouldLogError()) {
                AOBLogging.logError("Cannot start bit session when no app session is running");
            }
        }
    }

    /**
     * The field is cleared before anything else, so a repeated call finds nothing and only logs an
     * error.
     */
    void stopBitSession() {
        BitSession sessionToStop = bitSession;
        bitSession = null;

        if (sessionToStop != null) {
            sessionToStop.stop(DateHelpers.now());

            if (AOBLogging.shouldLogSuperVerbose()) {
                AOBLogging.logSuperVerbose("Stopping bit session: " + sessionToStop.getPrettyJSON());
            }

            if (listener != null) {
                listener.onBitSessionChanged(sessionToStop.getPrettyJSON());
            }

            if (sessionToStop.isValid()) { // Invalid sessions get no stop report
                AOBSessionReport report = AOBReportFactory.createStopReport(sessionToStop);
                if (report != null) {
                    reportQueue.enqueue(report);
                }
            }
        } else {
            if (AOBLogging.shouldLogError()) {
                AOBLogging.logError("No bit session to stop");
            }
        }
    }

    /**
     * A session in memory takes priority. A session loaded from file becomes the current one
     * immediately and is announced to the listener. Returns null when there is neither.
     */
    private AppSession loadAppSession() {
        AppSession candidateAppSession = appSession;
        if (candidateAppSession == null) {
            candidateAppSession = AppSession.loadFromFile();
            if (candidateAppSession != null) {
                appSession = candidateAppSession;

                if (AOBLogging.shouldLogSuperVerbose()) {
                    AOBLogging.logSuperVerbose("Loading app session from file: " +  candidateAppSession.getPrettyJSON());
                }

                if (listener != null) {
                    listener.onAppSessionChanged(candidateAppSession.getPrettyJSON());
                }
            }
        }

        return candidateAppSession;
    }

    /**
     * Unlike loadAppSession, a session loaded from file is not stored in the bitSession field. Its
     * stop report is queued here when it is valid, and the caller decides what to do next.
     */
    private BitSession loadBitSession() {
        BitSession candidateBitSession = bitSession;
        if (candidateBitSession == null) {
            candidateBitSession = BitSession.loadFromFile();
            if (candidateBitSession != null) {
                // A bit session loaded from file is always stopped.

                candidateBitSession.stop(DateHelpers.now());

                if (AOBLogging.shouldLogSuperVerbose()) {
                    AOBLogging.logSuperVerbose("Loading bit session from file: " +  candidateBitSession.getPrettyJSON());
                }

                if (candidateBitSession.isValid()) {
                    AOBSessionReport report = AOBReportFactory.createStopReport(candidateBitSession);
                    if (report != null) {
                        reportQueue.enqueue(report);
                    }
                }
            }
        }

        return candidateBitSession;
    }

    /**
     * The field is set before start so the new session is current before any report or listener
     * call.
     */
    private void startAppSession() {
        AppSession candidateAppSession = new AppSession();

        appSession = candidateAppSession;

        candidateAppSession.start(DateHelpers.now());

        if (AOBLogging.shouldLogDebug()) {
            AOBLogging.logDebug("Started new app session " + candidateAppSession);
        }

        if (AOBLogging.shouldLogSuperVerbose()) {
            AOBLogging.logSuperVerbose("Starting app session: " + candidateAppSession.getPrettyJSON());
        }

        if (listener != null) {
            listener.onAppSessionChanged(candidateAppSession.getPrettyJSON());
        }

        AOBSessionReport report = AOBReportFactory.createStartReport(candidateAppSession);
        if (report != null) {
            reportQueue.enqueue(report);
        }
    }

    /**
     * Does not touch the bit session; stop() is the method that ends both.
     */
    private void stopAppSession() {
        AppSession sessionToStop = appSession;
        appSession = null;

        if (sessionToStop != null) {
            sessionToStop.stop(DateHelpers.now());

            if (AOBLogging.shouldLogSuperVerbose()) {
                AOBLogging.logSuperVerbose("Stopping app session: " + sessionToStop.getPrettyJSON());
            }

            if (listener != null) {
                listener.onAppSessionChanged(sessionToStop.getPrettyJSON());
            }

            if (sessionToStop.isValid()) { // Invalid sessions get no stop report
                AOBSessionReport report = AOBReportFactory.createStopReport(sessionToStop);
                if (report != null) {
                    reportQueue.enqueue(report);
                }
            }
        } else {
            if (AOBLogging.shouldLogError()) {
                AOBLogging.logError("No app session to stop");
            }
        }
    }

    /**
     * Resumes at the current time; the caller handles logging of the JSON and notifying the
     * listener.
     */
    private void resumeSession(Session session) {
        session.resume(DateHelpers.now());

        if (AOBLogging.shouldLogDebug()) {
            AOBLogging.logDebug("Resumed session " + session);
        }
    }

    /**
     * Pauses at the current time; no report is queued.
     */
    private void pauseSession(Session session) {
        session.pause(DateHelpers.now());

        if (AOBLogging.shouldLogDebug()) {
            AOBLogging.logDebug("Paused session " + session);
        }
    }
}
