/*
 * Builds and runs the home screen: a cover-flow slider of top content with a dot indicator, a
 * vertical list of category rows, a "my list" entry and pull-to-refresh. onCreateView inflates the
 * layout and binds the view fields. onViewCreated takes the connection holder and both view models
 * from the host HomeActivity and calls setupViews, unless saved state exists. setupViews registers
 * LiveData observers: category lists go to the vertical adapter and top content builds the slider.
 * onResume starts a task that advances the slider every 5 s, and onPause and onStop stop it
 * through ThreadUtil.
 */
package net.dalsano.ent.cinematic.features.home;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.skh.hkhr.util.thread.ThreadUtil;
import com.skh.hkhr.util.view.OnSingleClickListener;
import com.skh.hkhr.util.view.ViewTextUtil;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.util.List;

import me.crosswall.lib.coverflow.CoverFlow;
import me.crosswall.lib.coverflow.core.PagerContainer;

import net.dalsano.ent.cinematic.R;
import net.dalsano.ent.cinematic.app.CinematicApp;
import net.dalsano.ent.cinematic.base.ConnectionViewHolder;
import net.dalsano.ent.cinematic.base.StatefulFragment;
import net.dalsano.ent.cinematic.db.LocalData;
import net.dalsano.ent.cinematic.features.HomeActivity;
import net.dalsano.ent.cinematic.features.home.adapter.TopSliderAdapter;
import net.dalsano.ent.cinematic.features.home.adapter.VerticalRecyclerViewAdapter;
import net.dalsano.ent.cinematic.features.more.MyWatchListActivity;
import net.dalsano.ent.cinematic.features.more.SubscriptionViewModel;
import net.dalsano.ent.cinematic.features.search.ContentViewModel;
import net.dalsano.ent.cinematic.network.apiModel.Content;
import net.dalsano.ent.cinematic.utils.common.NetUtil;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public class HomeFragment extends StatefulFragment {

    /**
     * Shared instance: getFragment keeps returning it once it is set, and getFragmentNew replaces
     * it.
     */
    public static Fragment fragment;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.llMyList)
    public View llMyList;

    @BindView(R.id.vp_top_slider)
    public ViewPager vpTopSlider;
    @BindView(R.id.pager_container_top_slider)
    public PagerContainer pagerContainerTopSlider;
    @BindView(R.id.dot_slider_indicator)
    public DotsIndicator dotsIndicator;

    @BindView(R.id.swipeRefreshHome)
    public SwipeRefreshLayout swipeRefreshHome;

    public ConnectionViewHolder connectionViewHolder;
    public ContentViewModel contentViewModel;
    public VerticalRecyclerViewAdapter verticalAdapter;
    public TopSliderAdapter topSliderAdapter;
    public SubscriptionViewModel subscriptionViewModel;
    /**
     * Chooses the slider look in setupTopSlider: true applies the CoverFlow transformer, false
     * only sets a 30 px page margin.
     */
    public boolean showTransformer = true;
    /**
     * When true and a phone number is stored, the next onResume clears it and returns before the
     * subscription and update-status calls.
     */
    public boolean skipNextResume = false;

    /**
     * Returns a layout manager whose smoothScrollToPosition uses a slowed scroller. It also
     * refuses a child's request to be scrolled on screen.
     */
    public static LinearLayoutManager recyclerViewLinearLayoutManager() {
        return new LinearLayoutManager(CinematicApp.getAppContext()) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(CinematicApp.getAppContext()) {
                    @Override
                    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // 700 ms per inch of travel, spread over densityDpi pixels. At 420 dpi
                        // that is 700 / 420 ≈ 1.67 ms per pixel, about 28 times slower than
                        // LinearSmoothScroller's default of 25 ms per inch.
                        return 700.0F / displayMetrics.densityDpi;
                    }
                };
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }

            @Override
            public boolean requestChildRectangleOnScreen(@NonNull RecyclerView parent, @NonNull View child, Rect rect, boolean immediate) {
                // Returning false means the list does not scroll itself to reveal a child that
                // asks for it, for example on focus.
                return false;
            }
        };
    }

    public static Fragment getFragment() {
        if (fragment == null)
            fragment = new HomeFragment();
        return fragment;
    }

    public static Fragment getFragmentNew() {
        fragment = new HomeFragment();
        return fragment;
    }

    /**
     * Moves the slider one page forward and wraps to the first page. With 5 pages and current item
     * 4, (4 + 1) % 5 = 0. It returns early when the pager is null or has no pages.
     */
    private void autoScrollSlider() {
        try {
            if (vpTopSlider == null || vpTopSlider.getAdapter().getCount() <= 0)
                return;
            int centerPosition = (vpTopSlider.getCurrentItem() + 1) % vpTopSlider.getAdapter().getCount();
            Timber.e("centerPosition: " + centerPosition);
            vpTopSlider.setCurrentItem(centerPosition, true);
        } catch (Exception e) {
            // Covers failures such as getAdapter() returning null before setupTopSlider attaches
            // an adapter. The error is logged instead of being thrown.
            Timber.e("run: exception: " + e.toString());
        }

    }

    /**
     * Needs contentViewModel and connectionViewHolder already set by onViewCreated. Observers use
     * the view lifecycle, so they stop when the view is destroyed.
     */
    public final void setupViews() {
        topSliderAdapter = new TopSliderAdapter(getActivity());
        verticalAdapter = VerticalRecyclerViewAdapter.getInstances();
        RecyclerView.LayoutManager mVerticalLayoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(mVerticalLayoutManager);
        recyclerView.setAdapter(verticalAdapter);
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        // The "my list" entry is shown only when a phone number is stored. onResume later resets
        // its visibility on each resume.
        if (!LocalData.getPhoneNo().isEmpty())
            ViewTextUtil.setVisibility(llMyList, View.VISIBLE);
        connectionViewHolder.getConnection().observe(getViewLifecycleOwner(), isConnected -> {
            Timber.d("getConnection:" + isConnected);
        });
        contentViewModel.callContinueWatch();

        contentViewModel.getCategoryAll(getViewLifecycleOwner()).observe(getViewLifecycleOwner(), list -> {
            updateCategories(list);
        });

        contentViewModel.getTopContentLiveData(false).observe(getViewLifecycleOwner(), list -> {
            onTopContentLoaded(list);
        });

        // The full content API call is made only when LocalData reports new data.
        if (LocalData.isNewDataAvailable()) {
            contentViewModel.callApiAllContentsData();
        }
        llMyList.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // With no network, the tap is only logged and no screen opens.
                if (!NetUtil.isNetworkAvailable()) {
                    Timber.e("No Internet Connection!");
                    return;
                }
                Intent i = new Intent(getActivity(), MyWatchListActivity.class);
                startActivity(i);
            }
        });
        swipeRefreshHome.setOnRefreshListener(this::refreshHomeData);
    }

    /**
     * Hands the raw category list to the shared vertical adapter, which needs the activity as
     * well.
     */
    private void updateCategories(List categoryList) {
        Timber.e("list New update");
        verticalAdapter.setList(categoryList, getActivity());
    }

    /**
     * The refresh spinner is stopped here, after top content has arrived and the slider is
     * rebuilt.
     */
    private void onTopContentLoaded(List<Content> topContents) {
        setupTopSlider(topContents);
        swipeRefreshHome.setRefreshing(false);
    }

    private void refreshHomeData() {
        // The LiveData returned here is not observed. Only the observer registered in setupViews
        // passes top content to onTopContentLoaded.
        contentViewModel.getTopContentLiveData(true);
        contentViewModel.callApiAllContentsData();
        contentViewModel.callContinueWatch();
        // The spinner is cleared right after the calls are issued, without waiting for their
        // results.
        swipeRefreshHome.setRefreshing(false);
    }

    /**
     * An empty list returns early and leaves any earlier slider as it was. Otherwise the pager is
     * taken from the container and replaces the bound vpTopSlider field.
     */
    public final void setupTopSlider(List<Content> topContents) {
        if (topContents.size() == 0)
            return;
        vpTopSlider = pagerContainerTopSlider.getViewPager();
        topSliderAdapter.setSliderList(topContents);
        vpTopSlider.setAdapter(topSliderAdapter);
        // Clipping is turned off so the side pages can be drawn outside the pager's bounds, which
        // the cover-flow layout needs.
        vpTopSlider.setClipChildren(false);
        vpTopSlider.setClipToPadding(false);
        // Keeps up to 15 pages on each side of the current one attached, so they are not rebuilt
        // while the slider moves.
        vpTopSlider.setOffscreenPageLimit(15);
        // With 3 or more items the slider starts on index 1, so pages 0 and 2 sit on either side
        // of it. With 1 or 2 items the current item is left unchanged.
        if (topContents.size() > 2)
            vpTopSlider.setCurrentItem(1, true);

        // The indicator is attached after the adapter so it reads the page count.
        dotsIndicator.setViewPager(vpTopSlider);

        if (showTransformer) {
            new CoverFlow.Builder()
                    .with(vpTopSlider)
                    .scale(0.28f)
                    .pagerMargin(getResources().getDimensionPixelSize(R.dimen.pager_margin))
                    .spaceSize(10f)
                    .build();
        } else {
            vpTopSlider.setPageMargin(30);
        }
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container. ButterKnife.bind then fills the @BindView
        // fields from the root view.
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        Timber.e("onCreateView");
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        Timber.d("onDestroy");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Timber.e("onPause");
        // Stops the repeating auto-scroll task started in onResume.
        ThreadUtil.stopTask();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.e("onResume");
        // Schedules autoScrollSlider every 5000 ms. The same task is stopped in onPause and
        // onStop.
        ThreadUtil.startUiTask(this::autoScrollSlider, 5000L, true);

        // Without a phone number, the "continue watching" and "movie ticket" rows are removed and
        // "my list" is made INVISIBLE, so it keeps its space. With a number, it refreshes
        // subscription info and update status unless skipNextResume is set.
        if (LocalData.getPhoneNo().isEmpty()) {
            contentViewModel.removeCategory("continue watching");
            contentViewModel.removeCategory("movie ticket");
            ViewTextUtil.setVisibility(llMyList, View.INVISIBLE);
        } else {
            ViewTextUtil.setVisibility(llMyList, View.VISIBLE);
            if (skipNextResume) {
                skipNextResume = false;
                return;
            }
            subscriptionViewModel.callSubInfoForUpdate();
            contentViewModel.getUpdateStatus();
        }
    }

    @Override
    public void onStop() {
        Timber.e("onStop");
        ThreadUtil.stopTask();
        super.onStop();
    }

    @Override
    public Bundle getStateToSave() {
        return getSavedState();
    }

    @Override
    public boolean hasSavedState() {
        boolean has = getSavedState() != null;
        Timber.e("hasSavedState:" + has);
        return has;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.e("onViewCreated");
        setTagName(HomeActivity.class.getSimpleName());
        // When saved state exists, the view models are not fetched and setupViews is skipped. The
        // host activity must be a HomeActivity, or the casts below throw ClassCastException.
        if (hasSavedState()) return;
        connectionViewHolder = ((HomeActivity) activity).getConnectionViewHolder();
        contentViewModel = ((HomeActivity) activity).getContentViewModel();
        subscriptionViewModel = ((HomeActivity) activity).getSubscriptionViewModel();
        setupViews();
    }
}
