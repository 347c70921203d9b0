/*
 * Feeds the home screen's vertical list with one row per Category, and each row holds a horizontal
 * RecyclerView whose adapter is chosen from the category name. setList stores the categories and
 * the Activity that later row binds and click handlers use, then redraws everything.
 * onCreateViewHolder inflates a row, and onBindViewHolder passes that row's Category and position
 * to bindData. getInstances hands out one shared adapter, so the list and Activity from the latest
 * setList apply to every caller.
 */
package net.dalsano.ent.cinematic.features.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.skh.hkhr.util.StringUtil;
import com.skh.hkhr.util.view.OnSingleClickListener;
import com.skh.hkhr.util.view.ViewTextUtil;

import java.util.List;

import net.dalsano.ent.cinematic.R;
import net.dalsano.ent.cinematic.features.search.MovieActivity;
import net.dalsano.ent.cinematic.network.apiModel.Category;
import net.dalsano.ent.cinematic.network.apiModel.Content;
import net.dalsano.ent.cinematic.utils.common.NetUtil;

import timber.log.Timber;

public class VerticalRecyclerViewAdapter extends RecyclerView.Adapter<VerticalRecyclerViewAdapter.VerticalRecyclerViewHolder> {

    private List<Category> categoryList;
    private Activity activity;

    /**
     * Created lazily by getInstances and never cleared here, so it keeps the Activity passed to
     * setList after that Activity is gone.
     */
    private static VerticalRecyclerViewAdapter instance;


    public static VerticalRecyclerViewAdapter getInstances() {
        if (instance == null) {
            instance = new VerticalRecyclerViewAdapter();
        }
        return instance;
    }

    @Override
    public int getItemCount() {
        // Zero before the first setList or after setList(null), so the list then shows no rows.
        return categoryList != null ? categoryList.size() : 0;
    }

    public void setList(List<Category> newCategoryList, Activity activity) {
        this.activity = activity;
        this.categoryList = newCategoryList;
        // Redraws the whole list, so every visible row is bound again and gets a new inner
        // adapter.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull VerticalRecyclerViewHolder holder, int position) {
        Category category = categoryList.get(position);
        holder.bindData(category, position);
    }

    @NonNull
    @Override
    public VerticalRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_movie_list_vertical, parent, false);
        return new VerticalRecyclerViewHolder(rView);
    }

    public class VerticalRecyclerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.rvHorizontal)
        RecyclerView rvHorizontal;
        @BindView(R.id.ll_view_all)
        LinearLayout llViewAll;


        public VerticalRecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            llViewAll.setOnClickListener(new OnSingleClickListener() {

                @Override
                public void onSingleClick(View v) {

                    // With no network the tap does nothing, and the user sees no message.
                    if (!NetUtil.isNetworkAvailable()) {
                        return;
                    }
                    // A negative adapter position such as -1, which occurs while a row is being
                    // removed, has no Category to open, so the tap is dropped.
                    if (getAdapterPosition() < 0) {
                        return;
                    }

                    // Reads categoryList at click time, so if setList has swapped the list since
                    // this row was bound, the category at the same index is opened.
                    Category category = categoryList.get(getAdapterPosition());
                    MovieActivity.goMovieActivity(activity, category.getCategoryName());
                }
            });
        }

        void bindData(Category category, int position) {
            // A new layout manager and a new adapter are built on every bind, so a recycled row
            // never keeps the previous category's items or scroll position.
            LinearLayoutManager rvLayoutManager = new LinearLayoutManagerWithSmoothScroller(activity);
            rvLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            rvHorizontal.setHasFixedSize(true);

            rvHorizontal.setLayoutManager(rvLayoutManager);

            Timber.e("position: " + position + "  |category : " + category.getCategoryName());
            // Set before the switch, so a row that sets its own heading (GENRE) keeps it.
            tvTitle.setText(StringUtil.getCamelCase(category.getCategoryName()));

            // Only GENRE and BANNER get special handling, and every other name, including
            // "continue watching", falls through to default.
            switch (category.getCategoryName()) {
                case "GENRE":
                    ViewTextUtil.setVisibility(llViewAll, View.GONE);
                    tvTitle.setText("Explore By Genre");
                    List<String> stringList = category.getGenresCategory();
                    // List.remove(Object) drops only the first equal entry and does nothing if the
                    // name is absent.
                    stringList.remove("continue watching");
                    stringList.remove("movie ticket");

                    Timber.e("getGenresCategory: " + stringList);

                    GenresAdapter genresAdapter = new GenresAdapter(activity);
                    genresAdapter.setItem(stringList);
                    rvHorizontal.setAdapter(genresAdapter);
                    break;
                case "BANNER":
                    // Banner rows have no "view all" link either.
                    ViewTextUtil.setVisibility(llViewAll, View.GONE);
                    BAnnerAdapter bannerAdapter = new BAnnerAdapter(activity);
                    bannerAdapter.setItem(category.getTopItemList());
                    rvHorizontal.setAdapter(bannerAdapter);
                    break;
                default:
                    List<Content> itemList = category.getItemList();
                    MultiViewHorizontalRecyclerViewAdapter horizontalAdapter;
                    // "continue watching" rows hide "view all" and use the continue-watching item type,
                    // whatever their position.
                    if (category.getCategoryName().equals("continue watching")) {
                        ViewTextUtil.setVisibility(llViewAll, View.GONE);
                        horizontalAdapter = new MultiViewHorizontalRecyclerViewAdapter(activity, MultiViewHorizontalRecyclerViewAdapter.TYPE_ITEM_MOVIE_CONTINUE_WATCHING);
                    } else {
                        // alternate rows use different item layouts
                        if (position % 2 == 0) {
                            ViewTextUtil.setVisibility(llViewAll, View.VISIBLE);
                            horizontalAdapter = new MultiViewHorizontalRecyclerViewAdapter(activity, MultiViewHorizontalRecyclerViewAdapter.TYPE_ITEM_MOVIE_LANDSCAPE);
                        } else {
                            ViewTextUtil.setVisibility(llViewAll, View.VISIBLE);
                            horizontalAdapter = new MultiViewHorizontalRecyclerViewAdapter(activity, MultiViewHorizontalRecyclerViewAdapter.TYPE_ITEM_MOVIE_PORTRAIT);
                        }
                    }
                    horizontalAdapter.setContentList(itemList);
                    rvHorizontal.setAdapter(horizontalAdapter);
                    break;
            }
        }
    }
}
