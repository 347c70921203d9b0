/*
 * Reports whether the device has a usable network link by asking the system ConnectivityManager
 * through the application context. On API 23 and later it reads the capabilities of the active
 * network and accepts a Wi-Fi, cellular, Ethernet or Bluetooth transport. Older releases fall back
 * to the connected flag of the active NetworkInfo. A missing active network or capabilities object
 * gives false at once.
 */
package net.dalsano.ent.cinematic.utils.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import net.dalsano.ent.cinematic.app.CinematicApp;

import timber.log.Timber;

public class NetUtil {
    public static Boolean isNetworkAvailable(){
        boolean isConnected=false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    CinematicApp.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetwork and getNetworkCapabilities exist only from API 23 (M), hence the
            // version split.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network network = connectivityManager.getActiveNetwork();
                if (network == null) return Boolean.FALSE;
                NetworkCapabilities actNetWork = connectivityManager.getNetworkCapabilities(network);
                if (actNetWork == null) return  Boolean.FALSE;
                isConnected = actNetWork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        actNetWork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        actNetWork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                        actNetWork.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH);
            } else {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo == null) return Boolean.FALSE;
                isConnected =  networkInfo.isConnected();
            }
        }
        catch (Exception e) {
            // Any exception while querying is logged and reported as no network, so callers never
            // see it thrown.
            Timber.e("Error:"+e.toString());
            return Boolean.FALSE;
        }
        return isConnected;
    }
}
