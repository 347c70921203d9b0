/*
 * Looks up the header text, expand icon, header and details containers, option grid and package
 * label of one BillingHeaderAdapter row, and stores them on the holder; unbind nulls all six and
 * throws if called twice.
 */
package net.dalsano.ent.cinematic.features.payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalsano.ent.cinematic.R;

/**
 * Class BillingHeaderAdapter.ItemViewHolder_ViewBinding.
 */
public class BillingHeaderAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private BillingHeaderAdapter.ItemViewHolder target;

  /**
   * Instantiates a new item view holder view binding.
   * @param target the target
   * @param source the source
   */
  @UiThread
  public BillingHeaderAdapter$ItemViewHolder_ViewBinding(BillingHeaderAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.tvBillingTypeName = Utils.findRequiredViewAsType(source, R.id.tvBillingTypeName, "field 'tvBillingTypeName'", TextView.class);
    target.imgVNavigate = Utils.findRequiredViewAsType(source, R.id.imgVNavigate, "field 'imgVNavigate'", ImageView.class);
    // llHeaderItem and llBillingTypeDetails use findRequiredView with no type, so any View at
    // these ids satisfies the binding; only a missing id throws.
    target.llHeaderItem = Utils.findRequiredView(source, R.id.llHeaderItem, "field 'llHeaderItem'");
    target.llBillingTypeDetails = Utils.findRequiredView(source, R.id.llBillingTypeDetails, "field 'llBillingTypeDetails'");
    // rvBillingType must be a RecyclerView, because ItemViewHolder gives it a layout manager and
    // an adapter.
    target.rvBillingType = Utils.findRequiredViewAsType(source, R.id.rvBillingType, "field 'rvBillingType'", RecyclerView.class);
    target.tvSelectPackage = Utils.findRequiredViewAsType(source, R.id.tvSelectPackage, "field 'tvSelectPackage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillingHeaderAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind hits the null check above.
    this.target = null;

    target.tvBillingTypeName = null;
    target.imgVNavigate = null;
    target.llHeaderItem = null;
    target.llBillingTypeDetails = null;
    target.rvBillingType = null;
    target.tvSelectPackage = null;
  }
}
