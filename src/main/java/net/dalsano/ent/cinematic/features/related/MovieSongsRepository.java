/*
 * Fetches one album's songs through the Retrofit API client and publishes the response to a single
 * static LiveData shared by every caller. getMovieSongs starts the asynchronous request and
 * returns that LiveData at once. The value arrives later, when the callback posts it. Failures and
 * unsuccessful responses are only logged, and they leave the previous value in place.
 */
package net.dalsano.ent.cinematic.features.related;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import net.dalsano.ent.cinematic.network.ApiClient;
import net.dalsano.ent.cinematic.network.apiModel.ResponseItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

import unnamed.ErrorLogger;

public class MovieSongsRepository
{
    /**
     * There is one instance for the whole process, so observers from different screens or IDs all
     * see whichever response was posted last.
     */
    public static MutableLiveData<ResponseItem> songsLiveData=new MutableLiveData<>();

    public static MutableLiveData getSongsLiveData() {
        return songsLiveData;
    }

    public static void requestMovieSongs(String ID)
    {
        Call<ResponseItem> call = ApiClient.getApiInterface().getMovieSongsByAlbum(ID);

        call.enqueue(new Callback<ResponseItem>() {
            @Override
            public void onFailure(Call<ResponseItem> call, Throwable t) {

                Timber.e("ERROR:" + t.getMessage());
                ErrorLogger.logThrowable(t);
            }

            @Override
            public void onResponse(@NonNull Call<ResponseItem> call, @NonNull Response<ResponseItem> response)
            {
                try
                {
                    // A non-2xx response posts nothing and logs nothing.
                    if (response.isSuccessful())
                    {
                        ResponseItem responseItem = response.body();
                        // postValue hands the value to the main thread, so it can be called from
                        // any callback thread.
                        getSongsLiveData().postValue(responseItem);
                    }

                }

                catch (Exception e)
                {
                    Timber.e("ERROR:" + e.getMessage());
                    ErrorLogger.logException(e);
                }

            }
        });
    }

    public static LiveData<ResponseItem> getMovieSongs (String ID)
    {
        // Do an asynchronous operation to fetch songs.
        requestMovieSongs(ID);
        // Until the new response arrives, this may still hold the value for an earlier ID.
        return songsLiveData;
    }

}
