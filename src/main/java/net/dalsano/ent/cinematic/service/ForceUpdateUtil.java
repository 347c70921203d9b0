/*
 * Checks Firebase Remote Config for a newer app version and may show an update dialog on the given
 * activity. forceUpdate sets the fetch settings and starts fetchAndActivate. When the fetch
 * succeeds, onConfigFetched hands off to showUpdateDialog. That method reads latest_app_version
 * and builds a ForceUpdateModel, which decides whether the dialog appears and whether it can be
 * dismissed. Showing the dialog also logs an analytics event, so
 * FirebaseAnalyticLogEventManager.init must have run beforehand.
 */
package net.dalsano.ent.cinematic.service;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import net.dalsano.ent.cinematic.network.apiModel.ForceUpdateModel;

import timber.log.Timber;

public class ForceUpdateUtil {


    public  FirebaseRemoteConfig remoteConfig;

    public ForceUpdateUtil() {
        remoteConfig= FirebaseRemoteConfig.getInstance();
    }


    public void forceUpdate(Activity activity){

        remoteConfig = FirebaseRemoteConfig.getInstance();
        // A 3-second minimum fetch interval lets nearly every call go to the server instead of
        // reusing cached values. The 2-second timeout bounds the wait.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3)
                .setFetchTimeoutInSeconds(2)
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(activity, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        // onComplete fires on failure as well, and onConfigFetched filters those
                        // cases out.
                        onConfigFetched(activity,task);
                    }
                }).addOnFailureListener(e -> Timber.e("Config Error: "+e.toString()));



    }

    private void onConfigFetched(Activity activity, Task<Boolean> task){
        // getResult is true only when new values were activated. The dialog check runs in both
        // cases.
        if(task.isSuccessful()){
            Timber.e("Config params updated: "+task.getResult());
            showUpdateDialog(activity);
        }

    }

    public final void showUpdateDialog(Activity activity){
        String latestAppVersion=remoteConfig.getString("latest_app_version");
        Timber.e("LatestAppVersion:"+latestAppVersion);
        ForceUpdateModel fModel=ForceUpdateModel.getInstances(latestAppVersion);
        Timber.e("isLatest_version_force_update:"+fModel.isLatest_version_force_update());
        if (fModel.isDialogShow()){
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            builder.setPositiveButton("Update",
                    (dialog, which) -> {
                        try {

                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse("market://details?id=net.dalsano.ent.cinematic"));
                            activity.startActivity(i);
                            // finishAffinity closes this activity and the ones below it in the
                            // task once the store has been launched.
                            activity.finishAffinity();

                        }catch (Exception e){
                            // startActivity throws when no app handles the market URI. The
                            // exception is only logged, and the dialog still closes on the click.
                            Timber.e("Error:"+e.toString());

                        }
                    });


            // With no braces, this condition controls only the neutral button. For a forced
            // update, Update is the sole button, and setCancelable below blocks dismissal by the
            // back key or an outside touch.
            if (!fModel.isLatest_version_force_update())
        builder.setNeutralButton("NO, THANKS",
                (dialog, id) -> dialog.cancel());




            builder.setTitle("New version available");
            builder.setMessage("There is newer version available for download! Please update the app by visiting the Google Play.");
            builder.setCancelable(!fModel.isLatest_version_force_update());
            builder.show();
            FirebaseAnalyticLogEventManager.FORCE_UPDATE_DIALOG_OPEN();



        }


    }

}
