/*
 * Shows help text fetched from a remote service, chosen by the lower-cased name of the device's
 * SIM operator. onCreate binds the views, styles the swipe-to-refresh control, starts its spinner
 * and calls refreshHelp, and a pull-to-refresh runs the same path through onRefresh. With no
 * network, refreshHelp stops the spinner and shows a toast; otherwise it starts the fetch, and the
 * network callback renders the first help item as HTML and stops the spinner. onConnection
 * separately shows or hides a network-status banner.
 */
package net.dalsano.ent.cinematic.features.more;

import android.graphics.Color;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.skh.hkhr.util.view.OnSingleClickListener;
import com.skh.hkhr.util.view.ViewTextUtil;

import java.util.List;

import net.dalsano.ent.cinematic.R;
import net.dalsano.ent.cinematic.app.CinematicApp;
import net.dalsano.ent.cinematic.base.BaseActivity;
import net.dalsano.ent.cinematic.network.ApiClient;
import net.dalsano.ent.cinematic.network.ApiInterface;
import net.dalsano.ent.cinematic.network.apiModel.ResponseHelp;
import net.dalsano.ent.cinematic.utils.common.NetUtil;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

import unnamed.ErrorLogger;

public class HelpActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.tvToolbar)
    TextView toolbarText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_help_info)
    TextView tvHelpInfo;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.imgVBack)
    View imgBtnBack;
    @BindView(R.id.tvNetworkStatus)
    TextView tvNetworkStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);
        setActivity(this);
        setupViews();
        setupToolbar();
        boolean isConnected = NetUtil.isNetworkAvailable();
        if (isConnected) {
            refreshHelp(true);
        } else {
            refreshHelp(false);
        }
    }

    private void setupViews() {
        imgBtnBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onBackPressed();
            }
        });
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setProgressBackgroundColorSchemeColor(Color.parseColor("#494848"));
        swipeRefresh.setColorSchemeColors(Color.RED, Color.BLACK, Color.GRAY);
        // The spinner is shown before the first load starts. It is turned off by refreshHelp when
        // offline and by the network callbacks.
        swipeRefresh.setRefreshing(true);
        CinematicApp.transparentStatusAndNavigation(this);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        toolbarText.setText(getString(R.string.help));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onConnection(boolean isConnected) {
        // Only the banner changes here, and reconnecting does not fetch the help text again.
        if (isConnected) {
            ViewTextUtil.setVisibility(tvNetworkStatus, View.GONE);
        } else {
            ViewTextUtil.setVisibility(tvNetworkStatus, View.VISIBLE);
        }

    }

    @Override
    public void onRefresh() {
        boolean isConnected = NetUtil.isNetworkAvailable();
        if (isConnected) {
            refreshHelp(true);
        } else {
            refreshHelp(false);
        }
    }

    private void refreshHelp(boolean isConnected) {
        if (isConnected) {
            String operator = getOperator();
            fetchHelp(operator);
        } else {
            swipeRefresh.setRefreshing(false);
            Toast.makeText(this, "No Network found", Toast.LENGTH_SHORT).show();
        }
    }

    public String getOperator() {
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        // Returns an empty string unless the SIM is ready, in which case the request carries an
        // empty operator name.
        return (telephonyManager.getSimState() != TelephonyManager.SIM_STATE_READY) ? "" : telephonyManager.getSimOperatorName();
    }


    private void fetchHelp(String operatorName) {

        // The operator name is lower-cased before it goes into the request, and the result arrives
        // later in the callback below.
        Call<ResponseHelp> response = ApiClient.getApiInterface(ApiInterface.class, "https://help-api.example/service/").getHelp(operatorName.toLowerCase());
        response.enqueue(new Callback<ResponseHelp>() {
            @Override
            public void onResponse(@NonNull Call<ResponseHelp> call, @NotNull Response<ResponseHelp> response) {
                try {
                    if (response.isSuccessful()) {
                        // A null body makes this line throw, and the catch below logs it. The
                        // spinner is still stopped afterwards.
                        List<ResponseHelp.ItemHelp> data = response.body().getItemHelp();

                        // A null list leaves the current help text unchanged.
                        if (data == null) {
                            return;
                        }
                        // Only the first item is shown, and an empty list throws here, which sends
                        // it to the catch block that logs it.
                        String info = data.get(0).getHelpInfo();
                        // The text is parsed as HTML, so tags in the help info render as
                        // formatting.
                        tvHelpInfo.setText(Html.fromHtml(info));
                    }
                } catch (Exception e) {
                    Timber.e("ERROR:" + e.getMessage());
                    ErrorLogger.logException(e);
                }

                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(@NonNull Call<ResponseHelp> call, Throwable t) {
                // Network or conversion failures are logged and the spinner is stopped, while the
                // previous text stays on screen.
                Timber.e("ERROR:" + t.getMessage());
                ErrorLogger.logThrowable(t);
                swipeRefresh.setRefreshing(false);
            }
        });

    }
}
