/*
 * Abstraction that accepts a report and returns a boolean from enqueue.
 */
package com.renletor.aobanalyticsreporting;

interface ReportQueue {

    boolean enqueue(AOBReport report);

}
