/*
 * Stand-in for the com.skh.hkhr.util library, which no registry serves: null-to-empty helpers,
 * written from the app's calls.
 */
package com.skh.hkhr.util;

import java.util.ArrayList;
import java.util.List;

public class NullRemoveUtil {

    public static String getNotNull(String value) {
        return value != null ? value : "";
    }

    /**
     * A new, mutable empty list for null.
     */
    public static <T> List<T> getNotNull(List<T> list) {
        return list != null ? list : new ArrayList<T>();
    }

    public static int getNotNull(int value) {
        return value;
    }
}
