/*
 * Implemented by the caller to receive session JSON; app sessions and bit sessions arrive through
 * separate methods.
 */
package com.renletor.aobanalyticsreporting;

public interface SessionListener {

    /**
     * Public, like ReportListener, so it can be implemented outside this package. Each call gets
     * the session's pretty JSON after it started, paused, resumed, stopped or was loaded.
     */
    void onAppSessionChanged(String json);

    void onBitSessionChanged(String json);

}
