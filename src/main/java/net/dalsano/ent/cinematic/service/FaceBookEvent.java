/*
 * Each helper fills a Bundle with Facebook's standard parameter names and logs one event through a
 * logger bound to the application context. The checkout and subscribe events also carry the price
 * as the event's value, tagged in BDT, after parsePrice has turned the string into a number.
 */
package net.dalsano.ent.cinematic.service;

import android.os.Bundle;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;

import unnamed.AppContextHolder;

/**
 * Facebook app events of the screens: the home opening, a content view, a pack chosen and a
 * subscription's result.
 */
public class FaceBookEvent {

    /**
     * A new logger for each event. It relies on CinematicApp.onCreate having stored the context.
     */
    private static AppEventsLogger logger() {
        return AppEventsLogger.newLogger(AppContextHolder.getContext());
    }

    public static void logSendUiOpen(String screenName) {
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT, screenName);
        // UI_OPEN is a custom event name, not one of the SDK's standard events.
        logger().logEvent("UI_OPEN", params);
    }

    public static void logViewContent(String contentType, String contentId) {
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, contentType);
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, contentId);
        logger().logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, params);
    }

    public static void logSelectPackageClickBuyNow(String pack, String price) {
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT, pack);
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "BDT");
        logger().logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT, parsePrice(price), params);
    }

    public static void logSendSubcribe(String price, boolean success) {
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "BDT");
        // Success goes out as 1 or 0 in an int parameter.
        params.putInt(AppEventsConstants.EVENT_PARAM_SUCCESS, success ? 1 : 0);
        logger().logEvent(AppEventsConstants.EVENT_NAME_SUBSCRIBE, parsePrice(price), params);
    }

    /**
     * A null or unparseable price logs as 0 instead of throwing. For example "99.00" gives 99.0,
     * while "Tk 99" gives 0.
     */
    private static double parsePrice(String price) {
        try {
            return Double.parseDouble(price);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
