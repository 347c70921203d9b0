/*
 * Shows a horizontal row of Content items in one of three item layouts, chosen once per adapter by
 * the viewType field rather than per item. onCreateViewHolder inflates the layout for that field
 * and wraps it in the matching holder. onBindViewHolder casts the holder by the same field and
 * lets it fill its views from contentList. Each holder reads the shared contentList both when
 * binding and when clicked, and a click opens VideoPlayerActivity for the item at the holder's
 * current adapter position.
 */
package net.dalsano.ent.cinematic.features.home.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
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

public class MultiViewHorizontalRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Values for the viewType field; any value other than 2 and 4 falls through to the portrait
     * layout in both create and bind.
     */
    public static final int TYPE_ITEM_MOVIE_PORTRAIT = 1;
    public static final int TYPE_ITEM_MOVIE_LANDSCAPE = 2;
    public static final int TYPE_ITEM_MOVIE_CONTINUE_WATCHING = 4;
    /**
     * Shared by all holders and read at both bind and click time; it is held by reference, not
     * copied.
     */
    public List<Content> contentList;
    public int viewType = TYPE_ITEM_MOVIE_PORTRAIT;
    public Activity activity;

    /**
     * Keeps the default portrait layout; the other constructor selects landscape or
     * continue-watching rows.
     */
    public MultiViewHorizontalRecyclerViewAdapter(List<Content> contentList, Activity activity) {
        this.contentList = contentList;
        this.activity = activity;
    }

    /**
     * Leaves contentList null, so getItemCount reports 0 until setContentList supplies items.
     */
    public MultiViewHorizontalRecyclerViewAdapter(Activity activity, int viewType) {
        this.activity = activity;
        this.viewType = viewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (this.viewType == TYPE_ITEM_MOVIE_LANDSCAPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie_landscape, parent, false);
            return new MovieLargeLandscapeViewHolder(view);

        } else if (this.viewType == TYPE_ITEM_MOVIE_CONTINUE_WATCHING) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie_continue_watching, parent, false);
            return new MovieContinueWatchingViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie_portrait, parent, false);
            return new MoviePortraitViewHolder(view);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // These casts match the holders built in onCreateViewHolder only while the field keeps the
        // value it had when those holders were created; changing viewType afterwards would make
        // them throw ClassCastException.
        if (this.viewType == TYPE_ITEM_MOVIE_LANDSCAPE) {
            ((MovieLargeLandscapeViewHolder) holder).bindLandscapeContent(position);
        } else if (this.viewType == TYPE_ITEM_MOVIE_CONTINUE_WATCHING) {
            ((MovieContinueWatchingViewHolder) holder).bindContinueWatchingContent(position);
        } else {
            ((MoviePortraitViewHolder) holder).bindPortraitContent(position);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the row shows nothing before data arrives.
        return contentList == null ? 0 : contentList.size();
    }

    public void setContentList(List<Content> contentList) {
        this.contentList = contentList;
        // Rebinds every item, since the whole list may differ; clicks after this read the new
        // list.
        notifyDataSetChanged();
    }

    /**
     * Portrait poster card with type, title and premium badge.
     */
    public class MoviePortraitViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_content_poster_image)
        public ImageView ivContentPosterImage;

        @BindView(R.id.iv_content_is_premium)
        public ImageView ivContentIsPremium;

        @BindView(R.id.cv_image_poster)
        public CardView cvImagePoster;

        @BindView(R.id.tv_content_type)
        public TextView tvContentType;

        @BindView(R.id.tv_content_title_name)
        public TextView tvContentTitleName;

        public MoviePortraitViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields through the matching _ViewBinding class,
            // so it must run before any bind call touches them.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // No position while the list is being replaced and not yet laid out.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // Reads the position at click time instead of capturing the bind position, so
                    // a holder reused for another item opens that item.
                    Content content = contentList.get(getAdapterPosition());
                    VideoPlayerActivity.goPlayerActivity(activity, content);
                }
            });
        }


        /**
         * The position comes from onBindViewHolder and must lie within contentList. The portrait
         * image URL is used, and the type string passes through StringUtil.capitalizeFirstWord
         * before display.
         */
        public void bindPortraitContent(int position) {

            Content content = contentList.get(position);
            String posterImage = content.getPortrait();
            String type = content.getType();
            String title = content.getTitle();

            type = StringUtil.capitalizeFirstWord(type);
            tvContentTitleName.setText(title);
            tvContentType.setText(type);

            ImageLoader.showWithPlaceholder(ivContentPosterImage, posterImage);
            // The badge follows content.isPremium() on every bind, so a recycled holder does not
            // keep the previous item's badge state.
            ViewTextUtil.setVisibility(ivContentIsPremium, content.isPremium());
        }
    }

    /**
     * Wide poster row, like the portrait card but with a duration line instead of a CardView.
     */
    public class MovieLargeLandscapeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_content_poster_image)
        public ImageView ivContentPosterImage;

        @BindView(R.id.iv_content_is_premium)
        public ImageView ivContentIsPremium;

        @BindView(R.id.tv_content_type)
        public TextView tvContentType;

        @BindView(R.id.tv_content_title_name)
        public TextView tvContentTitleName;

        @BindView(R.id.tv_content_time_duration)
        public TextView tvContentTimeDuration;

        public MovieLargeLandscapeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // No position while the list is being replaced and not yet laid out.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    Content content = contentList.get(getAdapterPosition());
                    VideoPlayerActivity.goPlayerActivity(activity, content);
                }
            });

        }

        /**
         * Same steps as the portrait binding, but with the landscape image and an extra duration
         * text taken from getLength().
         */
        public void bindLandscapeContent(int position) {

            Content content = contentList.get(position);
            String posterImage = content.getLandscape();
            String type = content.getType();
            String title = content.getTitle();
            String timeDuration = content.getLength();

            type = StringUtil.capitalizeFirstWord(type);

            tvContentTitleName.setText(title);
            tvContentTimeDuration.setText(timeDuration);
            tvContentType.setText(type);

            ImageLoader.showWithPlaceholder(ivContentPosterImage, posterImage);
            ViewTextUtil.setVisibility(ivContentIsPremium, content.isPremium());
        }
    }

    /**
     * Continue-watching tile with thumbnail, play icon, progress bar, time text and premium badge;
     * unlike the other holders, it sends clicks through playContent.
     */
    public class MovieContinueWatchingViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivThumb)
        public ImageView ivThumb;

        @BindView(R.id.iv_play)
        public ImageView ivPlay;

        @BindView(R.id.simpleProgressBar)
        public ProgressBar simpleProgressBar;

        @BindView(R.id.tv_time)
        public TextView tvTime;

        @BindView(R.id.iv_content_is_premium)
        public ImageView ivContentIsPremium;


        public MovieContinueWatchingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    playContent();
                }
            });

        }

        public void playContent() {
            // NO_POSITION means the holder is not tied to an adapter row at this moment, so there
            // is no item to play.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            Content content = contentList.get(getAdapterPosition());
            VideoPlayerActivity.goPlayerActivity(activity, content);
        }

        public void bindContinueWatchingContent(int position) {

            Content content = contentList.get(position);
            String posterImage = content.getPortrait();

            String category = content.getCategory();
            // A null or empty category hides the progress bar and play icon, as "my list" does.
            if (!TextUtils.isEmpty(category)) {
                // The String switch is case-sensitive. A category of "My List" or "Continue
                // Watching" matches neither case, so it takes the default branch and hides both
                // views.
                switch (category) {
                    case "continue watching":
                        ViewTextUtil.setVisibility(simpleProgressBar, View.VISIBLE);
                        ViewTextUtil.setVisibility(ivPlay, true);
                        // Only this branch writes tvTime, and it uses the content length.
                        tvTime.setText(content.getLength());
                        // ProgressBar clamps the value to its own range, so a percentage above the
                        // bar's maximum shows as full.
                        simpleProgressBar.setProgress(content.getPlayPercentDuration());
                        break;

                    case "my list":
                    default:
                        ViewTextUtil.setVisibility(simpleProgressBar, View.GONE);
                        ViewTextUtil.setVisibility(ivPlay, View.GONE);
                        break;

                }
            } else {
                ViewTextUtil.setVisibility(simpleProgressBar, View.GONE);
                ViewTextUtil.setVisibility(ivPlay, View.GONE);
            }

            ImageLoader.showWithPlaceholder(ivThumb, posterImage);

            // Set on every bind, whatever the category, so the badge always matches the current
            // item.
            ViewTextUtil.setVisibility(ivContentIsPremium, content.isPremium());

        }
    }
}
