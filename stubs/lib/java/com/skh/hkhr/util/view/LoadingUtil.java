/*
 * Stand-in for the com.skh.hkhr.util library, which no registry serves: a modal loading
 * indicator, written from the app's calls.
 */
package com.skh.hkhr.util.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Holds the last shown indicator; hide() dismisses it.
 */
public class LoadingUtil {
    private static Dialog dialog;

    /**
     * Shows a non-cancelable indicator that stays until hide().
     */
    public static void show(Activity activity) {
        show(activity, false, 0L);
    }

    /**
     * Shows an indicator that back can cancel when cancelable, and that hides itself after
     * timeoutMs (when above 0).
     */
    public static void show(Activity activity, boolean cancelable, long timeoutMs) {
        final Dialog loading = new Dialog(activity);
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading.setContentView(new ProgressBar(activity));
        loading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loading.setCancelable(cancelable);
        loading.setCanceledOnTouchOutside(false);
        loading.show();
        dialog = loading;
        if (timeoutMs > 0)
            new Handler(Looper.getMainLooper()).postDelayed(() -> dismiss(loading), timeoutMs);
    }

    public static void hide() {
        if (dialog != null)
            dismiss(dialog);
    }

    private static void dismiss(Dialog loading) {
        if (loading.isShowing())
            loading.dismiss();
        if (dialog == loading)
            dialog = null;
    }
}
