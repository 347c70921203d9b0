/*
 * Butter Knife binding for ComingSoonFragment: the constructor fills its three view fields from
 * the inflated layout, and unbind nulls them again so the kept fragment holds no views.
 */
package net.dalsano.ent.cinematic.features.upcomming;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalsano.ent.cinematic.R;

public class ComingSoonFragment_ViewBinding implements Unbinder {
  public ComingSoonFragment target;

  @UiThread
  public ComingSoonFragment_ViewBinding(ComingSoonFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout, and the typed lookups also throw if
    // the view has another type.
    target.imgBtnBack = Utils.findRequiredView(source, R.id.imgVBack, "field 'imgBtnBack'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerViewFeed = Utils.findRequiredViewAsType(source, R.id.recyclerViewFeed, "field 'recyclerViewFeed'", ExoPlayerRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComingSoonFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBtnBack = null;
    target.toolbar = null;
    target.recyclerViewFeed = null;
  }
}
