/*
 * Records a session's times as properties of the JSON table reached through JFile's getProperty,
 * setProperty and hasProperty. start sets the start and resume marks and a zero total; pause and
 * stop add the time since the latest resume mark, and resume moves that mark without adding the
 * paused gap. Once stopTime is set, stop, pause and resume all return at once.
 */
package com.renletor.aobanalyticsreporting;

//**********************************************************************************************************************
// Session
//**********************************************************************************************************************

/**
 * One timed session kept as a JSON table. Times are DateHelpers.now() seconds. totalDuration
 * counts only the time between start or resume and the next pause or stop. A session paused for
 * longer than the config's inactivity limit is inactive; a pause also saves the session, so it can
 * be loaded again after the process ends.
 */
abstract class Session extends JFile {

    //------------------------------------------------------------------------------------------------------------------
    // Private constants
    //------------------------------------------------------------------------------------------------------------------

    private static final String SessionIdKey = "sessionId";
    /**
     * These strings are the keys in the saved JSON, so renaming one hides that property in
     * sessions saved before.
     */
    private static final String StartTimeKey = "startTime";
    private static final String StopTimeKey = "stopTime";
    private static final String TotalDurationKey = "totalDuration";
    private static final String ResumeTimeKey = "resumeTime";
    private static final String PauseTimeKey = "pauseTime";
    private static final String PausedKey = "paused";

    //------------------------------------------------------------------------------------------------------------------
    // Public constructors
    //------------------------------------------------------------------------------------------------------------------

    Session() {

        // A new session gets its own id; start() sets the times.
        super();
        setProperty(SessionIdKey, AOBReportingUtils.generateUUID());

    }

    Session(JValue json) {

        // A loaded session keeps its stored id and times, so it can be resumed, stopped or found
        // inactive after a restart.
        super(json);

    }

    //------------------------------------------------------------------------------------------------------------------
    // Public methods
    //------------------------------------------------------------------------------------------------------------------

    public abstract void saveToFile();

    String getId() {

        return getProperty(SessionIdKey).toString();

    }

    void start(double time) {

        // start clears neither stopTime nor pauseTime, so a session that was already stopped stays
        // stopped.
        setProperty(StartTimeKey, time);
        setProperty(ResumeTimeKey, time);
        setProperty(TotalDurationKey, 0.0);
        setProperty(PausedKey, false);

    }

    /**
     * A paused session ends at the time it was paused, a running one at the given time. Stopping
     * twice keeps the first stop.
     */
    void stop(double time) {

        if (isStopped()) return;

        if (isPaused()) {
            // The active time up to the pause was added by pause, so none is added here: start
            // 100, pause 160, stop 400 gives stopTime 160 and totalDuration 60.
            setProperty(StopTimeKey, getProperty(PauseTimeKey).toDouble());
        } else {
            addActiveTime(time);
            setProperty(StopTimeKey, time);
        }
        // Clearing paused keeps a stopped session from counting as paused, so isInactive is false
        // for it.
        setProperty(PausedKey, false);

    }

    void pause(double time) {

        if (isStopped() || isPaused()) return;

        addActiveTime(time);
        setProperty(PauseTimeKey, time);
        setProperty(PausedKey, true);

        // Saved after the pause is recorded, so the file holds pauseTime and the total so far.
        saveToFile();

    }

    void resume(double time) {

        if (isStopped() || !isPaused()) return;

        setProperty(ResumeTimeKey, time);
        setProperty(PausedKey, false);

    }

    /**
     * True when the session has been paused for longer than the session inactivity time limit.
     */
    boolean isInactive() {

        // With a pause at 1000 and a limit of 1800, this turns true only once now passes 2800.
        return isPaused() && DateHelpers.now() - getProperty(PauseTimeKey).toDouble() > AOBReportingConfig.getSessionInactivityTimeLimit();

    }

    /**
     * True for a started and stopped session whose stop is not before its start.
     */
    boolean isValid() {

        return hasProperty(StartTimeKey) && isStopped() && getProperty(StopTimeKey).toDouble() >= getProperty(StartTimeKey).toDouble();

    }

    //------------------------------------------------------------------------------------------------------------------
    // Private methods
    //------------------------------------------------------------------------------------------------------------------

    private boolean isStopped() {

        return hasProperty(StopTimeKey);

    }

    private boolean isPaused() {

        // A missing paused property is a null value, which toLogical reads as false.
        return getProperty(PausedKey).toLogical();

    }

    private void addActiveTime(double time) {

        // For example a resume at 200 and a pause at 260 add 60; a time before the resume mark
        // would subtract.
        double activeTime = time - getProperty(ResumeTimeKey).toDouble();
        setProperty(TotalDurationKey, getProperty(TotalDurationKey).toDouble() + activeTime);

    }

}
