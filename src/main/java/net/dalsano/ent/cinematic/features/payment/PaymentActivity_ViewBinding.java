/*
 * Fills the activity's view fields by looking up each id under a root view, and clears them again
 * on unbind. Every lookup is required, and the quoted field text is what the error names when a
 * view is absent or has the wrong type.
 */
package net.dalsano.ent.cinematic.features.payment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalsano.ent.cinematic.R;

public class PaymentActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null.
   */
  public PaymentActivity target;

  @UiThread
  public PaymentActivity_ViewBinding(PaymentActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run or the
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentActivity_ViewBinding(PaymentActivity target, View source) {
    this.target = target;

    target.rvBillingList = Utils.findRequiredViewAsType(source, R.id.rvBillingList, "field 'rvBillingList'", RecyclerView.class);
    target.imgBtnBack = Utils.findRequiredView(source, R.id.imgVBack, "field 'imgBtnBack'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llSubPackDetails = Utils.findRequiredView(source, R.id.llSubPackDetails, "field 'llSubPackDetails'");
    target.llBillingDetails = Utils.findRequiredView(source, R.id.llBillingDetails, "field 'llBillingDetails'");
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    target.llLine = Utils.findRequiredView(source, R.id.llLine, "field 'llLine'");
    target.tvExpireDate = Utils.findRequiredViewAsType(source, R.id.tvExpireDate, "field 'tvExpireDate'", TextView.class);
    target.tvExpireDateTittle = Utils.findRequiredViewAsType(source, R.id.tvExpireDateTittle, "field 'tvExpireDateTittle'", TextView.class);
    target.tvSubDate = Utils.findRequiredViewAsType(source, R.id.tvSubDate, "field 'tvSubDate'", TextView.class);
    target.tvSubDateTittle = Utils.findRequiredViewAsType(source, R.id.tvSubDateTittle, "field 'tvSubDateTittle'", TextView.class);
    target.llExpireDate = Utils.findRequiredView(source, R.id.llExpireDate, "field 'llExpireDate'");
    target.btnUnSub = Utils.findRequiredViewAsType(source, R.id.btnUnSub, "field 'btnUnSub'", Button.class);
    target.tvNetworkStatus = Utils.findRequiredViewAsType(source, R.id.tvNetworkStatus, "field 'tvNetworkStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so a repeat call is caught by the check above.
    this.target = null;

    // Nulling each field releases the activity's references to the bound views.
    target.rvBillingList = null;
    target.imgBtnBack = null;
    target.toolbar = null;
    target.llSubPackDetails = null;
    target.llBillingDetails = null;
    target.tvMessage = null;
    target.llLine = null;
    target.tvExpireDate = null;
    target.tvExpireDateTittle = null;
    target.tvSubDate = null;
    target.tvSubDateTittle = null;
    target.llExpireDate = null;
    target.btnUnSub = null;
    target.tvNetworkStatus = null;
  }
}
