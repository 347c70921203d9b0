/*
 * Links HomeActivity's two bound view fields to views found by ID and clears them again on unbind.
 * The one-argument constructor searches the window's decor view, and findRequiredViewAsType fails
 * when a view is missing or has another type.
 */
package net.dalsano.ent.cinematic.features;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import net.dalsano.ent.cinematic.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity activity;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity activity, View source) {
    this.activity = activity;
    activity.tvNetworkStatus = Utils.findRequiredViewAsType(source, R.id.tvNetworkStatus, "field 'tvNetworkStatus'", TextView.class);
    activity.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottomNavigation, "field 'bottomNavigation'", BottomNavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.activity;
    // A second unbind throws, since the first one cleared the activity reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    target.tvNetworkStatus = null;
    target.bottomNavigation = null;
  }
}
