/*
 * Stand-in for Facebook's app-events SDK (an ad and analytics service, not rebuilt here): the
 * served SDK sends its events to Facebook's servers, which no machine here may reach. This one
 * writes each event to the log and sends nothing.
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import timber.log.Timber;

public class AppEventsLogger {

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        Timber.i("app event %s %s", eventName, parameters);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        Timber.i("app event %s %s %s", eventName, valueToSum, parameters);
    }
}
