package net.dalsano.ent.cinematic.features.upcomming.adapter;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class CenterScroller extends LinearSmoothScroller
{
    public float millisecondsPerInch = 350.0F;

    //Scrolls so that the center of the view lines up with the center of the box
    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference)
    {
        // Lines up the two centres and ignores snapPreference: box 0..1000 and view 100..300 give
        // 500 - 200 = 300 px of scroll.
        return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
    }

    //This changes the speed
    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics)
    {
        // The time per pixel scales with xdpi, so the scroll speed in inches stays the same on
        // every screen density.
        return millisecondsPerInch / displayMetrics.xdpi;
    }

    public CenterScroller(Context context) {
        super(context);
    }
}
