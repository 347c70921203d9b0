/*
 * Binds the video player screen's views into the activity's fields and connects three views to
 * activity methods through debounced click listeners. The constructors look up every view in a
 * root view, and unbind undoes that work. The one-argument constructor searches the window's decor
 * view, so it needs the activity's content view to be set first. After unbind, the activity's
 * bound view fields are null, the listeners are removed, and a second unbind throws.
 */
package net.dalsano.ent.cinematic.features.player;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;

import net.dalsano.ent.cinematic.R;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind. A null value means the bindings were
   * already released.
   */
  public VideoPlayerActivity activity;

  /**
   * Kept here, apart from the activity's field, so that unbind can still reach the view and remove
   * its click listener.
   */
  public View ivExpandImgView;

  public View imgVMyShareView;

  /**
   * The settings view has no field on the activity, so this is the only reference unbind can use
   * to detach its listener.
   */
  public View exoSettingView;

  @UiThread
  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity activity) {
    // Searching from the decor view covers the whole window, so any bound id anywhere in the
    // activity's layout can be found.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayerActivity_ViewBinding(final VideoPlayerActivity activity, View source) {
    this.activity = activity;

    View view;
    // Each required lookup throws if its id is missing or the view has another type. A failure
    // partway leaves the fields bound before it set and the later ones unset.
    activity.playerView = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'playerView'", PlayerView.class);
    activity.mainMediaFrame = Utils.findRequiredViewAsType(source, R.id.flMainMediaFrame, "field 'mainMediaFrame'", FrameLayout.class);
    activity.llAction = Utils.findRequiredView(source, R.id.llAction, "field 'llAction'");
    activity.tvContentType = Utils.findRequiredViewAsType(source, R.id.tv_content_type, "field 'tvContentType'", TextView.class);
    activity.tvContentTitleName = Utils.findRequiredViewAsType(source, R.id.tv_content_title_name, "field 'tvContentTitleName'", TextView.class);
    activity.tvContentTimeDuration = Utils.findRequiredViewAsType(source, R.id.tv_content_time_duration, "field 'tvContentTimeDuration'", TextView.class);
    activity.tvCast = Utils.findRequiredViewAsType(source, R.id.tv_cast, "field 'tvCast'", TextView.class);
    activity.tvMovieDescription = Utils.findRequiredViewAsType(source, R.id.tv_movie_description, "field 'tvMovieDescription'", TextView.class);
    activity.tvDirecting = Utils.findRequiredViewAsType(source, R.id.tvDirecting, "field 'tvDirecting'", TextView.class);
    // The view is fetched once, then cast. The same instance is stored in the activity field, kept
    // for unbind and given the click listener.
    view = Utils.findRequiredView(source, R.id.ivExpandImg, "field 'ivExpandImg' and method 'collapseExpandView'");
    activity.ivExpandImg = Utils.castView(view, R.id.ivExpandImg, "field 'ivExpandImg'", ImageView.class);
    ivExpandImgView = view;
    // The debouncing listener suppresses rapid repeated clicks, so collapseExpandView is not run
    // twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.collapseExpandView();
      }
    });
    activity.llContentDescription = Utils.findRequiredViewAsType(source, R.id.llContentDescription, "field 'llContentDescription'", LinearLayout.class);
    activity.tvYearTittle = Utils.findRequiredViewAsType(source, R.id.tvYearTittle, "field 'tvYearTittle'", TextView.class);
    activity.tvYear = Utils.findRequiredViewAsType(source, R.id.tvYear, "field 'tvYear'", TextView.class);
    activity.tvMoreLike = Utils.findRequiredViewAsType(source, R.id.tvMoreLike, "field 'tvMoreLike'", TextView.class);
    activity.rvMoreLike = Utils.findRequiredViewAsType(source, R.id.rvMoreLike, "field 'rvMoreLike'", RecyclerView.class);
    activity.tvMovieSongs = Utils.findRequiredViewAsType(source, R.id.tvMovieSongs, "field 'tvMovieSongs'", TextView.class);
    activity.rvMovieSongs = Utils.findRequiredViewAsType(source, R.id.rvMovieSongs, "field 'rvMovieSongs'", RecyclerView.class);
    activity.vSpace = Utils.findRequiredView(source, R.id.vSpace, "field 'vSpace'");
    activity.llMyList = Utils.findRequiredView(source, R.id.llMyList, "field 'llMyList'");
    activity.llMyListProgress = Utils.findRequiredView(source, R.id.llMyListProgress, "field 'llMyListProgress'");
    activity.imgVMyList = Utils.findRequiredViewAsType(source, R.id.imgVMyList, "field 'imgVMyList'", ImageView.class);
    activity.tvAdd = Utils.findRequiredViewAsType(source, R.id.tvAdd, "field 'tvAdd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgVMyShare, "field 'imgVMyShare' and method 'clickShare'");
    activity.imgVMyShare = Utils.castView(view, R.id.imgVMyShare, "field 'imgVMyShare'", ImageView.class);
    imgVMyShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed through, so clickShare receives the share image itself.
        activity.clickShare(clicked);
      }
    });
    activity.tvNetworkStatus = Utils.findRequiredViewAsType(source, R.id.tvNetworkStatus, "field 'tvNetworkStatus'", TextView.class);
    // Only a method is bound here. The view is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.exo_setting, "method 'clickSetting'");
    exoSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.clickSetting(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayerActivity activity = this.activity;
    // Reading the activity reference before clearing it lets this guard reject a second unbind.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so even an exception later in this method marks
    // the binding as released.
    this.activity = null;

    activity.playerView = null;
    activity.mainMediaFrame = null;
    activity.llAction = null;
    activity.tvContentType = null;
    activity.tvContentTitleName = null;
    activity.tvContentTimeDuration = null;
    activity.tvCast = null;
    activity.tvMovieDescription = null;
    activity.tvDirecting = null;
    activity.ivExpandImg = null;
    activity.llContentDescription = null;
    activity.tvYearTittle = null;
    activity.tvYear = null;
    activity.tvMoreLike = null;
    activity.rvMoreLike = null;
    activity.tvMovieSongs = null;
    activity.rvMovieSongs = null;
    activity.vSpace = null;
    activity.llMyList = null;
    activity.llMyListProgress = null;
    activity.imgVMyList = null;
    activity.tvAdd = null;
    activity.imgVMyShare = null;
    activity.tvNetworkStatus = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    ivExpandImgView.setOnClickListener(null);
    ivExpandImgView = null;
    imgVMyShareView.setOnClickListener(null);
    imgVMyShareView = null;
    exoSettingView.setOnClickListener(null);
    exoSettingView = null;
  }
}
