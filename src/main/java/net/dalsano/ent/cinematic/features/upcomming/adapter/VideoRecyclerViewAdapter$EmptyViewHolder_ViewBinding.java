/*
 * Connects the retry button and message text of VideoRecyclerViewAdapter.EmptyViewHolder to views
 * looked up by id under a given root view, and clears those fields again on unbind.
 */
package net.dalsano.ent.cinematic.features.upcomming.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalsano.ent.cinematic.R;

public class VideoRecyclerViewAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  public VideoRecyclerViewAdapter.EmptyViewHolder target;

  @UiThread
  public VideoRecyclerViewAdapter$EmptyViewHolder_ViewBinding(VideoRecyclerViewAdapter.EmptyViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the requested class,
    // and the quoted field name is used in that error; so the empty-item layout must contain both
    // views.
    target.retryButton = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'retryButton'", Button.class);
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'messageTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoRecyclerViewAdapter.EmptyViewHolder target = this.target;
    // A second call to unbind fails here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.retryButton = null;
    target.messageTextView = null;
  }
}
