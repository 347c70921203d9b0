/*
 * Drives the video player's on-screen controls on content c101 by clicking the real views, then
 * reads the results back from the activity and its player manager. Each test logs in and opens the
 * player through PlayerTest's helpers, and waits for the ExoPlayer to reach STATE_READY wherever
 * positions or tracks are checked. The checks cover play-when-ready and the current position for
 * play, pause and the seek buttons; the resize mode for zoom; the requested orientation and the
 * player view's parent for fullscreen; and the track selector's parameters for the quality dialog.
 */
package net.dalsano.ent.cinematic.features.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import net.dalsano.ent.cinematic.AppTestBase;
import net.dalsano.ent.cinematic.R;
import net.dalsano.ent.cinematic.features.player.trackUi.TrackSelectionDialogCustom;
import net.dalsano.ent.cinematic.features.player.trackUi.TrackSelectionViewCustom;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

/**
 * J10: the player's controls on a content from the stand-in (a one-minute WebM clip).
 */
public class PlayerControlsTest extends AppTestBase {

    /**
     * Returns only the activity, not its controller, so callers cannot drive lifecycle or
     * configuration changes; it blocks until playback is ready so that seeks and track lists act
     * on a prepared player.
     */
    private static VideoPlayerActivity readyPlayer() throws IOException {
        PlayerTest.logIn();
        VideoPlayerActivity player = PlayerTest.start("c101").get();
        PlayerTest.awaitReady(player);
        return player;
    }

    @Test
    public void playPauseAndDoubleTapsSeekFiveSeconds() throws IOException {
        VideoPlayerActivity player = readyPlayer();
        SimpleExoPlayer exo = player.playerManager.player;
        player.findViewById(R.id.exo_play).performClick();
        assertTrue(exo.getPlayWhenReady());
        player.findViewById(R.id.exo_pause).performClick();
        assertFalse(exo.getPlayWhenReady());

        View forward = player.findViewById(R.id.exo_ffwd);
        // The first tap leaves the position at 0 and the second moves it by 5000 ms, so a seek
        // happens only on every second tap, as a double tap. Four taps give 10000, and two taps on
        // rewind bring it back to 5000.
        forward.performClick();
        assertEquals(0, exo.getCurrentPosition());
        forward.performClick();
        assertEquals(5000, exo.getCurrentPosition());
        // The label beside the button shows the size of the step that was just taken.
        assertEquals("5+ sec", PlayerTest.text(player, R.id.exo_ffwdTime));
        forward.performClick();
        forward.performClick();
        assertEquals(10000, exo.getCurrentPosition());
        View rewind = player.findViewById(R.id.exo_rew);
        rewind.performClick();
        rewind.performClick();
        assertEquals(5000, exo.getCurrentPosition());
    }

