/*
 * Fetches catalogue data from the API and hands it to the home and category screens, either
 * directly through LiveData fields or by writing Category rows through categoryDao so that
 * DAO-backed LiveData emits again. Each network method enqueues one Retrofit call and handles the
 * result in its callback. All-contents and continue-watching responses become Category rows,
 * replaced by name. Top content goes to CinematicApp, LocalData and topContentLiveData, while
 * deep-link and popup responses go to their own LiveData or a listener. Several failure paths set
 * successLiveData to false, which MovieActivity uses to stop its refresh spinner, and
 * getUpdateStatus triggers a full reload only when LocalData reports new data.
 */
package net.dalsano.ent.cinematic.features.search;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.skh.hkhr.util.CacheDataUtil;

import java.util.ArrayList;
import java.util.List;

import net.dalsano.ent.cinematic.app.CinematicApp;
import net.dalsano.ent.cinematic.db.Db;
import net.dalsano.ent.cinematic.db.LocalData;
import net.dalsano.ent.cinematic.db.model.ICategoryDao;
import net.dalsano.ent.cinematic.features.HomeActivity;
import net.dalsano.ent.cinematic.network.ApiClient;
import net.dalsano.ent.cinematic.network.ApiInterface;
import net.dalsano.ent.cinematic.network.apiModel.Category;
import net.dalsano.ent.cinematic.network.apiModel.Content;
import net.dalsano.ent.cinematic.network.apiModel.ResponseAllContents;
import net.dalsano.ent.cinematic.network.apiModel.ResponseContentUpdateStatus;
import net.dalsano.ent.cinematic.network.apiModel.ResponseContinueWatchItem;
import net.dalsano.ent.cinematic.network.apiModel.ResponseDeepLinkContent;
import net.dalsano.ent.cinematic.network.apiModel.ResponseItem;
import net.dalsano.ent.cinematic.network.apiModel.ResponsePopupContent;
import net.dalsano.ent.cinematic.utils.common.NetUtil;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

import unnamed.ErrorLogger;

/**
 * Holds the category, top-content and deep-link data for the home and category screens. Category
 * rows live in the Room table behind categoryDao; top content is also kept in CinematicApp and
 * LocalData.
 */
public class ContentViewModel extends AndroidViewModel {

    /**
     * Room DAO for the category table; every category read and write in this class goes through
     * it.
     */
    public ICategoryDao categoryDao;
    /**
     * Set to false by failing deep-link, popup and top-content calls; nothing in this class ever
     * sets it to true.
     */
    public MutableLiveData<Boolean> successLiveData = new MutableLiveData<>();
    public MutableLiveData<List<Category>> categoryLiveData = new MutableLiveData<>();
    public MutableLiveData<List<Content>> topContentLiveData = new MutableLiveData<>();
    public MutableLiveData<ResponseDeepLinkContent> deepLinkLiveData = new MutableLiveData<>();
    public MutableLiveData<ResponseItem> deepLinkMultipleLiveData = new MutableLiveData<>();
    /**
     * Kept so that a new getTopContent request cancels the one still in flight, leaving at most
     * one pending top-content call per view model.
     */
    public Call<ResponseItem> topContentCall;
    /**
     * GENRE entry that is never stored in the table; onCategoriesLoaded places it after the "new
     * arrivals" row, and its genre list holds the stored category names.
     */
    public Category genreCategory = new Category();
    /**
     * Kept so that callApiAllContentsData can cancel an earlier request that has not finished.
     */
    public Call<ResponseAllContents> allContentsCall;

    /**
     * Instantiates a new View model.
     *
     * @param application the application
     */
    public ContentViewModel(@NonNull Application application) {
        super(application);
        // The DAO must be assigned before getCategoryNameList runs, because that call queries it
        // synchronously to fill the genre list. An empty table leaves the list empty until
        // onCategoriesLoaded retries.
        categoryDao = Db.getDatabase().iCategoryDao();
        List<String> genreNames = getCategoryNameList();
        genreCategory.setCategoryName("GENRE");
        genreCategory.setGenresCategory(genreNames);
    }

