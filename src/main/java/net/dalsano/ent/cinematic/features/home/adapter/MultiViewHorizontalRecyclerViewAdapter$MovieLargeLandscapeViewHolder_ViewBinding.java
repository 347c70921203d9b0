/*
 * Looks up the five views of a landscape movie row in an inflated item view and assigns them to
 * the matching public fields of the holder; unbind later sets them back to null. All lookups
 * happen in the constructor, so the holder's fields can be used as soon as it returns.
 */
package net.dalsano.ent.cinematic.features.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalsano.ent.cinematic.R;
import net.dalsano.ent.cinematic.features.home.adapter.MultiViewHorizontalRecyclerViewAdapter.MovieLargeLandscapeViewHolder;

public class MultiViewHorizontalRecyclerViewAdapter$MovieLargeLandscapeViewHolder_ViewBinding implements Unbinder {
  public MovieLargeLandscapeViewHolder target;

  @UiThread
  public MultiViewHorizontalRecyclerViewAdapter$MovieLargeLandscapeViewHolder_ViewBinding(
      MovieLargeLandscapeViewHolder target, View source) {
    this.target = target;

    // A missing id or a wrong view class makes the lookup fail right here, and the quoted field
    // name appears in the message.
    target.ivContentPosterImage = Utils.findRequiredViewAsType(source, R.id.iv_content_poster_image, "field 'ivContentPosterImage'", ImageView.class);
    target.ivContentIsPremium = Utils.findRequiredViewAsType(source, R.id.iv_content_is_premium, "field 'ivContentIsPremium'", ImageView.class);
    target.tvContentType = Utils.findRequiredViewAsType(source, R.id.tv_content_type, "field 'tvContentType'", TextView.class);
    target.tvContentTitleName = Utils.findRequiredViewAsType(source, R.id.tv_content_title_name, "field 'tvContentTitleName'", TextView.class);
    target.tvContentTimeDuration = Utils.findRequiredViewAsType(source, R.id.tv_content_time_duration, "field 'tvContentTimeDuration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieLargeLandscapeViewHolder target = this.target;
    // The target is cleared before the fields, so a repeated unbind stops at this check instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder no longer holds references to the row's views.
    target.ivContentPosterImage = null;
    target.ivContentIsPremium = null;
    target.tvContentType = null;
    target.tvContentTitleName = null;
    target.tvContentTimeDuration = null;
  }
}
