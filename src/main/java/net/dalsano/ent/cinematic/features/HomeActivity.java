/*
 * Hosts the app's main screen: a bottom navigation bar that swaps the home, search, coming-soon
 * and more fragments into one container, plus a banner shown while offline. onCreate binds the
 * views, starts the update checks and view models, then routes the launch intent to the more tab,
 * to a deep link chosen by the URI's last path segment, or to the home tab with notification,
 * subscription and popup handling. currentViewType records the last tab shown and steers onResume
 * and the back button. pendingHomeSelection asks the next onResume for a fresh home fragment after
 * another screen has been opened.
 */
package net.dalsano.ent.cinematic.features;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.skh.hkhr.util.IntentUtil;
import com.skh.hkhr.util.JsonUtil;
import com.skh.hkhr.util.NullRemoveUtil;
import com.skh.hkhr.util.log.ToastUtil;
import com.skh.hkhr.util.thread.AppHandler;
import com.skh.hkhr.util.view.OnSingleClickListener;
import com.skh.hkhr.util.view.ViewTextUtil;

import java.util.List;

import net.dalsano.ent.cinematic.R;
import net.dalsano.ent.cinematic.app.CinematicApp;
import net.dalsano.ent.cinematic.base.BaseActivity;
import net.dalsano.ent.cinematic.base.ConnectionViewHolder;
import net.dalsano.ent.cinematic.db.LocalData;
import net.dalsano.ent.cinematic.features.auth.LoginDialog;
import net.dalsano.ent.cinematic.features.home.HomeFragment;
import net.dalsano.ent.cinematic.features.home.PopupContentDialog;
import net.dalsano.ent.cinematic.features.more.MoreFragment;
import net.dalsano.ent.cinematic.features.more.SubscriptionViewModel;
import net.dalsano.ent.cinematic.features.payment.PaymentActivity;
import net.dalsano.ent.cinematic.features.player.VideoPlayerActivity;
import net.dalsano.ent.cinematic.features.search.ContentViewModel;
import net.dalsano.ent.cinematic.features.search.MultipleContentDeepLinkActivity;
import net.dalsano.ent.cinematic.features.search.SearchFragment;
import net.dalsano.ent.cinematic.features.upcomming.ComingSoonFragment;
import net.dalsano.ent.cinematic.network.apiModel.Content;
import net.dalsano.ent.cinematic.network.apiModel.ResponseDeepLinkContent;
import net.dalsano.ent.cinematic.network.apiModel.ResponsePopupContent;
import net.dalsano.ent.cinematic.service.FaceBookEvent;
import net.dalsano.ent.cinematic.service.FirebaseAnalyticLogEventManager;
import net.dalsano.ent.cinematic.service.ForceUpdateUtil;

import timber.log.Timber;

import unnamed.AppContextHolder;

public class HomeActivity extends BaseActivity {

    public static final String TYPE_HOME_FRAG = "navigation_home";
    public static final String TYPE_SEARCH_FRAG = "navigation_search";
    public static final String TYPE_TRAILER_FRAG = "navigation_trailer";

    public static final String TYPE_MORE_FRAG = "navigation_more";
    @BindView(R.id.bottomNavigation)
    public BottomNavigationView bottomNavigation;
    @BindView(R.id.tvNetworkStatus)
    public TextView tvNetworkStatus;

    private ContentViewModel contentViewModel;
    private SubscriptionViewModel subscriptionViewModel;
    /**
     * isSecondTime stays false until the first onResume; pendingHomeSelection asks the next
     * onResume to rebuild home; backPressPending marks that one back press is waiting for a second
     * press to exit.
     */
    private boolean isSecondTime = false, pendingHomeSelection = false, backPressPending = false;
    /**
     * Set by showFragment to the type it was given. It starts empty, and the back handler treats
     * that like home.
     */
    private String currentViewType = "";

    public ConnectionViewHolder getConnectionViewHolder() {
        return connectionViewHolder;
    }

    public ContentViewModel getContentViewModel() {
        return contentViewModel;
    }

