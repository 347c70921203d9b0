/*
 * Displays a privacy-policy web page inside a WebView under a toolbar with a back button. onCreate
 * binds the views, then runs setupToolbar and setupWebView. setupWebView wires the back button and
 * installs LinkWebViewClient. It also turns on JavaScript and automatic image loading, then loads
 * a fixed URL. onConnection toggles a network-status banner, and the action-bar home item goes
 * back as well.
 */
package net.dalsano.ent.cinematic.features.more;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.skh.hkhr.util.view.OnSingleClickListener;
import com.skh.hkhr.util.view.ViewTextUtil;

import net.dalsano.ent.cinematic.R;
import net.dalsano.ent.cinematic.app.CinematicApp;
import net.dalsano.ent.cinematic.base.BaseActivity;

public class PrivacyPolicyActivity extends BaseActivity {
    @BindView(R.id.tvToolbar)
    public TextView toolbarText;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.webView)
    public WebView webView;
    @BindView(R.id.imgVBack)
    public View imgBtnBack;
    @BindView(R.id.tvNetworkStatus)
    public TextView tvNetworkStatus;

    public final void setupToolbar() {
        setSupportActionBar(toolbar);
        toolbarText.setText(getString(R.string.privacy_policy));
    }

    // Keeps link navigation inside the WebView
    public static class LinkWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view,
                                                final String url) {
            // Returning true tells the WebView the app handled the URL. The loadUrl call is what
            // actually opens it, in this same view.
            view.loadUrl(url);
            return true;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView() {

        imgBtnBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // The listener is attached only to imgBtnBack, so this id check passes for every
                // click it receives.
                if (view.getId()==R.id.imgVBack){
                    onBackPressed();
                }
            }
        });

        webView.setWebViewClient(new LinkWebViewClient());
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl("https://web.moviehub.example/privacy_policy.php");
        CinematicApp.transparentStatusAndNavigation(this);
    }

    @Override
    public void onConnection(boolean isConnected) {
        if (isConnected) {
            ViewTextUtil.setVisibility(tvNetworkStatus, View.GONE);
        } else {
            ViewTextUtil.setVisibility(tvNetworkStatus, View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        ButterKnife.bind(this);
        setActivity(this);
        setupToolbar();
        setupWebView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the action bar's up/home item. The click is consumed after going
        // back.
        if (item.getItemId()==android.R.id.home){
            item.setIcon(R.drawable.ic_left_arrow);
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
