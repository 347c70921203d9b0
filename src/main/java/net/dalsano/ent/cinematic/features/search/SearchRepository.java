/*
 * Sends content-search and related-content requests through the Retrofit API client and reports
 * each outcome to an ICallBack. A search runs as an asynchronous call kept in the shared static
 * currentCall, and starting a new search cancels the one before it. Related-content calls are
 * independent and are never cancelled. Replies with a non-success status, exceptions thrown while
 * handling a reply, and transport errors all lead to failed().
 */
package net.dalsano.ent.cinematic.features.search;

import androidx.annotation.NonNull;

import net.dalsano.ent.cinematic.network.ApiClient;
import net.dalsano.ent.cinematic.network.apiModel.RequestRelativeVideo;
import net.dalsano.ent.cinematic.network.apiModel.ResponseItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

import unnamed.ErrorLogger;

public class SearchRepository {

    /**
     * Holds the most recent search call. Only search writes it, so related-content calls are not
     * tracked here.
     */
    public static Call<ResponseItem> currentCall = null;

    public interface ICallBack {
        void success(ResponseItem responseItems);

        void failed();
    }

    public static void search(String query, ICallBack callBack) {

        // Cancel the previous search before starting a new one
        if (currentCall != null) {
            currentCall.cancel();
        }
        currentCall = ApiClient.getApiInterface().searchContent(query);
        currentCall.enqueue(new Callback<ResponseItem>() {

            @Override
            public void onResponse(@NonNull Call<ResponseItem> call, @NonNull Response<ResponseItem> response) {
                try {
                    // success hears about 2xx replies, failed about the others. body() can be null
                    // on a 2xx, so success may receive null.
                    if (response.isSuccessful()) {
                        ResponseItem responseItems = response.body();
                        callBack.success(responseItems);
                    } else {
                        callBack.failed();
                    }
                } catch (Exception ex) {
                    Timber.e("ERROR:" + ex.getMessage());
                    ErrorLogger.logError(ex);
                    callBack.failed();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseItem> call, @NonNull Throwable t) {
                Timber.e("ERROR:" + t.getMessage());
                ErrorLogger.logFailure(t);
                // A call cancelled for a newer search is not a failure of that search.
                if (!call.isCanceled()) callBack.failed();
            }
        });

    }

    /**
     * Wraps the three identifiers in a RequestRelativeVideo body and posts it. Every failure,
     * including one after a cancel, is reported through failed().
     */
    public static void relatedContentContent(String articleId, String categoryTitle, String userId, ICallBack callBack) {
        RequestRelativeVideo requestRelativeVideo = new RequestRelativeVideo(articleId, categoryTitle, userId);

        Call<ResponseItem> call = ApiClient.getApiInterface().relatedContentContent(requestRelativeVideo);
        call.enqueue(new Callback<ResponseItem>() {

            @Override
            public void onResponse(@NonNull Call<ResponseItem> call, @NonNull Response<ResponseItem> response) {
                try {
                    if (response.isSuccessful()) {
                        ResponseItem responseItems = response.body();
                        callBack.success(responseItems);
                    } else {
                        callBack.failed();
                    }
                } catch (Exception ex) {
                    Timber.e("ERROR:" + ex.getMessage());
                    ErrorLogger.logError(ex);
                    callBack.failed();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseItem> call, @NonNull Throwable t) {
                Timber.e("ERROR:" + t.getMessage());
                ErrorLogger.logFailure(t);
                callBack.failed();
            }
        });

    }


}
