/*
 * Passes a login dialog's result back to the popup. On success it launches the content using the
 * dialog, activity, content and settings held by the given WatchClickListener. On failure it does
 * nothing.
 */
package net.dalsano.ent.cinematic.features.home;

import net.dalsano.ent.cinematic.features.auth.LoginDialog;

public class SubscriptionStatusListener implements LoginDialog.ISubscriptionStatusCallback {
    public final WatchClickListener watchClickListener;

    public SubscriptionStatusListener(WatchClickListener watchClickListener) {
        this.watchClickListener = watchClickListener;
    }

    @Override
    public void onSuccess() {
        PopupContentDialog.launchContent(watchClickListener.dialog, watchClickListener.activity, watchClickListener.content, watchClickListener.settings);
    }

    @Override
    public void onFailed() {
    }
}
