/*
 * Binds the three views of a banner row to the fields of a BAnnerAdapter.MyViewHolder and later
 * releases them. The constructor looks each view up by id in the inflated row and stores it in the
 * holder, and unbind clears both the holder reference and those fields.
 */
package net.dalsano.ent.cinematic.features.home.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import me.crosswall.lib.coverflow.core.PagerContainer;

import net.dalsano.ent.cinematic.R;

public class BAnnerAdapter$MyViewHolder_ViewBinding implements Unbinder {
  public BAnnerAdapter.MyViewHolder target;

  @UiThread
  public BAnnerAdapter$MyViewHolder_ViewBinding(BAnnerAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the row or the view is not of the
    // given class, and the quoted field name goes into that error.
    target.vpTopSlider = Utils.findRequiredViewAsType(source, R.id.vp_top_slider, "field 'vpTopSlider'", ViewPager.class);
    target.pagerContainerTopSlider = Utils.findRequiredViewAsType(source, R.id.pager_container_top_slider, "field 'pagerContainerTopSlider'", PagerContainer.class);
    target.dotsIndicator = Utils.findRequiredViewAsType(source, R.id.dot_slider_indicator, "field 'dotsIndicator'", DotsIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BAnnerAdapter.MyViewHolder target = this.target;
    // After the first call the target is null, so unbind may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpTopSlider = null;
    target.pagerContainerTopSlider = null;
    target.dotsIndicator = null;
  }
}
