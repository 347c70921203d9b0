/*
 * Stand-in for the com.skh.hkhr.util library, which no registry serves: view visibility and text
 * helpers, written from the app's calls.
 */
package com.skh.hkhr.util.view;

import android.view.View;
import android.widget.EditText;

/**
 * Null views are skipped: some callers pass views that findViewById may not find.
 */
public class ViewTextUtil {

    public static void setVisibility(View view, int visibility) {
        if (view != null)
            view.setVisibility(visibility);
    }

    /**
     * VISIBLE for true, GONE for false.
     */
    public static void setVisibility(View view, boolean visible) {
        setVisibility(view, visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The view's text, trimmed.
     */
    public static String getTextFromView(EditText editText) {
        return editText.getText().toString().trim();
    }
}