    public void addCategory(Category category) {
        // Any row with the same name is deleted first, so a category is replaced rather than
        // duplicated. The row id returned by insert is only logged.
        removeCategory(category.getCategoryName());
        long isInsert = categoryDao.insert(category);
        Timber.d(category.getCategoryName() + " isInsert:" + isInsert);
    }

    public void callApiAllContentsData() {
        // When offline it returns without a request and posts nothing to any LiveData.
        if (!NetUtil.isNetworkAvailable()) {
            Timber.e("No Internet Connection!");
            return;
        }
        // Cancelling the previous call means only the newest response writes categories; the
        // cancelled call reaches onFailure and is only logged.
        if (allContentsCall != null) {
            allContentsCall.cancel();
        }

        allContentsCall = ApiClient.getApiInterface().getAllContents();
        allContentsCall.enqueue(new Callback<ResponseAllContents>() {
            @Override
            public void onResponse(@NonNull Call<ResponseAllContents> call,
                                   @NonNull Response<ResponseAllContents> response) {
                if (response.isSuccessful()) {
                    ResponseAllContents responseAllCategory = response.body();
                    // Ids are assigned by position starting at 3, and the counter advances even
                    // for skipped items. For items [a, "movie ticket", b], a gets 3 and b gets 5.
                    int catId = 3;

                    for (ResponseAllContents.Item item : responseAllCategory.getItems()) {
                        // Items whose category is exactly "movie ticket" are not stored, but they
                        // still use up an id.
                        if (!"movie ticket".equals(item.getCategory())) {
                            addCategory(new Category(catId, item.getCategory(), item.getContents()));
                        }
                        catId++;
                    }

                    // The local cache key is updated only after a successful response, so a failed
                    // or cancelled call leaves it unchanged.
                    LocalData.updateCacheKeyLocal();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseAllContents> call,
                                  @NonNull Throwable t) {
                Timber.e("Error:" + t.getMessage());
            }
        });
    }


    public void callContinueWatch() {
        // The stored phone number serves as the user id. When it is empty, the stored
        // continue-watching row is deleted so the list no longer shows it.
        String userid = LocalData.getPhoneNo();
        if (userid.isEmpty()) {
            removeCategory("continue watching");
            Timber.e("userId Not Found!");
            return;
        }
        if (!NetUtil.isNetworkAvailable()) {
            Timber.e("No Internet Connection!");
            return;
        }
        // Id 1 and the name are fixed here; the empty list is never stored, because
        // saveContinueWatchCategory builds a new Category from this id and name with the fetched
        // contents.
        Category category = new Category(1, "continue watching", new ArrayList());
        Call<ResponseContinueWatchItem> call = ApiClient.getApiInterface().getContinueWatching(userid);
        call.enqueue(new Callback<ResponseContinueWatchItem>() {
            @Override
            public void onResponse(@NonNull Call<ResponseContinueWatchItem> call,
                                   @NonNull Response<ResponseContinueWatchItem> response) {
                // Exceptions thrown while converting items, such as a percent string
                // Integer.valueOf rejects, abort the whole save and are logged and reported here.
                try {
                    if (response.isSuccessful()) {
                        ResponseContinueWatchItem continueWatchItem = response.body();
                        // A missing body or a count of zero leaves any existing continue-watching
                        // row untouched.
                        if (continueWatchItem != null && continueWatchItem.getCount() > 0) {
                            saveContinueWatchCategory(category, continueWatchItem);
                        }

                    }
                } catch (Exception e) {
                    Timber.e("ERROR:" + e.getMessage());
                    ErrorLogger.logException(e);
                }

            }

            @Override
            public void onFailure(@NonNull Call<ResponseContinueWatchItem> call,
                                  @NonNull Throwable t) {
                Timber.e("ERROR:" + t.getMessage());
                ErrorLogger.logThrowable(t);
            }
        });
    }

    /**
     * Converts each item into a Content tagged "continue watching" and records its play time as a
     * cached playback position. It then replaces the stored row with one holding all converted
     * contents.
     */
    public final void saveContinueWatchCategory(Category category,
                                                ResponseContinueWatchItem continueWatchItem) {
        List<ResponseContinueWatchItem.ContinueWatchItem> items = continueWatchItem.getItems();
        List<Content> contents = new ArrayList<>();
        for (ResponseContinueWatchItem.ContinueWatchItem watchItem : items) {
            Content content = new Content();
            content.setLength(watchItem.getContentLength());
            content.setUserid(watchItem.getUserid());
            content.setCategory("continue watching");
            content.setPortrait(watchItem.getPortrait());
            content.setPlayTime(watchItem.getPlayTime());
            content.setPremium(watchItem.getPremium());
            content.setLandscape(watchItem.getLandscape());
            content.setContentId(watchItem.getContentId());
            content.setLength(watchItem.getContentLength());
            content.setTitle(watchItem.getTitle());
            content.setType(watchItem.getType());

            // The percent string becomes an int only if it contains no '-', '.' or '%'. For
            // example "45" gives 45, while "45.5", "-1", "45%", empty or null give 0.
            if (TextUtils.isEmpty(watchItem.getPlayPercentDuration())) {
                content.setPlayPercentDuration(0);
            } else {
                String duration = watchItem.getPlayPercentDuration();
                if (duration.contains("-") || duration.contains(".") || duration.contains("%")) {
                    content.setPlayPercentDuration(0);
                } else {
                    content.setPlayPercentDuration(Integer.valueOf(watchItem.getPlayPercentDuration()));
                }
            }

            contents.add(content);

            // A play time that is not a whole number skips only this item's cached position; the
            // content is already in the list.
            try {
                long playbackPosition = Long.parseLong(watchItem.getPlayTime());
                savePlayBackPosition(playbackPosition, content.getContentId());
            } catch (Exception e) {
                Timber.e("Error:" + e.toString());
            }
        }

        // Keeps the id and name of the passed category and attaches the converted contents, then
        // stores it through addCategory, which deletes the old row first.
        Category continueWatching = new Category(category.getCatId(),
                category.getCategoryName(), contents);
        Timber.e("continueWatching:" + category.getCategoryName());
        addCategory(continueWatching);
    }

    /**
     * Observes the DAO query with lifecycleOwner and returns categoryLiveData, which
     * onCategoriesLoaded fills. Each call attaches another observer to a new query.
     */
    public LiveData<List<Category>> getCategoryAll(LifecycleOwner lifecycleOwner) {

        LiveData<List<Category>> allCategory = categoryDao.getAllCategory();
        allCategory.observe(lifecycleOwner, this::onCategoriesLoaded);

        return categoryLiveData;
    }

    /**
     * Rebuilds the list in DAO order on every table emission and inserts genreCategory right after
     * the row named "new arrivals". For example, [continue watching, new arrivals, drama] becomes
     * [continue watching, new arrivals, GENRE, drama]. Without that row there is no GENRE entry.
     */
    private void onCategoriesLoaded(List<Category> categories) {
        List<Category> categoryList = new ArrayList<>();
        for (Category category : categories) {
            Timber.e("categoryName:" + category.categoryName);
            categoryList.add(category);
            if (category.getCategoryName().equals("new arrivals")) {
                categoryList.add(genreCategory);
            }
        }

        categoryLiveData.setValue(categoryList);

        // Covers the case where the constructor found an empty table. The names are set on the
        // same genreCategory object already placed in the published list.
        if (genreCategory.getGenresCategory().size() == 0) {
            Timber.e("Found getGenresCategory Zero");
            List<String> contentCategory = getCategoryNameList();
            genreCategory.setCategoryName("GENRE");
            genreCategory.setGenresCategory(contentCategory);
        }

    }

    public LiveData<Boolean> isSuccess() {
        return successLiveData;
    }

    /**
     * Room LiveData for the row with this name; it emits null when no such row exists, and
     * MovieActivity handles that case.
     */
    public LiveData<Category> getCategoryData(String title) {
        return categoryDao.findCategoryByName(title);
    }

    public LiveData<List<String>> getCategoryNames() {
        return categoryDao.getContentCategoryNames();
    }

    /**
     * Synchronous query that runs on the calling thread, unlike the LiveData variant above.
     */
    public List<String> getCategoryNameList() {
        return categoryDao.getContentCategoryNameList();
    }

    /**
     * Deletes by category name. The deleted count is only logged, so a missing name is not treated
     * as an error.
     */
    public void removeCategory(String category) {
        int isDelete = categoryDao.delete(category);
        Timber.e(category + " isDelete:" + isDelete);
    }


    // Stores the playback position per content id in the cache
    public final void savePlayBackPosition(long playbackPosition, String contentId) {
        Timber.e("contentId:" + playbackPosition);
        // A position of 0 is not written, so any earlier cached position for that content stays in
        // place.
        if (playbackPosition != 0) {
            // The cache is selected before each write. The key is the content id followed by a
            // fixed suffix, giving one entry per content.
            CacheDataUtil.init(CinematicApp.getAppContext(), "PLAY_BACK_POSITION");
            CacheDataUtil.write(contentId + "SP_KEY_PLAY_BACK_POSITION", playbackPosition);
        }
    }

    /**
     * Starts a new request on every call and returns the same deepLinkLiveData. It receives the
     * body only for a successful HTTP status; other statuses post nothing.
     */
    public LiveData<ResponseDeepLinkContent> getDeepLinkContent() {
        Call<ResponseDeepLinkContent> contentCall = ApiClient.getApiInterface().getDeepLinkContent();
        contentCall.enqueue(new Callback<ResponseDeepLinkContent>() {
            @Override
            public void onResponse(@NonNull Call<ResponseDeepLinkContent> call,
                                   @NonNull Response<ResponseDeepLinkContent> response) {
                if (response.isSuccessful()) {
                    ResponseDeepLinkContent responseDeepLinkContent = response.body();
                    deepLinkLiveData.setValue(responseDeepLinkContent);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseDeepLinkContent> call, @NonNull Throwable t) {
                Timber.e("ERROR:" + t.getMessage());
                ErrorLogger.logThrowable(t);
                successLiveData.setValue(false);
            }
        });
        return deepLinkLiveData;
    }

    /**
     * Works the same way as getDeepLinkContent, but for the multi-item deep-link response and its
     * own LiveData.
     */
    public LiveData<ResponseItem> getDeepLinkMultipleContent() {
        Call<ResponseItem> responseItemCall = ApiClient.getApiInterface().getDeepLinkMultipleContent();
        responseItemCall.enqueue(new Callback<ResponseItem>() {
            @Override
            public void onResponse(@NonNull Call<ResponseItem> call,
                                   @NonNull Response<ResponseItem> response) {
                if (response.isSuccessful()) {
                    ResponseItem responseItem = response.body();
                    deepLinkMultipleLiveData.setValue(responseItem);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseItem> call, @NonNull Throwable t) {
                Timber.e("ERROR:" + t.getMessage());
                ErrorLogger.logThrowable(t);
                successLiveData.setValue(false);
            }
        });
        return deepLinkMultipleLiveData;
    }

    /**
     * The listener is called only for successful HTTP responses, possibly with a null body.
     * Network failures set successLiveData instead and do not call the listener.
     */
    public void getPopupContent(HomeActivity.IPopContentStatus popContentStatus) {
        Call<ResponsePopupContent> popupContentCall = ApiClient.getApiInterface().getPopupContent();
        popupContentCall.enqueue(new Callback<ResponsePopupContent>() {
            @Override
            public void onResponse(@NonNull Call<ResponsePopupContent> call,
                                   @NonNull Response<ResponsePopupContent> response) {
                Timber.e("getPopupContent response:" + response.body());
                if (response.isSuccessful()) {
                    ResponsePopupContent popupContent = response.body();
                    popContentStatus.onSuccess(popupContent);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponsePopupContent> call, @NonNull Throwable t) {
                Timber.e("ERROR:" + t.getMessage());
                ErrorLogger.logThrowable(t);
                successLiveData.setValue(false);
            }
        });
    }

    /**
     * Returns silently when offline; otherwise it replaces any in-flight top-content request.
     */
    public void getTopContent() {
        if (!NetUtil.isNetworkAvailable()) {
            Timber.e("No Internet Connection!");
            return;
        }
        if (topContentCall != null) {
            topContentCall.cancel();
        }

        topContentCall = ApiClient.getApiInterface().getTopContent();
        topContentCall.enqueue(new Callback<ResponseItem>() {
            @Override
            public void onResponse(@NonNull Call<ResponseItem> call,
                                   @NotNull Response<ResponseItem> response) {
                try {
                    if (response.isSuccessful()) {
                        ResponseItem responseItem = response.body();
                        // A null body throws here and is caught below, which also sets
                        // successLiveData to false.
                        List<Content> topContent = responseItem.getItems();
                        // The same list is kept in memory, published and persisted, so
                        // getTopContentLiveData(false) can serve it later without a request.
                        CinematicApp.setTopContent(topContent);
                        topContentLiveData.setValue(responseItem.getItems());
                        LocalData.setTopContent(responseItem.getItems());
                    }
                } catch (Exception e) {
                    Timber.e("ERROR:" + e.getMessage());
                    ErrorLogger.logException(e);
                    successLiveData.setValue(false);
                }

            }

            @Override
            public void onFailure(@NonNull Call<ResponseItem> call, @NonNull Throwable t) {
                Timber.e("ERROR:" + t.getMessage());
                // A call cancelled by a newer getTopContent arrives here with the message
                // "Canceled" and is not reported, but successLiveData still becomes false.
                if (!"Canceled".equalsIgnoreCase(t.getMessage())) {
                    ErrorLogger.logThrowable(t);
                }
                successLiveData.setValue(false);
            }
        });

    }

    /**
     * With isFromServer false it tries memory first, then LocalData, then the network. For
     * example, empty memory and three cached items publishes those three immediately and still
     * starts a fetch. When memory already holds data, no request is made.
     */
    public LiveData<List<Content>> getTopContentLiveData(boolean isFromServer) {

        if (isFromServer) {
            getTopContent();
            return topContentLiveData;
        }
        List<Content> topContent = CinematicApp.getTopContent();

        if (topContent == null) {
            List<Content> cachedTopContent = LocalData.getTopContent();     // read from cache
            Timber.e("TOP_CONTENT(Slider): Cache Data Not Found!");

            // An empty cache publishes nothing, so observers wait for the network result.
            if (cachedTopContent.size() > 0) {
                CinematicApp.setTopContent(cachedTopContent);
                topContentLiveData.setValue(cachedTopContent);
            }

            getTopContent();
        } else {
            topContentLiveData.setValue(topContent);
        }

        return topContentLiveData;
    }

    /**
     * Uses a separate base URL to fetch the server's cache key and stores it through LocalData.
     * Only when LocalData then reports new data does it refetch top content and all categories.
     */
    public void getUpdateStatus() {
        ApiInterface apiInterface = ApiClient.getApiInterface(ApiInterface.class,
                "https://content-api.example/");
        Call<ResponseContentUpdateStatus> contentUpdateStatusCall = apiInterface.getContentUpdateStatus();
        contentUpdateStatusCall.enqueue(new Callback<ResponseContentUpdateStatus>() {
            @Override
            public void onResponse(Call<ResponseContentUpdateStatus> call,
                                   Response<ResponseContentUpdateStatus> response) {
                if (response.isSuccessful()) {
                    ResponseContentUpdateStatus contentUpdateStatus = response.body();
                    LocalData.updateCacheKeyServer(contentUpdateStatus.getKey());
                    if (LocalData.isNewDataAvailable()) {
                        getTopContent();
                        getCategoryNameList();
                        callApiAllContentsData();
                    }
                    Timber.e("contentUpdateStatus:" + contentUpdateStatus);
                }
            }

            @Override
            public void onFailure(Call<ResponseContentUpdateStatus> call, Throwable t) {
                Timber.e("Error:" + t.toString());
            }
        });
    }
}