    public SubscriptionViewModel getSubscriptionViewModel() {
        return subscriptionViewModel;
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    /**
     * Shows the offline banner while disconnected and hides it once a connection returns.
     */
    @Override
    public void onConnection(boolean isConnected) {
        if (isConnected) {
            ViewTextUtil.setVisibility(tvNetworkStatus, View.GONE);
        } else {
            ViewTextUtil.setVisibility(tvNetworkStatus, View.VISIBLE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CinematicApp.transparentStatusAndNavigation(this);


        setContentView(R.layout.activity_main_new);
        ButterKnife.bind(this);
        setActivity(this);
        new ForceUpdateUtil().forceUpdate(this);
        bottomNavigation.setOnNavigationItemSelectedListener(this::onNavigationItemSelected);
        contentViewModel = new ViewModelProvider(this).get(ContentViewModel.class);
        subscriptionViewModel = new ViewModelProvider(this).get(SubscriptionViewModel.class);
        contentViewModel.getUpdateStatus();
        // A launch intent that carries MORE_FRAGMENT ends onCreate here, so deep links,
        // notifications, the subscription refresh and the popup are all skipped.
        if (handleIntentExtras()) return;
        Uri data = this.getIntent().getData();
        if (data != null) {
            List<String> parameters = data.getPathSegments();
            // Only the last path segment decides the deep-link action; the other segments are
            // logged but not used.
            String param = data.getLastPathSegment();
            Timber.e("pathSegments Size:" + parameters.size());
            Timber.e("lastPathSegment:" + param);
            handleDeepLink(NullRemoveUtil.getNotNull(param));
        } else {
            Timber.e("data != null)");
            // With no deep link, the home tab is shown first and the notification and subscription
            // steps below run on top of it.
            showFragment(TYPE_HOME_FRAG);
            String active = IntentUtil.getIntentValue("FROM_NOTIFICATION", this.getIntent());
            if (active.equals("FROM_NOTIFICATION")) {
                // The player opens above this screen, and this flag makes the next onResume show a
                // fresh home fragment.
                pendingHomeSelection = true;
                String id = IntentUtil.getIntentValue("CONTENT_ID", this.getIntent());
                String contentStr = IntentUtil.getIntentValue("CONTENT_DATA", this.getIntent());
                // When parsing CONTENT_DATA gives null, a Content that holds only CONTENT_ID is
                // built, so the player still gets an ID to load.
                Content contentModel = JsonUtil.getModelFromStringJson(contentStr, Content.class);
                if (contentModel == null) {
                    contentModel = new Content();
                    contentModel.setContentId(id);
                }
                VideoPlayerActivity.goPlayerActivity(activity, contentModel);
                FirebaseAnalyticLogEventManager.NOTIFICATION_OPEN();
            }
            String finalResult = IntentUtil.getIntentValue("GP_SUB_SUCCESS", this.getIntent());
            // After a Play subscription purchase the refresh waits 6000 ms on a background
            // handler, which refreshSubscriptionAfterDelay then destroys. Any other launch
            // refreshes at once.
            if (finalResult.equals("GP_SUB_SUCCESS")) {
                Handler handler = AppHandler.getBackgroundHandlerNew();
                handler.postDelayed(() -> {
                    refreshSubscriptionAfterDelay(handler);
                }, 6000);
            } else {
                refreshSubscriptionInfo();
            }
            FaceBookEvent.logSendUiOpen("Home");
            // The popup request is made on every plain launch; showPopupContent decides whether
            // anything is shown.
            contentViewModel.getPopupContent(popupContent -> showPopupContent(popupContent));
        }
    }

    public void selectHome() {
        Timber.e("selectHome");
        showFragment(TYPE_HOME_FRAG);
        bottomNavigation.setSelectedItemId(R.id.navigation_home);
    }

    /**
     * Unlike selectHome, this uses HomeFragment.getFragmentNew and leaves currentViewType
     * unchanged, while the bar is still set to home.
     */
    public void selectHomeNew() {
        Timber.e("selectHomeNew");
        replaceFragment(HomeFragment.getFragmentNew());
        bottomNavigation.setSelectedItemId(R.id.navigation_home);
    }

    private void reselectHome() {
        selectHomeNew();
    }

    /**
     * Returning true keeps the tapped item marked as selected, even for ids the switch does not
     * list. The more tab goes through moreClickListener instead of calling showFragment directly.
     */
    private boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.navigation_home:
                showFragment(TYPE_HOME_FRAG);
                break;
            case R.id.navigation_search:
                showFragment(TYPE_SEARCH_FRAG);
                break;
            case R.id.navigation_trailer:
                showFragment(TYPE_TRAILER_FRAG);
                break;
            case R.id.navigation_more:
                moreClickListener.onSingleClick(bottomNavigation);
                break;
        }
        return true;
    }

    /**
     * Runs as the handler's posted task, so the handler is destroyed only after that single task
     * has fired.
     */
    private void refreshSubscriptionAfterDelay(Handler handler) {
        refreshSubscriptionInfo();
        AppHandler.destroyHandler(handler);
    }

    @Override
    public void onDestroy() {
        Timber.e("onDestroy.............................");
        super.onDestroy();
    }

    /**
     * The first onResume follows onCreate and only sets isSecondTime. On later resumes, if the
     * home tab was the last one shown, it is rebuilt through selectHome. A pending home request
     * then swaps in a fresh fragment and is cleared, so it fires once.
     */
    @Override
    public void onResume() {
        super.onResume();
        Timber.e("VIEW_TYPE:" + currentViewType + " | isSecondTime:" + isSecondTime);
        if (isSecondTime) {
            if (currentViewType == TYPE_HOME_FRAG) {
                selectHome();
            }
        }
        Timber.e("onResume:" + pendingHomeSelection);
        if (pendingHomeSelection) {
            selectHomeNew();
            pendingHomeSelection = false;
        }
        isSecondTime = true;
    }

    /**
     * Returns true only for MORE_FRAGMENT. CONTENT_DATA without FROM_PLAYER or FROM_NOTIFICATION
     * opens the player with that content and returns false, so MORE_FRAGMENT is then not checked
     * and onCreate continues. A notification's content is opened by onCreate.
     */
    private boolean handleIntentExtras() {
        boolean isConsumed = false;
        if (!getIntent().hasExtra("FROM_PLAYER") && !getIntent().hasExtra("FROM_NOTIFICATION")) {
            if (getIntent().hasExtra("CONTENT_DATA")) {
                Timber.e("CONTENT_DATA");
                VideoPlayerActivity.goPlayerActivity(this, JsonUtil.getModelFromStringJson(
                        IntentUtil.getIntentValue("CONTENT_DATA", getIntent()), Content.class));
                Timber.e("goToPlayer");
                return false;
            }
        }

        if (getIntent().hasExtra("MORE_FRAGMENT")) {
            showFragment(TYPE_MORE_FRAG);
            bottomNavigation.setSelectedItemId(R.id.navigation_more);
            Timber.e("goToMore");
            isConsumed = true;
        }
        return isConsumed;
    }

    /**
     * The fragment in the container is replaced without adding a back-stack entry, so back does
     * not undo tab switches. commit throws IllegalStateException once the activity state has been
     * saved; such errors are only logged and the swap is dropped.
     */
    private void replaceFragment(Fragment fragment) {
        try {
            Timber.e("BackStackEntryCount:" + getSupportFragmentManager().getBackStackEntryCount());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment)
                    .commit();
        } catch (Exception e) {
            Timber.e("Errror:" + e.toString());
        }
    }


