/*
 * Stand-in for the me.crosswall.lib.coverflow library, which no registry serves: a container that
 * lets a ViewPager's neighbour pages show beside the current one, written from the app's calls.
 */
package me.crosswall.lib.coverflow.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Holds the ViewPager that the layout puts inside it. Children are not clipped, so pages next to
 * the current one draw outside the pager's own bounds; the container redraws while the pager
 * scrolls so those parts follow.
 */
public class PagerContainer extends FrameLayout {
    private ViewPager viewPager;

    public PagerContainer(Context context) {
        super(context);
        setClipChildren(false);
    }

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }

    public PagerContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClipChildren(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ViewPager) {
                viewPager = (ViewPager) child;
                viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        invalidate();
                    }
                });
                break;
            }
        }
    }

    /**
     * The ViewPager child from the layout, or null when it has none.
     */
    public ViewPager getViewPager() {
        return viewPager;
    }
}
