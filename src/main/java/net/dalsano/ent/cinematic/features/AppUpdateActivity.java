/*
 * Checks Google Play for a newer build of the app and runs the in-app update flow from its own
 * screen. onCreate builds the update manager and asks for update info, and onResume asks again;
 * both pass the answer to one shared listener. The listener resumes an update already running,
 * offers a restart once a download has finished, or starts an immediate flow, falling back to a
 * flexible one. startUpdate launches the flow on the UI handler under requestCode, and
 * onActivityResult logs how that flow ended.
 */
package net.dalsano.ent.cinematic.features;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;
import com.skh.hkhr.util.AppRes;
import com.skh.hkhr.util.thread.AppHandler;

import net.dalsano.ent.cinematic.R;

import timber.log.Timber;

public class AppUpdateActivity extends AppCompatActivity {

    /**
     * Set true only when the flexible flow is chosen; nothing here resets it.
     */
    public boolean updateRequested;
    private AppUpdateManager appUpdateManager;
    /**
     * Tags the flow started in startUpdate so onActivityResult can tell its result apart from
     * other results.
     */
    private int requestCode = 123;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_update);
        Timber.e("AppUpdateActivity");

        // Creates instance of the manager.
        appUpdateManager = AppUpdateManagerFactory.create(this);

        // Requests the update information.
        Task<AppUpdateInfo> appUpdateInfo = appUpdateManager.getAppUpdateInfo();

        appUpdateInfo = appUpdateManager.getAppUpdateInfo();

        // Listener to be called when the update information has been successfully fetched.
        appUpdateInfo.addOnSuccessListener(updateSuccessListener);
    }

    /**
     * Branches are checked in order: an update already in progress wins over a finished download,
     * which wins over a fresh update. If an update is available but neither type is allowed, or
     * none is available, nothing happens.
     */
    OnSuccessListener<AppUpdateInfo> updateSuccessListener = new OnSuccessListener<AppUpdateInfo>() {
        @Override
        public void onSuccess(AppUpdateInfo appUpdateInfo) {
            Timber.e("appUpdateInfo:" + appUpdateInfo.updateAvailability());

            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                // If an in-app update is already running, resume the update.
                startUpdate(appUpdateInfo, AppUpdateType.IMMEDIATE);
            } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                // A finished flexible download is not installed until completeUpdate runs, so the
                // user is offered a restart.
                showRestartSnackbar();
            } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                // Request the update.
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    // Request the update.
                    startUpdate(appUpdateInfo, AppUpdateType.IMMEDIATE);

                } else if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    // Request the update.
                    updateRequested = true;
                    startUpdate(appUpdateInfo, AppUpdateType.FLEXIBLE);
                }
            }

        }
    };

    /**
     * The flow starts from a post to the UI handler, so this method returns before the Play flow
     * opens. A SendIntentException is only logged.
     */
    private void startUpdate(final AppUpdateInfo appUpdateInfo, final int updateFlow) {
        Timber.e("startUpdate:" + updateFlow);
        Handler uiHandler = AppHandler.getUiHandlerNew();

        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Timber.e("run:");

                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, updateFlow, AppUpdateActivity.this, requestCode);

                } catch (IntentSender.SendIntentException e) {
                    Timber.e("Error:" + e.toString());
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only results that carry this activity's requestCode are handled here; other codes go to
        // the superclass unchanged. Any result code other than RESULT_OK, a cancel included, is
        // logged as a failure.
        if (requestCode == this.requestCode) {
            if (resultCode != RESULT_OK) {
                Timber.e("Update flow failed! Result code: " + resultCode);
            } else {
                Timber.e("Update flow completed! Result code: " + resultCode);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Runs after onCreate has built the manager, and again each time the screen returns, so an
     * update left half done or a download that finished in the background reaches the same
     * listener.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Checks that the update is not stalled during 'onResume()'.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(updateSuccessListener);
    }

    private void showRestartSnackbar() {
        // LENGTH_INDEFINITE keeps the bar up until it is dismissed or acted on. It is anchored to
        // the llAppUpdate view from activity_app_update.
        Snackbar snackbar = Snackbar.make(findViewById(R.id.llAppUpdate), "An update has just been downloaded.", Snackbar.LENGTH_INDEFINITE);

        snackbar.setAction("RESTART", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appUpdateManager.completeUpdate();
            }
        });
        snackbar.setActionTextColor(AppRes.getColor(R.color.colorApp, AppUpdateActivity.this));
        snackbar.show();
    }
}
