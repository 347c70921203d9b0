/*
 * Connects MyWatchListActivity's view fields to views found under a root view, and routes
 * back-button clicks to clickBack. unbind undoes both. The one-argument constructor uses the
 * activity window's decor view as the root. Every lookup is required, so a layout missing any of
 * these ids fails during construction. The description strings name the field or method in that
 * error.
 */
package net.dalsano.ent.cinematic.features.more;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.dalsano.ent.cinematic.R;

public class MyWatchListActivity_ViewBinding implements Unbinder {
    public MyWatchListActivity target;
    /**
     * Kept separately because unbind nulls target.imgBtnBack and still needs the view to remove
     * its click listener.
     */
    public View backButton;

    @UiThread
    public MyWatchListActivity_ViewBinding(MyWatchListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

  @UiThread
    public MyWatchListActivity_ViewBinding(final MyWatchListActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.imgVBack, "field 'imgBtnBack' and method 'clickBack'");
        target.imgBtnBack = view;
        backButton = view;
        // The debouncing listener drops rapid repeat clicks, so one tap calls clickBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickBack();
            }
        });
        target.toolbarText = Utils.findRequiredViewAsType(source, R.id.tvToolbar, "field 'toolbarText'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.tvNetworkStatus = Utils.findRequiredViewAsType(source, R.id.tvNetworkStatus, "field 'tvNetworkStatus'", TextView.class);
        target.tvContentNotFound = Utils.findRequiredViewAsType(source, R.id.tv_content_not_found, "field 'tvContentNotFound'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyWatchListActivity target = this.target;
        // A second unbind throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBtnBack = null;
        target.toolbarText = null;
        target.toolbar = null;
        target.recyclerView = null;
        target.swipeRefresh = null;
        target.tvNetworkStatus = null;
        target.tvContentNotFound = null;

        // Detaching the listener stops the view from holding the anonymous class, which refers to
        // the activity.
        backButton.setOnClickListener(null);
        backButton = null;
    }
}
