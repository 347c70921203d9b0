/*
 * Connects HelpActivity's six view fields to views in its layout. The one-argument constructor
 * searches the window's decor view, and the two-argument constructor searches a given view. unbind
 * drops the target reference first and then nulls every field, and it throws if called a second
 * time.
 */
package net.dalsano.ent.cinematic.features.more;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalsano.ent.cinematic.R;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    // Searching the decor view covers the whole window, so this works once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target, View source) {
    this.target = target;

    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.tvToolbar, "field 'toolbarText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvHelpInfo = Utils.findRequiredViewAsType(source, R.id.tv_help_info, "field 'tvHelpInfo'", TextView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    // imgVBack is fetched as a plain View with no type check, so a view of any type may carry that
    // id.
    target.imgBtnBack = Utils.findRequiredView(source, R.id.imgVBack, "field 'imgBtnBack'");
    target.tvNetworkStatus = Utils.findRequiredViewAsType(source, R.id.tvNetworkStatus, "field 'tvNetworkStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarText = null;
    target.toolbar = null;
    target.tvHelpInfo = null;
    target.swipeRefresh = null;
    target.imgBtnBack = null;
    target.tvNetworkStatus = null;
  }
}
