/*
 * Stores a bit session: its document version, the id of the owning app session, and the bit's id
 * and name. These are kept as string properties in the JSON root. The session can be saved to,
 * loaded from and deleted from a single data file, in the same way as AppSession. The key
 * constants are public so that AOBStartBitSessionReport can copy the same properties into its
 * report.
 */
package com.renletor.aobanalyticsreporting;

import java.io.File;

//**********************************************************************************************************************
// BitSession
//**********************************************************************************************************************

class BitSession extends Session {

    //------------------------------------------------------------------------------------------------------------------
    // Public constants
    //------------------------------------------------------------------------------------------------------------------

    /**
     * User property keys
     */

    static final String BBDOCVersionKey = "bbdocVersion";
    /**
     * The app session id links this bit session to its enclosing app session.
     */
    static final String AppSessionIdKey = "appSessionId";
    /**
     * The JSON key names differ from the constant names: the bit id and bit name are stored as
     * gameId and gameName, and the start report copies these keys unchanged.
     */
    static final String BitIdKey = "gameId";
    static final String BitNameKey = "gameName";

    //------------------------------------------------------------------------------------------------------------------
    // Private constants
    //------------------------------------------------------------------------------------------------------------------

    private static final String FileName = "bitsession.json";

    //------------------------------------------------------------------------------------------------------------------
    // Public constructors
    //------------------------------------------------------------------------------------------------------------------

    BitSession(String bbdocVersion, String appSessionId, String bitId, String bitName) {

        // Session's no-argument constructor runs implicitly before these calls, so the properties
        // are set on a freshly created session.
        setProperty(BBDOCVersionKey, bbdocVersion);
        setProperty(AppSessionIdKey, appSessionId);
        setProperty(BitIdKey, bitId);
        setProperty(BitNameKey, bitName);

    }

    BitSession(JValue json) {

        super(json);

    }

    //------------------------------------------------------------------------------------------------------------------
    // Public methods
    //------------------------------------------------------------------------------------------------------------------

    String getBBDOCVersion() {

        // Each getter returns the string form of the stored value. A session restored from JSON
        // depends on that JSON having the key.
        return getProperty(BBDOCVersionKey).toString();

    }

    String getAppSessionId() {

        return getProperty(AppSessionIdKey).toString();

    }

    String getBitId() {

        return getProperty(BitIdKey).toString();

    }

    String getBitName() {

        return getProperty(BitNameKey).toString();

    }

    @Override
    public void saveToFile() {

        // If the data directory is unavailable, nothing is written and no error is raised.
        File file = AOBDirectories.getDataFile(FileName);
        if (file != null) save(file);

    }

    public static BitSession loadFromFile() {

        File file = AOBDirectories.getDataFile(FileName);
        // Returns null when no bit session has been saved, so callers can tell a fresh start from
        // a resumed session.
        if (file == null || !file.exists()) return null;

        JValue json = JValue.load(file);

        return new BitSession(json);

    }

    public static void deleteFile() {

        File file = AOBDirectories.getDataFile(FileName);
        if (file != null && file.exists()) {

            // A delete that fails leaves the file in place and logs nothing.
            if (file.delete()) {
                if (AOBLogging.shouldLogVerbose()) AOBLogging.logVerbose("Deleted BitSession file");
            }

        }

    }

}
