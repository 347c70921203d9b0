/*
 * Plays one content item and shows its details, with a my-list toggle and two lists of related
 * items. onCreate reads the CONTENT_ID and CONTENT_DATA extras and either plays the passed item
 * directly or fetches its details through PlayerViewModel. Both paths reach playContent, which
 * fills the text views, gates on login and premium subscription, starts playback through
 * VideoPLayerManager, seeks to the cached position and loads the related and album-song lists.
 * Clicks in those lists re-enter playContent through onContentClick. The playback position is
 * cached per content id on pause, on connection loss and on exit, and the continue-watching report
 * is sent on exit and whenever another item replaces the current one.
 */
package net.dalsano.ent.cinematic.features.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.skh.hkhr.util.AppRes;
import com.skh.hkhr.util.CacheDataUtil;
import com.skh.hkhr.util.IntentUtil;
import com.skh.hkhr.util.JsonUtil;
import com.skh.hkhr.util.NullRemoveUtil;
import com.skh.hkhr.util.StringUtil;
import com.skh.hkhr.util.log.ToastUtil;
import com.skh.hkhr.util.view.ViewTextUtil;

import java.util.List;

import net.dalsano.ent.cinematic.R;
import net.dalsano.ent.cinematic.app.CinematicApp;
import net.dalsano.ent.cinematic.base.BaseActivity;
import net.dalsano.ent.cinematic.db.LocalData;
import net.dalsano.ent.cinematic.features.HomeActivity;
import net.dalsano.ent.cinematic.features.auth.LoginDialog;
import net.dalsano.ent.cinematic.features.player.util.VideoPLayerManager;
import net.dalsano.ent.cinematic.features.related.MovieSongsRepository;
import net.dalsano.ent.cinematic.features.related.adapter.MoviesAdapter;
import net.dalsano.ent.cinematic.features.related.adapter.RelatedMoviesAdapter;
import net.dalsano.ent.cinematic.features.search.ContentViewModel;
import net.dalsano.ent.cinematic.features.search.SearchRepository;
import net.dalsano.ent.cinematic.helper.AppBottomSheetDialog;
import net.dalsano.ent.cinematic.network.apiModel.Content;
import net.dalsano.ent.cinematic.network.apiModel.RequestContinueWatching;
import net.dalsano.ent.cinematic.network.apiModel.ResponseItem;
import net.dalsano.ent.cinematic.service.FaceBookEvent;
import net.dalsano.ent.cinematic.service.FirebaseAnalyticLogEventManager;
import net.dalsano.ent.cinematic.utils.common.NetUtil;

import timber.log.Timber;

import unnamed.ExpiryDateFormatter;
import unnamed.SubscriptionChecker;

/**
 * Screen for one content item. `content` holds the item being shown and stays null until
 * playContent first runs, so the save and report methods check it before reading it.
 */
public class VideoPlayerActivity extends BaseActivity {
    public RelatedMoviesAdapter relatedMoviesAdapter;
    public MoviesAdapter movieSongsAdapter;
    public PlayerViewModel playerViewModel;
    public VideoPLayerManager playerManager;
    public Content content;

