/*
 * Checks the trailer tab under Robolectric. openTrailers taps the tab's navigation item and waits
 * for the feed to have rows. swipeUpAndPlay drags the feed upward and waits until the player is
 * ready on the row now in view. The test checks that this row's video plays inside that row and
 * that muting with audioToggle lowers the volume to 0. It also checks that after leaving the tab
 * and returning, a new feed starts muted, so the choice outlives the feed view.
 */
package net.dalsano.ent.cinematic.features.upcomming;

import static net.dalsano.ent.cinematic.features.home.HomeTest.startHome;
import static net.dalsano.ent.cinematic.features.home.HomeTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;

import net.dalsano.ent.cinematic.AppTestBase;
import net.dalsano.ent.cinematic.R;
import net.dalsano.ent.cinematic.features.HomeActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;

/**
 * J8: the trailer tab's feed of upcoming contents plays the one in view.
 */
public class ComingSoonTest extends AppTestBase {

    @Test
    public void trailerTabPlaysTheUpcomingInViewAndTheMuteChoiceSticks() {
        HomeActivity home = startHome().get();
        ExoPlayerRecyclerView feed = openTrailers(home);
        assertEquals(Arrays.asList("Northern Wind", "Signal Lost"), texts(feed, R.id.tvUpcomingMovieTitle));

        // After the drag, the row in view is the second one, "Signal Lost", whose video is
        // c113.mp4 on the backend.
        swipeUpAndPlay(feed);
        assertTrue(feed.player.getPlayWhenReady());
        assertEquals(backend.getBaseUrl() + "/media/video/c113.mp4",
                feed.player.getCurrentMediaItem().playbackProperties.uri.toString());
        // The player view has been moved into that row's videoLayout, the container the playback
        // appears in.
        assertSame(feed.rowView.findViewById(R.id.videoLayout), feed.playerView.getParent());
        assertEquals("Signal Lost", ((TextView) feed.rowView.findViewById(R.id.tvUpcomingMovieTitle)).getText().toString());
        // A first visit starts unmuted: toggle unchecked and volume 1.
        assertFalse(feed.audioToggle.isChecked());
        assertEquals(1f, feed.player.getVolume(), 0f);

        feed.audioToggle.performClick();
        assertEquals(0f, feed.player.getVolume(), 0f);

        home.findViewById(R.id.navigation_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Leaving the tab pauses playback without the test touching the player.
        assertFalse(feed.player.getPlayWhenReady());
        // the shared fragment lets go of the views it no longer shows
        assertNull(((ComingSoonFragment) ComingSoonFragment.getFragment()).recyclerViewFeed);

        ExoPlayerRecyclerView again = openTrailers(home);
        // Coming back builds a new feed view, yet its toggle is checked and its volume 0, as set
        // on the old feed.
        assertNotSame(feed, again);
        swipeUpAndPlay(again);
        assertTrue(again.audioToggle.isChecked());
        assertEquals(0f, again.player.getVolume(), 0f);
    }

    private static ExoPlayerRecyclerView openTrailers(HomeActivity home) {
        home.findViewById(R.id.navigation_trailer).performClick();
        // More than one child is needed so that the upward drag has a next row to bring into view.
        waitUntil("the feed", () -> home.findViewById(R.id.recyclerViewFeed) != null
                && ((ExoPlayerRecyclerView) home.findViewById(R.id.recyclerViewFeed)).getChildCount() > 1);
        return home.findViewById(R.id.recyclerViewFeed);
    }

    /**
     * A finger moves the feed up and lets go; the player then prepares the row in view.
     */
    private static void swipeUpAndPlay(ExoPlayerRecyclerView feed) {
        // All four events share the down time t and arrive 0, 100, 600 and 1200 ms after it. y
        // goes 500, 450, 300, 300, so the finger moves 200 px up before lifting.
        long t = SystemClock.uptimeMillis();
        feed.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 500, 0));
        feed.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 450, 0));
        feed.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_MOVE, 100, 300, 0));
        feed.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, 100, 300, 0));
        // Ten seconds of wall-clock time before the wait gives up, reporting the player's error if
        // it has one.
        long end = System.currentTimeMillis() + 10000;
        while (feed.player.getPlaybackState() != Player.STATE_READY) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the player is not ready: " + feed.player.getPlayerError());
            }
            // The looper is advanced 20 ms and the thread also sleeps 20 ms, so both posted
            // main-thread work and work the looper alone does not run can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching the exception cleared.
                Thread.currentThread().interrupt();
            }
        }
    }
}
