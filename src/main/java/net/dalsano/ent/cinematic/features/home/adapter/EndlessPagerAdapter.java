package net.dalsano.ent.cinematic.features.home.adapter;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import timber.log.Timber;

/**
 * Wraps a PagerAdapter with one extra page at each end so paging wraps around (from two items
 * on; fewer are shown as they are, with no extra pages). Page 0 shows the
 * last real item, page count+1 shows the first, and page i shows item i-1. For 3 items: count 5,
 * page 0 → item 2, pages 1..3 → items 0..2, page 4 → item 0.
 */
public class EndlessPagerAdapter extends PagerAdapter {

    public PagerAdapter wrappedAdapter;

    public EndlessPagerAdapter(PagerAdapter wrappedAdapter, ViewPager pager) {
        this.wrappedAdapter = wrappedAdapter;
        // Each new wrapper adds its own listener to the pager.
        LoopPageListener publicListener = new LoopPageListener(pager);
        pager.addOnPageChangeListener(publicListener);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        wrappedAdapter.destroyItem(container, position, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        wrappedAdapter.finishUpdate(container);
    }

    @Override
    public int getCount() {
        // Two pages more than the wrapped adapter; with fewer than two items nothing wraps.
        int count = wrappedAdapter.getCount();
        return count < 2 ? count : count + 2;
    }

    @Override
    public int getItemPosition(Object object) {
        return wrappedAdapter.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Title and width positions are passed on without the shift used in instantiateItem.
        return wrappedAdapter.getPageTitle(position);
    }

    @Override
    public float getPageWidth(int position) {
        return wrappedAdapter.getPageWidth(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Timber.e("position:" + position);
        if (wrappedAdapter.getCount() < 2) {
            return wrappedAdapter.instantiateItem(container, position);
        }
        // Maps a pager position to a wrapped position as described on the class.
        if (position == 0) {
            position = wrappedAdapter.getCount() - 1;
        } else if (position >= getCount() - 1) {
            //End pos
            position = 0;
        } else {
            position -= 1;
        }
        Timber.e("newPosition:" + position);
        return wrappedAdapter.instantiateItem(container, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return wrappedAdapter.isViewFromObject(view, object);
    }

    @Override
    public void notifyDataSetChanged() {
        wrappedAdapter.notifyDataSetChanged();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        wrappedAdapter.registerDataSetObserver(observer);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        wrappedAdapter.restoreState(state, loader);
    }

    @Override
    public Parcelable saveState() {
        return wrappedAdapter.saveState();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        wrappedAdapter.setPrimaryItem(container, position, object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        wrappedAdapter.startUpdate(container);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        wrappedAdapter.unregisterDataSetObserver(observer);
    }

    // Moves the pager off the extra pages at both ends onto the real page they mirror
    public class LoopPageListener implements ViewPager.OnPageChangeListener {
        public ViewPager pager;

        public LoopPageListener(ViewPager pager) {
            this.pager = pager;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            Timber.e("state:" + state);

            // Acts only once a scroll has settled.
            if (state != ViewPager.SCROLL_STATE_IDLE)
                return;
            PagerAdapter adapter = pager.getAdapter();
            if (adapter == null)
                return;
            int itemCount = adapter.getCount();
            //Don't handle the situation just switch with one pos and nearly pos
            if (itemCount < 2)
                return;
            int currentItem = pager.getCurrentItem();
            final int lastPos = itemCount - 1;
            //First position
            if (currentItem == 0) {
                Timber.e("currentItem:" + (itemCount - 2));
                pager.setCurrentItem(itemCount - 2, false);
            } else if (currentItem == lastPos) {
                Timber.e("currentItem2:" + 1);
                pager.setCurrentItem(1, false);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }
    }
}
