/*
 * Shows the home banner as a single RecyclerView row that holds a cover-flow ViewPager of Content
 * items with a dots indicator. setItem stores the list and redraws, getItemCount then reports one
 * row, and onBindViewHolder hands the whole list to that row's holder. The holder gives the list
 * to its own TopSliderAdapter, attaches that adapter to the pager inside the PagerContainer and
 * styles the pager. The adapter and the holder share the same list by reference.
 */
package net.dalsano.ent.cinematic.features.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.util.List;

import me.crosswall.lib.coverflow.CoverFlow;
import me.crosswall.lib.coverflow.core.PagerContainer;

import net.dalsano.ent.cinematic.R;
import net.dalsano.ent.cinematic.network.apiModel.Content;

import org.jetbrains.annotations.NotNull;

public class BAnnerAdapter extends RecyclerView.Adapter<BAnnerAdapter.MyViewHolder> {

    public List<Content> items;
    public Activity activity;

    public BAnnerAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // The whole list is one row, not one row per item. A null list shows nothing, but an empty
        // list still yields a row, which setNewTopSliderItems leaves unfilled.
        return items == null ? 0 : 1;
    }

    public void setItem(List<Content> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NotNull MyViewHolder holder, int position) {
        holder.setNewTopSliderItems(items);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_top_home_banner, parent, false));
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.vp_top_slider)
        public ViewPager vpTopSlider;
        public boolean showTransformer = true;
        @BindView(R.id.pager_container_top_slider)
        public PagerContainer pagerContainerTopSlider;
        @BindView(R.id.dot_slider_indicator)
        public DotsIndicator dotsIndicator;
        public TopSliderAdapter topSliderAdapter;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Each holder owns one TopSliderAdapter and reuses it on every bind.
            topSliderAdapter = new TopSliderAdapter(activity);
        }

        public void setNewTopSliderItems(List<Content> items) {
            // items is never null here, because getItemCount returns 0 for a null list and no row
            // is bound.
            if (items.size() == 0) return;
            // The bound vp_top_slider reference is replaced by the container's own pager, so the
            // adapter, the indicator and the cover flow all act on that pager.
            vpTopSlider = pagerContainerTopSlider.getViewPager();
            topSliderAdapter.setSliderList(items);
            vpTopSlider.setAdapter(topSliderAdapter);
            // With unclipped children and padding, neighbouring pages can draw beside the current
            // one, and the offscreen limit keeps up to 15 pages on each side alive.
            vpTopSlider.setClipChildren(false);
            vpTopSlider.setOffscreenPageLimit(15);
            vpTopSlider.setClipToPadding(false);
            dotsIndicator.setViewPager(vpTopSlider);
            if (showTransformer) {
                // Scales the side pages by 0.28 and spaces them by the pager_margin dimension.
                new CoverFlow.Builder()
                        .with(vpTopSlider)
                        .scale(0.28f)
                        .pagerMargin(activity.getResources().getDimensionPixelSize(R.dimen.pager_margin))
                        .spaceSize(10f)
                        .build();


            } else {
                vpTopSlider.setPageMargin(30);

            }


        }
    }
}