    @Test
    public void zoomSwitchesBetweenZoomAndFit() throws IOException {
        VideoPlayerActivity player = readyPlayer();
        // The player starts in ZOOM, and each tap on the zoom icon flips between ZOOM and FIT, so
        // two taps return to the start.
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, player.playerView.getResizeMode());
        player.findViewById(R.id.imgVZoom).performClick();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, player.playerView.getResizeMode());
        player.findViewById(R.id.imgVZoom).performClick();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, player.playerView.getResizeMode());
    }

    @Test
    public void fullscreenFollowsTheOrientationAndBackLeavesItFirst() throws IOException {
        PlayerTest.logIn();
        // Unlike readyPlayer, this keeps the controller because configurationChange is needed. It
        // does not wait for playback because only layout and orientation are checked.
        ActivityController<VideoPlayerActivity> controller = PlayerTest.start("c101");
        VideoPlayerActivity player = controller.get();
        player.findViewById(R.id.imgVFullscreen).performClick();
        // The tap only requests landscape; the view moves into the dialog when the configuration
        // change below arrives.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());

        // The manifest lets the player take the rotation itself (onConfigurationChanged).
        controller.configurationChange(orientation(player, Configuration.ORIENTATION_LANDSCAPE));
        // Getting the same instance after the change shows the activity handled the rotation
        // itself and was not recreated.
        assertSame(player, controller.get());
        assertTrue(player.playerManager.playerFullScreen.fullscreenDialog.isShowing());
        // In fullscreen the player view is reparented out of mainMediaFrame into the fullscreen
        // dialog; rotating back to portrait returns it.
        assertNotSame(player.mainMediaFrame, player.playerView.getParent());
        controller.configurationChange(orientation(player, Configuration.ORIENTATION_PORTRAIT));
        assertFalse(player.playerManager.playerFullScreen.isFullscreen());
        assertSame(player.mainMediaFrame, player.playerView.getParent());

        controller.configurationChange(orientation(player, Configuration.ORIENTATION_LANDSCAPE));
        View back = player.playerView.findViewById(R.id.iv_back);
        // The first back only leaves fullscreen and asks for portrait without finishing; the
        // second back finishes the activity.
        back.performClick();
        assertFalse(player.playerManager.playerFullScreen.fullscreenDialog.isShowing());
        assertSame(player.mainMediaFrame, player.playerView.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        assertFalse(player.isFinishing());
        back.performClick();
        assertTrue(player.isFinishing());
    }

    /**
     * Copies the activity's current configuration and changes only its orientation, so
     * configurationChange sees a single difference and the resources' own configuration object is
     * left untouched.
     */
    private static Configuration orientation(VideoPlayerActivity player, int orientation) {
        Configuration config = new Configuration(player.getResources().getConfiguration());
        config.orientation = orientation;
        return config;
    }

    @Test
    public void theQualityDialogListsTheVideoTracksAndLeavesTheOthersAlone() throws IOException {
        VideoPlayerActivity player = readyPlayer();
        // Finds the index of the first text renderer and disables it before the dialog opens, so
        // the test can check at the end that confirming a video quality keeps that setting.
        int text = 0;
        while (player.playerManager.player.getRendererType(text) != C.TRACK_TYPE_TEXT) text++;
        player.playerManager.trackSelector.setParameters(
                player.playerManager.trackSelector.buildUponParameters().setRendererDisabled(text, true));
        player.findViewById(R.id.exo_setting).performClick();
        // The dialog fragment is added asynchronously and its view inflates later, so the wait
        // covers both the fragment and its track view.
        PlayerTest.await("the quality dialog", () -> player.getSupportFragmentManager().findFragmentByTag("track") != null
                && ((TrackSelectionDialogCustom) player.getSupportFragmentManager().findFragmentByTag("track"))
                .getView().findViewById(R.id.exo_track_selection_view) != null);
        TrackSelectionDialogCustom dialog =
                (TrackSelectionDialogCustom) player.getSupportFragmentManager().findFragmentByTag("track");
        assertTrue(dialog.getDialog().isShowing());
        assertEquals("Quality playback", ((TextView) dialog.getView().findViewById(R.id.tvTittle)).getText().toString());
        TrackSelectionViewCustom tracks = dialog.getView().findViewById(R.id.exo_track_selection_view);
        // The last row of the track view is the clip's own video track, labelled by its width and
        // height.
        CheckedTextView clip = (CheckedTextView) tracks.getChildAt(tracks.getChildCount() - 1);
        assertEquals("64 × 36", clip.getText().toString());

        dialog.getView().findViewById(R.id.track_selection_dialog_ok_button).performClick();
        // Dismissal is posted to the main looper, so the looper is idled before checking that the
        // fragment is gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.playerManager.trackDialogShowing);
        assertNull(player.getSupportFragmentManager().findFragmentByTag("track"));
        // Confirming a video choice must not re-enable the text renderer that was disabled
        // earlier.
        assertTrue(player.playerManager.trackSelector.getParameters().getRendererDisabled(text));
    }
}
