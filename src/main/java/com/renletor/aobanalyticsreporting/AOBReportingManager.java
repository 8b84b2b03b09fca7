/*
 * Collects reports in memory, turns them into network requests and keeps failed requests on disk
 * for a later retry. enqueue drops report types the config switches off and, when configured,
 * transmits at once. transmitPendingReports drains the queue into NetworkRequestManager and
 * dispatches the requests. Completion callbacks add failed requests to failedRequestList, capped
 * at 1000, and rewrite reports.json. On foregrounding the file is read back: when connected, each
 * entry is rebuilt and queued again; otherwise the list is held in memory.
 */
package com.renletor.aobanalyticsreporting;

import java.io.File;
import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

class AOBReportingManager implements ReportQueue, NetworkRequestManager.OnCompletionListener {
    /**
     * Upper bound on failedRequestList after each onFailure; the oldest entries are dropped first.
     */
    private static final int maxFailedReports = 1000;
    private static final String ReportsFileName = "reports.json";
    private final NetworkRequestManager networkRequestManager = new NetworkRequestManager();
    /**
     * A LinkedBlockingQueue is thread-safe, so add and poll can come from different threads.
     */
    private final Queue<AOBReport> reportsQueue = new LinkedBlockingQueue<>();
    /**
     * Holds failed request strings, oldest first. It is rewritten to reports.json by
     * saveFailedReports and replaced wholesale in loadStoredReports when offline.
     */
    private JValue failedRequestList = JValue.list();

    private ReportListener listener;

    /**
     * Registers this object for the completion callbacks that feed the failed-request file.
     */
    AOBReportingManager() {
        networkRequestManager.setOnCompletionListener(this);
    }

    public void setListener(ReportListener listener) {
        this.listener = listener;
    }

    /**
     * Returns false only for a null report. A report dropped by a config switch still returns
     * true, so callers cannot tell a dropped report from a queued one.
     */
    @Override
    public boolean enqueue(AOBReport report) {
        boolean ok = true;

        if (report == null) {
            ok = false;
            if (AOBLogging.shouldLogDebug()) {
                AOBLogging.logDebug("attempted to queue null report");
            }
        } else {
            // Just drop some report types if the configuration says not to send them

            if (!AOBReportingConfig.getSendFirstAppSessionReports() && report instanceof AOBFirstAppSessionReport) {
                return true;
            }

            if (!AOBReportingConfig.getSendStartAppSessionReports() && report instanceof AOBStartAppSessionReport) {
                return true;
            }

            if (!AOBReportingConfig.getSendStopAppSessionReports() && report instanceof AOBStopAppSessionReport) {
                return true;
            }

            if (!AOBReportingConfig.getSendStartBitSessionReports() && report instanceof AOBStartBitSessionReport) {
                return true;
            }

            if (!AOBReportingConfig.getSendStopBitSessionReports() && report instanceof AOBStopBitSessionReport) {
                return true;
            }

            // The extra check means the ad attempt switch never drops an ad zone report; only the
            // zone switch below does.
            if (!AOBReportingConfig.getSendAdAttemptReports() && report instanceof AOBAdAttemptReport && !(report instanceof AOBAdZoneAttemptReport)) {
                return true;
            }

            if (!AOBReportingConfig.getSendAdZoneAttemptReports() && report instanceof AOBAdZoneAttemptReport) {
                return true;
            }

            // Queue the report

            if (AOBLogging.shouldLogDebug()) {
                AOBLogging.logDebug("queue report " + report);
            }
            reportsQueue.add(report);

            if (AOBLogging.shouldLogSuperVerbose()) {
                AOBLogging.logSuperVerbose(report.getPrettyJSON());
            }

            if (listener != null) {
                listener.onReportQueued(report.getPrettyJSON());
            }

            // Transmit the report soon as possible

            if (AOBReportingConfig.getTransmitReportsImmediately()) {
                // With this switch on, every queued report triggers its own dispatch, including
                // each report re-queued by loadStoredReports.
                transmitPendingReports();
            }
        }

        return ok;
    }

    /**
     * Stored reports are loaded first so that recovered reports go out in the same transmit pass.
     */
    public void appForegrounding() {
        loadStoredReports();

        if (AOBReportingConfig.getTransmitReportsOnApplicationForegrounding()) {
            transmitPendingReports();
        }
    }

