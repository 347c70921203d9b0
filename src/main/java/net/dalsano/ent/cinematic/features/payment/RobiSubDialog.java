/*
 * Opens a subscription payment page in a full-screen WebView and reads the outcome from the query
 * string once navigation returns to the payment base URL. showDialog stores the price and the
 * package-list callback, loads the page with a Referer header, records a pending subscribe event
 * and shows the dialog. The inner client checks every page start. For a URL with the base prefix,
 * it logs the subscribe result with the stored price, shows a toast, asks the caller to reload the
 * package list when the request is accepted, and closes the dialog. Any other URL loads normally.
 */
package net.dalsano.ent.cinematic.features.payment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.skh.hkhr.util.log.ToastUtil;
import com.skh.hkhr.util.thread.AppHandler;
import com.skh.hkhr.util.view.ViewTextUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.dalsano.ent.cinematic.R;
import net.dalsano.ent.cinematic.db.LocalData;
import net.dalsano.ent.cinematic.service.FaceBookEvent;
import net.dalsano.ent.cinematic.service.FirebaseAnalyticLogEventManager;

import timber.log.Timber;

public class RobiSubDialog extends Dialog {

    private WebView webView;
    private ProgressBar progressBar;
    private OnProgressMsisdn packListCallback;
    /**
     * Stays the string "0.0" until showDialog overwrites it; it is only passed to subscription
     * event logging.
     */
    private String price = "0.0";

    public RobiSubDialog(@NonNull Context context) {
        super(context, R.style.FullscreenDialogThemeWithTitleBar);
    }

    public void hideDialog() {
        dismiss();
    }

    /**
     * Must be called before any page event fires, because the client reads packListCallback and
     * price, and those are set only here.
     */
    public void showDialog(String url, String price, OnProgressMsisdn onProgressMsisdn) {
        this.packListCallback = onProgressMsisdn;
        this.price = price;
        setCancelable(true);
        final View view = getLayoutInflater().inflate(R.layout.dialog_layout_robi_aoc, null);
        setContentView(view);
        webView = view.findViewById(R.id.wvPayment);
        progressBar = view.findViewById(R.id.pbLoading);
        ViewTextUtil.setVisibility(webView, true);
        // Clearing the cache, disk files included, makes the payment page load fresh instead of
        // coming from an earlier visit.
        webView.clearCache(true);
        webView.setWebViewClient(new MyBrowser());
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        ViewTextUtil.setVisibility(progressBar, true);
        // These extra headers apply only to this initial request; later navigations inside the
        // WebView are sent without them.
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Referer", "http://payments.example/");
        webView.loadUrl(url, headerMap);
        Timber.e("LoadUrl:" + url);

        // The request is recorded as pending here, before any result is known; success or failure
        // is logged later from the status branch.
        FirebaseAnalyticLogEventManager.sendSubscribeRequest("MobileAirtime", LocalData.getOperator(), FirebaseAnalyticLogEventManager.Pending);
        show();
    }

    public interface OnProgressMsisdn {
        void getPackList();
    }

    public class MyBrowser extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Timber.e("onPageFinished:" + url);
            ViewTextUtil.setVisibility(progressBar, false);
        }

        // onPageStarted will be triggered as soon as url changes.
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Timber.e("URL:" + url);

            // indexOf(...) == 0 is a prefix test. A matching URL is handled here, and
            // super.onPageStarted is not called for it.
            if (url.indexOf("http://payments.example") == 0 ||
                    url.indexOf("https://payments.example") == 0 ||
                    url.indexOf("https://payments.example/app") == 0) {

                try {
                    // Parses view.getUrl(), the WebView's current URL, not the url argument. An
                    // exception anywhere in this block ends in the catch below, which just closes
                    // the dialog.
                    Uri uri = Uri.parse(view.getUrl());
                    // Get the success & request status
                    Set<String> args = uri.getQueryParameterNames();
                    // Query keys are handled one at a time, so a URL with several keys can run
                    // several branches. For example, ?status=success&x=1 reports acceptance and
                    // reloads packs, then the default branch hides the dialog a second time.
                    for (String key : args) {
                        String value = uri.getQueryParameter(key);
                        Timber.e("key:" + key + ": " + value);
                        switch (key) {
                            case "status":
                                switch (value) {
                                    case "error":
                                    case "failed":
                                        FaceBookEvent.logSendSubcribe(price, false);
                                        ToastUtil.showToastMessage("Your request failed");
                                        ViewTextUtil.setVisibility(progressBar, false);
                                        hideDialog();
                                        break;
                                    // "success" has no break: it logs a successful event and then
                                    // falls into default. Any other status, such as "pending", is
                                    // also treated as accepted, but without the success event.
                                    case "success":
                                        FaceBookEvent.logSendSubcribe(price, true);
                                    default:
                                        ToastUtil.showToastMessage("Your request is accepted!");
                                        ViewTextUtil.setVisibility(progressBar, false);
                                        // Reload package list
                                        packListCallback.getPackList();
                                        hideDialog();
                                        break;
                                }
                                break;
                            case "isChargeSuccess":
                                // For "0", the reload and close wait 2000 ms on a UI handler, and
                                // that handler is destroyed afterwards. Any other value closes the
                                // dialog at once without reloading the package list.
                                if (value.equals("0")) {
                                    Handler handler = AppHandler.getUiHandlerNew();
                                    handler.postDelayed(() -> {
                                        ViewTextUtil.setVisibility(progressBar, false);
                                        // Reload package list
                                        packListCallback.getPackList();
                                        hideDialog();
                                        AppHandler.destroyHandler(handler);
                                    }, 2000L);

                                } else {
                                    ViewTextUtil.setVisibility(progressBar, false);
                                    hideDialog();
                                }
                                break;
                            // Any key other than status or isChargeSuccess closes the dialog
                            // without calling the callback.
                            default:
                                ViewTextUtil.setVisibility(progressBar, false);
                                hideDialog();
                                Timber.e("value:" + value);
                                break;
                        }
                    }
                } catch (Exception e) {
                    Timber.e("Error:" + e.toString());
                    hideDialog();
                }
            } else {
                super.onPageStarted(view, url, favicon);
                Timber.e("onPageStarted:" + url);
            }
        }
    }
}
