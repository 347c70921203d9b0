/*
 * Looks up the premium badge and poster views of one WatchListAdapter row by id and stores them on
 * the holder; unbind clears both and throws if called a second time.
 */
package net.dalsano.ent.cinematic.features.more.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalsano.ent.cinematic.R;

/**
 * Class WatchListAdapter.MyViewHolder_ViewBinding.
 */
public class WatchListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private WatchListAdapter.MyViewHolder target;

  /**
   * Instantiates a new my view holder view binding.
   * @param target the target
   * @param source the source
   */
  @UiThread
  public WatchListAdapter$MyViewHolder_ViewBinding(WatchListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // The holder field ivPremium is bound to the id iv_content_is_premium; both lookups throw if
    // item_my_watch_list lacks the id or the view is not an ImageView.
    target.ivPremium = Utils.findRequiredViewAsType(source, R.id.iv_content_is_premium, "field 'ivPremium'", ImageView.class);
    target.iv_content_poster_image = Utils.findRequiredViewAsType(source, R.id.iv_content_poster_image, "field 'iv_content_poster_image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchListAdapter.MyViewHolder target = this.target;
    // target is nulled just below, so null here means this binding was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPremium = null;
    target.iv_content_poster_image = null;
  }
}
