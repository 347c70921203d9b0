/*
 * Checks the home tab against the stub backend and the local category table from Db: slider, genre
 * strip, banner and rails, what each tap opens, and how rails reload when the server's data key
 * changes or the user pulls to refresh. Continue-watching rows show only for a stored phone
 * number. startHome waits until the last rail, "Upcoming", is on screen. rowTitles idles the main
 * looper briefly before reading, and row and rail find a rail by its shown title. The helpers are
 * public static, so other tests can use them too. Time moves only through idleFor on the paused
 * main looper.
 */
package net.dalsano.ent.cinematic.features.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import me.crosswall.lib.coverflow.core.PagerContainer;

import net.dalsano.ent.cinematic.AppTestBase;
import net.dalsano.ent.cinematic.R;
import net.dalsano.ent.cinematic.db.Db;
import net.dalsano.ent.cinematic.db.LocalData;
import net.dalsano.ent.cinematic.features.HomeActivity;
import net.dalsano.ent.cinematic.features.home.adapter.EndlessPagerAdapter;
import net.dalsano.ent.cinematic.features.home.adapter.GenresAdapter;
import net.dalsano.ent.cinematic.features.home.adapter.MultiViewHorizontalRecyclerViewAdapter;
import net.dalsano.ent.cinematic.features.home.adapter.TopSliderAdapter;
import net.dalsano.ent.cinematic.features.player.VideoPlayerActivity;
import net.dalsano.ent.cinematic.features.search.ContentViewModel;
import net.dalsano.ent.cinematic.features.search.MovieActivity;
import net.dalsano.ent.cinematic.network.ApiClient;
import net.dalsano.ent.cinematic.network.apiModel.Category;
import net.dalsano.ent.cinematic.network.apiModel.Content;
import net.dalsano.ent.cinematic.network.apiModel.RequestContinueWatching;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * J3-J5: the home tab's slider, genre strip, banner and rails, their refresh, and the
 * continue-watching row.
 */
public class HomeTest extends AppTestBase {

    /**
     * A number stored before start makes home treat the user as logged in, so user rows such as
     * continue watching are asked for.
     */
    public static final String PHONE = "8801811000001";

    @Test
    public void homeShowsSliderGenresBannerAndRailsThatOpenTheirScreens() {
        // the banner shows the top content stored when it is bound: the app's second start (here a
        // recreation) finds it stored, whichever answer came first on the first
        ActivityController<HomeActivity> first = startHome();
        waitUntil("the top content", () -> !LocalData.getTopContent().isEmpty());
        // Recreating gives the second start, which finds the top content already stored for the
        // banner.
        HomeActivity home = first.recreate().get();
        waitUntil("the rails", () -> rowTitles(home).contains("Upcoming"));

        // The table holds the raw category names in their stored order, including "BANNER".
        assertEquals(Arrays.asList("new arrivals", "action", "BANNER", "music", "drama", "upcoming"),
                Db.getDatabase().iCategoryDao().getContentCategoryNameList());
        // Rows show title-case names, with "Explore By Genre" inserted second, after "New
        // Arrivals".
        assertEquals(Arrays.asList("New Arrivals", "Explore By Genre", "Action", "Banner", "Music", "Drama", "Upcoming"),
                rowTitles(home));
        assertEquals(Arrays.asList("The Long Road", "City of Lanterns", "Road Song", "Quiet Harbour"),
                titles(((MultiViewHorizontalRecyclerViewAdapter) rail(home, "New Arrivals").getAdapter()).contentList));
        assertEquals(Arrays.asList("new arrivals", "action", "BANNER", "music", "drama", "upcoming"),
                ((GenresAdapter) rail(home, "Explore By Genre").getAdapter()).items);
        assertEquals(4, pager(row(home, "Banner")).getAdapter().getCount());

        ViewPager slider = pager(home.findViewById(R.id.container));
        waitUntil("the slider", () -> slider.getAdapter() != null);
        assertEquals(4, slider.getAdapter().getCount());
        // The slider starts at position 1 rather than 0.
        assertEquals(1, slider.getCurrentItem());
        View page = pageTitled(slider, "The Long Road");
        page.findViewById(R.id.iv_content_slider_poster_image).performClick();
        assertEquals("c101", nextStarted(home, VideoPlayerActivity.class).getStringExtra("CONTENT_ID"));

        // The second card of the Action rail opens "c106".
        rail(home, "Action").getChildAt(1).performClick();
        assertEquals("c106", nextStarted(home, VideoPlayerActivity.class).getStringExtra("CONTENT_ID"));

        row(home, "Music").findViewById(R.id.ll_view_all).performClick();
        assertEquals("music", nextStarted(home, MovieActivity.class).getStringExtra("CATEGORY_TITLE"));

        // Chip 4 is the fifth genre in the list above (new arrivals, action, BANNER, music,
        // drama), so it opens "drama".
        rail(home, "Explore By Genre").getChildAt(4).findViewById(R.id.tv_genre_title).performClick();
        assertEquals("drama", nextStarted(home, MovieActivity.class).getStringExtra("CATEGORY_TITLE"));
    }

