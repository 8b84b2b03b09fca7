// Stand-in for the Vungle ads SDK (com.vungle.warren), an outside SDK that can't be had here.
// A plain stand-in: no ad network is reached. Init and loads succeed, and a play runs the
// callbacks through to a fully viewed ad, so the app's own reward path runs.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

public final class Vungle {
    private static final Set<String> loaded = new HashSet<>();
    private static volatile boolean initialized;

    private Vungle() {
    }

    public static void init(String appId, Context context, InitCallback callback) {
        onMain(() -> {
            initialized = true;
            callback.onSuccess();
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        onMain(() -> {
            synchronized (loaded) {
                loaded.add(placementId);
            }
            callback.onAdLoad(placementId);
        });
    }

    /**
     * Loads succeed here even before init; the Vungle SDK instead reports an error through the
     * callback when it is not initialized.
     */
    public static boolean canPlayAd(String placementId) {
        synchronized (loaded) {
            return loaded.contains(placementId);
        }
    }

    /** Plays a loaded ad once: start, viewed, rewarded, then the end with the view completed. */
    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        onMain(() -> {
            boolean wasLoaded;
            synchronized (loaded) {
                wasLoaded = loaded.remove(placementId);
            }
            if (!wasLoaded) {
                callback.onError(placementId, new VungleException("Ad not loaded for " + placementId));
                return;
            }
            // The SDK passes the played creative's id; this stub passes null.
            callback.creativeId(null);
            callback.onAdStart(placementId);
            callback.onAdViewed(placementId);
            callback.onAdRewarded(placementId);
            callback.onAdEnd(placementId, true, false);
            callback.onAdEnd(placementId);
        });
    }

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
