/*
 * Connects the activity's annotated view fields to the views in its layout, and clears them again.
 * Each field is looked up by its id under a root view. unbind sets every field back to null and
 * can run only once.
 */
package net.dalsano.ent.cinematic.features.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalsano.ent.cinematic.R;

public class MultipleContentDeepLinkActivity_ViewBinding implements Unbinder {
    public MultipleContentDeepLinkActivity target;

    @UiThread
    public MultipleContentDeepLinkActivity_ViewBinding(MultipleContentDeepLinkActivity target) {
        // With no root given, the lookup searches the activity window's decor view, which holds
        // the whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MultipleContentDeepLinkActivity_ViewBinding(MultipleContentDeepLinkActivity target, View source) {
        this.target = target;

        // Butter Knife's required lookups throw when the id is missing, and the quoted field name
        // appears in that error message.
        target.imgBtnBack = Utils.findRequiredView(source, R.id.imgVBack, "field 'imgBtnBack'");
        target.toolbarText = Utils.findRequiredViewAsType(source, R.id.tvToolbar, "field 'toolbarText'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvNetworkStatus = Utils.findRequiredViewAsType(source, R.id.tvNetworkStatus, "field 'tvNetworkStatus'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MultipleContentDeepLinkActivity target = this.target;
        // A second unbind throws here, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from keeping references to the views after
        // unbinding.
        target.imgBtnBack = null;
        target.toolbarText = null;
        target.toolbar = null;
        target.tvNetworkStatus = null;
        target.recyclerView = null;
        target.swipeRefresh = null;
    }
}
