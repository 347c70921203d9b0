/*
 * Runs a two-stage phone login inside a dialog. The user picks an operator and enters an 11-digit
 * number starting with 01; the number is sent with an 88 prefix to request an OTP, and the
 * returned code is compared locally with what the user types. showDialog must run first, because
 * it binds every view field, wires the listeners and shows the number stage. The send button's
 * text marks which stage is active, and a 60-second timer controls when resending is offered. A
 * matching code, or a server reply that the user is already verified, stores the phone and
 * operator and loads subscription status before the outer callback is called and the dialog is
 * dismissed.
 */
package net.dalsano.ent.cinematic.features.auth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.broooapps.otpedittext2.OtpEditText;
import com.skh.hkhr.util.KeyBoardUtility;
import com.skh.hkhr.util.log.ToastUtil;
import com.skh.hkhr.util.view.OnSingleClickListener;
import com.skh.hkhr.util.view.ViewTextUtil;

import java.util.ArrayList;
import java.util.List;

import net.dalsano.ent.cinematic.R;
import net.dalsano.ent.cinematic.db.LocalData;
import net.dalsano.ent.cinematic.features.more.SubscriptionViewModel;
import net.dalsano.ent.cinematic.service.FirebaseAnalyticLogEventManager;
import net.dalsano.ent.cinematic.utils.common.NetUtil;

import timber.log.Timber;

import unnamed.AppContextHolder;

public class LoginDialog extends Dialog {


    @BindView(R.id.spSelectOperator)
    public Spinner spSelectOperator;
    @BindView(R.id.imgVSpinner)
    public View imgVSpinner;
    @BindView(R.id.tvReSendOtp)
    public TextView tvReSendOtp;
    @BindView(R.id.etMobileNumber)
    public EditText etMobileNumber;
    @BindView(R.id.tvErrorMessage)
    public TextView tvErrorMessage;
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
    @BindView(R.id.ll_otp)
    public View ll_otp;
    @BindView(R.id.ll_mobile_number)
    public View ll_mobile_number;
    @BindView(R.id.tvSkip)
    public View tvSkip;
    @BindView(R.id.tvTittle)
    public TextView tvTittle;
    /**
     * Holds the running resend timer so that stopCountdown and startCountdown can cancel it; it is
     * null until the first OTP request succeeds.
     */
    public CountDownTimer countdownTimer;
    /**
     * OTP returned by the server in requestOtp's onSuccess. It stays empty until then, and both
     * onOtpComplete and the confirm button compare typed codes against it.
     */
    public String otp = "";
    /**
     * Number with the 88 country code added: typed "01712345678" is stored as "8801712345678".
     * requestOtp sets it only after validation passes.
     */
    public String mobileNumber = "";
    public Activity activity;
    /**
     * Receives the dialog's final result: onSuccess once subscription info loads, and onFailed on
     * back press, on skip or when the subscription lookup fails.
     */
    public ISubscriptionStatusCallback callback;
    /**
     * Besides being a label, this string marks the OTP stage. The send button compares its current
     * text with it to choose between requesting and confirming, so the two must stay in step.
     */
    public String confirmButtonText = "CONFIRM";
    /**
     * Lower-case operator name set from the spinner, empty while no operator is chosen. It
     * controls whether typing and sending are allowed, and it is saved on login.
     */
    public String operatorCode = "";
    /**
     * position indexes getOperatorNames, the list the adapter was built from, so position 0, the
     * "Select Operator" prompt, reaches the default case and clears operatorCode.
     */
    public AdapterView.OnItemSelectedListener operatorListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            String previousOperator = operatorCode;
            String selectedOperatorName = getOperatorNames().get(position);
            switch (selectedOperatorName) {
                case CheckOperator.OPERATOR_NAME_AIRTEL:
                    operatorCode = "airtel";
                    break;
                case CheckOperator.OPERATOR_NAME_BANGLALINK:
                    operatorCode = "banglalink";
                    break;
                case CheckOperator.OPERATOR_NAME_GP:
                    operatorCode = "gp";
                    break;
                case CheckOperator.OPERATOR_NAME_ROBI:
                    operatorCode = "robi";
                    break;
                case CheckOperator.OPERATOR_NAME_TELETALK:
                    operatorCode = "teletalk";
                    break;
                default:
                    operatorCode = "";
                    break;
            }
            // Switching to a different operator wipes the typed number so it is entered again for
            // the new choice; reselecting the same operator leaves the number alone.
            if (!previousOperator.equals(operatorCode)) {
                etMobileNumber.setText("");
            }

