/*
 * Binds the player screen's overlay views, looked up from the activity, and turns user input into
 * calls on an IControllerChance and a VideoPLayerManager. The constructor finds every view, starts
 * in zoom resize mode with the matching icon, and wires the listeners. Double taps on rewind or
 * forward seek by the manager's moving time and briefly show a seconds label, play and pause go to
 * the controller, and the zoom button toggles between fit and zoom. The show methods switch the
 * progress bars, play view and banner as the player state changes. Every looked-up view must exist
 * in the activity's layout, because the constructor uses them without null checks.
 */
package net.dalsano.ent.cinematic.features.player.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.skh.hkhr.util.AppRes;
import com.skh.hkhr.util.StringUtil;
import com.skh.hkhr.util.thread.AppHandler;
import com.skh.hkhr.util.view.ImageLoader;
import com.skh.hkhr.util.view.OnSingleClickListener;
import com.skh.hkhr.util.view.ViewTextUtil;

import net.dalsano.ent.cinematic.R;
import net.dalsano.ent.cinematic.utils.common.DoubleClickListener;

import timber.log.Timber;

/**
 * This class is remote controller of Player
 */
public class PlayerController {

    /**
     * A banner tap calls this controller. It is the same object as the constructor's player
     * argument, which the other listeners capture directly.
     */
    public IControllerChance controller;

    public ImageView zoomButton;

    public ProgressBar bufferingProgressBar;
    public ProgressBar playerProgressBar;
    public ImageView bannerImage;
    public ImageView playIcon;
    public TextView subTitleText;
    public TextView titleText;
    public View bannerView;
    public View playView;
    public ImageView playButton;
    public ImageView pauseButton;

