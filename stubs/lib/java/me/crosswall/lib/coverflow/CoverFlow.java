/*
 * Stand-in for the me.crosswall.lib.coverflow library, which no registry serves: a cover-flow
 * page transformer for a ViewPager, written from the app's calls.
 */
package me.crosswall.lib.coverflow;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Built with Builder: sets the pager's page margin and a transformer that shrinks the pages
 * beside the centre one by the scale factor (0.28 gives 72% size) and pulls them in so spaceSize
 * pixels (plus the page margin) stay between them and the centre page.
 */
public class CoverFlow {
    private final float scale;
    private final float spaceSize;

    private CoverFlow(ViewPager viewPager, float scale, float pagerMargin, float spaceSize) {
        this.scale = scale;
        this.spaceSize = spaceSize;
        viewPager.setPageMargin((int) pagerMargin);
        viewPager.setPageTransformer(false, this::transformPage);
    }

    /**
     * position is the page's offset from the centre in pages: 0 centre, -1 left, 1 right.
     */
    private void transformPage(View page, float position) {
        float offset = Math.min(Math.abs(position), 1f);
        float pageScale = 1f - scale * offset;
        page.setScaleX(pageScale);
        page.setScaleY(pageScale);
        // A neighbour shrinks by width * scale / 2 on each side; moving it that far in, less
        // spaceSize, closes the gap the shrinking opened.
        page.setTranslationX(-position * (page.getWidth() * scale / 2f - spaceSize));
    }

    public static class Builder {
        private ViewPager viewPager;
        private float scale;
        private float pagerMargin;
        private float spaceSize;

        public Builder with(ViewPager viewPager) {
            this.viewPager = viewPager;
            return this;
        }

        /**
         * How much smaller the side pages get, from 0 (same size) to 1.
         */
        public Builder scale(float scale) {
            this.scale = scale;
            return this;
        }

        public Builder pagerMargin(float pagerMargin) {
            this.pagerMargin = pagerMargin;
            return this;
        }

        public Builder spaceSize(float spaceSize) {
            this.spaceSize = spaceSize;
            return this;
        }

        public CoverFlow build() {
            return new CoverFlow(viewPager, scale, pagerMargin, spaceSize);
        }
    }
}
