/*
 * Shows the contents of one stored category in a three-column grid; the category name arrives as
 * an intent extra. goMovieActivity starts the screen and logs an analytics view. onCreate binds
 * views and gets ContentViewModel, and every onResume or pull-to-refresh observes the DAO row for
 * that name again. onCategoryLoaded passes the row's items to MovieAdapter and stops the spinner,
 * as does any value on the view model's success flag, and connectivity changes toggle an offline
 * label.
 */
package net.dalsano.ent.cinematic.features.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.skh.hkhr.util.IntentUtil;
import com.skh.hkhr.util.NullRemoveUtil;
import com.skh.hkhr.util.StringUtil;
import com.skh.hkhr.util.view.OnSingleClickListener;
import com.skh.hkhr.util.view.ViewTextUtil;

import java.util.List;

import net.dalsano.ent.cinematic.R;
import net.dalsano.ent.cinematic.app.CinematicApp;
import net.dalsano.ent.cinematic.base.BaseActivity;
import net.dalsano.ent.cinematic.features.search.adapter.MovieAdapter;
import net.dalsano.ent.cinematic.network.apiModel.Category;
import net.dalsano.ent.cinematic.network.apiModel.Content;
import net.dalsano.ent.cinematic.service.FirebaseAnalyticLogEventManager;
import net.dalsano.ent.cinematic.utils.common.NetUtil;

import timber.log.Timber;

public class MovieActivity extends BaseActivity {

    @BindView(R.id.imgVBack)
    public View imgBtnBack;

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    @BindView(R.id.swipeRefresh)
    public SwipeRefreshLayout swipeRefresh;

    @BindView(R.id.tvToolbar)
    public TextView toolbarText;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.tvNetworkStatus)
    public TextView tvNetworkStatus;

    public MovieAdapter movieAdapter;
    public ContentViewModel contentViewModel;
    /**
     * The DAO query currently observed; it is replaced on each loadCategory so the previous one
     * can have its observers removed.
     */
    private LiveData<Category> categoryLiveData;


    /**
     * A null or empty title starts nothing and logs no event; otherwise the analytics event is
     * sent after startActivity.
     */
    public static void goMovieActivity(Context context, String category_title) {
        String categoryName = NullRemoveUtil.getNotNull(category_title);
        Timber.e("categoryName:" + categoryName);
        if (categoryName.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, MovieActivity.class);
        intent.putExtra("CATEGORY_TITLE", categoryName);
        context.startActivity(intent);

        FirebaseAnalyticLogEventManager.sendCategoryView(categoryName);
    }

    /**
     * Pull-to-refresh runs the same load as onResume.
     */
    public SwipeRefreshLayout.OnRefreshListener refreshListener = this::loadData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie);
        // Binding must come before the observer and setup calls below, because they touch the
        // bound views.
        ButterKnife.bind(this);
        setActivity(this);

        contentViewModel = new ViewModelProvider(this).get(ContentViewModel.class);
        contentViewModel.isSuccess().observe(this, this::onSuccessChanged);

        setupToolbar();
        setupViews();

    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume. Each reload observes a new LiveData from the DAO in place of
        // the previous one, so the grid also updates when the row changes.
        loadData();
    }


    private void onSuccessChanged(Boolean success) {
        swipeRefresh.setRefreshing(false);
    }


    /**
     * Read from the intent on each call; when the screen is launched through goMovieActivity the
     * value is never empty.
     */
    public final String getCategoryTitle() {
        return IntentUtil.getIntentValue("CATEGORY_TITLE", getIntent());
    }

    public final void setupToolbar() {
        setSupportActionBar(toolbar);
        if (!TextUtils.isEmpty(getCategoryTitle())) {
            toolbarText.setText(StringUtil.getCamelCase(getCategoryTitle()));
        }
    }

    public final void setupViews() {
        imgBtnBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onBackPressed();
            }
        });

        swipeRefresh.setOnRefreshListener(refreshListener);

        // A fixed three-column grid.
        int mCols = 3;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, mCols);
        recyclerView.setLayoutManager(gridLayoutManager);
        movieAdapter = new MovieAdapter(this);
        recyclerView.setAdapter(movieAdapter);

        CinematicApp.transparentStatusAndNavigation(this);
    }

    public final void loadData() {
        Timber.e("Call loadData");

        // With a title, the row is loaded even offline, since it comes from the local table. Only
        // an offline launch without a title skips the load.
        if (NetUtil.isNetworkAvailable() || !TextUtils.isEmpty(getCategoryTitle())) {
            loadCategory(getCategoryTitle());
        }
    }

    public final void loadCategory(String categoryTitle) {
        // The spinner stays on until onCategoryLoaded runs or successLiveData emits.
        swipeRefresh.setRefreshing(true);
        // The previous reload's query is dropped, so one observer follows the row.
        if (categoryLiveData != null) categoryLiveData.removeObservers(this);
        categoryLiveData = contentViewModel.getCategoryData(categoryTitle);
        categoryLiveData.observe(this, this::onCategoryLoaded);
    }

    private void onCategoryLoaded(Category category) {
        // No row with this name: the spinner stops and the grid keeps whatever it showed before.
        if (category == null) {
            swipeRefresh.setRefreshing(false);
            return;
        }
        List<Content> items = NullRemoveUtil.getNotNull(category.getItemList());
        Timber.e("items:" + items.size());
        // The adapter receives the row's whole item list on every emission.
        movieAdapter.setItemList(items);
        swipeRefresh.setRefreshing(false);
    }


    @Override
    public void onBackPressed() {
        // finish is called after the default back handling.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onConnection(boolean status) {
        // true hides the offline label and false shows it.
        if (status) {
            ViewTextUtil.setVisibility(tvNetworkStatus, View.GONE);
        } else {
            ViewTextUtil.setVisibility(tvNetworkStatus, View.VISIBLE);
        }

    }

}
