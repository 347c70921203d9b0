/*
 * Runs a confirmation step for a mobile-airtime subscription: it shows an OTP entry dialog, lets
 * the user ask for a new code and sends the entered code for validation with a product id.
 * showDialog must be called first to store the phone number, product id and callback, inflate and
 * bind the layout, and start a 60-second countdown that keeps the resend row hidden. A resend goes
 * through SubscriptionViewModel and, on success, replaces the stored product id and restarts the
 * countdown. A completed code entry or the confirm button calls verifyOtp, whose success or
 * failure closes the dialog and stops the timer; only success reaches the ISubDialogCallback.
 */
package net.dalsano.ent.cinematic.features.payment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.broooapps.otpedittext2.OtpEditText;
import com.skh.hkhr.util.KeyBoardUtility;
import com.skh.hkhr.util.log.ToastUtil;
import com.skh.hkhr.util.view.OnSingleClickListener;
import com.skh.hkhr.util.view.ViewTextUtil;

import net.dalsano.ent.cinematic.R;
import net.dalsano.ent.cinematic.db.LocalData;
import net.dalsano.ent.cinematic.features.more.SubscriptionViewModel;
import net.dalsano.ent.cinematic.service.FirebaseAnalyticLogEventManager;
import net.dalsano.ent.cinematic.utils.common.NetUtil;

import timber.log.Timber;

public class GpSubOtpDialog extends Dialog {

    private Activity activity;
    @BindView(R.id.tvSendOtp)
    public TextView tvSendOtp;
    @BindView(R.id.btnSend)
    public Button btnSend;
    @BindView(R.id.tvSendOtpNumber)
    public TextView tvSendOtpNumber;
    @BindView(R.id.pbLoading)
    public ProgressBar pbLoading;
    @BindView(R.id.edt_otp)
    public OtpEditText edt_otp;
    @BindView(R.id.tvCountdown)
    public TextView tvCountdown;
    @BindView(R.id.llResendOtp)
    public View llResendOtp;
    @BindView(R.id.tvTittle)
    public TextView tvTittle;
    @BindView(R.id.imgVCancel)
    public View imgVCancel;

    /**
     * The running countdown; startCountdown cancels it before replacing it, and hideDialog, back
     * press and cancel all stop it.
     */
    private CountDownTimer countDownTimer;

    private String phoneNumber = "";
    /**
     * Label placed on btnSend in showDialog.
     */
    private String buttonText = "CONFIRM";
    /**
     * Sent with each validation; set by showDialog and overwritten by the product id returned when
     * a new OTP is sent.
     */
    private String productId = "";
    /**
     * Told only about a successful validation; a failure goes no further than a toast.
     */
    private ISubDialogCallback callback;

    public GpSubOtpDialog(@NonNull Context context) {
        super(context, R.style.DialogFadeAnimation);
    }

    /**
     * The dialog is built here rather than in onCreate, so the bound view fields stay null until
     * this runs.
     */
    public void showDialog(Activity activity, String productId, String phoneNumber, ISubDialogCallback subDialogCallback) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
        this.productId = productId;
        callback = subDialogCallback;

        setCancelable(true);
        // A touch outside cancels without hideDialog or back, so the timer is stopped here too.
        setOnCancelListener(dialog -> cancelCountdown());
        // A clear window background means only the inflated layout is drawn, without the default
        // dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // Set Layout
        View view = getLayoutInflater().inflate(R.layout.dialog_sub_gp_otp, null);
        setContentView(view);
        // Binding must follow setContentView and precede every use of a bound field below.
        ButterKnife.bind(this, view);