    @Test
    public void aTapWhileARailsListIsReplacedOpensNothing() {
        HomeActivity home = startHome().get();
        RecyclerView genres = rail(home, "Explore By Genre");
        GenresAdapter genresAdapter = (GenresAdapter) genres.getAdapter();
        View chip = genres.getChildAt(0).findViewById(R.id.tv_genre_title);
        // The chip view is taken before its adapter's list is replaced with a copy; a tap on that
        // stale view must start nothing.
        genresAdapter.setItem(new ArrayList<>(genresAdapter.items));
        chip.performClick();

        RecyclerView action = rail(home, "Action");
        MultiViewHorizontalRecyclerViewAdapter cards = (MultiViewHorizontalRecyclerViewAdapter) action.getAdapter();
        View card = action.getChildAt(0);
        // The same for a card: its rail's list is replaced between finding the view and tapping
        // it.
        cards.setContentList(new ArrayList<>(cards.contentList));
        card.performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void theEndlessSliderShowsFewerThanTwoContentsAsTheyAre() {
        HomeActivity home = startHome().get();
        List<Content> contents = stored("new arrivals").getItemList();
        // Covers sizes 0 and 1, for which the endless adapter must add no wrap-around pages.
        for (int size = 0; size < 2; size++) {
            ViewPager pager = new ViewPager(home);
            TopSliderAdapter slides = new TopSliderAdapter(home);
            slides.setSliderList(new ArrayList<>(contents.subList(0, size)));
            pager.setAdapter(new EndlessPagerAdapter(slides, pager));
            ((ViewGroup) home.findViewById(android.R.id.content)).addView(pager);
            pager.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            pager.layout(0, 0, 720, 400);
            assertEquals(size, pager.getChildCount());
        }
    }

    @Test
    public void newUpdateKeyReloadsTheRailsWhenHomeResumes() {
        LocalData.writePhoneNo(PHONE);
        LocalData.writeOperator("robi");
        ActivityController<HomeActivity> controller = startHome();
        HomeActivity home = controller.get();
        // Waiting until no new data is flagged means the server key has been loaded and copied
        // locally.
        waitUntil("the loaded key", () -> !LocalData.isNewDataAvailable());
        // Deleting the row from the table removes the Drama rail, since home follows the table.
        Db.getDatabase().iCategoryDao().delete("drama");
        waitUntil("drama gone", () -> !rowTitles(home).contains("Drama"));

        // The stub's new key differs from the stored one, so resuming must reload the rails and
        // bring Drama back.
        backend.bumpDataKey();
        controller.pause().resume();

        waitUntil("drama back", () -> rowTitles(home).contains("Drama"));
        assertEquals(Arrays.asList("Salt and Tide", "Paper Boats"),
                titles(((MultiViewHorizontalRecyclerViewAdapter) rail(home, "Drama").getAdapter()).contentList));
    }

    @Test
    public void pullToRefreshReloadsTopContentRailsAndContinueWatching() throws Exception {
        LocalData.writePhoneNo(PHONE);
        LocalData.writeOperator("gp");
        HomeActivity home = startHome().get();
        waitUntil("the loaded key", () -> !LocalData.isNewDataAvailable());
        // HomeFragment.fragment is static; the current slide list is kept so that its object
        // identity can be compared after the refresh.
        HomeFragment fragment = (HomeFragment) HomeFragment.fragment;
        List<Content> slides = fragment.topSliderAdapter.contents;
        Db.getDatabase().iCategoryDao().delete("drama");
        waitUntil("drama gone", () -> !rowTitles(home).contains("Drama"));
        // Posted before the pull, so only the refresh can bring in the Continue Watching row.
        postContinueWatching("c105", "Iron Monsoon", "movie", "1h 50m", 25);

        pull(home.findViewById(R.id.swipeRefreshHome));

        waitUntil("drama and continue watching", () -> rowTitles(home).contains("Drama")
                && rowTitles(home).contains("Continue Watching"));
        // Comparing references detects that the refresh has installed a new list, even if its
        // contents are the same.
        waitUntil("new slides", () -> fragment.topSliderAdapter.contents != slides);
        assertEquals(4, fragment.topSliderAdapter.getCount());
    }

    @Test
    public void continueWatchingRowShowsWhatTheServerKeepsForTheUser() throws Exception {
        LocalData.writePhoneNo(PHONE);
        LocalData.writeOperator("robi");
        // Posted before home starts, so the first load already includes the row.
        postContinueWatching("c101", "The Long Road", "movie", "2h 05m", 40);

        HomeActivity home = startHome().get();
        waitUntil("continue watching row", () -> rowTitles(home).contains("Continue Watching"));

        Category stored = stored("continue watching");
        Content item = stored.getItemList().get(0);
        // The continue-watching category is stored with id 1.
        assertEquals(1, stored.getCatId());
        assertEquals("The Long Road", item.getTitle());
        assertEquals("movie", item.getType());
        assertEquals("2h 05m", item.getLength());
        assertEquals(40, item.getPlayPercentDuration());
        View card = rail(home, "Continue Watching").getChildAt(0);
        assertEquals("2h 05m", ((TextView) card.findViewById(R.id.tv_time)).getText().toString());
        assertEquals(40, ((ProgressBar) card.findViewById(R.id.simpleProgressBar)).getProgress());
    }

    @Test
    public void loggedOutHomeDropsTheUserRows() {
        // Adds two user categories through the view model while no phone number is stored; after
        // home loads, neither is in the table nor on screen.
        ContentViewModel viewModel = new ContentViewModel(RuntimeEnvironment.getApplication());
        List<Content> items = new ArrayList<>();
        items.add(new Content());
        viewModel.addCategory(new Category(1, "continue watching", items));
        viewModel.addCategory(new Category(2, "movie ticket", items));

        HomeActivity home = startHome().get();

        assertEquals(Arrays.asList("new arrivals", "action", "BANNER", "music", "drama", "upcoming"),
                Db.getDatabase().iCategoryDao().getContentCategoryNameList());
        assertFalse(rowTitles(home).contains("Continue Watching"));
        assertFalse(rowTitles(home).contains("Movie Ticket"));
    }

    @Test
    public void newDataWhileNothingLoadedOrTheServerKeyDiffers() {
        // Trace: new data while nothing is loaded; after server key "k1" still new, as the local
        // key was never set; updateCacheKeyLocal copies "k1", so not new; "k1" again is still not
        // new; "k2" differs, so new again.
        assertTrue(LocalData.isNewDataAvailable());
        LocalData.updateCacheKeyServer("k1");
        assertTrue(LocalData.isNewDataAvailable());
        LocalData.updateCacheKeyLocal();
        assertFalse(LocalData.isNewDataAvailable());
        LocalData.updateCacheKeyServer("k1");
        assertFalse(LocalData.isNewDataAvailable());
        LocalData.updateCacheKeyServer("k2");
        assertTrue(LocalData.isNewDataAvailable());
    }

    // ------------------------------------------------------------------ helpers

    /**
     * Starts HomeActivity as the splash does and waits until the rails of getAllContents show.
     */
    public static ActivityController<HomeActivity> startHome() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // "Upcoming" is the last rail, so it showing means the whole list has been bound.
        waitUntil("the rails", () -> rowTitles(controller.get()).contains("Upcoming"));
        // A further 100 ms lets work posted after binding run before the test goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return controller;
    }

