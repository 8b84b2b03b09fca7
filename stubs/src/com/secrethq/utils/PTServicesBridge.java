// Stand-in for the game runtime's services bridge (com.secrethq.utils), glue that ships with the
// outside game runtime and can't be had here. A plain stand-in: no engine services sit behind it,
// so starting the bridge only notes it.
package com.secrethq.utils;

import android.app.Activity;
import android.util.Log;

public final class PTServicesBridge {
    private PTServicesBridge() {
    }

    public static void initBridge(Activity activity, String appId) {
        Log.d("PTServicesBridge", "bridge started for " + activity.getClass().getSimpleName());
    }
}
