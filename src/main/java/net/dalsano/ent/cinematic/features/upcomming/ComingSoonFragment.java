/*
 * Screen that shows upcoming titles in a vertical feed whose visible row plays video. onCreateView
 * binds the views and wires the toolbar, view model, adapter and layout manager. It then queues a
 * request that observes the view model's "upcoming" category. Each non-empty item list goes both
 * to the adapter, which draws the rows, and to the feed, which reads the media for the row it
 * plays. getFragment hands out one shared instance, so views and observers are rebuilt on each
 * onCreateView while the fragment object is kept, and pausing the fragment pauses the feed's
 * player.
 */
package net.dalsano.ent.cinematic.features.upcomming;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.skh.hkhr.util.view.ViewTextUtil;

import java.util.List;

import net.dalsano.ent.cinematic.R;
import net.dalsano.ent.cinematic.base.BaseFragment;
import net.dalsano.ent.cinematic.features.search.ContentViewModel;
import net.dalsano.ent.cinematic.features.upcomming.adapter.VideoRecyclerViewAdapter;
import net.dalsano.ent.cinematic.helper.ViewPagerLayoutManager;
import net.dalsano.ent.cinematic.network.apiModel.Category;
import net.dalsano.ent.cinematic.network.apiModel.Content;

import timber.log.Timber;

public class ComingSoonFragment extends BaseFragment {
    /**
     * Created by the first getFragment call and returned by every later one.
     */
    public static Fragment instance;

    public VideoRecyclerViewAdapter adapter;
    public ContentViewModel viewModel;
    private Unbinder unbinder;

    /**
     * A null category is logged and ignored; an empty item list leaves whatever the feed already
     * shows unchanged.
     */
    private void showCategoryItems(Category category) {
        if (category == null) {
            Timber.e("category == null");
            return;
        }

        List<Content> contents = category.getItemList();
        Timber.e("contents size:" + contents.size());
        if (contents.size() > 0) {
            // The feed reads media URLs from this list by row position in playAt, so it is given
            // the same list the adapter draws.
            recyclerViewFeed.setItemList(contents);
            adapter.setVideoData(contents);
        }
    }

    private void requestData() {
        loadUpcomingMovies();
    }

    public static Fragment getFragment() {
        if (instance == null) {
            instance = new ComingSoonFragment();
        }
        return instance;
    }


    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.recyclerViewFeed)
    public ExoPlayerRecyclerView recyclerViewFeed;
    @BindView(R.id.imgVBack)
    public View imgBtnBack;

    public final void setupToolbar() {
        AppCompatActivity compatActivity = ((AppCompatActivity) requireActivity());
        compatActivity.setSupportActionBar(toolbar);
    }

    public final void loadUpcomingMovies() {
        Timber.e("loadUpComingMovie");
        try {
            // Observing with the view's lifecycle owner drops the observer when this view is
            // destroyed; any exception while registering is only logged.
            viewModel.getCategoryData("upcoming").observe(getViewLifecycleOwner(), category -> showCategoryItems(category));
        } catch (Exception e) {
            Timber.e("Error:" + e.toString());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_coming_soon,
                container, false);
        // Binding comes first because toolbar, recyclerViewFeed and imgBtnBack stay null until it
        // runs, and every step below uses them.
        unbinder = ButterKnife.bind(this, rootView);

        setupToolbar();
        ViewTextUtil.setVisibility(imgBtnBack, View.GONE);
        // Scoped to this fragment, so the same view model is returned across the shared instance's
        // view rebuilds.
        viewModel = new ViewModelProvider(this).get(ContentViewModel.class);
        adapter = new VideoRecyclerViewAdapter(getActivity());
        LinearLayoutManager layoutManager = new ViewPagerLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // The layout manager is set before the adapter, so the adapter's rows are laid out
        // vertically from the start.
        recyclerViewFeed.setLayoutManager(layoutManager);
        recyclerViewFeed.setItemAnimator(new DefaultItemAnimator());
        recyclerViewFeed.scrollToPosition(0);
        recyclerViewFeed.setAdapter(adapter);

        // Queued on the handler instead of called here, so loadUpcomingMovies runs after
        // onCreateView has returned a view; getViewLifecycleOwner throws while there is none.
        getUiHandler().post(() -> requestData());
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The shared instance outlives its views: the bindings to them are cleared here.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // recyclerViewFeed is null once unbind has cleared the bindings.
        if (recyclerViewFeed != null) {
            recyclerViewFeed.pausePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
