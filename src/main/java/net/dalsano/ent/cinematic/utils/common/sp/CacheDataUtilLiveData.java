/*
 * Wraps one private SharedPreferences file in static helpers for typed reads and writes. The
 * instance is created lazily from the application context and cached in a static field shared by
 * every caller. Writes commit synchronously and return whether the commit succeeded. Reads fall
 * back to an empty string, false or zero when a key is absent, so a stored default cannot be told
 * apart from a missing key.
 */
package net.dalsano.ent.cinematic.utils.common.sp;

import android.content.Context;
import android.content.SharedPreferences;

import unnamed.AppContextHolder;

public class CacheDataUtilLiveData {

    public static SharedPreferences preferences;

    public static SharedPreferences getPreferences() {
        if (preferences == null) {
            initialize();
        }
        return preferences;
    }

    public static void initialize() {
        if (preferences == null) {
            preferences = AppContextHolder.getAppContext().getSharedPreferences("CASH_DATA_CINEMATIC", Context.MODE_PRIVATE);
        }

    }


    /**
     * Writers and readers use the field directly, so initialize or getPreferences must have run
     * first, or they throw NullPointerException.
     */
    public static boolean write(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    public static boolean write(String key, long value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        return editor.commit();
    }
    public static boolean write(String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);

        return editor.commit();
    }

    public static boolean writeInt(String key, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);

        return editor.commit();
    }

    public static String read(String key) {
        return preferences.getString(key, "");
    }


    public static boolean readBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public static int readInt(String key) {
        return preferences.getInt(key, 0);
    }



    public static long readLong(String key) {
        return preferences.getLong(key, 0);
    }
    public static void clearPrefData() {
        // Unlike the writers, clearing uses apply, so it returns before the change reaches disk.
        preferences.edit().clear().apply();
    }
}
