/*
 * A LinearLayoutManager whose smoothScrollToPosition runs a LinearSmoothScroller at its own fixed
 * speed. The constructors only pass their arguments through.
 */
package net.dalsano.ent.cinematic.features.home.adapter;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutManagerWithSmoothScroller extends LinearLayoutManager {

    public LinearLayoutManagerWithSmoothScroller(Context context) {
        super(context);
    }

    public LinearLayoutManagerWithSmoothScroller(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public LinearLayoutManagerWithSmoothScroller(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return super.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The result is milliseconds per pixel, so this is 5 ms per inch on any screen. At
                // 480 dpi it is 5/480 ≈ 0.0104 ms per pixel, so 1000 px take about 10 ms.
                return 5f / displayMetrics.densityDpi;
            }

        };

        // The target must be set before startSmoothScroll, since the scroller uses it to find the
        // view to stop on.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
