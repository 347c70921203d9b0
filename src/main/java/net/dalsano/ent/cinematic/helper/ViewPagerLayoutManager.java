/*
 * Subclasses the linear layout manager so that smooth scrolls started in code, such as a pager
 * moving to a page, use a fixed pace of 150 milliseconds per inch of travel. The rest of the
 * layout behaviour is inherited unchanged.
 */
package net.dalsano.ent.cinematic.helper;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class ViewPagerLayoutManager extends LinearLayoutManager {
    public Context context;
    /**
     * The context is kept because smoothScrollToPosition needs it to build a scroller each time it
     * is called.
     */
    public ViewPagerLayoutManager(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(context) {
            // Milliseconds per inch; higher values scroll more slowly
            private static final float SPEED = 150f;

            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Turns milliseconds per inch into milliseconds per pixel. On a 480 dpi screen,
                // 150 / 480 gives 0.3125 ms per pixel, so a 1000-pixel scroll takes about 312 ms.
                return SPEED / displayMetrics.densityDpi;
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegates to the enclosing manager, so the scroll direction follows its
                // orientation and whether the target lies before or after the first child.
                return ViewPagerLayoutManager.this
                        .computeScrollVectorForPosition(targetPosition);
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
