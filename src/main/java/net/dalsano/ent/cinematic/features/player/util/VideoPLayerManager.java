/*
 * Builds and drives an ExoPlayer SimpleExoPlayer for one PlayerView. The constructor wires the
 * view, the full-screen helper and a PlayerController, then creates the player with a short-buffer
 * load control and an adaptive track selector. Player events arrive through eventListener, which
 * updates the controller's buffering, ready and ended displays, reports the position to the
 * ISeekBar and reloads the source after repeated idle states. Controller requests flow back
 * through controllerChance into the seek and pause methods. Many methods check isPlayerNull first,
 * so they do nothing after releasePlayer.
 */
package net.dalsano.ent.cinematic.features.player.util;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.skh.hkhr.util.log.ToastUtil;

import net.dalsano.ent.cinematic.R;
import net.dalsano.ent.cinematic.features.player.trackUi.TrackSelectionDialogCustom;
import net.dalsano.ent.cinematic.utils.common.NetUtil;

import timber.log.Timber;

public class VideoPLayerManager {

    public AppCompatActivity activity;
    public SimpleExoPlayer player;

    public String videoUri;

    public DefaultTrackSelector trackSelector;
    public DefaultTrackSelector.Parameters trackSelectorParameters;

    /**
     * Holds the track groups last checked for unsupported types; they are compared by reference,
     * so each new array produces its warnings once.
     */
    public TrackGroupArray lastTrackGroups = null;

    public PlayerView playerView;
    public FrameLayout container;

    /**
     * Set after every STATE_IDLE has been handled and cleared on STATE_READY, so the first idle
     * only pauses and a second idle with no ready in between reloads the source.
     */
    public boolean reconnectPending = false;
    /**
     * Records whether playback was wanted when the last error came, so that a reconnect either
     * resumes or stays paused to match; it is cleared after each reconnect.
     */
    public boolean resumeAfterError = false;

    public PlayerController playerController;

    public boolean playerReady;
    public ISeekBar seekBar;

    /**
     * Forwards PlayerController's skip and play/pause requests to this manager's own methods.
     */
    public PlayerController.IControllerChance controllerChance = new PlayerController.IControllerChance() {
        @Override
        public void fastForward(long movingTime) {
            Timber.e("getDuration:"+player.getDuration());
            VideoPLayerManager.this.fastForward(movingTime);
        }

        @Override
        public void fastRewind(long movingTime) {
            VideoPLayerManager.this.fastRewind(movingTime);
        }

        @Override
        public void pausePlayer() {
            VideoPLayerManager.this.pausePlayer();
        }

        @Override
        public void resumePlayer() {
            VideoPLayerManager.this.resumePlayer();

        }
    };
    public PlayerControlView.VisibilityListener visibilityListener = this::onPlayerControlVisibilityChanged;


    /**
     * Acts only while buffering: the buffering indicator is redrawn to follow the controls being
     * shown or hidden.
     */
    private void onPlayerControlVisibilityChanged(int visibility) {
        Timber.e("PlayerControlView visibility:" + visibility);
        if (player == null) {
            return;
        }
        int playbackState = player.getPlaybackState();

        if (playbackState == Player.STATE_BUFFERING) {
            Timber.e("PlayerControlView STATE_BUFFERING");
            playerController.showPlayerBuffering(playerView.isControllerVisible());
        }

    }

