/*
 * Shows a splash screen with the system bars hidden and a version label, then opens HomeActivity
 * after a short wait. The wait starts from onConnection rather than onCreate, and each
 * connectivity callback restarts it at 2500 ms. When it ends, the app goes home unless there is no
 * cached top content and no network; in that case a toast is shown and the splash stays.
 */
package net.dalsano.ent.cinematic.features;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.skh.hkhr.util.log.ToastUtil;
import com.skh.hkhr.util.view.ViewTextUtil;

import net.dalsano.ent.cinematic.R;
import net.dalsano.ent.cinematic.base.BaseActivity;
import net.dalsano.ent.cinematic.db.LocalData;
import net.dalsano.ent.cinematic.features.home.HomeFragment;
import net.dalsano.ent.cinematic.utils.common.NetUtil;

import timber.log.Timber;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.tvNetworkStatus)
    TextView tvNetworkStatus;
    @BindView(R.id.tv_version_no)
    TextView tvVersionNo;
    private CountDownTimer countDownTimer;

    private void stopSplashTimer() {
        cancelCountdownTimer();
    }

    private void goToMainActivity() {
        stopSplashTimer();
        Timber.e("goToMainActivity");
        startActivity(new Intent(SplashActivity.this, HomeActivity.class));
        // finishAffinity closes this splash and the activities below it in the task, so back from
        // home does not return here.
        finishAffinity();
    }

    /**
     * setSystemUiVisibility replaces the flags instead of adding to them, so the second set is the
     * one left in effect.
     */
    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    private void startSplashTimer() {
        startCountdown(2500);
    }

    /**
     * Any running timer is cancelled first, so repeated calls restart the wait instead of stacking
     * timers. onTick logs whole seconds left: with 2500 ms, ticks near 2500 and 1500 ms log 2 and
     * 1.
     */
    private void startCountdown(long timeRemaining) {
        if (countDownTimer != null) {
            cancelCountdownTimer();
        }
        countDownTimer = new CountDownTimer(timeRemaining, 1000) {

            public void onTick(long millisUntilFinished) {
                long countDown = (millisUntilFinished / (1000));
                Timber.e("Free Seconds Remaining Time: " + countDown);
            }

            public void onFinish() {
                Timber.e("onFinish!");
                // Cached top content lets the app go on offline. Only when there is neither cache
                // nor network does it stop and show the toast, and only another onConnection call
                // starts the wait again.
                if (LocalData.getTopContent().isEmpty() && !NetUtil.isNetworkAvailable()) {
                    ToastUtil.showToastMessage("No Internet Connection!");
                } else {
                    navigateToHome(SplashActivity.this);
                }
            }
        };
        countDownTimer.start();
    }

    private void cancelCountdownTimer() {
        if (countDownTimer != null) countDownTimer.cancel();
    }

    private static void navigateToHome(SplashActivity splashActivity) {
        splashActivity.goToMainActivity();
    }

    @Override
    public void onConnection(boolean isConnected) {
        if (isConnected) {
            ViewTextUtil.setVisibility(tvNetworkStatus, View.GONE);
        } else {
            ViewTextUtil.setVisibility(tvNetworkStatus, View.VISIBLE);
        }
        startSplashTimer();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideSystemUi();
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        setActivity(this);
        tvVersionNo.setText("Version : 4.11");
        // The returned fragment is not used here.
        HomeFragment.getFragment();
    }

    @Override
    public void onDestroy() {
        Timber.e("onDestroy");
        // A screen left before its wait ends opens nothing.
        stopSplashTimer();
        super.onDestroy();
    }

    /**
     * Scans all networks and returns the first one that uses the given transport and offers
     * internet, or null if none does.
     */
    public static Network getNetwork(Context context, int transportType) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network[] networks = connectivityManager.getAllNetworks();
        for (Network mNetwork : networks) {
            NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(mNetwork);
            if ((nc != null) && (nc.hasTransport(transportType)) && (nc.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_INTERNET))) {
                return mNetwork;
            }
        }
        return null;
    }
}
