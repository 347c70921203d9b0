/*
 * Same ButterKnife binding as for MoviesAdapter, but for RelatedMoviesAdapter.MyViewHolder, with a
 * sixth view for the cast line. The constructor fills the holder's fields and unbind empties them.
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

public class RelatedMoviesAdapter$MyViewHolder_ViewBinding implements Unbinder {
  public RelatedMoviesAdapter.MyViewHolder target;

  @UiThread
  public RelatedMoviesAdapter$MyViewHolder_ViewBinding(RelatedMoviesAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the ID or the view is not the requested type. The
    // message includes the quoted field name.
    target.ivContentPosterImage = Utils.findRequiredViewAsType(source, R.id.iv_content_poster_image, "field 'ivContentPosterImage'", ImageView.class);
    target.ivContentIsPremium = Utils.findRequiredViewAsType(source, R.id.iv_content_is_premium, "field 'ivContentIsPremium'", ImageView.class);
    target.tvContentType = Utils.findRequiredViewAsType(source, R.id.tv_content_type, "field 'tvContentType'", TextView.class);
    target.tvContentTitleName = Utils.findRequiredViewAsType(source, R.id.tv_content_title_name, "field 'tvContentTitleName'", TextView.class);
    target.tvContentTimeDuration = Utils.findRequiredViewAsType(source, R.id.tv_content_time_duration, "field 'tvContentTimeDuration'", TextView.class);
    // tv_cast is the extra field not found in the MoviesAdapter binding, so the related row layout
    // must define R.id.tv_cast.
    target.tv_cast = Utils.findRequiredViewAsType(source, R.id.tv_cast, "field 'tv_cast'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelatedMoviesAdapter.MyViewHolder target = this.target;
    // A second unbind finds target already null and throws, because the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivContentPosterImage = null;
    target.ivContentIsPremium = null;
    target.tvContentType = null;
    target.tvContentTitleName = null;
    target.tvContentTimeDuration = null;
    target.tv_cast = null;
  }
}