            Timber.e("selectOperator:" + operatorCode);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            Timber.e("onNothingSelected");
        }
    };

    public LoginDialog(@NonNull Context context) {
        super(context, R.style.DialogFadeAnimation);
    }

    /**
     * Pressing Done on the keyboard acts like tapping the send button, and returning false leaves
     * the action unconsumed.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            btnSend.performClick();
        }
        return false;
    }

    /**
     * Compares the entered code with the stored one. The timer is stopped first, so a wrong code
     * leaves the resend row showing for another request.
     */
    private void onOtpComplete(String otp) {
        Timber.e("OTP onComplete:" + otp);
        stopCountdown();
        if (otp.equals(this.otp)) {
            // On a match the number is reported as verified and the login finishes through
            // completeLoginFlow.
            SubscriptionViewModel.addVerifiedUserApiCall(mobileNumber);
            completeLoginFlow();
        } else {
            FirebaseAnalyticLogEventManager.sendOtpValidationInvalid(this.mobileNumber, this.operatorCode);
            ToastUtil.showToastMessage("Please Provide Valid OTP.");
        }
    }

    /**
     * true shows the countdown and hides the resend row; false does the reverse.
     */
    public final void showResendControls(boolean isReSendVisible) {
        if (isReSendVisible) {
            ViewTextUtil.setVisibility(llResendOtp, View.GONE);
            ViewTextUtil.setVisibility(tvCountdown, View.VISIBLE);
        } else {
            ViewTextUtil.setVisibility(tvCountdown, View.GONE);
            ViewTextUtil.setVisibility(llResendOtp, View.VISIBLE);
        }
    }

    public void hideDialog() {
        dismiss();
    }

    @Override
    public void onBackPressed() {
        Timber.e("onBackPressed");
        stopCountdown();
        if (callback != null) {
            callback.onFailed();
        }
        super.onBackPressed();
    }

    /**
     * Validates the typed number and asks the server for an OTP. Through ILoginCallback the dialog
     * then moves to the OTP stage, offers resend again after a failure, or completes the login for
     * an already verified user.
     */
    public final void requestOtp() {
        if (!NetUtil.isNetworkAvailable()) {
            ToastUtil.showToastMessage("No Internet Connection!");
            return;
        }
        stopCountdown();
        Timber.e("apiCallRequestOtpSend");
        // stopCountdown makes the resend row visible, so these lines must come after it to hide
        // the OTP field, resend row and countdown while the new request is pending.
        edt_otp.setText("");
        ViewTextUtil.setVisibility(edt_otp, View.GONE);
        ViewTextUtil.setVisibility(llResendOtp, View.GONE);
        ViewTextUtil.setVisibility(tvCountdown, View.GONE);
        String viewMobileNumber = ViewTextUtil.getTextFromView(etMobileNumber);
        // Checked again here because the text watcher inspects only the first two characters, and
        // a pasted number skips those checks. Example: "0171234567" (10 digits) is rejected with a
        // toast.
        if (viewMobileNumber.length() != 11) {
            ToastUtil.showToastMessage("Provide valid mobile number");
            return;
        } else if (!CheckOperator.isValidOperator(viewMobileNumber)) {
            ToastUtil.showToastMessage("Provide valid mobile number");
            return;
        }
        // Stored with the country code for the server, while the OTP screen later shows the
        // 11-digit form the user typed.
        this.mobileNumber = "88" + viewMobileNumber;
        KeyBoardUtility.hideSoftKeyboard(activity, etMobileNumber);
        ViewTextUtil.setVisibility(pbLoading, true);

        SubscriptionViewModel.sendValidationOtp(this.mobileNumber, new ILoginCallback() {
            @Override
            public void onFailed() {
                ViewTextUtil.setVisibility(pbLoading, false);
                // The resend link comes back, so a failed resend can be tried again.
                showResendControls(false);
                FirebaseAnalyticLogEventManager.sendOTPFailed(mobileNumber, operatorCode);
            }

            @Override
            public void onSuccess(String otp) {
                // Kept for the local comparison in onOtpComplete and in the confirm button.
                LoginDialog.this.otp = otp;
                ViewTextUtil.setVisibility(ll_mobile_number, View.GONE);
                ViewTextUtil.setVisibility(ll_otp, View.VISIBLE);
                ViewTextUtil.setVisibility(edt_otp, View.VISIBLE);
                ViewTextUtil.setVisibility(tvSkip, View.GONE);
                tvTittle.setText("Confirmation");
                // Starts the 60-second wait before the resend link returns.
                startCountdown();
                tvSendOtpNumber.setText(viewMobileNumber);
                // Setting the confirm text switches the send button into its code-checking mode.
                btnSend.setText(confirmButtonText);
                ViewTextUtil.setVisibility(pbLoading, false);
                KeyBoardUtility.showKeyboard(activity, edt_otp);
                FirebaseAnalyticLogEventManager.sendOTPSuccess(mobileNumber, operatorCode);
            }

            @Override
            public void verifiedUser() {
                // A user the server already knows skips the OTP stage entirely.
                completeLoginFlow();
                ViewTextUtil.setVisibility(pbLoading, false);
                FirebaseAnalyticLogEventManager.APP_USER_VERIFIED();
            }
        });
    }

    /**
     * Leaves the resend row visible even when no timer exists, so callers that need it hidden must
     * hide it afterwards, as requestOtp does.
     */
    public final void stopCountdown() {
        showResendControls(false);
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    public final List<Integer> getOperatorIcons() {
        List<Integer> iconIds = new ArrayList<>();
        iconIds.add(R.drawable.common_full_open_on_phone);
        iconIds.add(R.drawable.common_google_signin_btn_icon_light);
        iconIds.add(R.drawable.common_full_open_on_phone);
        iconIds.add(R.drawable.common_google_signin_btn_icon_light);
        return iconIds;
    }

    /**
     * Builds a fresh list on each call. operatorListener relies on this order, so any new entry
     * also needs a case there, or selecting it will clear operatorCode.
     */
    public final List<String> getOperatorNames() {
        List<String> names = new ArrayList<>();
        names.add("Select Operator");
        names.add(CheckOperator.OPERATOR_NAME_AIRTEL);
        names.add(CheckOperator.OPERATOR_NAME_BANGLALINK);
        names.add(CheckOperator.OPERATOR_NAME_GP);
        names.add(CheckOperator.OPERATOR_NAME_ROBI);
        names.add(CheckOperator.OPERATOR_NAME_TELETALK);
        return names;
    }

    /**
     * Binding happens here and not in the constructor, so every view field is null until this
     * runs. The activity is kept for showing and hiding the keyboard.
     */
    public void showDialog(Activity activity, ISubscriptionStatusCallback callback) {
        this.activity = activity;
        this.callback = callback;
        setCancelable(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        @SuppressLint("InflateParams") View loginView = getLayoutInflater().inflate(R.layout.dialog_login, null);
        setContentView(loginView);
        // Must follow the inflate and setContentView, because ButterKnife fills the fields from
        // loginView and every call below uses them.
        ButterKnife.bind(this, loginView);
        pbLoading.getIndeterminateDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        spSelectOperator.setOnItemSelectedListener(operatorListener);
        CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(AppContextHolder.getContext(), getOperatorIcons(), getOperatorNames());
        spSelectOperator.setAdapter(adapter);
        etMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence txtCs, int start, int before, int count) {
                Timber.e("etMobileNo:" + txtCs);
                String txt = txtCs.toString();
                // Hides the error at the start of every change. The setText calls below re-enter
                // this method, so the nested call hides the error first and the outer call then
                // shows it.
                updateErrorMessage(false);
                // Input must start with "01" and an operator must be selected first
                switch (txt.length()) {
                    case 0:
                        Timber.e("set Empty");
                        break;
                    // Example: typing "02" is replaced with "0", which re-enters with length 1 and
                    // passes. The cursor is moved to the end so the next digit is appended.
                    case 2:
                        if (!txt.equals("01")) {
                            etMobileNumber.setText("0");
                            etMobileNumber.setSelection(etMobileNumber.getText().length());
                            updateErrorMessage(true);
                        }
                        break;
                    case 1:
                        // With no operator chosen the first digit is wiped, so nothing can be
                        // typed until the spinner has a choice.
                        if (operatorCode.equals(CheckOperator.OPERATOR_NOT_FOUND) || operatorCode.isEmpty()) {
                            Timber.e("Select Your Mobile Operator");
                            etMobileNumber.setText("");
                            ToastUtil.showToastMessage("Select Your Mobile Operator");
                            return;
                        }
                        // The first digit must be 0; anything else is cleared and the error is
                        // shown.
                        if (!txt.equals("0")) {
                            Timber.e(" if (txt != \"0\")");
                            etMobileNumber.setText("");
                            updateErrorMessage(true);
                        }
                        break;
                    // Lengths of 3 and more are not checked here; requestOtp validates the whole
                    // number.
                    default:
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etMobileNumber.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        edt_otp.setOnCompleteListener(otp -> onOtpComplete(otp));
        imgVSpinner.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                spSelectOperator.performClick();
            }
        });
        btnSend.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // An operator must be chosen before either stage can proceed.
                if (operatorCode.equals(CheckOperator.OPERATOR_NOT_FOUND) || operatorCode.isEmpty()) {
                    Timber.e("Select Your Mobile Operator");
                    ToastUtil.showToastMessage("Select Your Mobile Operator");
                    return;
                }
                String btnText = btnSend.getText().toString();
                Timber.e("btnText:" + btnText);
                // The button text decides the stage: "Send OTP" requests a code, and
                // confirmButtonText checks the typed code.
                if (!btnText.equals(confirmButtonText)) {
                    requestOtp();
                } else {
                    String viewOtp = edt_otp.getText().toString();
                    Timber.e("viewOtp:" + viewOtp);
                    // Only a mismatch produces feedback in this branch, as a toast.
                    if (!viewOtp.equals(otp)) {
                        ToastUtil.showToastMessage("Please Provide Valid OTP.");
                    }
                }
            }
        });
        tvReSendOtp.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Resend logs the event and repeats the whole request, including the number
                // validation.
                FirebaseAnalyticLogEventManager.sendOTPResend(mobileNumber, operatorCode);
                requestOtp();
            }
        });
        tvSkip.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Skipping closes the dialog and reports failure to the caller.
                hideDialog();
                callback.onFailed();
            }
        });
        // Sets up the number stage: the OTP views, countdown, resend row and progress bar are
        // hidden, and the button is labelled for sending.
        ViewTextUtil.setVisibility(pbLoading, false);
        ViewTextUtil.setVisibility(edt_otp, View.GONE);
        ViewTextUtil.setVisibility(llResendOtp, View.GONE);
        ViewTextUtil.setVisibility(tvCountdown, View.GONE);

        ViewTextUtil.setVisibility(ll_otp, View.GONE);
        ViewTextUtil.setVisibility(ll_mobile_number, View.VISIBLE);
        btnSend.setText("Send OTP");
        show();
    }

    /**
     * Does nothing beyond logging unless both the number and the operator are set. Otherwise it
     * saves them, loads subscription info and reports the outcome to callback before dismissing
     * the dialog.
     */
    public final void completeLoginFlow() {
        stopCountdown();
        FirebaseAnalyticLogEventManager.sendOtpValidationSuccess(mobileNumber, operatorCode);
        Timber.e("mobileNo:" + this.mobileNumber);
        Timber.e("operatorCode:" + this.operatorCode);
        if (!this.mobileNumber.isEmpty() && !this.operatorCode.isEmpty()) {
            // Saved before the subscription lookup, so they stay stored even when that lookup
            // fails.
            LocalData.writePhoneNo(this.mobileNumber);
            LocalData.writeOperator(this.operatorCode);
            SubscriptionViewModel.getSubInfo(this.mobileNumber, new ISubscriptionStatusCallback() {
                @Override
                public void onFailed() {
                    callback.onFailed();
                    hideDialog();
                }

                @Override
                public void onSuccess() {
                    callback.onSuccess();
                    hideDialog();
                }
            });
        }

    }

    /**
     * INVISIBLE, unlike GONE, keeps the message's space, so the layout does not shift when the
     * message appears.
     */
    public final void updateErrorMessage(boolean isError) {
        if (isError) {
            ViewTextUtil.setVisibility(tvErrorMessage, View.VISIBLE);
        } else {
            ViewTextUtil.setVisibility(tvErrorMessage, View.INVISIBLE);
        }
        tvErrorMessage.setText("Provide valid mobile number");
    }

    public final void startCountdown() {
        // Cancels any earlier timer first so that two timers never write to tvCountdown at once.
        stopCountdown();
        countdownTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Whole seconds left: for example, 45500 ms gives 45.
                int sec = (int) ((millisUntilFinished / 1000) % 60);
                String seconds = "" + sec;
                Timber.e("seconds:" + seconds);
                String time = "Wait " + seconds + " sec";
                Timber.e("time:" + time);
                tvCountdown.setText(time);
                // Called on each tick so the countdown stays shown and the resend row stays hidden
                // for the whole wait.
                showResendControls(true);
            }

            public void onFinish() {
                // When time runs out, the resend row comes back.
                showResendControls(false);
                stopCountdown();
            }
        }.start();
    }

    /**
     * Outcomes of an OTP request: failure, an OTP to check locally, or a user who is already
     * verified.
     */
    public interface ILoginCallback {
        void onFailed();

        void onSuccess(String OTP);

        void verifiedUser();

    }

    /**
     * Final result of the dialog; also reused for the subscription lookup in completeLoginFlow.
     */
    public interface ISubscriptionStatusCallback {
        void onFailed();

        void onSuccess();


    }


}
