/*
 * Drives the search tab of HomeActivity under Robolectric. openSearch taps the search item in the
 * bottom navigation and waits until the shared SearchFragment.instance has category rows. Each
 * test then types into editTextSearch, or taps a row or the clear icon. It checks which of the two
 * lists is visible (rvSearchData for results, rvSearchCategories for categories) and which
 * activity and extra a tap starts. The expected titles and content IDs are the ones the test
 * backend serves.
 */
package net.dalsano.ent.cinematic.features.search;

import static net.dalsano.ent.cinematic.features.home.HomeTest.nextStarted;
import static net.dalsano.ent.cinematic.features.home.HomeTest.rail;
import static net.dalsano.ent.cinematic.features.home.HomeTest.startHome;
import static net.dalsano.ent.cinematic.features.home.HomeTest.stored;
import static net.dalsano.ent.cinematic.features.home.HomeTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import net.dalsano.ent.cinematic.AppTestBase;
import net.dalsano.ent.cinematic.R;
import net.dalsano.ent.cinematic.db.LocalData;
import net.dalsano.ent.cinematic.features.HomeActivity;
import net.dalsano.ent.cinematic.features.home.HomeTest;
import net.dalsano.ent.cinematic.features.home.adapter.GenresAdapter;
import net.dalsano.ent.cinematic.features.player.VideoPlayerActivity;
import net.dalsano.ent.cinematic.network.apiModel.Category;
import net.dalsano.ent.cinematic.network.apiModel.Content;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * J7: the search tab's keyword search and category list.
 */
public class SearchTest extends AppTestBase {

    /**
     * The category titles in the order and casing the search tab shows them. The genre strip on
     * the home tab shows the same categories in another casing (see the last test).
     */
    private static final List<String> CATEGORIES =
            Arrays.asList("New Arrivals", "Action", "Banner", "Music", "Drama", "Upcoming");

    @Test
    public void keywordListsResultsThatOpenThePlayerAndCategoriesOpenTheirScreen() {
        HomeActivity home = startHome().get();
        SearchFragment search = openSearch(home);
        assertEquals(CATEGORIES, texts(search.rvSearchCategories, R.id.tv_category_title));
        // Row 1 is "Action", but the extra holds the lowercase "action", so the screen is opened
        // by the name and not by the displayed text.
        search.rvSearchCategories.getChildAt(1).performClick();
        assertEquals("action", nextStarted(home, MovieActivity.class).getStringExtra("CATEGORY_TITLE"));

        // Setting the text starts the search; waitUntil polls until the two matching rows are laid
        // out.
        search.editTextSearch.setText("Road");
        waitUntil("results", () -> search.rvSearchData.getChildCount() == 2);
        assertEquals(View.VISIBLE, search.rvSearchData.getVisibility());
        assertEquals(View.GONE, search.rvSearchCategories.getVisibility());
        // Both titles contain "Road", and their order is part of the expectation.
        assertEquals(Arrays.asList("The Long Road", "Road Song"), texts(search.rvSearchData, R.id.tv_content_title_name));
        // Row 1 is "Road Song", whose content ID c103 must reach the player as CONTENT_ID.
        search.rvSearchData.getChildAt(1).performClick();
        assertEquals("c103", nextStarted(home, VideoPlayerActivity.class).getStringExtra("CONTENT_ID"));

        search.ivSearchClear.performClick();
        // The clear icon's effects are posted to the main looper, so the looper is idled before
        // the field and list visibility are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", search.editTextSearch.getText().toString());
        assertEquals(View.VISIBLE, search.rvSearchCategories.getVisibility());
    }

    @Test
    public void aSearchThatFailsShowsTheCategoriesAgain() throws Exception {
        HomeActivity home = startHome().get();
        SearchFragment search = openSearch(home);
        search.editTextSearch.setText("road");
        waitUntil("results", () -> search.rvSearchData.getChildCount() == 2);

        // the server answers an error status
        backendAnswers(500, "{}");
        search.editTextSearch.setText("roads");
        waitUntil("the categories", () -> search.rvSearchCategories.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.rvSearchData.getVisibility());

        // the server cannot be reached
        pointAppAt(backend.getBaseUrl());
        search.editTextSearch.setText("road");
        waitUntil("results", () -> search.rvSearchData.getChildCount() == 2);
        backend.stop();
        search.editTextSearch.setText("roads");
        waitUntil("the categories", () -> search.rvSearchCategories.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aCategoryTappedWhileTheListIsReplacedOpensNothing() {
        HomeActivity home = startHome().get();
        SearchFragment search = openSearch(home);
        // The row view is taken before the adapter's list is replaced, so the click lands on a row
        // from the old list.
        View row = search.rvSearchCategories.getChildAt(1);
        // The new list is a copy with the same categories, so only the list instance changes, yet
        // the old row must open nothing.
        search.categoryAdapter.setItem(new ArrayList<>(search.categoryAdapter.categories));
        row.performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void emptyFieldShowsTheCategoriesAgainAndALoneSpaceClearsIt() {
        HomeActivity home = startHome().get();
        SearchFragment search = openSearch(home);
        search.editTextSearch.setText("signal");
        waitUntil("results", () -> search.rvSearchData.getChildCount() == 2);

        search.editTextSearch.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, search.rvSearchData.getVisibility());
        assertEquals(View.VISIBLE, search.rvSearchCategories.getVisibility());
        // Clearing the field also empties the results adapter, not just hides its list.
        assertEquals(0, search.searchAdapter.getItemCount());
        assertEquals(View.GONE, search.ivSearchClear.getVisibility());

        // A lone space does not start a search: the field ends up empty and the categories stay
        // shown.
        search.editTextSearch.setText(" ");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", search.editTextSearch.getText().toString());
        assertEquals(View.VISIBLE, search.rvSearchCategories.getVisibility());
    }

    @Test
    public void genreStripAndSearchCategoriesLeaveOutTheUserRows() {
        LocalData.writePhoneNo(HomeTest.PHONE);
        LocalData.writeOperator("robi");
        ContentViewModel viewModel = new ContentViewModel(RuntimeEnvironment.getApplication());
        viewModel.callApiAllContentsData();
        stored("upcoming");
        List<Content> items = new ArrayList<>();
        items.add(new Content());
        // Three categories with IDs 1, 2 and 9 and one blank Content each are added to the view
        // model before home starts.
        viewModel.addCategory(new Category(1, "continue watching", items));
        viewModel.addCategory(new Category(2, "my list", items));
        viewModel.addCategory(new Category(9, "movie ticket", items));

        HomeActivity home = startHome().get();
        // The genre strip keeps "my list" but shows neither "continue watching" nor "movie
        // ticket". The search tab, checked next, shows none of the three.
        assertEquals(Arrays.asList("my list", "new arrivals", "action", "BANNER", "music", "drama", "upcoming"),
                ((GenresAdapter) rail(home, "Explore By Genre").getAdapter()).items);

        SearchFragment search = openSearch(home);
        assertEquals(CATEGORIES, texts(search.rvSearchCategories, R.id.tv_category_title));
    }

    private static SearchFragment openSearch(HomeActivity home) {
        home.findViewById(R.id.navigation_search).performClick();
        SearchFragment search = (SearchFragment) SearchFragment.instance;
        // The list view is null until the fragment has created its views, hence the null check
        // before counting rows.
        waitUntil("the categories", () -> search.rvSearchCategories != null
                && search.rvSearchCategories.getChildCount() > 0);
        return search;
    }
}
