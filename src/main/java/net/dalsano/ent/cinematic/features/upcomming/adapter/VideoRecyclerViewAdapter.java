/*
 * Feeds a horizontally looping list of upcoming titles to a RecyclerView. The data sits in a
 * static list that setVideoData and clearAllListItem replace; each posts notifyDataSetChanged to
 * the main thread. With data present, the adapter reports Integer.MAX_VALUE items and maps each
 * position back into the list by remainder, so scrolling appears to wrap around. With no data, it
 * reports a single item, built by an empty holder that hides itself. ViewHolder is static, so it
 * reads the current list through getVideoList.
 */
package net.dalsano.ent.cinematic.features.upcomming.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.skh.hkhr.util.StringUtil;
import com.skh.hkhr.util.view.ImageLoader;

import java.util.List;

import net.dalsano.ent.cinematic.R;
import net.dalsano.ent.cinematic.features.upcomming.BaseViewHolder;
import net.dalsano.ent.cinematic.network.apiModel.Content;

import timber.log.Timber;

public class VideoRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Static, so every adapter instance and every ViewHolder share the one list. Only the
     * reference is kept, not a copy.
     */
    public static List<Content> videoList;

    public static final int VIEW_TYPE_EMPTY = 0;
    public static final int VIEW_TYPE_NORMAL = 1;

    /**
     * The context is not kept; layouts are inflated from the parent view's context instead.
     */
    public VideoRecyclerViewAdapter(Context context) {
    }

    public static List getVideoList() {
        return videoList;
    }

    private void refreshItems() {
        notifyDataSetChanged();
    }

    public void clearAllListItem() {
        if (videoList != null) {
            // This empties the very list passed to setVideoData, because only the reference was
            // stored. The refresh is posted as setVideoData does.
            videoList.clear();
            // Setting the field to null switches getItemCount to 1 and getItemViewType to the
            // empty type on the next refresh.
            videoList=null;
            postRefresh();
        }
    }

    /**
     * Posting to the main looper lets callers on any thread trigger the refresh, since
     * notifyDataSetChanged runs on the main thread. The refresh happens after the current
     * main-thread work finishes, not at once.
     */
    public final void postRefresh() {
        new Handler(Looper.getMainLooper()).post(() -> refreshItems());
    }

    @Override
    public int getItemCount() {
        // Integer.MAX_VALUE makes the list practically endless; onBindViewHolder folds each
        // position back into range. A null or empty list still yields one item, so the empty
        // holder gets created.
        if (videoList != null && videoList.size() > 0)
            return Integer.MAX_VALUE;
        else
            return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type depends only on whether data exists, not on the position. As a result, all
        // items are normal while the list is non-empty.
        if (videoList != null && videoList.size() > 0)
            return VIEW_TYPE_NORMAL;
        else
            return VIEW_TYPE_EMPTY;
    }

    public void setVideoData(List<Content> videoData) {
        videoList = videoData;
        postRefresh();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {

        // Example: with 3 titles, position 7 binds index 7 % 3 = 1. With no data, the empty holder
        // receives 0.
        int adapterPosition = videoList == null || videoList.isEmpty() ? 0 : position % videoList.size();
        holder.onBind(adapterPosition);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // getItemViewType only returns these two types, so the null branch is reached only for
        // other values.
        switch (viewType) {
            case VIEW_TYPE_NORMAL:
                return new VideoRecyclerViewAdapter.ViewHolder(
                        LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_coming_soon, viewGroup, false));
            case VIEW_TYPE_EMPTY:
                return new VideoRecyclerViewAdapter.EmptyViewHolder(
                        LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_empty_view, viewGroup, false));
            default:
                return null;
        }
    }

    public class EmptyViewHolder extends BaseViewHolder {

        @BindView(R.id.btn_retry)
        public Button retryButton;
        @BindView(R.id.tv_message)
        public TextView messageTextView;

        public EmptyViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The empty item is created but hidden at once, so nothing shows while there is no
            // data. retryButton and messageTextView are bound but get no listeners or text here.
            itemView.setVisibility(View.GONE);
        }

        @Override
        public void clear()
        {
        }
    }

    public static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tvUpcomingMovieTitle)
        public TextView tvUpcomingMovieTitle;
        @BindView(R.id.tvDescription)
        public TextView tvDescription;
        @BindView(R.id.videoLayout)
        public FrameLayout videoLayout;
        @BindView(R.id.tv_content_title_name)
        public TextView tv_content_title_name;

        @BindView(R.id.tv_cast)
        public TextView tv_cast;

        @BindView(R.id.tvDirecting)
        public TextView tvDirecting;

        @BindView(R.id.tvYear)
        public TextView tvYear;

        @BindView(R.id.tv_movie_description)
        public TextView tv_movie_description;

        public ImageView imgVUpcomingMovie;
        public ImageView imgBPlay;
        public ToggleButton tbAudioOnOff;
        public ProgressBar mProgressBar;

        /**
         * parent holds the item view. onBind tags it with this holder, so code that only has the
         * item view can get back to the holder and its video and image views.
         */
        public final View parent;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            parent = itemView;

            imgVUpcomingMovie = itemView.findViewById(R.id.imgVUpcomingMovie);
            imgBPlay = itemView.findViewById(R.id.imgBPlay);
            tbAudioOnOff = itemView.findViewById(R.id.tbAudioOnOff);
            mProgressBar = itemView.findViewById(R.id.progressBar);
        }

        @Override
        public void onBind(int position) {
            super.onBind(position);
            parent.setTag(this);
            Timber.e("position:" + position);
            // position is already reduced modulo the list size by onBindViewHolder, so it indexes
            // the shared static list directly. The title and description each fill two text views.
            Content content = (Content) VideoRecyclerViewAdapter.getVideoList().get(position);

            tvUpcomingMovieTitle.setText(content.getTitle());
            tvDescription.setText(content.getDescription());
            tv_content_title_name.setText(content.getTitle());

            String castName = StringUtil.replaceAllChar(content.getArtist(), ",", ", ");
            tv_cast.setText(castName);
            tvYear.setText(content.getYear());
            tv_movie_description.setText(content.getDescription());
            tvDirecting.setText(content.getDirector());

            // The landscape image URL goes into imgVUpcomingMovie, with a placeholder shown while
            // it loads.
            ImageLoader.showWithPlaceholder(imgVUpcomingMovie, content.getLandscape());
        }

        @Override
        public void clear() {
        }
    }
}
