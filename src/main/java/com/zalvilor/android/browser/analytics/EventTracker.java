package com.zalvilor.android.browser.analytics;

import android.util.Log;

/**
 * Stand-in for the analytics service, which this project does not hold: each event is written to
 * the log under the tag "EventTracker".
 */
public class EventTracker {

    /**
     * Writes one info line per call, in the form "category: action".
     */
    public static void trackEvent(String category, String action) {
        Log.i("EventTracker", category + ": " + action);
    }
}
