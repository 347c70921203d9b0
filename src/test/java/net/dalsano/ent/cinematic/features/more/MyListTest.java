/*
 * Checks the watch list reached from home's My List row. A stored entry is listed, and tapping it
 * opens VideoPlayerActivity with only the content id. An empty list shows a not-found text until
 * refreshWatchList finds a newly added entry. openFromHome logs a number in, clicks My List on
 * home and builds MyWatchListActivity from the intent that click started. Entries are added
 * through the app's own API client with a blocking call before the list is read.
 */
package net.dalsano.ent.cinematic.features.more;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import net.dalsano.ent.cinematic.AppTestBase;
import net.dalsano.ent.cinematic.R;
import net.dalsano.ent.cinematic.db.LocalData;
import net.dalsano.ent.cinematic.features.HomeActivity;
import net.dalsano.ent.cinematic.features.player.PlayerTest;
import net.dalsano.ent.cinematic.features.player.VideoPlayerActivity;
import net.dalsano.ent.cinematic.network.ApiClient;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;

/**
 * J12: home's My List opens the number's watch list; a tap there opens the player.
 */
public class MyListTest extends AppTestBase {

    /**
     * My List must be VISIBLE, which needs the number and operator written just above. The loop
     * skips other started screens until it reaches MyWatchListActivity.
     */
    private static MyWatchListActivity openFromHome(String number) {
        LocalData.writePhoneNo(number);
        LocalData.writeOperator("robi");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View myList = home.findViewById(R.id.llMyList);
        assertEquals(View.VISIBLE, myList.getVisibility());
        myList.performClick();
        Intent next;
        do {
            next = shadowOf(home).getNextStartedActivity();
        } while (!next.getComponent().getClassName().equals(MyWatchListActivity.class.getName()));
        return Robolectric.buildActivity(MyWatchListActivity.class, next).setup().get();
    }

    @Test
    public void myListShowsTheNumbersListAndATapOpensThePlayer() throws IOException {
        String number = "8801812345678";
        // execute() runs the request synchronously, so the entry exists before the list screen
        // asks for it.
        ApiClient.getApiInterface().sendWatchList(number, "c103", "", "1", "0").execute();
        MyWatchListActivity myList = openFromHome(number);
        waitUntil("the list", () -> myList.watchListAdapter.getItemCount() == 1);
        assertEquals(View.GONE, myList.tvContentNotFound.getVisibility());

        // Row 0 is the only entry.
        PlayerTest.tap(myList.recyclerView, 0);
        Intent intent = shadowOf(myList).getNextStartedActivity();
        assertEquals("c103", intent.getStringExtra("CONTENT_ID"));
        // The player gets only the id and fetches the rest.
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        PlayerTest.await("the details", () -> "Road Song".equals(player.tvContentTitleName.getText().toString()));
        // The player's video URI equals the file of content c103, so the player fetched the full
        // details from the id alone.
        assertEquals(PlayerTest.content("c103").getFile(), player.playerManager.videoUri);
    }

    @Test
    public void anEmptyListShowsTheNotFoundTextUntilARefreshFindsItems() throws IOException {
        // A number the other test does not use, so its list starts empty.
        String number = "8801912345678";
        MyWatchListActivity myList = openFromHome(number);
        waitUntil("the empty text", () -> myList.tvContentNotFound.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, myList.recyclerView.getVisibility());

        ApiClient.getApiInterface().sendWatchList(number, "c103", "", "1", "0").execute();
        // The refresh is called directly after the entry is added.
        myList.refreshWatchList();
        waitUntil("the list", () -> myList.watchListAdapter.getItemCount() == 1);
        assertEquals(View.VISIBLE, myList.recyclerView.getVisibility());
        assertEquals(View.GONE, myList.tvContentNotFound.getVisibility());
    }
}