    /**
     * currentViewType is updated before the switch, so an unknown type is still recorded even
     * though no fragment is replaced.
     */
    public void showFragment(String viewType) {
        currentViewType = viewType;
        Timber.e("VIEW_TYPE:" + viewType);
        switch (viewType) {
            case TYPE_HOME_FRAG:
                replaceFragment(HomeFragment.getFragment());
                break;
            case TYPE_TRAILER_FRAG:
                replaceFragment(ComingSoonFragment.getFragment());
                break;
            case TYPE_SEARCH_FRAG:
                replaceFragment(SearchFragment.getFragment());
                break;
            case TYPE_MORE_FRAG:
                replaceFragment(MoreFragment.getFragment());
                break;
        }
    }

    /**
     * Nothing is shown when the response has no content info or its settings are flagged as dev.
     * The dialog's callback reselects home with a fresh fragment.
     */
    private void showPopupContent(ResponsePopupContent popupContent) {
        Content contentInfo = popupContent.getContent_info();
        if (contentInfo == null) return;
        Timber.e("Content:" + contentInfo.isPremium());
        Timber.e("PopupContent.................!");
        ResponsePopupContent.Settings settings = popupContent.getSettings();
        if (settings.isIs_dev()) return;
        new PopupContentDialog(activity).showDialog(activity, contentInfo, settings, () -> reselectHome());
    }

