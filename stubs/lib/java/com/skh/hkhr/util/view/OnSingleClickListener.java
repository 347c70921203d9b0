/*
 * Stand-in for the com.skh.hkhr.util library, which no registry serves: a click listener that
 * drops repeated taps, written from the app's calls.
 */
package com.skh.hkhr.util.view;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes a click on to onSingleClick only when at least MIN_CLICK_INTERVAL_MS have passed since
 * the last click it passed on, so a double tap acts once. A direct onSingleClick call is not
 * counted.
 */
public abstract class OnSingleClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL_MS = 1000L;

    private long lastClickTime = -MIN_CLICK_INTERVAL_MS;

    public OnSingleClickListener() {
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL_MS)
            return;
        lastClickTime = now;
        onSingleClick(v);
    }

    public abstract void onSingleClick(View v);
}