    public void appBackgrounding() {
        if (AOBReportingConfig.getTransmitReportsOnApplicationBackgrounding()) {
            transmitPendingReports();
        }
    }

    /**
     * Drains the queue until poll returns null. A report for which the factory gives no URL is
     * removed without being sent. dispatchRequests runs even when no request was added.
     */
    void transmitPendingReports() {
        while (true) {
            AOBReport report = reportsQueue.poll();
            if (report == null) {
                break;
            } else {
                String urlString = AOBReportFactory.getUrlString(report);
                if (urlString != null) {
                    networkRequestManager.addRequest(urlString, report.getJSON());
                }
            }
        }

        networkRequestManager.dispatchRequests();
    }

    @Override
    public void onSuccess() {
        AOBLogging.logSuperVerbose("onSuccess()");

        saveFailedReports();
    }

    @Override
    public void onFailure(ArrayList<String> failedRequests) {
        AOBLogging.logSuperVerbose("onFailure()");

        // For example, 990 stored and 25 new gives 1015, so 15 are removed, all from the stored
        // front. With 5 stored and 1200 new, 205 are removed: all 5 stored entries, and the first
        // 200 new ones are skipped, leaving the newest 1000.
        int reportsRecovering = failedRequestList.count() + failedRequests.size();

        int numToRemove = (reportsRecovering > maxFailedReports) ? (reportsRecovering - maxFailedReports) : 0;

        // The overflow is removed from the front of the stored list first;
        // whatever is left over is skipped at the front of the new requests.

        int numToDeleteFromFront = (numToRemove > failedRequestList.count()) ? failedRequestList.count() : numToRemove;
        int numToSkipFromNew = numToRemove - numToDeleteFromFront;

        // Actually delete the old ones

        for (int i = 0; i < numToDeleteFromFront; i++) {
            failedRequestList.remove(0);
        }

        // Append the new ones

        for (int i = numToSkipFromNew; i < failedRequests.size(); i++) {
            failedRequestList.add(failedRequests.get(i));
        }

        saveFailedReports();
    }

    /**
     * Whether or not the save succeeds, the outcome is only logged; the in-memory list is kept
     * either way.
     */
    private synchronized void saveFailedReports() {
        File reportFile = AOBDirectories.getReportingFile(ReportsFileName);
        boolean ok = failedRequestList.save(reportFile);
        if (ok) {
            if (AOBLogging.shouldLogDebug()) {
                AOBLogging.logDebug("Saved " + failedRequestList.count() + " reports");
            }
        } else {
            if (AOBLogging.shouldLogWarn()) {
                AOBLogging.logWarn("Failed to save " + failedRequestList.count() + " pending reports");
            }
        }
    }

    /**
     * Does nothing when the reporting file is null or does not exist.
     */
    private synchronized void loadStoredReports() {
        File reportFile = AOBDirectories.getReportingFile(ReportsFileName);

        if (reportFile != null) {
            if (reportFile.exists()) {
                JValue reportListJSON = JValue.load(reportFile);

                if (NetworkHelpers.isConnected()) {
                    failedRequestList.clear(); // Looks like we might be connected again. Clear out this list in memory.

                    if (AOBLogging.shouldLogSuperVerbose()) {
                        AOBLogging.logSuperVerbose("Recovered " + reportListJSON.count() + " reports from disk");
                    }

                    for (JValue reportJSON : reportListJSON) {
                        // Entries were added as strings in onFailure, so each one is parsed back
                        // into a JSON value before the factory rebuilds a report.
                        JValue parsedReportJSON = JValue.parse(reportJSON.toString());

                        AOBReport report = AOBReportFactory.getReport(parsedReportJSON);
                        if (report != null) {
                            // Going through enqueue reapplies the config switches and may transmit
                            // immediately.
                            enqueue(report);
                        } else {
                            if (AOBLogging.shouldLogError()) {
                                AOBLogging.logError("Unable to recover report from " + reportJSON);
                            }
                        }
                    }
                } else {
                    if (AOBLogging.shouldLogSuperVerbose()) {
                        AOBLogging.logSuperVerbose("Holding " + failedRequestList.count() + " reports in memory");
                    }
                    // While offline the file contents become the in-memory list, so the next
                    // onFailure appends to it and the cap counts both old and new entries.
                    failedRequestList = reportListJSON;
                }
            }
        }
    }
}
