/*
 * Connects the eight text and frame-layout fields of VideoRecyclerViewAdapter.ViewHolder to views
 * found by id under the item's root view, and clears them on unbind. The holder's constructor
 * creates this through ButterKnife.bind, and unbind reverses it.
 */
package net.dalsano.ent.cinematic.features.upcomming.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalsano.ent.cinematic.R;

public class VideoRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  public VideoRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public VideoRecyclerViewAdapter$ViewHolder_ViewBinding(VideoRecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: the constructor throws as soon as the item_coming_soon layout lacks
    // one of these ids, or when the view there has a different class. The quoted name only labels
    // that error.
    target.tvUpcomingMovieTitle = Utils.findRequiredViewAsType(source, R.id.tvUpcomingMovieTitle, "field 'tvUpcomingMovieTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.videoLayout, "field 'videoLayout'", FrameLayout.class);
    target.tv_content_title_name = Utils.findRequiredViewAsType(source, R.id.tv_content_title_name, "field 'tv_content_title_name'", TextView.class);
    target.tv_cast = Utils.findRequiredViewAsType(source, R.id.tv_cast, "field 'tv_cast'", TextView.class);
    target.tvDirecting = Utils.findRequiredViewAsType(source, R.id.tvDirecting, "field 'tvDirecting'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tvYear, "field 'tvYear'", TextView.class);
    target.tv_movie_description = Utils.findRequiredViewAsType(source, R.id.tv_movie_description, "field 'tv_movie_description'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is copied to a local first, so the null check and the field clearing work on the
    // same object even after this.target is reset.
    VideoRecyclerViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeat call fail at the check above. The holder
    // then drops its view references; the four image, toggle and progress fields set by
    // findViewById are not touched.
    this.target = null;

    target.tvUpcomingMovieTitle = null;
    target.tvDescription = null;
    target.videoLayout = null;
    target.tv_content_title_name = null;
    target.tv_cast = null;
    target.tvDirecting = null;
    target.tvYear = null;
    target.tv_movie_description = null;
  }
}