    public AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
    public AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);

    /**
     * Get controller view and implement events
     *
     * @param activity Video player activity
     */
    public PlayerController(Activity activity, VideoPLayerManager exoPlayerManager, IControllerChance player) {
        this.controller = player;

        zoomButton = activity.findViewById(R.id.imgVZoom);

        bufferingProgressBar = activity.findViewById(R.id.playerBufferingProgressBar);
        playerProgressBar = activity.findViewById(R.id.playerProgressBar);
        bannerImage = activity.findViewById(R.id.imgVBanner);
        playIcon = activity.findViewById(R.id.imgVPlayIcon);
        subTitleText = activity.findViewById(R.id.tvSubTittle);
        titleText = activity.findViewById(R.id.tvTittle);
        bannerView = activity.findViewById(R.id.llBannerView);
        playView = activity.findViewById(R.id.llPlay);


        // These assign fields that are declared further down the class. That is allowed because
        // they are instance fields set inside the constructor.
        playButton = activity.findViewById(R.id.exo_play);
        pauseButton = activity.findViewById(R.id.exo_pause);
        rewindTimeText = activity.findViewById(R.id.exo_rewTime);
        fastForwardTimeText = activity.findViewById(R.id.exo_ffwdTime);
        rewindButton = activity.findViewById(R.id.exo_rew);
        fastForwardButton = activity.findViewById(R.id.exo_ffwd);
        fastForwardIcon = activity.findViewById(R.id.imgVFwdTime);
        rewindIcon = activity.findViewById(R.id.imgVRew);

        // Setting the zoom-out icon together with RESIZE_MODE_ZOOM keeps the icon in step with the
        // state that toggleResizeMode checks.
        zoomButton.setImageDrawable(AppRes.getDrawable(R.drawable.ic_video_player_zoom_out, activity));
        exoPlayerManager.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);


        zoomButton.setOnClickListener(v -> toggleResizeMode(exoPlayerManager, activity, v));

        rewindButton.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onDoubleClick(View v) {
                // The moving time is read on every double tap, so a change in the manager applies
                // from the next tap onwards.
                long movingTime = exoPlayerManager.getMovingTime();
                updateTimeText(movingTime);
                player.fastRewind(movingTime);
                Drawable rightButtonIcon = AppRes.getDrawable(R.drawable.exo_icon_rewind, activity);

                Drawable leftButtonIcon = AppRes.getDrawable(R.drawable.exo_icon_rewind, activity);

                flashOverlay(rewindTimeText, leftButtonIcon, rightButtonIcon, rewindIcon);
            }
        });

        fastForwardButton.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onDoubleClick(View v) {
                long movingTime = exoPlayerManager.getMovingTime();
                updateTimeText(movingTime);
                player.fastForward(movingTime);
                Drawable rightButtonIcon = AppRes.getDrawable(R.drawable.exo_icon_fastforward, activity);

                Drawable leftButtonIcon = AppRes.getDrawable(R.drawable.exo_icon_fastforward, activity);

                flashOverlay(fastForwardTimeText, leftButtonIcon, rightButtonIcon, fastForwardIcon);
            }
        });

        pauseButton.setOnClickListener(v -> player.pausePlayer());

        playButton.setOnClickListener(v -> player.resumePlayer());

    }

    // Shows the seek time label briefly, then hides it again.
    public final void flashOverlay(TextView leftButton, Drawable leftButtonIcon, Drawable rightButtonIcon, ImageView icon) {
        Timber.e("setImm....");
        ViewTextUtil.setVisibility(leftButton, true);

        // Each call schedules its own hide 500 ms later and passes its handler to destroyHandler
        // after hiding. With two taps 300 ms apart, the label hides 500 ms after the first tap,
        // only 200 ms after the second tap showed it again.
        Handler uiHandlerNew = AppHandler.getUiHandlerNew();
        uiHandlerNew.postDelayed(() -> {
            ViewTextUtil.setVisibility(leftButton, false);
            Timber.e("setImm....GONE");
            AppHandler.destroyHandler(uiHandlerNew);
        }, 500);
    }

    private void toggleResizeMode(VideoPLayerManager exoPlayerManager, Activity activity, View zoomButton) {
        Timber.e("getResizeMode:" + exoPlayerManager.getResizeMode());
        // Only zoom switches to fit, with the zoom icon. Any other mode, fit included, goes back
        // to zoom with the zoom-out icon.
        if (exoPlayerManager.getResizeMode() == AspectRatioFrameLayout.RESIZE_MODE_ZOOM) {
            this.zoomButton.setImageDrawable(AppRes.getDrawable(R.drawable.ic_video_player_zoom, activity));
            exoPlayerManager.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        } else {
            this.zoomButton.setImageDrawable(AppRes.getDrawable(R.drawable.ic_video_player_zoom_out, activity));
            exoPlayerManager.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        }
    }

    public TextView rewindTimeText;
    public TextView fastForwardTimeText;
    public View rewindButton;
    public View fastForwardButton;
    public ImageView fastForwardIcon;
    public ImageView rewindIcon;

    public final void updateTimeText(long movingTime) {

        // The time is treated as milliseconds and reduced to seconds within a minute. The cast
        // applies before the modulo, so 5000 gives 5, while 65000 gives 65 and then 5.
        int forwardMovingTimeSec = ((int) (movingTime / 1000) % 60);

        // With 5000 ms the labels read "5- sec" and "5+ sec".
        rewindTimeText.setText(forwardMovingTimeSec + "- sec");
        fastForwardTimeText.setText(forwardMovingTimeSec + "+ sec");

        Timber.e("movingTime:" + ExoPlayerUtil.movingLongTime);
        Timber.e("seconds:" + forwardMovingTimeSec);

        String labelMoveTime = "<p>" + forwardMovingTimeSec + "<sub>sec</sub></p>";
        String seekHtmlRewind = "<p>" + forwardMovingTimeSec + "<sub>sec</sub>-</p>";
    }

    public void setBannerUrl(String bannerUrl, String tittle, String subTittle) {

        // The play icon is reset here, which replaces the replay icon that showPlayerEnded may
        // have set.
        ImageLoader.showWithPlaceholder(bannerImage, bannerUrl);

        subTitleText.setText(StringUtil.getCamelCase(subTittle));
        titleText.setText(tittle);

        playIcon.setImageResource(R.drawable.ic_video_play);

        ViewTextUtil.setVisibility(bannerView, true);

        // Each call installs a new listener that replaces the previous one. A tap resumes playback
        // and hides the banner.
        if (bannerImage != null)
            bannerImage.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    controller.resumePlayer();
                    ViewTextUtil.setVisibility(bannerView, false);
                }
            });

    }

    public void showPlayerBuffering(boolean buffering) {

        // When buffering is true, playerProgressBar shows and bufferingProgressBar hides, and when
        // it is false the reverse happens. In both cases the play view is hidden.
        if (buffering) {
            ViewTextUtil.setVisibility(bufferingProgressBar, false);
            ViewTextUtil.setVisibility(playerProgressBar, true);
        } else {
            ViewTextUtil.setVisibility(playerProgressBar, false);
            ViewTextUtil.setVisibility(bufferingProgressBar, true);
        }

        ViewTextUtil.setVisibility(playView, false);
    }

    public void showPlayerEnded() {

        // The banner's tap listener from setBannerUrl stays in place, so tapping the replay banner
        // resumes through the controller.
        playIcon.setImageResource(R.drawable.ic_replay);

        ViewTextUtil.setVisibility(bannerView, true);
    }

    public void showPlayerPause() {

        // Pause and ready produce the same visibility: both progress bars are hidden and the play
        // view is shown.
        ViewTextUtil.setVisibility(bufferingProgressBar, false);
        ViewTextUtil.setVisibility(playerProgressBar, false);
        ViewTextUtil.setVisibility(playView, true);

    }

    public void showPlayerReady() {

        ViewTextUtil.setVisibility(bufferingProgressBar, false);
        ViewTextUtil.setVisibility(playerProgressBar, false);
        ViewTextUtil.setVisibility(playView, true);

    }


    /**
     * These are the player actions the controller's buttons drive. Moving times are in
     * milliseconds, which is how updateTimeText treats them.
     */
    public interface IControllerChance {

        void fastForward(long movingTime);

        void fastRewind(long movingTime);

        void pausePlayer();

        void resumePlayer();
    }
}
