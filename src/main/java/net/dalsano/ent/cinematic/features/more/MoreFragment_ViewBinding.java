/*
 * Connects MoreFragment's four view fields to views under the fragment's root view and nulls them
 * in unbind, which throws if called a second time.
 */
package net.dalsano.ent.cinematic.features.more;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalsano.ent.cinematic.R;

public class MoreFragment_ViewBinding implements Unbinder {
  private MoreFragment target;

  @UiThread
  public MoreFragment_ViewBinding(MoreFragment target, View source) {
    this.target = target;

    // imgVBack and llAccount are fetched as plain Views with no type check, while the other two
    // must be a RecyclerView and a TextView.
    target.imgBtnBack = Utils.findRequiredView(source, R.id.imgVBack, "field 'imgBtnBack'");
    target.rvOptions = Utils.findRequiredViewAsType(source, R.id.rvOptions1, "field 'rvOptions'", RecyclerView.class);
    target.llAccount = Utils.findRequiredView(source, R.id.llAccount, "field 'llAccount'");
    target.tvAccountNumber = Utils.findRequiredViewAsType(source, R.id.tvAccountNumber, "field 'tvAccountNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBtnBack = null;
    target.rvOptions = null;
    target.llAccount = null;
    target.tvAccountNumber = null;
  }
}
