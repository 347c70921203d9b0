/*
 * Shows the user's watch list in a three-column grid with pull-to-refresh, loaded from a remote
 * API keyed by the stored phone number. onCreate binds the views, sets up the toolbar and grid,
 * then loads the list. Later resumes and swipe gestures load it again through the same
 * refreshWatchList method. refreshWatchList checks the network and the phone number before
 * fetchWatchList sends an asynchronous request. Its callback passes the items to the adapter,
 * switches between the grid and the not-found text, and stops the spinner. onConnection shows a
 * network-status banner while the device is disconnected.
 */
package net.dalsano.ent.cinematic.features.more;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.skh.hkhr.util.view.ViewTextUtil;

import java.util.List;

import net.dalsano.ent.cinematic.R;
import net.dalsano.ent.cinematic.app.CinematicApp;
import net.dalsano.ent.cinematic.base.BaseActivity;
import net.dalsano.ent.cinematic.db.LocalData;
import net.dalsano.ent.cinematic.features.more.adapter.WatchListAdapter;
import net.dalsano.ent.cinematic.network.ApiClient;
import net.dalsano.ent.cinematic.network.apiModel.ResponseWatchList;
import net.dalsano.ent.cinematic.utils.common.NetUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class MyWatchListActivity extends BaseActivity {
    /**
     * Method reference to refreshWatchList. It reads swipeRefresh only when it is invoked, so it
     * can be created before ButterKnife binds the views.
     */
    public SwipeRefreshLayout.OnRefreshListener refreshListener=this::refreshWatchList;
    public WatchListAdapter watchListAdapter;
    /**
     * Cleared by the first onResume, so every later resume reloads the list.
     */
    public boolean isFirstResume=true;
    @BindView(R.id.tvToolbar)
    public TextView toolbarText;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.swipeRefresh)
    public SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.tvNetworkStatus)
    public TextView tvNetworkStatus;
    @BindView(R.id.imgVBack)
    public View imgBtnBack;
    @BindView(R.id.tv_content_not_found)
    public TextView tvContentNotFound;
    @OnClick(R.id.imgVBack)
    public void clickBack(){
        onBackPressed();
    }

    public final void setupToolbar() {
        setSupportActionBar(toolbar);
        toolbarText.setText(getString(R.string.my_list));
    }

    /**
     * Must run after ButterKnife.bind and before the first fetch, because the response callback
     * calls watchListAdapter.addItem and would fail on a null adapter.
     */
    public final void setupRecyclerView() {
        swipeRefresh.setOnRefreshListener(refreshListener);
        GridLayoutManager layoutManager=new GridLayoutManager(this,3);
        recyclerView.setLayoutManager(layoutManager);
        watchListAdapter=new WatchListAdapter(this);
        recyclerView.setAdapter(watchListAdapter);
    }

    /**
     * With a network but no stored phone number, nothing is fetched and the spinner is cleared, as
     * in the offline branch.
     */
    public final void refreshWatchList() {
        if (NetUtil.isNetworkAvailable()){
            if (!TextUtils.isEmpty(LocalData.getPhoneNo())){
                swipeRefresh.setRefreshing(true);

                // The phone number is read again here rather than reused from the check above, so
                // both reads go to LocalData.
                fetchWatchList(LocalData.getPhoneNo());
            } else {
                swipeRefresh.setRefreshing(false);
            }
        }else {
            swipeRefresh.setRefreshing(false);
        }
    }

    public final void fetchWatchList(String msisdn) {
        ApiClient.getApiInterface().getMyWatchList(msisdn).enqueue(new Callback<ResponseWatchList>() {
            @Override
            public void onResponse(@NonNull Call<ResponseWatchList> call, Response<ResponseWatchList> response) {
                try {
                    if (response.isSuccessful()){
                        // A null body throws here. The catch below logs it, and the spinner is
                        // still cleared after the try.
                        List<ResponseWatchList.WatchItem> items=response.body().getItems();
                        watchListAdapter.addItem(items);
                        swipeRefresh.setRefreshing(false);
                        // Only an empty list switches to the not-found text. A null list or one
                        // with items shows the grid.
                        if ( items!=null && items.isEmpty()){
                            tvContentNotFound.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            tvContentNotFound.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                }catch (Exception e){
                    // Any exception while handling the response is logged with Timber. The grid
                    // and not-found text then keep their previous visibility.
                    Timber.e("Error:" + e.toString());
                }
                // Runs on every response path: success, a non-2xx status, or a caught exception. A
                // non-2xx status leaves the views unchanged.
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<ResponseWatchList> call, Throwable t) {
                // Network or conversion failures only stop the spinner. No message is shown and
                // the list stays as it was.
                swipeRefresh.setRefreshing(false);
            }
        });
    }


    @Override
    public void onConnection(boolean isConnected) {
        if (isConnected) {
            ViewTextUtil.setVisibility(tvNetworkStatus, View.GONE);
        } else {
            ViewTextUtil.setVisibility(tvNetworkStatus, View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_watch_list);
        ButterKnife.bind(this);
        setActivity(this);
        CinematicApp.transparentStatusAndNavigation(this);
        setupToolbar();
        setupRecyclerView();
        refreshWatchList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume follows onCreate, which already loaded the list
        if (isFirstResume){
            isFirstResume=false;
            return;
        }
        // Example: after opening the screen, onCreate loads once and the first onResume returns
        // early. Returning from another screen then reloads here.
        refreshWatchList();
    }
}
