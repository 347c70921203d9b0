/*
 * Stand-in for the com.skh.hkhr.util library, which no registry serves: resource look-ups
 * (colour, drawable) written from the app's calls.
 */
package com.skh.hkhr.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Resolves colour and drawable resources against the given context's theme.
 */
public class AppRes {

    public static int getColor(int colorRes, Context context) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static Drawable getDrawable(int drawableRes, Context context) {
        return ContextCompat.getDrawable(context, drawableRes);
    }
}