    /**
     * Bundle keys shared by onSaveInstanceState and restorePlayerState; both methods must use the
     * same strings or the restored values come back as defaults.
     */
    public String resumeWindowKey = "RESUME_WINDOW";
    public String resumePositionKey = "RESUME_POSITION";
    public String fullscreenKey = "PLAYER_FULLSCREEN";
    /**
     * Set only from the saved Bundle in restorePlayerState and written back in
     * onSaveInstanceState, so they carry across activity recreation.
     */
    public int resumeWindowIndex;
    public long resumePosition;
    @BindView(R.id.tv_movie_description)
    public TextView tvMovieDescription;
    @BindView(R.id.tvDirecting)
    public TextView tvDirecting;
    @BindView(R.id.tvYear)
    public TextView tvYear;
    @BindView(R.id.tvYearTittle)
    public TextView tvYearTittle;
    /**
     * "1" means the item is in the user's list. onMyListClick flips it before the server call, and
     * the failure branch of updateMyList flips it back.
     */
    public String watchState = "";
    @BindView(R.id.tv_cast)
    public TextView tvCast;
    @BindView(R.id.tv_content_title_name)
    public TextView tvContentTitleName;
    @BindView(R.id.tv_content_time_duration)
    public TextView tvContentTimeDuration;
    @BindView(R.id.tv_content_type)
    public TextView tvContentType;
    @BindView(R.id.flMainMediaFrame)
    public FrameLayout mainMediaFrame;
    @BindView(R.id.playerView)
    public PlayerView playerView;
    @BindView(R.id.llAction)
    public View llAction;
    @BindView(R.id.llMyList)
    public View llMyList;
    @BindView(R.id.llMyListProgress)
    public View llMyListProgress;
    @BindView(R.id.imgVMyList)
    public ImageView imgVMyList;
    @BindView(R.id.tvAdd)
    public TextView tvAdd;
    @BindView(R.id.tvNetworkStatus)
    public TextView tvNetworkStatus;
    /**
     * Stays true until the first click on a related item or song. playContent uses it to decide
     * between only starting the timer and first reporting the outgoing item. It is also forwarded
     * to the subscription dialog.
     */
    public boolean isInitialLoad = true;
    @BindView(R.id.rvMovieSongs)
    public RecyclerView rvMovieSongs;
    @BindView(R.id.tvMovieSongs)
    public TextView tvMovieSongs;
    @BindView(R.id.rvMoreLike)
    public RecyclerView rvMoreLike;
    @BindView(R.id.tvMoreLike)
    public TextView tvMoreLike;
    @BindView(R.id.ivExpandImg)
    public ImageView ivExpandImg;
    @BindView(R.id.llContentDescription)
    public LinearLayout llContentDescription;
/**
 * Timestamps from ExpiryDateFormatter.currentTime that bound the viewing session of the current
 * item. sendPlayTimeAnalytics sets endTime and formats the span between the two.
 */
public long startTime = 0;
public long endTime = 0;

    /**
     * Seek callback handed to VideoPLayerManager; here it only logs the position.
     */
    public VideoPLayerManager.ISeekBar seekBarListener = position -> {
        Timber.e("SeekBar time:" + position);
    };

    /**
     * Result of a my-list update in updateMyList: onSuccess receives the raw server message and
     * onFailed leaves the list unchanged.
     */
    public interface WatchStatusCallback {
        void onSuccess(String watchState);

        void onFailed();
    }

