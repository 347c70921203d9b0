/*
 * Stand-in for the com.skh.hkhr.util library, which no registry serves: a list-item slide-in,
 * written from the app's calls.
 */
package com.skh.hkhr.util.animation;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class AnimationUtil {
    private static final float SLIDE_DP = 48f;
    private static final long DURATION_MS = 300L;

    /**
     * Slides the item view into place from below when down is true (scrolling down), else from
     * above.
     */
    public static void animate(RecyclerView.ViewHolder holder, boolean down) {
        View view = holder.itemView;
        float distance = SLIDE_DP * view.getResources().getDisplayMetrics().density;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, down ? distance : -distance, 0f);
        animator.setDuration(DURATION_MS);
        animator.start();
    }
}
