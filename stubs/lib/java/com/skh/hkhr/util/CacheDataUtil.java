/*
 * Stand-in for the com.skh.hkhr.util library, which no registry serves: a static store on one
 * SharedPreferences file at a time, written from the app's calls.
 */
package com.skh.hkhr.util;

import android.content.Context;
import android.content.SharedPreferences;

import unnamed.AppContextHolder;

/**
 * init(context, fileName) picks the preferences file that every later write, read and clear uses,
 * until the next init. Before any init the file is "CASH_DATA_CINEMATIC", the one the app's
 * CacheDataUtilLiveData also uses, opened on the application context.
 */
public class CacheDataUtil {
    private static final String DEFAULT_FILE_NAME = "CASH_DATA_CINEMATIC";

    private static Context context;
    private static String fileName = DEFAULT_FILE_NAME;

    public static void init(Context context, String fileName) {
        CacheDataUtil.context = context.getApplicationContext();
        CacheDataUtil.fileName = fileName;
    }

    private static SharedPreferences getPreferences() {
        Context ctx = context != null ? context : AppContextHolder.getAppContext();
        return ctx.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static void write(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    /**
     * A missing key reads as 0.
     */
    public static long readLong(String key) {
        return getPreferences().getLong(key, 0L);
    }

    /**
     * A missing key reads as false.
     */
    public static boolean readBoolean(String key) {
        return getPreferences().getBoolean(key, false);
    }

    /**
     * Clears the current file only.
     */
    public static void clearPrefData() {
        getPreferences().edit().clear().apply();
    }
}
