/*
 * Links SplashActivity's network banner and version label fields to views found by ID, and clears
 * them on unbind. The one-argument constructor searches the window's decor view, and a missing or
 * wrongly typed view makes the lookup fail.
 */
package net.dalsano.ent.cinematic.features;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalsano.ent.cinematic.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity activity;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity activity, View source) {
    this.activity = activity;
    activity.tvNetworkStatus = Utils.findRequiredViewAsType(source, R.id.tvNetworkStatus, "field 'tvNetworkStatus'", TextView.class);
    activity.tvVersionNo = Utils.findRequiredViewAsType(source, R.id.tv_version_no, "field 'tvVersionNo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.activity;
    // Unbinding twice throws, since the first call cleared the activity reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    target.tvNetworkStatus = null;
    target.tvVersionNo = null;
  }
}
