/*
 * Stores the current app session as a single JSON file in the data directory. It can save, load
 * and delete that file. Both loading and saving do nothing when the data directory gives no file,
 * and loading returns null when no file exists yet, so callers must handle a missing session.
 */
package com.renletor.aobanalyticsreporting;

import java.io.File;

//**********************************************************************************************************************
// AppSession
//**********************************************************************************************************************

class AppSession extends Session {

    //------------------------------------------------------------------------------------------------------------------
    // Private constants
    //------------------------------------------------------------------------------------------------------------------

    private static final String FileName = "appsession.json";

    //------------------------------------------------------------------------------------------------------------------
    // Public constructors
    //------------------------------------------------------------------------------------------------------------------

    AppSession() {

        super();

    }

    AppSession(JValue json) {

        super(json);

    }

    //------------------------------------------------------------------------------------------------------------------
    // Public methods
    //------------------------------------------------------------------------------------------------------------------

    @Override
    public void saveToFile() {

        // getDataFile can return null, for example when no data directory is available; the save
        // is then skipped silently.
        File file = AOBDirectories.getDataFile(FileName);
        if (file != null) save(file);

    }

    public static AppSession loadFromFile() {

        File file = AOBDirectories.getDataFile(FileName);
        // Null means there is no saved session to resume, and that covers both an unavailable
        // directory and a file that was never written.
        if (file == null || !file.exists()) return null;

        // The parsed JSON becomes the root of the new session, through the JValue constructor
        // chain.
        JValue json = JValue.load(file);

        return new AppSession(json);

    }

    public static void deleteFile() {

        File file = AOBDirectories.getDataFile(FileName);
        if (file != null && file.exists()) {

            // A failed delete is not reported: only a successful deletion is logged, and only at
            // verbose level.
            if (file.delete()) {
                if (AOBLogging.shouldLogVerbose()) AOBLogging.logVerbose("Deleted AppSession file");
            }

        }

    }

}