        // Tints the indeterminate spinner red; SRC_IN colours only the pixels the spinner draws.
        pbLoading.getIndeterminateDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);

        edt_otp.setOnCompleteListener(this::onOtpComplete);

        imgVCancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                hideDialog();
            }
        });

        btnSend.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!NetUtil.isNetworkAvailable()) {
                    ToastUtil.showToastMessage("No Internet Connection!");
                    return;
                }
                String otp = edt_otp.getText().toString().trim();
                // Only a four-character code is sent; with any other length the tap does nothing
                // and shows no message.
                if (otp.length() == 4) {
                    verifyOtp(otp);
                }
            }
        });

        tvSendOtp.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                requestOtp();
            }
        });

        // Starting state: no spinner, no resend row and no countdown text; startCountdown below
        // then shows the countdown on its first tick.
        ViewTextUtil.setVisibility(pbLoading, false);
        ViewTextUtil.setVisibility(llResendOtp, View.GONE);
        ViewTextUtil.setVisibility(tvCountdown, View.GONE);
        tvTittle.setText("Confirmation");
        tvSendOtpNumber.setText(LocalData.getPhoneNo());
        btnSend.setText(buttonText);

        startCountdown();
        // Logs the request as pending before the dialog appears; verifyOtp logs the success or
        // failure.
        FirebaseAnalyticLogEventManager.sendSubscribeRequest("MobileAirtime", LocalData.getOperator(), FirebaseAnalyticLogEventManager.Pending);
        show();  // show dialog
    }


    /**
     * Called by OtpEditText when the entry is complete; it goes straight to verifyOtp, without the
     * network check that btnSend does.
     */
    private void onOtpComplete(String code) {
        Timber.e("OTP onComplete");
        verifyOtp(code);
    }

    private void requestOtp() {
        if (!NetUtil.isNetworkAvailable()) {
            ToastUtil.showToastMessage("No Internet Connection!");
            return;
        }
        // Clears any earlier code and hides both the resend row and the countdown, so only the
        // spinner shows while the request runs.
        edt_otp.setText("");
        ViewTextUtil.setVisibility(pbLoading, true);
        ViewTextUtil.setVisibility(llResendOtp, View.GONE);
        ViewTextUtil.setVisibility(tvCountdown, View.GONE);
        SubscriptionViewModel.sendOtpForSubscribeGp(phoneNumber, new SubscriptionViewModel.IGpSubscribeCallback() {
            @Override
            public void error(String message) {
                // error and failed are handled alike: log, toast and stop the spinner.
                Timber.e("message:" + message);
                ToastUtil.showToastMessage(message);
                ViewTextUtil.setVisibility(pbLoading, false);

            }

            @Override
            public void failed(String message) {
                Timber.e("message:" + message);
                ToastUtil.showToastMessage(message);
                ViewTextUtil.setVisibility(pbLoading, false);
            }

            @Override
            public void success(String message, String productId) {
                // The product id returned here replaces the one from showDialog and is what
                // verifyOtp sends next.
                GpSubOtpDialog.this.productId = productId;
                Timber.e("message:" + message);
                ViewTextUtil.setVisibility(pbLoading, false);
                // Restarting cancels any timer still running, then begins a new 60-second wait
                // before another resend is offered.
                startCountdown();
                tvSendOtpNumber.setText(LocalData.getPhoneNo());
                ViewTextUtil.setVisibility(tvCountdown, View.VISIBLE);
                // The activity is used only to show the keyboard for the code field.
                KeyBoardUtility.showKeyboard(activity, edt_otp);
            }
        });
    }

    public void hideDialog() {
        cancelCountdown();
        dismiss();
    }

    /**
     * Shows the resend row even when no timer exists, so every closing path and startCountdown
     * leave the views in their resend state until the next tick.
     */
    private void cancelCountdown() {
        updateCountdownVisibility(false);
        if (countDownTimer != null) countDownTimer.cancel();
    }

    private void startCountdown() {
        cancelCountdown();
        // Runs for 60000 ms in total, with a tick every 1000 ms.
        countDownTimer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Gives the whole seconds left, e.g. 45300 ms gives 45300 / 1000 = 45 and 45 % 60
                // = 45, shown as "Wait 45 sec".
                String seconds = "" + (int) (millisUntilFinished / 1000 % 60);
                String text = "Wait " + seconds + " sec";
                Timber.e("time:" + text);
                tvCountdown.setText(text);
                updateCountdownVisibility(true);
            }

            @Override
            public void onFinish() {
                // When time runs out, the countdown text hides and the resend row returns.
                GpSubOtpDialog.this.updateCountdownVisibility(false);
            }
        }.start();
    }


    /**
     * After each call exactly one of the countdown text and the resend row is visible.
     */
    private void updateCountdownVisibility(boolean isCountdownRunning) {
        if (isCountdownRunning) {
            ViewTextUtil.setVisibility(llResendOtp, View.GONE);
            ViewTextUtil.setVisibility(tvCountdown, View.VISIBLE);
        } else {
            ViewTextUtil.setVisibility(tvCountdown, View.GONE);
            ViewTextUtil.setVisibility(llResendOtp, View.VISIBLE);
        }
    }

    private void verifyOtp(String otp) {
        Timber.e("productId:" + productId);
        // Sends the phone number held by LocalData together with the code and the current
        // productId.
        SubscriptionViewModel.checkValidationOtpPackPurchase(LocalData.getPhoneNo(), otp, productId, new ISubCallback() {
            @Override
            public void onSuccess(String message) {
                Timber.e("Message:" + message);
                // The caller is told before the dialog closes.
                callback.onSuccess();
                FirebaseAnalyticLogEventManager.sendSubscribeSuccess("MobileAirtime", LocalData.getOperator(), FirebaseAnalyticLogEventManager.success);
                ToastUtil.showToastMessage("Your request is accepted!");
                hideDialog();
            }

            @Override
            public void onFailed(String message) {
                FirebaseAnalyticLogEventManager.sendSubscribeFailed("MobileAirtime", LocalData.getOperator(), FirebaseAnalyticLogEventManager.failed);
                Timber.e("Message:" + message);
                ToastUtil.showToastMessage("Your request is failed.");
                // A failure also closes the dialog, so a wrong code means opening the dialog
                // again.
                hideDialog();
            }
        });
    }

    public interface ISubCallback {
        void onSuccess(String message);

        void onFailed(String message);
    }


    public interface ISubDialogCallback {
        void onSuccess();
    }

    @Override
    public void onBackPressed() {
        // Back press stops the timer before the default handling cancels the dialog.
        cancelCountdown();
        Timber.e("onBackPressed");
        super.onBackPressed();
    }
}
