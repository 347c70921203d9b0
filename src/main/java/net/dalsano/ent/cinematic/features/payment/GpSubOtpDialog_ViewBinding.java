/*
 * Binds the nine view fields of GpSubOtpDialog to views found by id, and nulls them on unbind. The
 * one-argument constructor searches the dialog window's decor view, so the content must be set
 * first; the two-argument form searches a given root view. Unbind may run once, and a second call
 * throws.
 */
package net.dalsano.ent.cinematic.features.payment;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.broooapps.otpedittext2.OtpEditText;

import net.dalsano.ent.cinematic.R;

public class GpSubOtpDialog_ViewBinding implements Unbinder {
    public GpSubOtpDialog target;

    @UiThread
    public GpSubOtpDialog_ViewBinding(GpSubOtpDialog target) {
        // Searches the window's decor view, which holds the layout only after setContentView has
        // placed it there.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GpSubOtpDialog_ViewBinding(GpSubOtpDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type, and the quoted
        // text names the field in the error message.
        target.tvSendOtp = Utils.findRequiredViewAsType(source, R.id.tvSendOtp, "field 'tvSendOtp'", TextView.class);
        target.btnSend = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'btnSend'", Button.class);
        target.tvSendOtpNumber = Utils.findRequiredViewAsType(source, R.id.tvSendOtpNumber, "field 'tvSendOtpNumber'", TextView.class);
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
        target.edt_otp = Utils.findRequiredViewAsType(source, R.id.edt_otp, "field 'edt_otp'", OtpEditText.class);
        target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tvCountdown, "field 'tvCountdown'", TextView.class);
        target.llResendOtp = Utils.findRequiredView(source, R.id.llResendOtp, "field 'llResendOtp'");
        target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'tvTittle'", TextView.class);
        target.imgVCancel = Utils.findRequiredView(source, R.id.imgVCancel, "field 'imgVCancel'");
    }

    @Override
    @CallSuper
    public void unbind() {
        GpSubOtpDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a repeated unbind fails at the check above instead of
        // nulling the fields twice.
        this.target = null;

        target.tvSendOtp = null;
        target.btnSend = null;
        target.tvSendOtpNumber = null;
        target.pbLoading = null;
        target.edt_otp = null;
        target.tvCountdown = null;
        target.llResendOtp = null;
        target.tvTittle = null;
        target.imgVCancel = null;
    }
}
