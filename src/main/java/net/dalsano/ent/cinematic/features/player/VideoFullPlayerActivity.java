/*
 * Plays one video URL full screen with ExoPlayer. A static launcher checks connectivity and a
 * non-empty URL, then passes the URL as an intent extra. onCreate reads the URL back, builds and
 * starts the player, hides the banner and the fullscreen button, and wires the back and zoom
 * controls. It then forces landscape immersive mode. The player is paused in onPause and released
 * both when the back icon is tapped and in onDestroy.
 */
package net.dalsano.ent.cinematic.features.player;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.skh.hkhr.util.IntentUtil;
import com.skh.hkhr.util.StringUtil;
import com.skh.hkhr.util.view.OnSingleClickListener;
import com.skh.hkhr.util.view.ViewTextUtil;

import net.dalsano.ent.cinematic.R;
import net.dalsano.ent.cinematic.base.BaseActivity;
import net.dalsano.ent.cinematic.features.player.util.ExoPlayerUtil;
import net.dalsano.ent.cinematic.utils.common.DoubleClickListener;
import net.dalsano.ent.cinematic.utils.common.NetUtil;

import timber.log.Timber;

public class VideoFullPlayerActivity extends BaseActivity {
    public PlayerView playerView;
    public SimpleExoPlayer exoPlayer;

    /**
     * Both early returns start nothing and give the caller no result; only the offline case is
     * logged.
     */
    public static void goPlayerActivity(Activity activity, String url) {
        if (!NetUtil.isNetworkAvailable()) {
            Timber.e("No Internet Connection!");
            return;
        }
        String contentUrl = StringUtil.getNotNullString(url);
        if (contentUrl.isEmpty()) {
            return;
        }
        Intent intent = new Intent(activity, VideoFullPlayerActivity.class);
        // This key must match the one read back in onCreate.
        intent.putExtra("INTENT_VIDEO_URL", contentUrl);
        activity.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_full_player);
        setActivity(this);
        playerView = findViewById(R.id.player);
        String videoUrl = IntentUtil.getIntentValue("INTENT_VIDEO_URL", getIntent());
        if (videoUrl == null) {
            Timber.e("videoUrl==null");
            return;
        }
        Timber.e("contentUrl:" + videoUrl);
        exoPlayer = new SimpleExoPlayer.Builder(this).build();
        playerView.setPlayer(exoPlayer);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
        MediaSource mediaSource = ExoPlayerUtil.buildMediaSource(getApplicationContext(), videoUrl);
        exoPlayer.prepare(mediaSource);
        exoPlayer.setPlayWhenReady(true);
        View controllerView = findViewById(R.id.llController);
        View llBannerView = findViewById(R.id.llBannerView);
        ImageView fullScreenIcon = controllerView.findViewById(R.id.imgVFullscreen);

        ViewTextUtil.setVisibility(llBannerView, false);
        ViewTextUtil.setVisibility(fullScreenIcon, false);

        ImageView iv_back = controllerView.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(v -> closePlayer(v));

        // Zoom starts in fixed-height mode with the zoom-out icon, which is the state toggleZoom
        // checks first.
        ImageView imgVZoom = controllerView.findViewById(R.id.imgVZoom);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
        imgVZoom.setImageResource(R.drawable.ic_video_player_zoom_out);
        imgVZoom.setOnClickListener(v -> toggleZoom(imgVZoom, v));
        // Double taps on the rewind and fast-forward buttons do nothing here.
        controllerView.findViewById(net.dalsano.ent.cinematic.R.id.exo_rew).setOnClickListener(new DoubleClickListener() {
            @Override
            public void onDoubleClick(View v) {
            }
        });
        controllerView.findViewById(net.dalsano.ent.cinematic.R.id.exo_ffwd).setOnClickListener(new DoubleClickListener() {
            @Override
            public void onDoubleClick(View v) {
            }
        });

        // The listener always passes true, so a tap re-applies fullscreen rather than leaving it;
        // the icon is also hidden above.
        fullScreenIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Timber.e("click exo_fullscreen_icon");
                setFullscreen(fullScreenIcon, true);
            }
        });
        // Enters fullscreen as soon as the screen is created: landscape orientation, bars hidden,
        // and the player filling its parent.
        setFullscreen(fullScreenIcon, true);
    }

    /**
     * Switches back to portrait, pauses, releases the player, and finishes. onDestroy later calls
     * release on the same instance again.
     */
    private void closePlayer(View v) {
        Timber.e("click iv_back");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        exoPlayer.setPlayWhenReady(false);
        exoPlayer.release();
        finish();
    }

    /**
     * Fixed-height mode switches to fill with the zoom icon. Any other mode, fill included,
     * switches back to fixed-height with the zoom-out icon.
     */
    private void toggleZoom(ImageView imgVZoom, View v) {
        Timber.e("click imgVZoom");
        int mode = playerView.getResizeMode();
        if (mode == AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            imgVZoom.setImageResource(R.drawable.ic_video_player_zoom);
        } else {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
            imgVZoom.setImageResource(R.drawable.ic_video_player_zoom_out);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only pauses playback; the player stays prepared and keeps its position.
        exoPlayer.setPlayWhenReady(false);
    }


    @Override
    public void onDestroy() {
        // Frees the player's decoders and network resources before the activity is torn down.
        exoPlayer.release();
        super.onDestroy();
    }

    /**
     * Connectivity changes are ignored here, so playback gets no reaction to losing or regaining
     * the network.
     */
    @Override
    public void onConnection(boolean isConnected) {

    }

    /**
     * When fullscreen is true: sticky immersive mode with status and navigation bars hidden,
     * action bar hidden, landscape, and the player fills its parent. When fullscreen is false:
     * system UI shown, portrait, and the player height set to 200 dp.
     */
    public void setFullscreen(ImageView imgVFullscreen, boolean fullscreen) {

        if (!fullscreen) {
            imgVFullscreen.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.exo_icon_fullscreen_enter));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            if (getSupportActionBar() != null) {
                getSupportActionBar().show();
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            // The cast requires the player's parent to be a RelativeLayout; any other parent type
            // throws ClassCastException.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            // Converts 200 dp to pixels. At a density of 2.0 this gives 400 px, and the int cast
            // drops any fraction.
            int height = (int) (getApplicationContext().getResources().getDisplayMetrics().density * 200);
            params.height = height;
            playerView.setLayoutParams(params);

        } else {
            imgVFullscreen.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.exo_icon_fullscreen_exit));
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            playerView.setLayoutParams(params);
        }
    }
}
