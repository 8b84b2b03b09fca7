/*
 * Keeps the application context in a static field; getApplicationContext returns null until
 * setContext has run.
 */
package com.renletor.aobanalyticsreporting;

import android.content.Context;

class AOBContext {

    private static Context applicationContext;

    static void setContext(Context context) {
        applicationContext = context.getApplicationContext();
    }

    static Context getApplicationContext() {
        return applicationContext;
    }
}
