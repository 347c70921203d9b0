/*
 * Wires a VerticalRecyclerViewHolder's fields to views in its row. The constructor looks up
 * tvTitle, rvHorizontal and llViewAll by id inside the given source view, and unbind later sets
 * them to null. Unbind may run only once after construction, because a second call throws.
 */
package net.dalsano.ent.cinematic.features.home.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalsano.ent.cinematic.R;

public class VerticalRecyclerViewAdapter$VerticalRecyclerViewHolder_ViewBinding implements Unbinder {
  private VerticalRecyclerViewAdapter.VerticalRecyclerViewHolder target;

  @UiThread
  public VerticalRecyclerViewAdapter$VerticalRecyclerViewHolder_ViewBinding(
      VerticalRecyclerViewAdapter.VerticalRecyclerViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from source or if the view found is not
    // the named class, so the row layout must contain all three ids.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.rvHorizontal = Utils.findRequiredViewAsType(source, R.id.rvHorizontal, "field 'rvHorizontal'", RecyclerView.class);
    target.llViewAll = Utils.findRequiredViewAsType(source, R.id.ll_view_all, "field 'llViewAll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerticalRecyclerViewAdapter.VerticalRecyclerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call hit the exception above.
    this.target = null;

    target.tvTitle = null;
    target.rvHorizontal = null;
    target.llViewAll = null;
  }
}
