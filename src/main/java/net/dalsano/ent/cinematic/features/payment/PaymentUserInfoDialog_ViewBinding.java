/*
 * Connects the payment user-info dialog's six view fields to views found by id, and sets them back
 * to null on unbind. The one-argument constructor searches the dialog window's decor view, and the
 * two-argument constructor searches any root it is given. Each lookup throws if the id is missing,
 * and the typed lookups also throw if the view has the wrong class. unbind can run only once per
 * binder.
 */
package net.dalsano.ent.cinematic.features.payment;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalsano.ent.cinematic.R;

public class PaymentUserInfoDialog_ViewBinding implements Unbinder {
  public PaymentUserInfoDialog target;

  @UiThread
  public PaymentUserInfoDialog_ViewBinding(PaymentUserInfoDialog target) {
    // The decor view is the root of the whole dialog window, so it contains any content view the
    // dialog has set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentUserInfoDialog_ViewBinding(PaymentUserInfoDialog target, View source) {
    this.target = target;

    target.etFullName = Utils.findRequiredViewAsType(source, R.id.etFullName, "field 'etFullName'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
    target.btnSend = Utils.findRequiredView(source, R.id.btnSend, "field 'btnSend'");
    target.imgVCancel = Utils.findRequiredView(source, R.id.imgVCancel, "field 'imgVCancel'");
    target.btnSkip = Utils.findRequiredView(source, R.id.btnSkip, "field 'btnSkip'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentUserInfoDialog target = this.target;
    // A second unbind throws instead of silently setting the fields to null again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, which marks this binder as spent.
    this.target = null;

    target.etFullName = null;
    target.etEmail = null;
    target.pbLoading = null;
    target.btnSend = null;
    target.imgVCancel = null;
    target.btnSkip = null;
  }
}