    /**
     * Each known action sets pendingHomeSelection so the next onResume rebuilds home beneath the
     * opened screen. open_content waits for the view model's deep-link content and opens the
     * player for each value observed. sub goes straight to payment when a phone number is stored;
     * otherwise it shows a login dialog whose failure returns to home. Any other value shows home
     * at once and clears the flag.
     */
    private void handleDeepLink(String param) {
        switch (param) {
            case "open_multi_content":
                pendingHomeSelection = true;
                Timber.e("DeepLink:" + "open_multi_content");
                startActivity(new Intent(AppContextHolder.getContext(), MultipleContentDeepLinkActivity.class));
                break;
            case "open_content":
                pendingHomeSelection = true;
                contentViewModel.getDeepLinkContent().observe(this, content -> openDeepLinkContent(content));
                break;
            case "sub":
                pendingHomeSelection = true;
                if (!LocalData.getPhoneNo().isEmpty()) {
                    startActivity(new Intent(AppContextHolder.getContext(), PaymentActivity.class));
                } else {
                    new LoginDialog(activity).showDialog(activity, new LoginDialog.ISubscriptionStatusCallback() {
                        @Override
                        public void onSuccess() {
                            startActivity(new Intent(AppContextHolder.getContext(), PaymentActivity.class));
                        }

                        @Override
                        public void onFailed() {
                            selectHome();
                        }
                    });
                }

                break;
            default:
                pendingHomeSelection = false;
                selectHomeNew();
                break;
        }
    }

    /**
     * Only the content ID is carried over: the player gets a new Content that holds just that ID.
     */
    private void openDeepLinkContent(ResponseDeepLinkContent content) {
        String id = content.getContent_id();
        Content tempModel = new Content();
        tempModel.setContentId(id);
        VideoPlayerActivity.goPlayerActivity(activity, tempModel);
        Timber.e("goToPlayer");
    }

    private void refreshSubscriptionInfo() {
        subscriptionViewModel.callSubInfoForUpdate();
    }

    private void resetBackPressPending(Handler handler) {
        backPressPending = false;
        AppHandler.destroyHandler(handler);
    }

    /**
     * Search, coming-soon and more return to home on back. Home, the empty start value and any
     * other type fall to default, which is listed first. When back-stack entries exist they are
     * popped by normal handling. Otherwise a second press within 1500 ms exits: a press at 0 s
     * shows the toast and sets backPressPending, a press at 1 s exits, and a press at 2 s shows
     * the toast again because the posted reset has cleared the flag.
     */
    private void handleBackPress() {
        switch (currentViewType) {
            default:
                if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
                    super.onBackPressed();
                } else {
                    if (backPressPending) {
                        super.onBackPressed();
                    } else {
                        backPressPending = true;
                        ToastUtil.showToastMessage("\u0985\u09cd\u09af\u09be\u09aa\u099f\u09bf \u09ac\u09a8\u09cd\u09a7 \u0995\u09b0\u09be\u09b0 \u099c\u09a8\u09cd\u09af \u09aa\u09c1\u09a8\u09b0\u09be\u09df \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09c1\u09a8 ");
                        Handler handler = AppHandler.getBackgroundHandler();
                        handler.postDelayed(() -> {
                            resetBackPressPending(handler);
                        }, 1500);
                    }
                }
                break;
            case TYPE_SEARCH_FRAG:
            case TYPE_TRAILER_FRAG:
            case TYPE_MORE_FRAG:
                selectHome();
                break;
        }
    }

    private OnSingleClickListener moreClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            showFragment(TYPE_MORE_FRAG);
        }
    };

    /**
     * Single-method callback type that delivers a popup-content response.
     */
    public interface IPopContentStatus {
        void onSuccess(ResponsePopupContent popupContent);
    }
}
