/*
 * Connects a CategoryAdapter row holder to its layout. The constructor finds the title TextView by
 * id in the row view and stores it in the holder, and unbind clears that field again.
 * ButterKnife.bind in the holder's constructor reaches this class.
 */
package net.dalsano.ent.cinematic.features.search.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalsano.ent.cinematic.R;

public class CategoryAdapter$MyViewHolder_ViewBinding implements Unbinder {
  public CategoryAdapter.MyViewHolder holder;

  @UiThread
  public CategoryAdapter$MyViewHolder_ViewBinding(CategoryAdapter.MyViewHolder holder, View source) {
    this.holder = holder;

    holder.tvCategoryTitle = Utils.findRequiredViewAsType(source, R.id.tv_category_title, "field 'tvCategoryTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryAdapter.MyViewHolder holder = this.holder;
    // Because the first unbind sets holder to null, a second call throws instead of running twice.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.tvCategoryTitle = null;
  }
}
