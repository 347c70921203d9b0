/*
 * Runs a payment page in a WebView and turns the redirect back to the payment base URL into a call
 * on PaymentResultListener. showDialog stores the listener, shows the spinner, loads the URL and
 * shows the dialog. The inner client shows the spinner again at each ordinary page start and hides
 * it at each page finish. When a page start begins with the base prefix, the dialog closes first,
 * and then the status query parameter selects success, cancel or fail. Pressing back also reports
 * a cancellation.
 */
package net.dalsano.ent.cinematic.features.payment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.skh.hkhr.util.log.ToastUtil;
import com.skh.hkhr.util.view.ViewTextUtil;

import java.util.Set;

import net.dalsano.ent.cinematic.R;

import timber.log.Timber;

public class SslPaymentDialog extends Dialog {

    private WebView webView;
    private PaymentResultListener resultListener;
    private ProgressBar progressBar;

    public SslPaymentDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog);
    }

    public void hideDialog() {
        dismiss();
    }

    @Override
    public void onBackPressed() {
        // The listener is set only in showDialog, so back must not reach this method before
        // showDialog has run. super cancels the dialog first, and then the listener hears the
        // cancellation.
        super.onBackPressed();
        resultListener.onPaymentCancelled();
    }

    public void showDialog(String url, PaymentResultListener resultListener) {
        this.resultListener = resultListener;
        setCancelable(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final View view = getLayoutInflater().inflate(R.layout.dialog_ssl_payment, null);
        setContentView(view);
        webView = view.findViewById(R.id.wvPayment);
        progressBar = view.findViewById(R.id.pbLoading);
        // The spinner stays visible from the start until the first onPageFinished.
        ViewTextUtil.setVisibility(progressBar, true);
        webView.clearCache(true);
        webView.setWebViewClient(new MyBrowser());
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl(url);
        show();
    }

    public interface PaymentResultListener {
        void onPaymentFailed();

        void onPaymentSuccess(String msg);

        void onPaymentCancelled();
    }

    public class MyBrowser extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            ViewTextUtil.setVisibility(progressBar, false);
            Timber.e("onPageFinished URL: " + url);
        }

        // onPageStarted will be triggered as soon as url changes.
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Timber.e("URL:" + url);
            // indexOf(...) == 0 is a prefix test; for a matching URL the page start is handled
            // here, and super.onPageStarted is skipped.
            if (url.indexOf("http://payments.example") == 0 ||
                    url.indexOf("https://payments.example") == 0 ||
                    url.indexOf("https://payments.example/app") == 0) {
                ViewTextUtil.setVisibility(progressBar, false);
                Timber.e("Found base url & cancel dialog!");
                // The dialog closes before the parameters are read. A URL whose status is missing
                // or unrecognised therefore closes the dialog with no listener call, and the
                // status is only logged.
                hideDialog();
                // Unlike a call to view.getUrl(), this parses the url argument of this page start.
                Uri uri = Uri.parse(url);
                // Get the success & request status
                Set<String> args = uri.getQueryParameterNames();
                for (String key : args) {
                    String value = uri.getQueryParameter(key);
                    Timber.e("key:" + key + ": " + value);
                    if (key.equals("status")) {
                        switch (value) {
                            case "success":
                                // The success message is always empty on this path.
                                resultListener.onPaymentSuccess("");
                                ToastUtil.showToastMessage("Payment Successful.");
                                break;
                            // Reports a cancellation but shows the same toast text as "fail".
                            case "cancel":
                                resultListener.onPaymentCancelled();
                                ToastUtil.showToastMessage("Payment Failed.");
                                break;
                            case "fail":
                                resultListener.onPaymentFailed();
                                ToastUtil.showToastMessage("Payment Failed.");
                                break;
                            default:
                                Timber.e("status:" + value);
                                break;
                        }

                        if (key.equals("message")) {
                            Timber.e("message:" + value);
                        }
                    }
                }
            } else {
                super.onPageStarted(view, url, favicon);
                // Each ordinary page load shows the spinner again; onPageFinished hides it.
                ViewTextUtil.setVisibility(progressBar, true);
                Timber.e("onPageStarted URL: " + url);
            }
        }
    }
}
