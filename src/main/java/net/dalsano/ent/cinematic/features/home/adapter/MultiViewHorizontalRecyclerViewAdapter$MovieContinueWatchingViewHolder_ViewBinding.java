/*
 * Looks up the five views of a continue-watching tile in an inflated item view and stores them in
 * the holder's public fields, then sets them back to null on unbind. The constructor fills every
 * field at once. Unbind succeeds only once per binding object, because it clears the target before
 * the fields and a second call then finds no target.
 */
package net.dalsano.ent.cinematic.features.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalsano.ent.cinematic.R;
import net.dalsano.ent.cinematic.features.home.adapter.MultiViewHorizontalRecyclerViewAdapter.MovieContinueWatchingViewHolder;

public class MultiViewHorizontalRecyclerViewAdapter$MovieContinueWatchingViewHolder_ViewBinding implements Unbinder {
  public MovieContinueWatchingViewHolder target;

  @UiThread
  public MultiViewHorizontalRecyclerViewAdapter$MovieContinueWatchingViewHolder_ViewBinding(
      MovieContinueWatchingViewHolder target, View source) {
    this.target = target;

    // Each lookup fails during construction if the layout has no view with that id or the view has
    // a different class; the quoted string names the field in that error.
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.ivThumb, "field 'ivThumb'", ImageView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.simpleProgressBar = Utils.findRequiredViewAsType(source, R.id.simpleProgressBar, "field 'simpleProgressBar'", ProgressBar.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivContentIsPremium = Utils.findRequiredViewAsType(source, R.id.iv_content_is_premium, "field 'ivContentIsPremium'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieContinueWatchingViewHolder target = this.target;
    // A second unbind stops here, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the item's views.
    target.ivThumb = null;
    target.ivPlay = null;
    target.simpleProgressBar = null;
    target.tvTime = null;
    target.ivContentIsPremium = null;
  }
}
