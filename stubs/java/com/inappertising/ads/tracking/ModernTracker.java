/*
 * Stand-in for the inappertising ad SDK, a remote ad service that cannot be had here. It keeps
 * only what the app calls: no ads are fetched or shown.
 */
package com.inappertising.ads.tracking;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class ModernTracker {
    private static ModernTracker instance;

    public enum TrackEvent {
        CONVERSION
    }

    public static synchronized ModernTracker getInstance(Context context) {
        if (instance == null) {
            instance = new ModernTracker();
        }
        return instance;
    }

    /**
     * Logs the event and its parameters instead of sending them.
     */
    public void sendEvent(TrackEvent event, Map<String, String> parameters) {
        Log.i("InappertisingStub", "sendEvent " + event + " " + parameters);
    }
}
