/*
 * Binds the genre row's title TextView to GenresAdapter.MyViewHolder.tvGenreTitle, and unbind
 * clears it again.
 */
package net.dalsano.ent.cinematic.features.home.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalsano.ent.cinematic.R;

public class GenresAdapter$MyViewHolder_ViewBinding implements Unbinder {
  public GenresAdapter.MyViewHolder target;

  @UiThread
  public GenresAdapter$MyViewHolder_ViewBinding(GenresAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // This fails if tv_genre_title is missing or is not a TextView.
    target.tvGenreTitle = Utils.findRequiredViewAsType(source, R.id.tv_genre_title, "field 'tvGenreTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenresAdapter.MyViewHolder target = this.target;
    // unbind may run only once, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGenreTitle = null;
  }
}
