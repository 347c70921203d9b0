/*
 * Wraps the player screen's network requests, each sent through the shared API client and enqueued
 * asynchronously with Retrofit. Fetch methods return a fresh LiveData at once and post the body
 * later from the callback. Send methods report back through a supplied callback, through a
 * ContentViewModel refresh, or not at all. Every method except the content-details fetch reads the
 * phone number from LocalData first and sends nothing when it is empty. Errors are logged with
 * Timber, and most paths also pass them to ErrorLogger.
 */
package net.dalsano.ent.cinematic.features.player;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import net.dalsano.ent.cinematic.db.LocalData;
import net.dalsano.ent.cinematic.features.search.ContentViewModel;
import net.dalsano.ent.cinematic.network.ApiClient;
import net.dalsano.ent.cinematic.network.apiModel.Content;
import net.dalsano.ent.cinematic.network.apiModel.RequestContinueWatching;
import net.dalsano.ent.cinematic.network.apiModel.RequestUserActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

import unnamed.ErrorLogger;

public class PlayerViewModel extends AndroidViewModel {

    public PlayerViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Returns an empty LiveData immediately. Observers get a value only on a successful response,
     * and a successful response with no body posts null. A failed or non-2xx response posts
     * nothing, so observers may never fire.
     */
    public LiveData<Content> getContentDetails(String contentId) {
        MutableLiveData<Content> data = new MutableLiveData<>();
        Call<Content> apiCall = ApiClient.getApiInterface().getContentDetails(contentId);
        apiCall.enqueue(new Callback<Content>() {
            @Override
            public void onResponse(@NonNull Call<Content> call, @NonNull Response<Content> response) {
                try {
                    if (response.isSuccessful()) {
                        // postValue can be called from any thread and delivers the value to
                        // observers on the main thread.
                        data.postValue(response.body());
                    }
                } catch (Exception e) {
                    Timber.e("Error:" + e.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<Content> call, @NonNull Throwable t) {
                Timber.e("Error:" + t.getMessage());
            }
        });
        return data;
    }

    /**
     * With no stored phone number no request is made, and the returned LiveData never receives a
     * value. Observers therefore cannot tell a missing number apart from a request that is still
     * pending.
     */
    public LiveData<String> getWatchState(String contentId) {
        String phoneNo = LocalData.getPhoneNo();
        MutableLiveData<String> liveData = new MutableLiveData<>();
        if (phoneNo.isEmpty()) {
            Timber.e("ContentId Or Mobile Not Found!");
            return liveData;
        }
        Call<String> apiCall = ApiClient.getApiInterface().getWatchState(phoneNo, contentId);
        apiCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                try {
                    if (response.isSuccessful()) {
                        String responseData = response.body();
                        // A successful response with an empty body posts null to observers.
                        liveData.postValue(responseData);
                    }
                } catch (Exception e) {
                    Timber.e("ERROR:" + e.getMessage());
                    ErrorLogger.logException(e);
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                Timber.e("ERROR:" + t.getMessage());
                ErrorLogger.logError(t);
            }
        });
        return liveData;
    }

    /**
     * The request object is sent as given; the phone number is only checked for presence, not
     * added to the request. The given ContentViewModel reloads its continue-watching data after a
     * successful save, after an exception while handling the response, and after a network
     * failure. A non-2xx status triggers no reload.
     */
    public void sendContinueWatchMovie(ContentViewModel viewmodel, RequestContinueWatching request) {
        String phoneNo = LocalData.getPhoneNo();
        if (phoneNo.isEmpty()) {
            return;
        }
        Call<String> apiCall = ApiClient.getApiInterface().addContinueWatching(request);
        apiCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                try {
                    if (response.isSuccessful()) {
                        Timber.e("sendContinueWatchMovie: " + response.toString());
                        // after send callContinueWatch Api again
                        viewmodel.callContinueWatch();
                    }
                } catch (Exception e) {
                    Timber.e("ERROR:" + e.getMessage());
                    ErrorLogger.logException(e);
                    // Reloads even when handling failed, so the list is fetched again whether or
                    // not the save took effect.
                    viewmodel.callContinueWatch();
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                Timber.e("ERROR:" + t.getMessage());
                ErrorLogger.logError(t);
                viewmodel.callContinueWatch();
            }
        });
    }

    // Reports a user action on a content item; the response is ignored
    public void sendUserActivity(String contentId, String actionType, String section) {
        String phoneNo = LocalData.getPhoneNo();
        if (phoneNo.isEmpty()) {
            return;
        }
        // The phone number comes from LocalData rather than the caller, and the platform is always
        // sent as ANDROID.
        RequestUserActivity request = new RequestUserActivity(contentId, phoneNo, actionType, section, "ANDROID");
        Call<String> apiCall = ApiClient.getApiInterface().sendUserActivity(request);
        apiCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                try {
                    response.isSuccessful();
                } catch (Exception e) {
                    Timber.e("ERROR:" + e.getMessage());
                    ErrorLogger.logException(e);
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                Timber.e("ERROR:" + t.getMessage());
                ErrorLogger.logError(t);
            }
        });
    }

    /**
     * With an empty phone number or contentId, onFailed runs at once and no request is sent.
     * Otherwise onFailed runs on a non-2xx response, on an exception while handling the response,
     * or on a network failure. onSuccess receives the body, which may be null. If
     * callback.onSuccess itself throws, the catch block calls onFailed as well.
     */
    public void sendWatchStatus(String contentId, String thumbnail, String watchState, String premium, VideoPlayerActivity.WatchStatusCallback callback) {
        String phoneNo = LocalData.getPhoneNo();
        if (phoneNo.isEmpty() || contentId.isEmpty()) {
            Timber.e("ContentId Or Mobile Not Found!");
            callback.onFailed();
            return;
        }

        Call<String> apiCall = ApiClient.getApiInterface().sendWatchList(phoneNo, contentId, thumbnail, watchState, premium);
        apiCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                try {
                    if (response.isSuccessful()) {
                        String responseData = response.body();
                        callback.onSuccess(responseData);
                    } else {
                        callback.onFailed();
                    }
                } catch (Exception e) {
                    Timber.e("ERROR:" + e.getMessage());
                    ErrorLogger.logException(e);
                    callback.onFailed();
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                Timber.e("ERROR:" + t.getMessage());
                ErrorLogger.logError(t);
                callback.onFailed();
            }
        });
    }
}
