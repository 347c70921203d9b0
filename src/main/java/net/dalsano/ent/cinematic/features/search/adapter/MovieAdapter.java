/*
 * Lists Content items as rows showing a poster, a type, a title and a premium mark, and opens the
 * video player for a tapped row. setItemList stores the list and triggers a full rebind.
 * onBindViewHolder hands the position to the holder's bindContent, which reads the adapter's
 * contents field, and the click path reads that field again at click time. HorizontalViewHolder is
 * an inner class, so every holder shares its adapter's list and Activity.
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
import com.skh.hkhr.util.view.ImageLoader;
import com.skh.hkhr.util.view.OnSingleClickListener;
import com.skh.hkhr.util.view.ViewTextUtil;

import java.util.List;

import net.dalsano.ent.cinematic.R;
import net.dalsano.ent.cinematic.features.player.VideoPlayerActivity;
import net.dalsano.ent.cinematic.network.apiModel.Content;

public class MovieAdapter extends RecyclerView.Adapter<MovieAdapter.HorizontalViewHolder> {
    public List<Content> contents;
    public Activity activity;

    public MovieAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A null list, as before setItemList is called, counts as zero rows.
        return contents == null ? 0 : contents.size();
    }

    public void setItemList(List<Content> contents) {
        // The list is stored by reference, not copied.
        this.contents = contents;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalViewHolder holder, int position) {
        holder.bindContent(position);
    }

    @NonNull
    @Override
    public HorizontalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, whatever the viewType.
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

            // The listener is set once per holder, at creation, and the holder keeps it across
            // every position it is reused for.
            itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    openPlayer();
                }
            });
        }

        public void bindContent(int position) {
            Content content = contents.get(position);

            String posterImage = content.getPortrait();
            String title = content.getTitle();
            // Only the type has its first word capitalized; the title is shown exactly as
            // returned.
            String type = StringUtil.capitalizeFirstWord(content.getType());

            tvContentTitleName.setText(title);
            tvContentType.setText(type);
            ImageLoader.showWithPlaceholder(ivContentPosterImage, posterImage);
            // The premium icon follows the item's boolean isPremium flag.
            ViewTextUtil.setVisibility(ivContentIsPremium, content.isPremium());
        }

        public void openPlayer() {
            // The item is looked up at click time, so a row that moved since binding opens the
            // item now at its position. There is none while the list is being replaced.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            Content content = contents.get(getAdapterPosition());
            VideoPlayerActivity.goPlayerActivity(activity, content);
        }
    }
}
