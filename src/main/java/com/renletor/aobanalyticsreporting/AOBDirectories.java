/*
 * Creates, locates and empties two folders under the app's private files directory, one for
 * reporting files and one for data files. makeDirectories must run first, because until it does
 * both getters return null.
 */
package com.renletor.aobanalyticsreporting;

import android.content.Context;

import java.io.File;

class AOBDirectories {

    private static File reportingFolder;
    private static File dataFolder;

    static void makeDirectories(Context context) {
        File filesFolder = context.getFilesDir();

        reportingFolder = new File(filesFolder, ".aob/session-reporter/reporting");
        dataFolder = new File(filesFolder, ".aob/session-reporter/data");

        reportingFolder.mkdirs();
        dataFolder.mkdirs();
    }

    static File getReportingFile(String filename) {
        if (reportingFolder != null) {
            return new File(reportingFolder, filename);
        }
        return null;
    }

    static File getDataFile(String filename) {
        if (dataFolder != null) {
            return new File(dataFolder, filename);
        }
        return null;
    }

    /**
     * Rebuilds any folder path that is still null from the context, so clearing works even if
     * makeDirectories never ran.
     */
    static void clear(Context context) {
        if (reportingFolder == null) {
            File filesFolder = context.getFilesDir();
            reportingFolder = new File(filesFolder, ".aob/session-reporter/reporting");
        }

        clearFolder(reportingFolder);

        if (dataFolder == null) {
            File filesFolder = context.getFilesDir();
            dataFolder = new File(filesFolder, ".aob/session-reporter/data");
        }

        clearFolder(dataFolder);
    }

    /**
     * Recurses into subfolders and deletes only files, so the folder tree stays in place. A
     * missing folder makes listFiles return null, and the folder is skipped.
     */
    private static void clearFolder(File folder) {
        File[] files = folder.listFiles();

        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    clearFolder(f);
                }
                else {
                    f.delete();
                }
            }
        }
    }
}
