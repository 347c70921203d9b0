/*
 * Shows a promotional popup with a content banner, a cancel icon and a Watch button. showDialog
 * stores the close listener, inflates and binds the layout, loads the banner and wires both
 * buttons. It may also schedule an auto-hide. A Watch tap goes through WatchClickListener, which
 * can require login first, then launchContent and handleWatch. handleWatch either opens the
 * subscription sheet or starts the player and closes the popup. Each close goes through
 * hideDialog, which dismisses the dialog and then tells the close listener.
 */
package net.dalsano.ent.cinematic.features.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.skh.hkhr.util.JsonUtil;
import com.skh.hkhr.util.thread.ThreadUtil;
import com.skh.hkhr.util.view.ImageLoader;
import com.skh.hkhr.util.view.OnSingleClickListener;

import net.dalsano.ent.cinematic.R;
import net.dalsano.ent.cinematic.features.player.VideoPlayerActivity;
import net.dalsano.ent.cinematic.helper.AppBottomSheetDialog;
import net.dalsano.ent.cinematic.network.apiModel.Content;
import net.dalsano.ent.cinematic.network.apiModel.ResponsePopupContent;

import timber.log.Timber;

import unnamed.SubscriptionChecker;

public class PopupContentDialog extends Dialog {
    @BindView(R.id.imgVBanner)
    public ImageView imgVBanner;
    @BindView(R.id.imgVCancel)
    public View imgVCancel;
    @BindView(R.id.btnWatch)
    public Button btnWatch;

    /**
     * Set by showDialog. notifyClose skips it when null.
     */
    public ICloseDialog closeListener;

    public PopupContentDialog(@NonNull Context context) {
        super(context, R.style.DialogFadeAnimation);
    }

    /**
     * Static entry used by WatchClickListener and SubscriptionStatusListener to run handleWatch on
     * the given dialog.
     */
    public static void launchContent(PopupContentDialog dialog, Activity activity, Content content,
                                     ResponsePopupContent.Settings settings) {
        dialog.handleWatch(activity, content, settings);
    }

    private void autoHide() {
        // startTask runs this on a background thread; the close listener touches the host's views.
        // A popup the user already closed is left alone, so the listener hears of one close.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isShowing()) hideDialog();
        });
    }

    public final void notifyClose() {
        if (closeListener != null)
            closeListener.onClose();
    }

    /**
     * Premium content without a subscription opens the subscription sheet with the content as JSON
     * and returns, so the popup stays open. Otherwise settings decides between the full-screen and
     * normal player, and the popup closes.
     */
    public final void handleWatch(Activity activity, Content content, ResponsePopupContent.Settings settings) {
        if (content.isPremium()) {
            Timber.d("Content Type:Premium");
            if (!SubscriptionChecker.isSubscribed()) {
                AppBottomSheetDialog.openSubscriptionDialog(activity,
                        JsonUtil.getJsonStringFromObject(content), false);
                return;
            }
        }
        if (settings.is_fullscreen_player())
            VideoPlayerActivity.goPlayerActivityFull(activity, content);
        else
            VideoPlayerActivity.goPlayerActivity(activity, content);
        hideDialog();
    }

    /**
     * Dismisses first and then notifies. Each call notifies the listener again.
     */
    public void hideDialog() {
        dismiss();
        notifyClose();
    }

    @Override
    public void onBackPressed() {
        Timber.e("onBackPressed");
        // The dialog is not cancelable, so the base handler does not close it: back closes it
        // through hideDialog, which also notifies the listener.
        hideDialog();
        super.onBackPressed();
    }

    /**
     * Must run before show, because it sets the content view that ButterKnife.bind and the click
     * listeners need.
     */
    public void showDialog(Activity activity, Content content, ResponsePopupContent.Settings settings, ICloseDialog closeListener) {
        this.closeListener = closeListener;
        // Not cancelable, so it closes only through the cancel icon, Watch, back, or the auto-hide
        // timer.
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View inflate = getLayoutInflater().inflate(R.layout.dialog_popup_promotion, null);
        setContentView(inflate);
        ButterKnife.bind(this, inflate);

        ImageLoader.showWithPlaceholder(imgVBanner, content.getPortrait());
        imgVCancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                hideDialog();
            }
        });
        // The Watch listener keeps this dialog, the settings, the activity and the content so that
        // a login callback can launch later.
        btnWatch.setOnClickListener(new WatchClickListener(this, settings, activity, content));

        if (settings.isAuto_hide()) {
            // Runs autoHide after 15000 ms, and only when the settings enable auto-hide.
            ThreadUtil.startTask(this::autoHide, 15000L, false);
        }
        show();
    }

    /**
     * Callback the host passes to showDialog. It is told when the popup closes through hideDialog.
     */
    public interface ICloseDialog {
        void onClose();
    }
}
