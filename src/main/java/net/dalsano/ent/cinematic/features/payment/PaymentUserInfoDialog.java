/*
 * Collects an optional full name and email in a dialog and passes both to a callback supplied by
 * the caller. Until showDialog inflates the layout and binds the six views through ButterKnife,
 * every view field is null, so the editor and click handlers are wired only after binding.
 * Pressing Next on the name field moves focus to the email field. Pressing Done on the email field
 * clicks the send button, so typing and tapping run the same validation. Send, Skip and the cancel
 * image each dismiss the dialog, but only Send and Skip can reach the callback.
 */
package net.dalsano.ent.cinematic.features.payment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.skh.hkhr.util.StringUtil;
import com.skh.hkhr.util.log.ToastUtil;
import com.skh.hkhr.util.view.OnSingleClickListener;
import com.skh.hkhr.util.view.ViewTextUtil;

import net.dalsano.ent.cinematic.R;

import timber.log.Timber;

public class PaymentUserInfoDialog extends Dialog {

    @BindView(R.id.etFullName)
    public EditText etFullName;
    @BindView(R.id.etEmail)
    public EditText etEmail;
    @BindView(R.id.pbLoading)
    public ProgressBar pbLoading;
    @BindView(R.id.btnSend)
    public View btnSend;
    @BindView(R.id.imgVCancel)
    public View imgVCancel;
    @BindView(R.id.btnSkip)
    public View btnSkip;

    /**
     * Only applies the fade animation style; the dialog has no content until showDialog sets it.
     */
    public PaymentUserInfoDialog(@NonNull Context context) {
        super(context, R.style.DialogFadeAnimation);
    }

    /**
     * Returns false even after moving focus, so the framework treats the action as unhandled and
     * can still apply its own handling of Next.
     */
    private boolean onFullNameEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;

        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            etEmail.requestFocus();
            handled = false;
        }

        return handled;
    }

    /**
     * Validation and dispatch live in the send button's single-click listener; clicking it here
     * keeps the keyboard path identical to a tap.
     */
    private boolean onEmailEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            btnSend.performClick();
        }

        return false;
    }

    public void hideDialog() {
        dismiss();
    }

    @Override
    public void onBackPressed() {
        Timber.e("onBackPressed");
        super.onBackPressed();
    }

    public void showDialog(final IPaymentUserInfoCallback callback) {
        // Lets the back key cancel the dialog; a cancel closes it without calling the callback.
        setCancelable(true);
        // A transparent window background lets the inflated layout's own shape show instead of the
        // theme's panel.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final View view = getLayoutInflater().inflate(R.layout.dialog_payment_user_info, null);
        setContentView(view);
        // Binding has to follow setContentView, and the listener setup below dereferences the
        // bound fields, so this order must stay.
        ButterKnife.bind(this, view);
        pbLoading.getIndeterminateDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        etFullName.setOnEditorActionListener(this::onFullNameEditorAction);
        etEmail.setOnEditorActionListener(this::onEmailEditorAction);
        btnSend.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                String name = ViewTextUtil.getTextFromView(etFullName);
                String email = ViewTextUtil.getTextFromView(etEmail);

                // An empty email is accepted and only a non-empty one is validated: "" goes
                // straight to the callback, while "abc" shows a toast and leaves the dialog open.
                if (!email.isEmpty()) {
                    if (!StringUtil.emailValidator(email)) {
                        ToastUtil.showToastMessage("Please Provide Valid Email!");
                        return;
                    }
                }

                // The dialog is dismissed before the callback runs, so the callback acts on a
                // dialog that is already closing.
                hideDialog();
                callback.onSuccess(name, email);
            }
        });

        imgVCancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                hideDialog();
            }
        });

        btnSkip.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Skip reuses the send path, so any text already entered is still validated and
                // passed on; an invalid email blocks Skip in the same way.
                btnSend.performClick();
            }
        });

        // The spinner starts hidden, and nothing in this class makes it visible again.
        ViewTextUtil.setVisibility(pbLoading, false);
        show();
    }

    /**
     * The name is passed unchecked, and the email may be empty.
     */
    public interface IPaymentUserInfoCallback {
        void onSuccess(String name, String email);
    }
}
