/*
 * Shows watch-list entries as poster tiles with a premium badge, and a tap opens the video player
 * for that entry. addItem replaces the whole list and refreshes all rows. Binding and the click
 * handler both index the items field by position, so they depend on that list matching the rows on
 * screen.
 */
package net.dalsano.ent.cinematic.features.more.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.skh.hkhr.util.view.ImageLoader;
import com.skh.hkhr.util.view.OnSingleClickListener;
import com.skh.hkhr.util.view.ViewTextUtil;

import java.util.List;

import net.dalsano.ent.cinematic.R;
import net.dalsano.ent.cinematic.features.player.VideoPlayerActivity;
import net.dalsano.ent.cinematic.network.apiModel.Content;
import net.dalsano.ent.cinematic.network.apiModel.ResponseWatchList;

/**
 * Class WatchListAdapter.
 */
public class WatchListAdapter extends RecyclerView.Adapter<WatchListAdapter.MyViewHolder> {
  private List<ResponseWatchList.WatchItem> items;
  private Activity activity;

  /**
   * Instantiates a new watch list adapter.
   * @param activity the activity
   */
  public WatchListAdapter(Activity activity) {
    this.activity = activity;
  }


  /**
   * Adds the item.
   * @param items the items
   */
  public void addItem(List<ResponseWatchList.WatchItem> items) {
    // Replaces the list rather than appending to it. The caller's list object is stored as is, so
    // changes made to it later are shown only after another notify.
    this.items = items;
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return items != null ? items.size() : 0;
  }

  @Override
  public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
    holder.watchListDataBind(position);
  }

  @NonNull
  @Override
  public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Inflating against parent with attachToRoot false keeps the row's layout params while leaving
    // RecyclerView to attach the view.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_watch_list, parent, false);
    return new MyViewHolder(view);
  }

  class MyViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_content_is_premium)
    ImageView ivPremium;
    @BindView(R.id.iv_content_poster_image)
    ImageView iv_content_poster_image;

    MyViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);

      itemView.setOnClickListener(new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
          // NO_POSITION occurs while the row is being removed or before a data change is laid out;
          // returning avoids items.get(-1).
          if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
          ResponseWatchList.WatchItem item = items.get(getAdapterPosition());
          // Only the content id is copied into a fresh Content, so the player receives nothing
          // else from the watch item.
          Content content = new Content();
          content.setContentId(item.getContentId());
          VideoPlayerActivity.goPlayerActivity(activity, content);
        }
      });
    }

    void watchListDataBind(int position) {
      ResponseWatchList.WatchItem watchItem = items.get(position);
      ImageLoader.showWithPlaceholder(iv_content_poster_image, watchItem.getThumbnail());
      // getPremium must be non-null; the badge is visible only when it equals "1" in any letter
      // case, otherwise hidden.
      ViewTextUtil.setVisibility(ivPremium, watchItem.getPremium().equalsIgnoreCase("1"));
    }
  }
}