    @Override
    public void onDestroy() {
        Timber.e("onDestroy");
        // The player is released before super.onDestroy so that the continue-watching report and
        // the position save can still read it.
        releasePlayerOnExit();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Timber.e("onBackPressed");
        // Back and destroy both call releasePlayerOnExit, which starts with a player-null check
        // before it reports anything.
        releasePlayerOnExit();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Rotation drives fullscreen. Landscape opens the fullscreen dialog, keeps the screen on
        // and hides the system bars; portrait closes the dialog and shows the navigation bar
        // again. onFullscreenClick only requests an orientation, and the switch itself happens
        // here.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            playerManager.playerFullScreen.openFullscreenDialog();
            playerManager.initKeepScreenFlag();
            setImmersiveMode();
        } else {
            playerManager.playerFullScreen.closeFullscreenDialog();
            playerManager.showNavigationBar();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onSaveInstanceState(Bundle out) {
        // Saves the window index, position, fullscreen flag and track-selector parameters for
        // restorePlayerState to read back.
        out.putInt(resumeWindowKey, resumeWindowIndex);
        out.putLong(resumePositionKey, resumePosition);
        out.putBoolean(fullscreenKey, playerManager.playerFullScreen.isFullscreen());
        super.onSaveInstanceState(out);
        // The parameters are refreshed from the manager just before they are stored, so the Bundle
        // holds the selection currently in effect.
        playerManager.updateTrackSelectorParameters();
        out.putParcelable("TRACK_SELECTOR_PARAMETERS", playerManager.trackSelectorParameters);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem itemMenu) {
        // The home item only swaps its icon and consumes the event, so no navigation happens here.
        if (itemMenu.getItemId() == android.R.id.home) {
            itemMenu.setIcon(R.drawable.ic_left_arrow);
            return true;
        }
        return super.onOptionsItemSelected(itemMenu);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CinematicApp.transparentStatusAndNavigation(this);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(4864);
            final View decorView = getWindow().getDecorView();
            // Re-apply the layout flags whenever the navigation bar becomes visible again
            decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
                if ((visibility & 4) == 0) {
                    decorView.setSystemUiVisibility(4864);
                }
            });
        }
        setContentView(R.layout.activity_detail);
        ButterKnife.bind(this);
        setActivity(this);
        playerViewModel = new ViewModelProvider(this).get(PlayerViewModel.class);
        // The manager must exist before restorePlayerState, because that method writes into
        // playerManager.trackSelectorParameters.
        playerManager = VideoPLayerManager.getInstances(this, playerView, mainMediaFrame, seekBarListener);
        playerManager.initKeepScreenFlag();
        restorePlayerState(savedInstanceState);
        String contentId = IntentUtil.getIntentValue("CONTENT_ID", getIntent());
        String jsonData = IntentUtil.getIntentValue("CONTENT_DATA", getIntent());
        Timber.e("contentId:" + contentId);
        Timber.e("jsonData:" + jsonData);
        // Without an id there is nothing to fetch or play, so the screen closes before any views
        // are wired.
        if (contentId.isEmpty()) {
            Timber.e("Intent contentId Not Found!");
            finish();
            return;
        }
        // Adapters and controller listeners are set before either content path, since playContent
        // and the list loaders use them.
        setupRecyclerViews();
        setupControllerListeners();
        // Path choice: data whose category is "continue watching" is always re-fetched by id, data
        // with an empty file is fetched as well, and otherwise the passed model plays directly.
        // Missing or unparsable data falls through to the fetch at the end.
        if (!jsonData.isEmpty()) {
            Content model = JsonUtil.getModelFromStringJson(jsonData, Content.class);
            if (model != null) {
                if (model.getCategory().equals("continue watching")) {
                    loadContentDetails(contentId);
                    return;
                }
                if (model.getFile().isEmpty()) {
                    loadContentDetails(contentId);
                    return;
                } else {
                    playContent(model);
                    return;
                }
            }
        }
        Timber.e("contentId:" + contentId);
        loadContentDetails(contentId);
    }

    @Override
    public void onPause() {
        Timber.e("onPause");
        // Saves the position before pausing, so a return to this screen can seek back to it.
        pausePlayerAndSave();
        super.onPause();
    }

    private void onContentClick(Content content) {
        // Any list click counts as a later load, so playContent will report the outgoing item
        // before it switches.
        isInitialLoad = false;
        Timber.e("content click");
        // Premium gate: an unsubscribed user gets the dialog, with the current item paused and its
        // position saved instead of switching.
        if (content.isPremium()) {
            Timber.d("Content Type:Premium");
            if (!SubscriptionChecker.isSubscribed()) {
                pausePlayerAndSave();
                showSubscriptionDialog(activity, content, isInitialLoad);
                return;
            }
        }
        playContent(content);
    }

    public static void showSubscriptionDialog(Activity activity, Content content, boolean isInitialLoad) {
        AppBottomSheetDialog.openSubscriptionDialog(activity, JsonUtil.getJsonStringFromObject(content), isInitialLoad);
    }

    /**
     * Shared by both adapters, so a song or a related item goes through the same premium check.
     */
    public ItemClick itemClickListener = this::onContentClick;

    private void onWatchStateReceived(String newState) {
        applyWatchState(newState);
    }

    private void onMyListClick(Content content, View v) {
        Timber.e("Click");
        // The stored phone number stands in for login here. The state is flipped before sending:
        // for example, "1" becomes "0" and a remove request is sent.
        if (TextUtils.isEmpty(LocalData.getPhoneNo())) {
            ToastUtil.showToastMessage("Please Login First!");
            return;
        }
        if (content == null) {
            Timber.e("itemData == null");
            return;
        }
        if (watchState.equals("1")) {
            watchState = "0";
        } else {
            watchState = "1";
        }
        String contentId = content.getContentId();
        String imgUrl = content.getPortrait();
        String premium = content.getPremium();
        updateMyList(contentId, imgUrl, watchState, premium);
    }

    private void onBackClick(View v) {
        Timber.e("click iv_back");
        playerManager.clickBack();
    }

    private void onFullscreenClick(View v) {
        // Toggles only between portrait and landscape; any other orientation leaves the request
        // unchanged. onConfigurationChanged then applies the fullscreen change.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        Timber.e("click  exoFullScreenIcon");
    }

    private void onSettingClick(View v) {
        Timber.e("click exo_setting");
        playerManager.showTrackSelector(v);
    }

    private void showMovieSongs(String contentId, ResponseItem responseItem) {
        // A null response changes nothing. Items pass through NullRemoveUtil, and a non-empty
        // result shows the header, the list and the spacer, while an empty one hides the section.
        if (responseItem == null) {
            return;
        }
        List<Content> songsList = NullRemoveUtil.getNotNull(responseItem.getItems());
        if (!songsList.isEmpty()) {
            movieSongsAdapter.setData(songsList, contentId);
            tvMovieSongs.setVisibility(View.VISIBLE);
            rvMovieSongs.setVisibility(View.VISIBLE);
            vSpace.setVisibility(View.VISIBLE);
        } else {
            tvMovieSongs.setVisibility(View.GONE);
            rvMovieSongs.setVisibility(View.GONE);
        }
    }

    public final void loadMovieSongs(String albumId, String contentId) {
        // Observed with this activity as the lifecycle owner, so results stop arriving once the
        // screen is destroyed.
        MovieSongsRepository.getMovieSongs(albumId).observe(this, (ResponseItem item) -> showMovieSongs(contentId, item));
    }


    public final void pausePlayerAndSave() {
        // The position is read before the pause so that it comes from the player's current state.
        savePlaybackPosition();
        playerManager.pausePlayer();
    }

    public final void savePlaybackPosition() {
        // Nothing is saved before any content is shown.
        if (content == null) {
            return;
        }
        String contentId = content.getContentId();
        long currentPosition = playerManager.getPlaybackPosition();
        // A position of 0 is not written, so starting an item from the beginning never overwrites
        // a position saved earlier.
        if (currentPosition != 0L) {
            // Cache "PLAY_BACK_POSITION", key content id plus suffix: id "42" is stored under
            // "42SP_KEY_PLAY_BACK_POSITION", the same key that getSavedPlaybackPosition reads.
            CacheDataUtil.init(activity, "PLAY_BACK_POSITION");
            CacheDataUtil.write(contentId + "SP_KEY_PLAY_BACK_POSITION", currentPosition);
        }
    }

    public final void sendContinueWatching() {
        // Guards the report for the case where the screen closes before any item was shown.
        if (content == null) {
            Timber.e("item == null!");
            return;
        }
        ContentViewModel viewModel = new ViewModelProvider(this).get(ContentViewModel.class);
        String userId = LocalData.getPhoneNo();
        String catalogId = content.getContentId();
        String title = content.getTitle();
        String type = content.getType();
        String portraitImg = content.getPortrait();
        String landscapeImg = content.getLandscape();
        String premium = content.getPremium();
        String length = content.getLength();
        long lastPosition = playerManager.getPlayerCurrentPosition();
        int totalPercentage = playerManager.playPercentDuration();
        // The request combines the item's fields with the player's current position and its
        // percent played, taken at the moment of the call.
        RequestContinueWatching request = new RequestContinueWatching(userId, catalogId, title, type, portraitImg, landscapeImg, premium, length, lastPosition, totalPercentage);
        playerViewModel.sendContinueWatchMovie(viewModel, request);
        // The play-time event is sent together with every continue-watching report.
        sendPlayTimeAnalytics();
    }


    public final void sendPlayTimeAnalytics() {
        // Closes the session started in playContent. The formatted span runs from startTime to now
        // and is sent along with premium and subscription flags.
        endTime = ExpiryDateFormatter.currentTime();
        String showingTime = ExpiryDateFormatter.formatDuration(startTime, endTime);
        Timber.e("startTime:" + startTime);
        Timber.e("endTime:" + endTime);
        Timber.e("showingTime:" + showingTime);

        // Reads `content` without a null check; its callers reach here only after `content` has
        // been set by playContent.
        String id = content.getContentId();
        String title = content.getTitle();
        String type = content.getType();
        boolean isPremium = content.isPremium();
        boolean isSubscribed = SubscriptionChecker.isSubscribed();
        FirebaseAnalyticLogEventManager.sendContentPlayTime(id, title, type,showingTime,isPremium,isSubscribed);
    }
    public final void updateMyList(String catalogId, String imgUrl, String watchState, String premium) {
        // The button is hidden and a progress view shown while the request runs; both callbacks
        // swap them back.
        ViewTextUtil.setVisibility(llMyListProgress, true);
        ViewTextUtil.setVisibility(llMyList, false);
        playerViewModel.sendWatchStatus(catalogId, imgUrl, watchState, premium, new WatchStatusCallback() {
            @Override
            public void onSuccess(String jsonMessage) {
                Timber.d("Response:" + jsonMessage);
                // On success the requested state, not the server message, is applied to the icon
                // and label.
                applyWatchStateOf(VideoPlayerActivity.this, watchState);
                ViewTextUtil.setVisibility(llMyListProgress, false);
                ViewTextUtil.setVisibility(llMyList, true);
            }

            @Override
            public void onFailed() {
                // The list did not change: the state flipped for this request goes back.
                VideoPlayerActivity.this.watchState = watchState.equals("1") ? "0" : "1";
                ViewTextUtil.setVisibility(llMyListProgress, false);
                ViewTextUtil.setVisibility(llMyList, true);
            }
        });
    }

    // "1" means the content is in the user's list; any other value shows it as not added
    public final void applyWatchState(String ws) {
        // Quotes are stripped so a JSON-quoted value still matches: the string with quotes around
        // 1 becomes "1" and shows "Added".
        Timber.e("watchState:" + ws);
        ws = StringUtil.replaceAllChar(ws, "\"", "");
        watchState = ws;
        switch (watchState) {
            case "1":
                imgVMyList.setImageDrawable(AppRes.getDrawable(R.drawable.ic_playlist_add_check, activity));
                tvAdd.setText("Added");
                break;
            default:
                imgVMyList.setImageDrawable(AppRes.getDrawable(R.drawable.ic_playlist_add, activity));
                tvAdd.setText("Add");

        }
    }

    /**
     * Static entry points used from callbacks and other classes that hold the activity.
     */
    public static void applyWatchStateOf(VideoPlayerActivity act, String watchState) {
        act.applyWatchState(watchState);
    }

    public static RelatedMoviesAdapter getRelatedMoviesAdapter(VideoPlayerActivity act) {
        return act.relatedMoviesAdapter;
    }

    public static void goPlayerActivity(Activity activity, Content content) {
        // A null item or no network returns silently with only a log, so the caller sees nothing
        // happen.
        if (content == null) {
            return;
        }
        if (!NetUtil.isNetworkAvailable()) {
            Timber.e("No Internet Connection!");
            return;
        }
        String jsonData = JsonUtil.getJsonStringFromObject(content);
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        intent.putExtra("CONTENT_ID", content.getContentId());
        // The full item JSON is passed so that the new screen can play it without a details fetch
        // when it already has a file.
        intent.putExtra("CONTENT_DATA", jsonData);
        activity.startActivity(intent);
    }

    public static void goPlayerActivityFull(Activity activity, Content content) {
        if (content == null) {
            return;
        }
        if (!NetUtil.isNetworkAvailable()) {
            Timber.e("No Internet Connection!");
            return;
        }
        String jsonData = JsonUtil.getJsonStringFromObject(content);
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        intent.putExtra("CONTENT_ID", content.getContentId());
        intent.putExtra("CONTENT_DATA", jsonData);
        // setupControllerListeners reads this flag and requests landscape at start, which then
        // triggers fullscreen through onConfigurationChanged.
        intent.putExtra("FULL_SCREEN", true);
        activity.startActivity(intent);
    }

    public static void playContentAfterLogin(VideoPlayerActivity activity, Content content) {
        // Runs after the login dialog succeeds. It replays the whole of playContent with the same
        // item, this time past the login check if a phone number has been stored.
        activity.playContent(content);
    }

    private void playLoadedContent(Content content) {
        playContent(content);
    }

    public void changeContentDescription() {
        // Toggles the description panel between visible and gone on each tap of the expand icon.
        if(llContentDescription.getVisibility() == View.VISIBLE){
            ViewTextUtil.setVisibility(llContentDescription,View.GONE);
        }
        else {
            ViewTextUtil.setVisibility(llContentDescription, View.VISIBLE);
        }
    }

    public final void playContent(Content item) {
        if (item == null) {
            Timber.e("content == null");
            return;
        }
        // The first item only starts the timer. A later item first reports the outgoing one (still
        // held in `content`) and then restarts the timer, so this must run before `content` is
        // reassigned below.
        if (isInitialLoad) {
            startTime = ExpiryDateFormatter.currentTime();
        } else {
            sendContinueWatching();
            sendPlayTimeAnalytics();
            startTime = ExpiryDateFormatter.currentTime();
            endTime = 0;
        }
        FirebaseAnalyticLogEventManager.sendContentOpen(item.getContentId(), item.getTitle(), item.getType(),
                item.isPremium(), SubscriptionChecker.isSubscribed());

        String operatorName = LocalData.getOperator();
        // A view-content event is logged only for these two operator names.
        if (operatorName.equals("robi") || operatorName.equals("airtel")) {
            FaceBookEvent.logViewContent(item.getType(), item.getContentId());
        }
        // Banner subtitle, for example type "movie" and year Y gives "movie | Y".
        String type = item.getType() + " | " + item.getYear();
        playerManager.setBannerUrl(item.getLandscape(), item.getTitle(), type);
        // From here on, the save, report and share methods act on this item.
        content = item;
        Timber.e("item:" + item.toString());
        String genre = StringUtil.capitalizeFirstWord(item.getType());
        tvContentType.setText(genre);
        tvContentTitleName.setText(item.getTitle());
        String cast = item.getArtist();
        // Adds a space after each comma: "A,B" becomes "A, B".
        String castNameWithSpace = StringUtil.replaceAllChar(cast, ",", ", ");
        tvCast.setText(castNameWithSpace);
        tvYear.setText(item.getYear());
        tvContentTimeDuration.setText(item.getLength());
        tvMovieDescription.setText(item.getDescription());
        tvDirecting.setText(item.getDirector());
        // With no stored phone number nothing plays. Login success replays this method and failure
        // closes the screen.
        if (LocalData.getPhoneNo().isEmpty()) {
            new LoginDialog(VideoPlayerActivity.this).showDialog(activity, new LoginDialog.ISubscriptionStatusCallback() {
                @Override
                public void onSuccess() {
                    playContentAfterLogin(VideoPlayerActivity.this, item);
                }

                @Override
                public void onFailed() {
                    finish();
                }
            });

            return;
        }

        item.getWatchState();
        // The state carried by the item is shown at once; the server value observed further down
        // overrides it when it arrives.
        applyWatchState(item.getWatchState());
        String source = item.getFile();
        // Playback starts before the premium check, so an unsubscribed user briefly gets a started
        // player that is then paused, its position saved and the dialog shown.
        playerManager.playContent(source, false);
        Timber.e("Category:" + item.getCategory());
        if (item.isPremium()) {
            Timber.d("Content Type:Premium");
            if (!SubscriptionChecker.isSubscribed()) {
                pausePlayerAndSave();
                showSubscriptionDialog(activity, item, isInitialLoad);
                return;
            }
        }
        // Resumes from the position cached for this content id.
        playerManager.setSeekTo(getSavedPlaybackPosition());
        String contentId = item.getContentId();
        playerViewModel.sendUserActivity(contentId, item.getType(), item.getTitle());

        playerViewModel.getWatchState(contentId).observe(VideoPlayerActivity.this, t -> onWatchStateReceived(t));

        // The first artist is lowercased and trimmed for the related-content query: "Actor A,
        // Actor B" gives "actor a".
        String artistName = getFirstArtist(item.getArtist()).toLowerCase();
        artistName = artistName.trim();
        String albumId = item.getAlbum();
        String category = item.getType();

        // Related content is requested only when there is an artist, and songs only when there is
        // an album.
        if (!TextUtils.isEmpty(item.getArtist())) {
            loadRelatedContent(category, albumId, artistName, contentId);
        }

        if (!TextUtils.isEmpty(item.getAlbum())) {
            loadMovieSongs(albumId, item.getContentId());
        }
        // Rebound on each playContent, so the my-list toggle always acts on the item shown.
        imgVMyList.setOnClickListener(v -> onMyListClick(item, v));
    }

    public final void loadRelatedContent(String category, String albumId, String artistName, String id) {
        // A null result changes nothing; an empty result or a failure hides the "more like"
        // section. The id is passed to the adapter together with the list.
        SearchRepository.relatedContentContent(category, albumId, artistName, new SearchRepository.ICallBack() {
            @Override
            public void success(ResponseItem category) {
                if (category == null) {
                    return;
                }
                List<Content> relatedContent = NullRemoveUtil.getNotNull(category.getItems());
                if (!relatedContent.isEmpty()) {
                    relatedMoviesAdapter.setData(relatedContent, id);
                    tvMoreLike.setVisibility(View.VISIBLE);
                    rvMoreLike.setVisibility(View.VISIBLE);
                    vSpace.setVisibility(View.VISIBLE);
                } else {
                    tvMoreLike.setVisibility(View.GONE);
                    rvMoreLike.setVisibility(View.GONE);
                }
            }

            @Override
            public void failed() {
                tvMoreLike.setVisibility(View.GONE);
                rvMoreLike.setVisibility(View.GONE);
            }
        });
    }

    public final void restorePlayerState(Bundle savedInstanceState) {
        // On recreation the saved values are restored. On a fresh start the track selector gets
        // default parameters built for this context.
        if (savedInstanceState != null) {
            resumeWindowIndex = savedInstanceState.getInt(resumeWindowKey);
            resumePosition = savedInstanceState.getLong(resumePositionKey);
            boolean fullscreen = savedInstanceState.getBoolean(fullscreenKey);
            if (playerManager != null) {
                playerManager.playerFullScreen.setFullscreen(fullscreen);
                playerManager.trackSelectorParameters = savedInstanceState.getParcelable("TRACK_SELECTOR_PARAMETERS");
            }
        } else {
            DefaultTrackSelector.ParametersBuilder builder = new DefaultTrackSelector.ParametersBuilder(activity);
            playerManager.trackSelectorParameters = builder.build();
        }
    }

    public final void releasePlayerOnExit() {
        // Without a player there is nothing to report or save, so the method ends here.
        if (playerManager.isPlayerNull()) {
            return;
        }
        // Report and save run before release, because both read the player's position.
        sendContinueWatching();
        savePlaybackPosition();
        playerManager.releasePlayer();
        String fromNotification = IntentUtil.getIntentValue("FROM_NOTIFICATION", getIntent());
        // When the screen was opened from a notification, leaving it opens the home screen and
        // finishes every activity in the task.
        if (fromNotification.equals("FROM_NOTIFICATION")) {
            Timber.e("FOUND>>>FROM_NOTIFICATION");
            Intent goHome = new Intent(VideoPlayerActivity.this, HomeActivity.class);
            startActivity(goHome);
            finishAffinity();
        }
    }

    public final String getFirstArtist(String artistName) {
        // Returns the text before the first comma: "X,Y" gives "X". Text without a comma is
        // returned whole.
        if (artistName.contains(",")) {
            return artistName.split(",")[0];
        }
        return artistName;
    }

    public final void loadContentDetails(String contentId) {
        Timber.e("getContentItem:" + contentId);
        // An empty id is only logged, and the fetch is still requested.
        if (TextUtils.isEmpty(contentId)) {
            Timber.e("ContentId Not Found!");
        }
        // Each delivered item goes through playContent.
        playerViewModel.getContentDetails(contentId).observe(VideoPlayerActivity.this, item -> playLoadedContent(item));
    }

    public final long getSavedPlaybackPosition() {
        // Returns 0 when no item is shown, so the seek lands at the start.
        if (content == null) return 0;
        String contentId = content.getContentId();
        CacheDataUtil.init(activity, "PLAY_BACK_POSITION");
        return CacheDataUtil.readLong(contentId + "SP_KEY_PLAY_BACK_POSITION");
    }

    @SuppressLint("InlinedApi")
    public final void setImmersiveMode() {
        if (Build.VERSION.SDK_INT >= 19) {
            // Applies the fullscreen flags, and the listener below reapplies them on the player
            // view each time the navigation bar comes back.
            getWindow().getDecorView().setSystemUiVisibility(5890);
            playerView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    if ((visibility & 4) == 0) {
                        playerView.setSystemUiVisibility(5890);
                    }
                }
            });
        }
    }

    public final void setupRecyclerViews() {
        // Both adapters share itemClickListener. Related items scroll vertically and songs
        // horizontally; both lists are marked fixed size.
        relatedMoviesAdapter = new RelatedMoviesAdapter(itemClickListener);
        movieSongsAdapter = new MoviesAdapter(itemClickListener);
        rvMoreLike.setLayoutManager(new LinearLayoutManager(this));
        rvMoreLike.setAdapter(relatedMoviesAdapter);
        rvMoreLike.setHasFixedSize(true);
        rvMovieSongs.setHasFixedSize(true);
        rvMovieSongs.setAdapter(movieSongsAdapter);
        rvMovieSongs.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
    }

    public final void setupControllerListeners() {
        // The back, fullscreen and settings controls are looked up inside the llController layout.
        View v = findViewById(R.id.llController);
        v.findViewById(R.id.iv_back).setOnClickListener(s -> onBackClick(s));
        v.findViewById(R.id.imgVFullscreen).setOnClickListener(s -> onFullscreenClick(s));
        if (IntentUtil.getIntentBooleanValue("FULL_SCREEN", getIntent())) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        v.findViewById(R.id.exo_setting).setOnClickListener(v1 -> onSettingClick(v1));
    }

    @Override
    public void onConnection(boolean state) {
        // On loss the position is saved and the banner shown. On return, only if a loss was
        // recorded and an item is shown, playback reconnects and seeks to the position saved at
        // the moment of loss.
        if (state) {
            ViewTextUtil.setVisibility(tvNetworkStatus, View.GONE);
            // Resume from the saved position once the connection comes back
            if (content != null && connectionLost) {
                playerManager.playContentReconnect();
                playerManager.setSeekTo(getSavedPlaybackPosition());
                connectionLost = false;
            }
        } else {
            connectionLost = true;
            savePlaybackPosition();
            ViewTextUtil.setVisibility(tvNetworkStatus, View.VISIBLE);
        }
    }

    /**
     * Set when the connection drops and cleared after a successful resume, so a repeated
     * "connected" signal does not restart playback.
     */
    public boolean connectionLost = false;

    @OnClick(R.id.ivExpandImg)
    public void collapseExpandView() {
        changeContentDescription();
    }

    @OnClick(R.id.imgVMyShare)
    public void clickShare(View v) {
        // Sharing needs a shown item for its title and id.
        if (content == null) {
            return;
        }
        DialogApp.shareAppLink(VideoPlayerActivity.this, content.getTitle(), content.getContentId());
    }


    @OnClick(R.id.exo_setting)
    public void clickSetting(View v){
        playerManager.showTrackSelector(v);

    }

    @BindView(R.id.imgVMyShare)
    public ImageView imgVMyShare;

    @BindView(R.id.vSpace)
    public View vSpace;


}