    /**
     * The table's row of that name.
     */
    public static Category stored(String name) {
        Category[] row = new Category[1];
        // The one-element array takes the first value the observer gets; the wait ends once the
        // row has been read from the table.
        Db.getDatabase().iCategoryDao().findCategoryByName(name).observeForever(c -> row[0] = c);
        waitUntil("row " + name, () -> row[0] != null);
        return row[0];
    }

    public static List<String> rowTitles(Activity home) {
        // Advancing the looper 20 ms first lets pending binds and layouts apply before the titles
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return texts(home.findViewById(R.id.recyclerView), R.id.tvTitle);
    }

    public static View row(Activity home, String title) {
        RecyclerView rows = home.findViewById(R.id.recyclerView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.tvTitle)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    public static RecyclerView rail(Activity home, String title) {
        return row(home, title).findViewById(R.id.rvHorizontal);
    }

    public static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        // A missing list gives an empty result instead of failing.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    public static Intent nextStarted(Activity activity, Class<?> screen) {
        // Takes and removes the next started intent and asserts its class, so calls must follow
        // the order of the taps.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The continue-watching entry the player sends when the user leaves a content.
     */
    public static void postContinueWatching(String id, String title, String type, String length, int percent)
            throws Exception {
        // A synchronous call to the same API the player uses, for the stored phone number; the
        // test fails unless the stub answers with success.
        assertTrue(ApiClient.getApiInterface().addContinueWatching(new RequestContinueWatching(
                LocalData.getPhoneNo(), id, title, type, "", "", "0", length, 600000L, percent))
                .execute().isSuccessful());
    }

    private static List<String> titles(List<Content> contents) {
        List<String> titles = new ArrayList<>();
        for (Content content : contents) {
            titles.add(content.getTitle());
        }
        return titles;
    }

    private static ViewPager pager(View parent) {
        // The pager sits inside a PagerContainer, which is how both the top slider and the banner
        // are built.
        return ((PagerContainer) parent.findViewById(R.id.pager_container_top_slider)).getViewPager();
    }

    private static View pageTitled(ViewPager pager, String title) {
        // Only laid-out pages are searched, so the title must be on a page that exists now.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (title.equals(((TextView) page.findViewById(R.id.tv_content_slider_title)).getText().toString())) {
                return page;
            }
        }
        throw new AssertionError("no page " + title);
    }

    /**
     * The end of a pull: the layout calls the listener the app gave it.
     */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // The listener the app gave the layout is held in the private field mListener; calling
        // onRefresh directly stands for the end of a pull without a touch gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        // The refresh spinner must already be off once the call returns.
        assertFalse(layout.isRefreshing());
    }
}
