/*
 * Looks up the single billing logo view of a BillTypeAdapter cell by id and stores it on the
 * holder; unbind clears it once and throws on a repeat call.
 */
package net.dalsano.ent.cinematic.features.payment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalsano.ent.cinematic.R;

/**
 * Class BillTypeAdapter.ItemViewHolder_ViewBinding.
 */
public class BillTypeAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private BillTypeAdapter.ItemViewHolder target;

  /**
   * Instantiates a new item view holder view binding.
   * @param target the target
   * @param source the source
   */
  @UiThread
  public BillTypeAdapter$ItemViewHolder_ViewBinding(BillTypeAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Throws if item_bill_type has no imgVBillingIcon or that view is not an ImageView.
    target.imgVBillingIcon = Utils.findRequiredViewAsType(source, R.id.imgVBillingIcon, "field 'imgVBillingIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillTypeAdapter.ItemViewHolder target = this.target;
    // Null means unbind already ran, since the next line clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgVBillingIcon = null;
  }
}
