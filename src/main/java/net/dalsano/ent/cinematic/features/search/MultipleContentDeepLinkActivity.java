/*
 * Shows a three-column grid of content items for a category reached through a deep link, with the
 * toolbar title taken from the launching intent. onCreate binds the views, creates the
 * ContentViewModel and wires up the list, back button and pull-to-refresh. onResume and each
 * pull-to-refresh call loadContent, which asks the view model for the items and passes them to
 * showItems to fill the adapter. The refresh spinner is stopped by showItems, by the view model's
 * isSuccess signal, or at once when no network is available. onConnection shows the network-status
 * banner while offline.
 */
package net.dalsano.ent.cinematic.features.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.skh.hkhr.util.IntentUtil;
import com.skh.hkhr.util.StringUtil;
import com.skh.hkhr.util.view.OnSingleClickListener;
import com.skh.hkhr.util.view.ViewTextUtil;

import java.util.List;

import net.dalsano.ent.cinematic.R;
import net.dalsano.ent.cinematic.app.CinematicApp;
import net.dalsano.ent.cinematic.base.BaseActivity;
import net.dalsano.ent.cinematic.features.search.adapter.MovieAdapter;
import net.dalsano.ent.cinematic.network.apiModel.ResponseItem;
import net.dalsano.ent.cinematic.utils.common.NetUtil;

import timber.log.Timber;

public class MultipleContentDeepLinkActivity extends BaseActivity {
    @BindView(R.id.imgVBack)
    public View imgBtnBack;

    @BindView(R.id.tvToolbar)
    public TextView toolbarText;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.tvNetworkStatus)
    public TextView tvNetworkStatus;

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    @BindView(R.id.swipeRefresh)
    public SwipeRefreshLayout swipeRefresh;

    public MovieAdapter movieAdapter;
    public ContentViewModel viewModel;

    /**
     * The order matters: ButterKnife.bind must run before setupViews, because it fills the view
     * fields that setupViews uses. The view model must exist before onResume calls loadContent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie);
        ButterKnife.bind(this);
        setActivity(this);
        viewModel = new ViewModelProvider(this).get(ContentViewModel.class);
        // Any value from isSuccess only stops the spinner; whether it is true or false is not
        // looked at.
        viewModel.isSuccess().observe(this, this::onLoadFinished);
        setupViews();
    }

    private void onRefresh() {
        loadContent();
    }

    private void showItems(ResponseItem responseItem) {
        List list = responseItem.getItems();
        Timber.e("items:" + list.size());
        movieAdapter.setItemList(list);
        swipeRefresh.setRefreshing(false);
    }

    private void onLoadFinished(Boolean isFinished) {
        swipeRefresh.setRefreshing(false);
    }

    /**
     * Reads the "CATEGORY_TITLE" extra from the intent that started this activity.
     */
    public final String getCategoryTitle() {
        return IntentUtil.getIntentValue("CATEGORY_TITLE", getIntent());
    }

    public final void setupViews() {
        CinematicApp.transparentStatusAndNavigation(this);
        setSupportActionBar(toolbar);

        // The title is set only when the extra is present and non-empty, so otherwise the layout's
        // own text stays.
        if (!TextUtils.isEmpty(getCategoryTitle())) {
            toolbarText.setText(StringUtil.getCamelCase(getCategoryTitle()));
        }

        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        movieAdapter = new MovieAdapter(this);
        recyclerView.setAdapter(movieAdapter);

        imgBtnBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onBackPressed();
            }
        });
        swipeRefresh.setOnRefreshListener(() -> onRefresh());
    }

    /**
     * Without a network no request is made, and the grid keeps whatever items it already shows.
     */
    public final void loadContent() {
        if (NetUtil.isNetworkAvailable()) {
            swipeRefresh.setRefreshing(true);
            // The observer is tied to this activity's lifecycle, and each emitted ResponseItem
            // replaces the adapter's list through showItems.
            viewModel.getDeepLinkMultipleContent().observe(this, responseItem -> showItems(responseItem));
        }else{
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, finish closes the activity explicitly.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onConnection(boolean isConnected) {
        if (isConnected) {
            ViewTextUtil.setVisibility(tvNetworkStatus, View.GONE);
        } else {
            ViewTextUtil.setVisibility(tvNetworkStatus, View.VISIBLE);
        }
    }

    /**
     * This runs on the first start after onCreate as well as on every return to the screen, so
     * content is loaded each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadContent();
    }
}
