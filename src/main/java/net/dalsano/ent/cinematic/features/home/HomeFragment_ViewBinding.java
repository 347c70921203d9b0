/*
 * Fills HomeFragment's six view fields from a root view and clears them again. Each lookup goes
 * through ButterKnife's Utils, which throws if the id is missing or, for the typed lookups, if the
 * view is of the wrong class. unbind nulls every field and the stored target, so it can run only
 * once.
 */
package net.dalsano.ent.cinematic.features.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import me.crosswall.lib.coverflow.core.PagerContainer;

import net.dalsano.ent.cinematic.R;

public class HomeFragment_ViewBinding implements Unbinder {
    public HomeFragment target;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        target.swipeRefreshHome = Utils.findRequiredViewAsType(source, R.id.swipeRefreshHome, "field 'swipeRefreshHome'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.llMyList = Utils.findRequiredView(source, R.id.llMyList, "field 'llMyList'");
        target.vpTopSlider = Utils.findRequiredViewAsType(source, R.id.vp_top_slider, "field 'vpTopSlider'", ViewPager.class);
        target.pagerContainerTopSlider = Utils.findRequiredViewAsType(source, R.id.pager_container_top_slider, "field 'pagerContainerTopSlider'", PagerContainer.class);
        target.dotsIndicator = Utils.findRequiredViewAsType(source, R.id.dot_slider_indicator, "field 'dotsIndicator'", DotsIndicator.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshHome = null;
        target.recyclerView = null;
        target.llMyList = null;
        target.vpTopSlider = null;
        target.pagerContainerTopSlider = null;
        target.dotsIndicator = null;
    }
}
