/*
 * Moves one ExoPlayer PlayerView between an inline FrameLayout and a full-screen Dialog, switching
 * the activity between portrait and landscape as it goes. The fullscreen flag is the shared state:
 * the control-bar button, the dialog's back handling and callers all read it to choose between
 * opening and closing. initFullscreenDialog must run before initFullscreenButton, and both before
 * opening or closing, since those paths use the dialog and button fields.
 */
package net.dalsano.ent.cinematic.features.player.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.skh.hkhr.util.AppRes;
import com.skh.hkhr.util.view.OnSingleClickListener;
import com.skh.hkhr.util.view.ViewTextUtil;

import net.dalsano.ent.cinematic.R;

public class PlayerFullScreen {

    public PlayerView playerView;
    public Dialog fullscreenDialog;

    public ImageView fullscreenButton;
    public ImageView backButton;
    /**
     * True while the player view sits inside the dialog; setFullscreen can preset it so that
     * initFullscreenButton reopens full screen.
     */
    public boolean fullscreen = false;
    public FrameLayout container;
    public Activity activity;

    public PlayerFullScreen(Activity activity,
                            FrameLayout container, PlayerView playerView) {
        this.activity = activity;
        this.container = container;
        this.playerView = playerView;

        // The back icon is looked up in the activity's layout, not inside the player view; opening
        // full screen makes it visible.
        backButton = activity.findViewById(R.id.iv_back);
    }

    public void closeFullscreenDialog() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ((ViewGroup) playerView.getParent()).removeView(playerView);
        // The view is detached from the dialog first, because a View that already has a parent
        // cannot be added to another one.
        container.addView(playerView);
        fullscreen = false;
        fullscreenDialog.dismiss();
        fullscreenButton.setImageDrawable(AppRes.getDrawable(R.drawable.exo_controls_fullscreen_enter,activity));
    }

    public void dismiss(){
        // The dialog stays null until initFullscreenDialog has run, so this check lets dismiss be
        // called at any time.
        if (fullscreenDialog!=null){
            fullscreenDialog.dismiss();
        }
    }

    public void initFullscreenButton() {
        PlayerControlView controlView = playerView.findViewById(R.id.exo_controller);
        fullscreenButton = controlView.findViewById(R.id.imgVFullscreen);
        // One handler toggles both ways by reading the flag at click time.
        fullscreenButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!fullscreen) {
                    openFullscreenDialog();
                } else {
                    closeFullscreenDialog();
                }
            }
        });

        // Restores a full-screen state set beforehand through setFullscreen: the view moves into
        // the dialog, the exit icon is shown and the dialog opens.
        if (fullscreen) {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
            fullscreenDialog.addContentView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            fullscreenButton.setImageDrawable(AppRes.getDrawable(R.drawable.exo_controls_fullscreen_exit,activity));
            fullscreenDialog.show();
        }


    }

    public void initFullscreenDialog() {
        // Any dialog built by an earlier call is dismissed before the field is replaced, so an old
        // one is not left showing.
        dismiss();
        fullscreenDialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            @Override
            public void onBackPressed() {
                // Back while in full screen first returns the view to the inline container and to
                // portrait; the default handling then dismisses the dialog.
                if (fullscreen) {
                    closeFullscreenDialog();
                }
                super.onBackPressed();
            }
        };
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public void openFullscreenDialog() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ((ViewGroup) playerView.getParent()).removeView(playerView);
        // The view is detached from the inline container first, since a View can have only one
        // parent.
        fullscreenDialog.addContentView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fullscreenButton.setImageDrawable(AppRes.getDrawable(R.drawable.exo_controls_fullscreen_exit,activity));
        fullscreen = true;
        fullscreenDialog.show();

        ViewTextUtil.setVisibility(backButton, View.VISIBLE);
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;

    }

}
