/*
 * Shows search results as Content rows and opens the video player for a tapped row. Once a
 * position above 5 has been bound, each later bind also runs an animation. Items come from the
 * constructor, setItemList or clearItem, and all three write the items field that counting,
 * binding and clicks read. onBindViewHolder keeps lastPosition and hasAnimated across calls, so
 * the order in which RecyclerView binds rows decides which rows animate and which direction flag
 * each one gets.
 */
package net.dalsano.ent.cinematic.features.search.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.skh.hkhr.util.StringUtil;
import com.skh.hkhr.util.animation.AnimationUtil;
import com.skh.hkhr.util.view.ImageLoader;
import com.skh.hkhr.util.view.OnSingleClickListener;
import com.skh.hkhr.util.view.ViewTextUtil;

import java.util.ArrayList;
import java.util.List;

import net.dalsano.ent.cinematic.R;
import net.dalsano.ent.cinematic.features.player.VideoPlayerActivity;
import net.dalsano.ent.cinematic.network.apiModel.Content;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.HorizontalViewHolder> {
    /**
     * Position of the row bound most recently. The next bound position is compared with it to
     * choose the animation direction flag.
     */
    public int lastPosition = 0;
    /**
     * Stays false until a position above 5 is bound. Nothing in this class sets it back to false.
     */
    public boolean hasAnimated = false;
    public List<Content> items;
    public Activity activity;

    public SearchAdapter(List<Content> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    /**
     * Leaves items null, which getItemCount treats as zero rows until a list is set.
     */
    public SearchAdapter(Activity activity) {
        this.activity = activity;
    }

    public void clearItem() {
        // Sets an empty list rather than null, so later reads see zero items. lastPosition and
        // hasAnimated keep their values.
        items = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setItemList(List<Content> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalViewHolder holder, int position) {
        // Example: binding 0 through 6 in order sets hasAnimated when 6 is bound, but row 6 itself
        // is not animated. Binding 7 next gives 7 > 6 and animate(holder, true), while binding 3
        // after 9 gives animate(holder, false).
        if (hasAnimated) {
            if (position > lastPosition) {
                AnimationUtil.animate(holder, true);
            } else {
                AnimationUtil.animate(holder, false);
            }
        } else {
            if (position > 5) hasAnimated = true;
        }

        holder.bindContent(position);
        // Recorded after every bind, animated or not, so the first animated row is compared with
        // the last one that was not animated.
        lastPosition = position;
    }

    @NonNull
    @Override
    public HorizontalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_list, parent, false);
        return new HorizontalViewHolder(view);
    }

    public class HorizontalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_content_poster_image)
        public ImageView ivContentPosterImage;
        @BindView(R.id.iv_content_is_premium)
        public ImageView ivContentIsPremium;
        @BindView(R.id.tv_content_type)
        public TextView tvContentType;
        @BindView(R.id.tv_content_title_name)
        public TextView tvContentTitleName;

        public HorizontalViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // No position while the list is being replaced and not yet laid out.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    Content content = items.get(getAdapterPosition());
                    VideoPlayerActivity.goPlayerActivity(activity, content);
                }
            });
        }

        public void bindContent(int position) {
            Content content = items.get(position);

            String isPremium = content.getPremium();
            String posterImage = content.getPortrait();
            String title = content.getTitle();
            String type = StringUtil.capitalizeFirstWord(content.getType());

            tvContentTitleName.setText(title);
            tvContentType.setText(type);
            ImageLoader.showWithPlaceholder(ivContentPosterImage, posterImage);

            // Any value other than the string "1" makes premium false.
            boolean premium = isPremium.equals("1");
            ViewTextUtil.setVisibility(ivContentIsPremium, premium); // "1" means premium
        }
    }

}
