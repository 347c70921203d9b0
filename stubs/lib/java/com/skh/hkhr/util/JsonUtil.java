/*
 * Stand-in for the com.skh.hkhr.util library, which no registry serves: Gson conversions,
 * written from the app's calls.
 */
package com.skh.hkhr.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static String getJsonStringFromObject(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Null for null, empty or malformed JSON.
     */
    public static <T> T getModelFromStringJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            Timber.e("JSON parse error: " + e);
            return null;
        }
    }

    /**
     * An empty list for null, empty or malformed JSON.
     */
    public static <T> List<T> getModelListFromStringJson(String json, Class<T> clazz) {
        try {
            List<T> list = GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
            return list != null ? list : new ArrayList<T>();
        } catch (JsonParseException e) {
            Timber.e("JSON parse error: " + e);
            return new ArrayList<>();
        }
    }
}
