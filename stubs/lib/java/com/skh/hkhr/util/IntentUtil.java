/*
 * Stand-in for the com.skh.hkhr.util library, which no registry serves: Intent extra readers,
 * written from the app's calls.
 */
package com.skh.hkhr.util;

import android.content.Intent;

public class IntentUtil {

    /**
     * The string extra under key, or "" when it is absent.
     */
    public static String getIntentValue(String key, Intent intent) {
        String value = intent.getStringExtra(key);
        return value != null ? value : "";
    }

    /**
     * The boolean extra under key, or false when it is absent.
     */
    public static boolean getIntentBooleanValue(String key, Intent intent) {
        return intent.getBooleanExtra(key, false);
    }
}
