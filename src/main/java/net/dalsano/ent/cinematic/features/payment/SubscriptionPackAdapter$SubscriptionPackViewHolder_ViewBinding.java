/*
 * Fills seven view fields of a subscription pack row holder by finding each id in the row view,
 * and sets them back to null on unbind. Five lookups are checked to be TextViews, and the two
 * layout views are taken as plain Views. Each lookup throws if its id is absent from the row
 * layout, so that layout must keep all seven ids. unbind can run only once.
 */
package net.dalsano.ent.cinematic.features.payment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalsano.ent.cinematic.R;

public class SubscriptionPackAdapter$SubscriptionPackViewHolder_ViewBinding implements Unbinder {
  public SubscriptionPackAdapter.SubscriptionPackViewHolder target;

  @UiThread
  public SubscriptionPackAdapter$SubscriptionPackViewHolder_ViewBinding(
      SubscriptionPackAdapter.SubscriptionPackViewHolder target, View source) {
    // The holder is kept so that unbind can later clear its fields.
    this.target = target;

    target.tvNumberDay = Utils.findRequiredViewAsType(source, R.id.tvNumberDay, "field 'tvNumberDay'", TextView.class);
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.tvDays, "field 'tvDays'", TextView.class);
    target.tvPrices = Utils.findRequiredViewAsType(source, R.id.tvPrices, "field 'tvPrices'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    target.tvBillingMessage = Utils.findRequiredViewAsType(source, R.id.tvBillingMessage, "field 'tvBillingMessage'", TextView.class);
    target.llLine = Utils.findRequiredView(source, R.id.llLine, "field 'llLine'");
    target.llUnselected = Utils.findRequiredView(source, R.id.llUnselected, "field 'llUnselected'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionPackAdapter.SubscriptionPackViewHolder target = this.target;
    // Calling unbind twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNumberDay = null;
    target.tvDays = null;
    target.tvPrices = null;
    target.tvMessage = null;
    target.tvBillingMessage = null;
    target.llLine = null;
    target.llUnselected = null;
  }
}
