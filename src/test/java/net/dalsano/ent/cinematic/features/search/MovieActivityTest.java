/*
 * Loads all contents, opens the category screen for music and checks the grid's title, its rows
 * and their three-column layout. It then checks that tapping a row starts the player with that
 * content's id, and that a tap during a refresh starts nothing. Helpers imported from HomeTest
 * handle the stored data, the row texts and the next started activity.
 */
package net.dalsano.ent.cinematic.features.search;

import static net.dalsano.ent.cinematic.features.home.HomeTest.nextStarted;
import static net.dalsano.ent.cinematic.features.home.HomeTest.stored;
import static net.dalsano.ent.cinematic.features.home.HomeTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import net.dalsano.ent.cinematic.AppTestBase;
import net.dalsano.ent.cinematic.R;
import net.dalsano.ent.cinematic.features.player.VideoPlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * J6: the category screen shows a category of the local table and plays a tapped content.
 */
public class MovieActivityTest extends AppTestBase {

    @Test
    public void categoryScreenShowsItsContentsInThreeColumnsAndATapPlays() {
        // The screen reads its category from the local table, so all contents are fetched first to
        // give it rows.
        new ContentViewModel(RuntimeEnvironment.getApplication()).callApiAllContentsData();
        stored("music");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieActivity.class)
                .putExtra("CATEGORY_TITLE", "music");

        MovieActivity screen = Robolectric.buildActivity(MovieActivity.class, intent).setup().get();
        // The grid fills asynchronously, so the test waits for its three rows.
        waitUntil("the grid", () -> screen.recyclerView.getChildCount() == 3);

        // The extra carries the lower-case key, while the toolbar shows it capitalised.
        assertEquals("Music", screen.toolbarText.getText().toString());
        assertEquals(Arrays.asList("Highway Lights", "Lantern Night", "Rain Letters"),
                texts(screen.recyclerView, R.id.tv_content_title_name));
        View first = screen.recyclerView.getChildAt(0);
        View third = screen.recyclerView.getChildAt(2);
        // Equal tops put all three rows on one line, and the third starting at least two widths to
        // the right of the first shows three columns.
        assertEquals(first.getTop(), third.getTop());
        assertTrue(third.getLeft() >= 2 * first.getWidth());
        third.performClick();
        // The third row is c109, and the player intent carries it as CONTENT_ID.
        assertEquals("c109", nextStarted(screen, VideoPlayerActivity.class).getStringExtra("CONTENT_ID"));

        // a tap while the grid is being refreshed
        screen.movieAdapter.notifyDataSetChanged();
        // As with the player's song rows, a click right after notifyDataSetChanged starts no
        // activity.
        first.performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
