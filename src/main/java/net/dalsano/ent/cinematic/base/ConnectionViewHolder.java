/*
 * Keeps connectivity as LiveData for BaseActivity to observe. The LiveData starts with NetUtil's
 * reading at construction. The constructor registers a callback that reads NetUtil again whenever
 * any network appears or is lost, and onCleared unregisters it, so the callback lives exactly as
 * long as the ViewModel.
 */
package net.dalsano.ent.cinematic.base;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import net.dalsano.ent.cinematic.utils.common.NetUtil;

/**
 * Connectivity as LiveData: the current state at once, then each change that ConnectivityManager
 * reports.
 */
public class ConnectionViewHolder extends AndroidViewModel {

    private final MutableLiveData<Boolean> connection = new MutableLiveData<>(NetUtil.isNetworkAvailable());
    private final ConnectivityManager connectivityManager;
    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(@NonNull Network network) {
            // postValue rather than setValue, since ConnectivityManager calls back off the main
            // thread.
            connection.postValue(NetUtil.isNetworkAvailable());
        }

        @Override
        public void onLost(@NonNull Network network) {
            // The state is read again rather than set to false, because losing one network while
            // another stays up still leaves the device connected.
            connection.postValue(NetUtil.isNetworkAvailable());
        }
    };

    public ConnectionViewHolder(@NonNull Application application) {
        super(application);
        connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        // An empty request matches every network, so changes on wifi and mobile data alike are
        // reported.
        connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), networkCallback);
    }

    public LiveData<Boolean> getConnection() {
        return connection;
    }

    @Override
    protected void onCleared() {
        connectivityManager.unregisterNetworkCallback(networkCallback);
        super.onCleared();
    }
}
