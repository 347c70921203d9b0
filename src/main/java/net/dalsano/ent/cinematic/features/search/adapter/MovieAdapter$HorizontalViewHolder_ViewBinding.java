/*
 * Connects a MovieAdapter row holder to the search-item layout. The constructor finds the poster
 * and premium ImageViews and the type and title TextViews by id and stores them in the holder, and
 * unbind sets them back to null. The quoted field names appear in the error ButterKnife raises
 * when an id is missing or points to another view type.
 */
package net.dalsano.ent.cinematic.features.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalsano.ent.cinematic.R;

public class MovieAdapter$HorizontalViewHolder_ViewBinding implements Unbinder {
  public MovieAdapter.HorizontalViewHolder holder;

  @UiThread
  public MovieAdapter$HorizontalViewHolder_ViewBinding(MovieAdapter.HorizontalViewHolder holder, View source) {
    this.holder = holder;

    holder.ivContentPosterImage = Utils.findRequiredViewAsType(source, R.id.iv_content_poster_image, "field 'ivContentPosterImage'", ImageView.class);
    holder.ivContentIsPremium = Utils.findRequiredViewAsType(source, R.id.iv_content_is_premium, "field 'ivContentIsPremium'", ImageView.class);
    holder.tvContentType = Utils.findRequiredViewAsType(source, R.id.tv_content_type, "field 'tvContentType'", TextView.class);
    holder.tvContentTitleName = Utils.findRequiredViewAsType(source, R.id.tv_content_title_name, "field 'tvContentTitleName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieAdapter.HorizontalViewHolder holder = this.holder;
    // Because holder is cleared first, a second unbind call throws instead of running twice.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.ivContentPosterImage = null;
    holder.ivContentIsPremium = null;
    holder.tvContentType = null;
    holder.tvContentTitleName = null;
  }
}
