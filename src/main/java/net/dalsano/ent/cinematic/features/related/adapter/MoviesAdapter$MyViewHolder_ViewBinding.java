/*
 * ButterKnife-style binding that looks up five views in a movie row and stores them in the
 * matching MoviesAdapter.MyViewHolder fields. unbind then clears those fields.
 */
package net.dalsano.ent.cinematic.features.related.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalsano.ent.cinematic.R;

public class MoviesAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder being bound. unbind sets it to null so that a second unbind can be
   * detected.
   */
  public MoviesAdapter.MyViewHolder target;

  @UiThread
  public MoviesAdapter$MyViewHolder_ViewBinding(MoviesAdapter.MyViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing from the row layout or the view has
    // another type, so the layout must contain all five IDs. The quoted string names the field in
    // that error.
    target.ivContentPosterImage = Utils.findRequiredViewAsType(source, R.id.iv_content_poster_image, "field 'ivContentPosterImage'", ImageView.class);
    target.ivContentIsPremium = Utils.findRequiredViewAsType(source, R.id.iv_content_is_premium, "field 'ivContentIsPremium'", ImageView.class);
    target.tvContentType = Utils.findRequiredViewAsType(source, R.id.tv_content_type, "field 'tvContentType'", TextView.class);
    target.tvContentTitleName = Utils.findRequiredViewAsType(source, R.id.tv_content_title_name, "field 'tvContentTitleName'", TextView.class);
    target.tvContentTimeDuration = Utils.findRequiredViewAsType(source, R.id.tv_content_time_duration, "field 'tvContentTimeDuration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoviesAdapter.MyViewHolder target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivContentPosterImage = null;
    target.ivContentIsPremium = null;
    target.tvContentType = null;
    target.tvContentTitleName = null;
    target.tvContentTimeDuration = null;
  }
}