    public Player.EventListener eventListener = new Player.EventListener() {
        @Override
        public void onLoadingChanged(boolean isLoading) {
            Timber.e("isLoading:" + isLoading);
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            Timber.e("onSeekProcessed:" + getPlayerCurrentPosition());
        }

        @Override
        public void onPlayerError(ExoPlaybackException exception) {

            // Stored here for playContentReconnect, which passes it on as the play-when-ready
            // choice.
            if (player != null) {
                resumeAfterError = player.getPlayWhenReady();
            }
            Timber.e("playerIsPlayingConnectionError :" + resumeAfterError);
            Timber.e("Error:" + exception.toString());

            // The message depends only on connectivity at the moment the error is reported.
            if (!NetUtil.isNetworkAvailable()) {

                ToastUtil.showToastMessage("No Internet Connection.\nPlease try again later!");
            } else {
                ToastUtil.showToastMessage("Can not play facing problem Please try again");
            }

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            switch (playbackState) {
                case Player.STATE_IDLE:
                    Timber.e("STATE_IDLE");
                    // Example: at start the flag is false, so the first idle only pauses and then
                    // arms the flag; if this handler sees idle again before any STATE_READY clears
                    // it, the last source is reloaded with the saved play state.
                    if (reconnectPending) {
                        playContentReconnect();
                    } else {
                        pausePlayer();
                    }

                    reconnectPending = true;

                    break;
                case Player.STATE_BUFFERING:
                    Timber.e("STATE_BUFFERING");
                    playerController.showPlayerBuffering(playerView.isControllerVisible());
                    break;
                case Player.STATE_READY:
                    Timber.e("STATE_READY");
                    reconnectPending = false;
                    playerReady = true;
                    // Pushes the position to the seek bar once playback can proceed.
                    seekBar.onTime(getPlayerCurrentPosition());
                    playerController.showPlayerReady();
                    break;
                case Player.STATE_ENDED:
                    Timber.e("STATE_ENDED");

                    // At the end the position rewinds to zero in the current window and playback
                    // pauses, leaving the content ready to replay.
                    reStartPlayer();
                    playerController.showPlayerEnded();
                    break;
                default:
                    playerController.showPlayerPause();
                    pausePlayer();
                    break;
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            Timber.e("onSeekProcessed:" + getPlayerCurrentPosition());

        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            Timber.e("repeatMode:" + repeatMode);
        }

        @Override
        public void onSeekProcessed() {
            Timber.e("onSeekProcessed:" + getPlayerCurrentPosition());
            seekBar.onTime(getPlayerCurrentPosition());
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            Timber.e("shuffleModeEnabled:" + shuffleModeEnabled);
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            Timber.e("onTimelineChanged reason:" + reason);
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            // The support check runs once for each new track group array. When no mapped info
            // exists yet, it returns without recording the groups, so the same array is checked
            // again on the next call.
            if (trackGroups != lastTrackGroups){
                MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
                if (mappedTrackInfo == null){
                    return;
                }
                if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO)
                        == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS){
                    ToastUtil.showToastMessage(activity.getString(R.string.error_unsupported_video));
                }
                if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_AUDIO)
                        == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS){
                    ToastUtil.showToastMessage(activity.getString(R.string.error_unsupported_audio));
                }
                lastTrackGroups = trackGroups;

            }
        }
    };

    public PlayerFullScreen playerFullScreen;

    public VideoPLayerManager(AppCompatActivity activity,
                               PlayerView playerView,
                               FrameLayout container,
                               ISeekBar seekBar) {
        this.activity = activity;
        this.playerView = playerView;
        this.container = container;
        this.playerController = new PlayerController(activity, this, controllerChance);
        this.seekBar = seekBar;

        init();
    }

    public static VideoPLayerManager getInstances(
            AppCompatActivity activity,
            PlayerView playerView,
            FrameLayout container,
            ISeekBar seekBar) {
        return new VideoPLayerManager(activity, playerView, container, seekBar);
    }

    /**
     * When called from the constructor videoUri is still null, so the early return is taken after
     * the views and player are built.
     */
    public final void init() {
        // Views must come first, because initPlayer calls into playerFullScreen, which initViews
        // creates.
        initViews();
        initPlayer();
        if (videoUri == null) {
            return;
        }
        setVideoUri(videoUri);
    }


    public final void initViews() {
        playerView.setControllerVisibilityListener(visibilityListener);
        playerView.requestFocus();
        playerFullScreen = new PlayerFullScreen(activity, container, playerView);
        playerFullScreen.initFullscreenDialog();
        playerFullScreen.initFullscreenButton();
    }

    // INITIALIZE THE Audio, Video and contronller
    public final void initPlayer() {
        Timber.e("trackSelectorParameters:"+trackSelectorParameters);
        // Parameters saved by updateTrackSelectorParameters are reused, so a rebuilt player keeps
        // the chosen tracks; otherwise defaults are built.
        if (trackSelectorParameters == null) {
            trackSelectorParameters = new DefaultTrackSelector.ParametersBuilder(activity).build();
        }

        trackSelector = new DefaultTrackSelector(activity);
        trackSelector.setParameters(trackSelectorParameters);

        // Using of ABR algorithm
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(activity).build();

        // Short buffers: at least 1.2 s and at most 2 s of media are held ahead, and 1 s is needed
        // both to start and to resume after a rebuffer. No back buffer is kept.
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                .setBufferDurationsMs(1200,
                        2000,
                        1000,
                        1000)
                .setBackBuffer(0, false)
                .createDefaultLoadControl();

        // Create a player instance.
        player = new SimpleExoPlayer.Builder(activity)
                .setTrackSelector(trackSelector)
                .setLoadControl(loadControl)
                .setBandwidthMeter(bandwidthMeter)
                .build();

        playerView.setPlayer(player);
        playerView.setControllerAutoShow(true);
        player.addListener(eventListener);

        setVideoPlayer(player);

        // initFullscreenDialog dismisses the dialog that initViews created before replacing it, so
        // this repeat leaves only one dialog.
        playerFullScreen.initFullscreenDialog();
        playerFullScreen.initFullscreenButton();
    }

    /* PAUSE THE EXO PLAYER */
    public void pausePlayer() {
        if (!isPlayerNull()) {
            player.setPlayWhenReady(false);
        }
    }

    /* SEEK TO EVEN FASTER IF CLICKING BUTTON */
    public void fastForward(long overTime) {
        // Example: at 50 000 ms with a 10 000 ms step and a 55 000 ms length, the target is min(60
        // 000, 55 000) = 55 000.
        setPlayerSeekPosition(Math.min(getPlayerCurrentPosition() + overTime, getPlayerContentLength()));
    }

    public void fastRewind(long overTime) {
        // A negative result is turned into 0 by setPlayerSeekPosition; for example, 3 000 − 10 000
        // = −7 000 becomes 0.
        setPlayerSeekPosition(Math.min(getPlayerCurrentPosition() - overTime, getPlayerContentLength()));
    }

    public void setPlayerSeekPosition(long seekTo) {
        Timber.d("seekTo:" + seekTo);
        if (isPlayerNull()) {
            return;
        }
        // Negative targets are clamped to the start; an upper bound is left to the callers.
        seekTo = (seekTo <= 0) ? 0 : seekTo;
        player.seekTo(seekTo);
    }

    /* SEEK TO THE BEGINNING */
    public void reStartPlayer() {
        setSeekTo(0L);
        pausePlayer();
    }

    /* RELEASE THE EXO PLAYER */
    public void releasePlayer() {
        if (!isPlayerNull()) {

            // The field is nulled, so every isPlayerNull-guarded method does nothing afterwards.
            player.release();
            player = null;

        }
    }

    /* CALL THE PLAY CONTENT WHENEVER YOU WANT TO SET DATA TO EXO PLAYER.*/
    public void playContent(String sourceUrl, boolean playWhenReady) {
        // The URI is stored before any check, even when it is empty or no player exists, so
        // playContentReconnect reuses the latest request.
        this.videoUri = sourceUrl;

        // An empty or null URL stops here without touching the player.
        if (TextUtils.isEmpty(sourceUrl)){
            return;
        }
        if (isPlayerNull()){

        }else {
            player.prepare(ExoPlayerUtil.buildMediaSource(activity, sourceUrl));
            // Playback starts when the caller asks for it. Otherwise the source is loaded paused.
            if (playWhenReady) {
                resumePlayer();
            } else {
                pausePlayer();
            }
        }


    }

    public void playContentReconnect() {
        Timber.e("playContentReconnect");
        // Reloads the last requested source and resumes only if playback was wanted at the error.
        // The flag is then reset, so a later reconnect starts paused unless another error records
        // otherwise.
        playContent(videoUri, resumeAfterError);
        resumeAfterError = false;
    }

    /* RESUME THE EXO PLAYER */
    public void resumePlayer() {
        if (!isPlayerNull()) {

            player.setPlayWhenReady(true);
            player.getPlaybackState();
        }
    }

    // region Track selector
    public boolean trackDialogShowing;

    public void showTrackSelector(View view) {
        showTrackSelectionDialog(activity, trackSelector);
    }

    public final void showTrackSelectionDialog(AppCompatActivity context, DefaultTrackSelector trackSelector) {

        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();

        // Skips when tracks are not mapped yet or a dialog is already open; trackDialogShowing is
        // cleared only by the dialog's dismiss callback.
        if (mappedTrackInfo == null || trackDialogShowing) {
            return;
        }

        if (!TrackSelectionDialogCustom.willHaveContent(trackSelector)) {
            return;
        }
        trackDialogShowing = true;

        TrackSelectionDialogCustom trackSelectionDialog = TrackSelectionDialogCustom.createForTrackSelector(
                trackSelector,
                this::onTrackDialogDismissed);

        trackSelectionDialog.show(context.getSupportFragmentManager(), "track");

    }

    private void onTrackDialogDismissed(DialogInterface dialogInterface) {
        trackDialogShowing = false;
    }

    public void updateTrackSelectorParameters() {
        if (trackSelector != null) {
            // Saving the parameters here lets initPlayer restore the current track selection when
            // the player is rebuilt.
            trackSelectorParameters = trackSelector.getParameters();
        }
    }
    // endregion

    // region Helpers
    public boolean isPlayerNull() {
        return player == null;
    }



    public void setVideoPlayer(SimpleExoPlayer player) {
        this.player = player;
    }

    public void setVideoUri(String videoUri) {
        this.videoUri = videoUri;
    }

    public int getPlayerCurrentWindowIndex() {
        // Returns 0 when no player exists; the getters below use the same fallback.
        return isPlayerNull() ? 0 : player.getCurrentWindowIndex();
    }

    public long getPlayerCurrentPosition() {
        return isPlayerNull() ? 0 : player.getCurrentPosition();
    }

    public void setSeekTo(long seekTo) {
        if (!isPlayerNull()) {
            // Seeks within the current window without the clamping that setPlayerSeekPosition
            // applies.
            player.seekTo(getPlayerCurrentWindowIndex(), seekTo);
        }
    }

    public long getPlayerContentLength() {
        return isPlayerNull() ? 0 : player.getDuration();
    }

    public long getPlaybackPosition() {
        return isPlayerNull() ? 0 : player.getCurrentPosition();
    }

    public void clickBack() {
        // Outside full screen, back finishes the activity; in full screen it only leaves full
        // screen, forces portrait and resets the system UI flags.
        if (!playerFullScreen.isFullscreen()) {
            activity.finish();
        } else {
            playerFullScreen.closeFullscreenDialog();
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            showNavigationBar();
        }
    }

    public long getMovingTime() {
        // Content shorter than LIMIT_MOVING_TIME, or no player at all (length 0), gets the short
        // skip step.
        if (ExoPlayerUtil.LIMIT_MOVING_TIME > getPlayerContentLength()) {
            return ExoPlayerUtil.movingShortTime;
        }
        return ExoPlayerUtil.movingLongTime;
    }

    public int playPercentDuration() {
        int duration = 0;
        try {
            // Example: 30 000 ms of 120 000 ms gives 3 000 000 / 120 000 = 25. With no player the
            // length is 0, the long division throws ArithmeticException, and 0 is returned.
            duration = (int) ((getPlayerCurrentPosition() * 100) / getPlayerContentLength());
            Timber.e("getPlayerDuration():" + getPlayerContentLength());
            Timber.e("getPlayerCurrentPosition():" + getPlayerCurrentPosition());
            Timber.e("playPercentDuration:" + duration);
        }catch (Exception e){
            Timber.e("Error:"+e.toString());
        }
        return duration;
    }


    // endregion


    public void showNavigationBar() {
        // Drops the SYSTEM_UI_FLAG_HIDE_NAVIGATION set by initKeepScreenFlag, so the navigation
        // bar shows again while the layout still extends beneath it.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public void initKeepScreenFlag() {
        Window win = activity.getWindow();
        win.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
        win.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        View decorView = activity.getWindow().getDecorView();  // Hide the navigation bar.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        // Replaces all system UI visibility flags with hide-navigation alone.
        decorView.setSystemUiVisibility(uiOptions);
    }

    public boolean isRunning() {
        if (!isPlayerNull()) {
            // Reports the play request rather than actual playback, so it is true while buffering
            // with play requested.
            return player.getPlayWhenReady();
        }
        return false;
    }


    public void setBannerUrl(String userName, String userImageUrl, String movieName) {
        playerController.setBannerUrl(userName, userImageUrl, movieName);
    }

    public void setResizeMode(int resizeMode) {
        playerView.setResizeMode(resizeMode);
    }

    public int getResizeMode() {
        return playerView.getResizeMode();
    }

    /**
     * Receives the playback position in milliseconds on STATE_READY and after each processed seek.
     */
    public interface ISeekBar{
        void onTime(long time);
    }
}
