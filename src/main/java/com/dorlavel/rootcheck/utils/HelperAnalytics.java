/*
 * Both methods write one info line made of the hit kind, its value and the calling activity's
 * simple class name, e.g. "event X from HomeActivity". HomeActivityTest finds hits by tag and
 * substring, so rewording these lines can break it.
 */
package com.dorlavel.rootcheck.utils;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the analytics service, which can't be had here: each hit is written to the
 * Android log under the tag "Analytics".
 */
public class HelperAnalytics {

    public static final String TAG = "Analytics";

    public void addScreenToAnalytics(Activity activity, String screenName) {
        Log.i(TAG, "screen " + screenName + " from " + activity.getClass().getSimpleName());
    }

    public void addEventAnalytics(Activity activity, String action) {
        Log.i(TAG, "event " + action + " from " + activity.getClass().getSimpleName());
    }
}
