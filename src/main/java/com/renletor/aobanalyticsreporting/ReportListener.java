/*
 * Callback interface with one method that receives a report's JSON text.
 */
package com.renletor.aobanalyticsreporting;

public interface ReportListener {

    void onReportQueued(String json);

}
