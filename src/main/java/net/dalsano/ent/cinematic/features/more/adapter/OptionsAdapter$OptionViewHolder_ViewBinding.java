/*
 * Looks up the icon and name views of one OptionsAdapter row by id and stores them on the holder;
 * unbind later clears them. unbind works once per binding, and a second call throws.
 */
package net.dalsano.ent.cinematic.features.more.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalsano.ent.cinematic.R;

/**
 * Class OptionsAdapter.OptionViewHolder_ViewBinding.
 */
public class OptionsAdapter$OptionViewHolder_ViewBinding implements Unbinder {
  private OptionsAdapter.OptionViewHolder target;

  /**
   * Instantiates a new option view holder view binding.
   * @param target the target
   * @param source the source
   */
  @UiThread
  public OptionsAdapter$OptionViewHolder_ViewBinding(OptionsAdapter.OptionViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if source lacks the id or the view is not of the given class,
    // so item_option must keep both ids with these types.
    target.ivOptionIcon = Utils.findRequiredViewAsType(source, R.id.ivOptionIcon, "field 'ivOptionIcon'", ImageView.class);
    target.tvOptionName = Utils.findRequiredViewAsType(source, R.id.tvOptionName, "field 'tvOptionName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionsAdapter.OptionViewHolder target = this.target;
    // A null target can only mean unbind already ran, because the next line nulls it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivOptionIcon = null;
    target.tvOptionName = null;
  }
}
