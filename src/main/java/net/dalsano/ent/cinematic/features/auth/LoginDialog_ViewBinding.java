/*
 * Fills LoginDialog's view fields by id from a source view and clears them again on unbind. The
 * one-argument constructor uses the dialog window's decor view as the source. The two-argument one
 * takes any view, such as the inflated layout passed to ButterKnife.bind. All fifteen fields are
 * looked up in the constructor and set to null in unbind.
 */
package net.dalsano.ent.cinematic.features.auth;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.broooapps.otpedittext2.OtpEditText;

import net.dalsano.ent.cinematic.R;

public class LoginDialog_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind call is detected.
   */
  public LoginDialog target;

  @UiThread
  public LoginDialog_ViewBinding(LoginDialog target) {
    // The decor view is the window's root, so lookups cover the whole dialog content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginDialog_ViewBinding(LoginDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType returns the view as the given class, while plain findRequiredView is
    // used for fields declared as View.
    target.spSelectOperator = Utils.findRequiredViewAsType(source, R.id.spSelectOperator, "field 'spSelectOperator'", Spinner.class);
    target.imgVSpinner = Utils.findRequiredView(source, R.id.imgVSpinner, "field 'imgVSpinner'");
    target.tvReSendOtp = Utils.findRequiredViewAsType(source, R.id.tvReSendOtp, "field 'tvReSendOtp'", TextView.class);
    target.etMobileNumber = Utils.findRequiredViewAsType(source, R.id.etMobileNumber, "field 'etMobileNumber'", EditText.class);
    target.tvErrorMessage = Utils.findRequiredViewAsType(source, R.id.tvErrorMessage, "field 'tvErrorMessage'", TextView.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'btnSend'", Button.class);
    target.tvSendOtpNumber = Utils.findRequiredViewAsType(source, R.id.tvSendOtpNumber, "field 'tvSendOtpNumber'", TextView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
    target.edt_otp = Utils.findRequiredViewAsType(source, R.id.edt_otp, "field 'edt_otp'", OtpEditText.class);
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tvCountdown, "field 'tvCountdown'", TextView.class);
    target.llResendOtp = Utils.findRequiredView(source, R.id.llResendOtp, "field 'llResendOtp'");
    target.ll_otp = Utils.findRequiredView(source, R.id.ll_otp, "field 'll_otp'");
    target.ll_mobile_number = Utils.findRequiredView(source, R.id.ll_mobile_number, "field 'll_mobile_number'");
    target.tvSkip = Utils.findRequiredView(source, R.id.tvSkip, "field 'tvSkip'");
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'tvTittle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginDialog target = this.target;
    // Throws if called twice. target is cleared before the fields, so a repeated call is caught
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the dialog's references to each bound view.
    target.spSelectOperator = null;
    target.imgVSpinner = null;
    target.tvReSendOtp = null;
    target.etMobileNumber = null;
    target.tvErrorMessage = null;
    target.btnSend = null;
    target.tvSendOtpNumber = null;
    target.pbLoading = null;
    target.edt_otp = null;
    target.tvCountdown = null;
    target.llResendOtp = null;
    target.ll_otp = null;
    target.ll_mobile_number = null;
    target.tvSkip = null;
    target.tvTittle = null;
  }
}
