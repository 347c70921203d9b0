/*
 * Handles a single Watch tap on the popup. It holds the dialog, settings, activity and content so
 * that a delayed login can use them.
 */
package net.dalsano.ent.cinematic.features.home;

import android.app.Activity;
import android.view.View;

import com.skh.hkhr.util.view.OnSingleClickListener;

import net.dalsano.ent.cinematic.db.LocalData;
import net.dalsano.ent.cinematic.features.auth.LoginDialog;
import net.dalsano.ent.cinematic.network.apiModel.Content;
import net.dalsano.ent.cinematic.network.apiModel.ResponsePopupContent;

public class WatchClickListener extends OnSingleClickListener {
    public final PopupContentDialog dialog;
    public final ResponsePopupContent.Settings settings;
    public final Activity activity;
    public final Content content;

    public WatchClickListener(PopupContentDialog popupContentDialog, ResponsePopupContent.Settings settings, Activity activity, Content content) {
        this.dialog = popupContentDialog;
        this.settings = settings;
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void onSingleClick(View view) {
        // When the settings require a phone number and none is stored, a login dialog opens, and
        // playback waits for its success callback. In every other case the content launches at
        // once, still subject to handleWatch's premium check.
        if (settings.is_check_msisdn()) {
            if (LocalData.getPhoneNo().isEmpty()) {
                new LoginDialog(activity).showDialog(activity, new SubscriptionStatusListener(this));
            } else {
                PopupContentDialog.launchContent(dialog, activity, content, settings);
            }
        } else {
            PopupContentDialog.launchContent(dialog, activity, content, settings);
        }
    }
}
