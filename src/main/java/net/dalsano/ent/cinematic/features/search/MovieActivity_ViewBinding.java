/*
 * Looks up MovieActivity's six view fields by id inside a root view, which defaults to the window
 * decor view, and clears them again on unbind. Each lookup uses Butter Knife's required-view
 * helpers, which fail when an id is missing or the view has a different type.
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

public class MovieActivity_ViewBinding implements Unbinder {
  public MovieActivity target;

  @UiThread
  public MovieActivity_ViewBinding(MovieActivity target) {
    // Uses the activity's decor view as the root, so the layout must already be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MovieActivity_ViewBinding(MovieActivity target, View source) {
    this.target = target;

    target.imgBtnBack = Utils.findRequiredView(source, R.id.imgVBack, "field 'imgBtnBack'");
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.tvToolbar, "field 'toolbarText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvNetworkStatus = Utils.findRequiredViewAsType(source, R.id.tvNetworkStatus, "field 'tvNetworkStatus'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieActivity target = this.target;
    // unbind may run only once; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before its fields, so this binding holds nothing once unbind
    // returns.
    this.target = null;

    target.imgBtnBack = null;
    target.toolbarText = null;
    target.toolbar = null;
    target.tvNetworkStatus = null;
    target.recyclerView = null;
    target.swipeRefresh = null;
  }
}
