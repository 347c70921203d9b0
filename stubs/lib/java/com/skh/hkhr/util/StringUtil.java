/*
 * Stand-in for the com.skh.hkhr.util library, which no registry serves: string helpers, written
 * from the app's calls.
 */
package com.skh.hkhr.util;

import android.util.Patterns;

public class StringUtil {

    public static String getNotNullString(String value) {
        return value != null ? value : "";
    }

    /**
     * Upper-cases the first character, e.g. "movie" gives "Movie". The rest stays as it is.
     */
    public static String capitalizeFirstWord(String value) {
        String text = getNotNullString(value);
        if (text.isEmpty())
            return text;
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    /**
     * Upper-cases the first letter of each word and lower-cases the rest, e.g. "new ARRIVALS"
     * gives "New Arrivals". Spacing is kept.
     */
    public static String getCamelCase(String value) {
        String text = getNotNullString(value);
        StringBuilder builder = new StringBuilder(text.length());
        boolean wordStart = true;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isWhitespace(c)) {
                wordStart = true;
                builder.append(c);
            } else {
                builder.append(wordStart ? Character.toUpperCase(c) : Character.toLowerCase(c));
                wordStart = false;
            }
        }
        return builder.toString();
    }

    /**
     * Trims and turns every run of whitespace into one space, e.g. "  Sci   Fi " gives "Sci Fi".
     */
    public static String removeExtraSpace(String value) {
        return getNotNullString(value).trim().replaceAll("\\s+", " ");
    }

    /**
     * Replaces every literal occurrence of target, e.g. ("a,b", ",", ", ") gives "a, b".
     */
    public static String replaceAllChar(String value, String target, String replacement) {
        return getNotNullString(value).replace(target, replacement);
    }

    public static boolean emailValidator(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(getNotNullString(email)).matches();
    }
}
