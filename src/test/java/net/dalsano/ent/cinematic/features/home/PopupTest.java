/*
 * Drives HomeActivity under Robolectric and checks the promotional dialog it shows on start. Its
 * Watch button sends a logged-out user to LoginDialog, a user without a subscription to the
 * subscription sheet, and a subscriber to VideoPlayerActivity. Each test opens home through
 * openHome, which waits until a PopupContentDialog is showing, then finds dialogs with shown and
 * started player intents with nextPlayer. Timing tests advance the main looper's clock past the
 * 15-second auto-hide. The last test builds its own dialog from JSON settings with auto-hide off
 * and the full-screen player on.
 */
package net.dalsano.ent.cinematic.features.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import net.dalsano.ent.cinematic.AppTestBase;
import net.dalsano.ent.cinematic.R;
import net.dalsano.ent.cinematic.db.LocalData;
import net.dalsano.ent.cinematic.features.HomeActivity;
import net.dalsano.ent.cinematic.features.auth.LoginDialog;
import net.dalsano.ent.cinematic.features.player.VideoPlayerActivity;
import net.dalsano.ent.cinematic.features.search.SearchFragment;
import net.dalsano.ent.cinematic.helper.AppBottomSheetDialog;
import net.dalsano.ent.cinematic.network.apiModel.ResponsePopupContent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.gson.Gson;

import unnamed.SubscriptionChecker;

/**
 * J22: the promotional popup HomeActivity fetches from popup-content, its Watch button behind the
 * login rule and the premium gate, and its auto-hide.
 */
public class PopupTest extends AppTestBase {

    /** Numbers per test: the stand-in keeps a subscription for the whole class. */
    private static final String NUMBER = "8801812345678", SUBSCRIBER = "8801812345679";

    /**
     * Returns the first recorded dialog of the given type that is still showing, or null.
     * ShadowDialog keeps dismissed dialogs in its list, so the isShowing check stops a closed
     * dialog from matching.
     */
    private static <T extends Dialog> T shown(Class<T> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) return type.cast(dialog);
        }
        return null;
    }

    /**
     * setup() runs create, start and resume. The popup arrives only after its content is fetched,
     * so the dialog is waited for here rather than looked up right after setup.
     */
    private static HomeActivity openHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitUntil("popup shown", () -> shown(PopupContentDialog.class) != null);
        return home;
    }

    /**
     * Drains the activity's queue of started intents until one targets VideoPlayerActivity,
     * consuming every other start on the way. Null means no queued start was the player, which the
     * tests use to show that Watch started no playback.
     */
    private static Intent nextPlayer(HomeActivity home) {
        Intent next;
        while ((next = shadowOf(home).getNextStartedActivity()) != null) {
            if (next.getComponent().getClassName().equals(VideoPlayerActivity.class.getName())) return next;
        }
        return null;
    }

    @Test
    public void popupAsksALoggedOutUserToLogInFirst() {
        HomeActivity home = openHome();
        PopupContentDialog popup = shown(PopupContentDialog.class);
        // The popup is not cancelable, so it closes only through its own buttons, its back handler
        // or its timer.
        assertFalse(shadowOf(popup).isCancelable());
        // A BitmapDrawable in the banner shows the image finished loading before Watch is pressed.
        waitUntil("banner loaded", () -> popup.imgVBanner.getDrawable() instanceof BitmapDrawable);

        // This test writes no phone number, so Watch must raise LoginDialog and start nothing.
        popup.btnWatch.performClick();
        waitUntil("login dialog", () -> shown(LoginDialog.class) != null);
        assertNull(nextPlayer(home));
    }

    @Test
    public void premiumPopupContentNeedsASubscription() {
        // A stored number and operator count as logged in, but this number is never marked
        // subscribed, so the premium content leads to the subscription sheet.
        LocalData.writePhoneNo(NUMBER);
        LocalData.writeOperator("robi");
        HomeActivity home = openHome();
        shown(PopupContentDialog.class).btnWatch.performClick();
        waitUntil("subscription sheet", () -> AppBottomSheetDialog.subscriptionDialog != null
                && AppBottomSheetDialog.subscriptionDialog.isShowing());
        assertNull(nextPlayer(home));
        // The popup is still showing behind the sheet.
        assertTrue(shown(PopupContentDialog.class).isShowing());
    }

    @Test
    public void subscriberWatchesThePopupContentInThePlayer() {
        LocalData.writePhoneNo(SUBSCRIBER);
        LocalData.writeOperator("robi");
        // The number is marked subscribed before home opens, so home's status request already sees
        // it.
        backend.markSubscribed(SUBSCRIBER);
        HomeActivity home = openHome();
        // Watch is pressed only after the checker reports subscribed; pressing earlier would take
        // the non-subscriber path.
        waitUntil("sub info", SubscriptionChecker::isSubscribed);
        PopupContentDialog popup = shown(PopupContentDialog.class);
        popup.btnWatch.performClick();
        Intent player = nextPlayer(home);
        assertEquals("c102", player.getStringExtra("CONTENT_ID"));
        // The served popup does not ask for the full-screen player, so the extra is absent, unlike
        // in the last test.
        assertFalse(player.hasExtra("FULL_SCREEN"));
        // Starting the player also dismisses the popup.
        assertFalse(popup.isShowing());
    }

    @Test
    public void popupHidesItselfAfter15Seconds() {
        openHome();
        PopupContentDialog popup = shown(PopupContentDialog.class);
        // At 14 seconds the 15-second auto-hide has not fired; 2 more seconds bring the clock to
        // 16, past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertTrue(popup.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // This is waited for rather than asserted, because the hide comes from the timer's
        // background thread.
        waitUntil("auto-hide", () -> !popup.isShowing());
    }

    @Test
    public void backClosesThePopup() {
        openHome();
        PopupContentDialog popup = shown(PopupContentDialog.class);
        popup.onBackPressed();
        assertFalse(popup.isShowing());
    }

    /**
     * The auto-hide timer runs on a background thread; once the user closed the popup and moved
     * to another tab, it neither crashes nor takes the user back to home.
     */
    @Test
    public void autoHideAfterTheUserLeftHomeLeavesTheTab() throws Exception {
        // A thread-safe list, since the handler may add to it from the timer's thread while the
        // main thread reads it.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // A crash on a background thread would not fail the test on its own, so the default
        // handler records it; the finally block puts the previous handler back.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            HomeActivity home = openHome();
            // Closing with the cancel icon and then switching to search leaves the timer pending
            // with neither the popup nor the home tab in front.
            shown(PopupContentDialog.class).imgVCancel.performClick();
            home.bottomNavigation.setSelectedItemId(R.id.navigation_search);
            // 16 seconds of looper time passes the 15-second mark. The real sleep gives the
            // background thread time to post, and the final idle runs whatever it posted.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            // Comparing with an empty list prints any captured crashes in the failure message.
            assertEquals(Collections.emptyList(), crashes);
            // The container still holds SearchFragment, so the timer did not switch the user back
            // to home.
            assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SearchFragment);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void fullScreenSettingOpensTheFullPlayerWithoutLogin() {
        HomeActivity home = openHome();
        // The served popup is dismissed so that only the hand-built one is showing.
        shown(PopupContentDialog.class).dismiss();
        // These settings give auto_hide false, is_fullscreen_player true and premium "0"; with
        // auto-hide off, the dialog must still be showing after 16 seconds.
        ResponsePopupContent popupContent = new Gson().fromJson("{\"content_info\":{\"contentId\":\"c101\",\"premium\":\"0\","
                + "\"title\":\"The Long Road\"},\"settings\":{\"auto_hide\":false,\"is_dev\":false,"
                + "\"is_check_msisdn\":false,\"is_fullscreen_player\":true}}", ResponsePopupContent.class);
        PopupContentDialog popup = new PopupContentDialog(home);
        popup.showDialog(home, popupContent.getContent_info(), popupContent.getSettings(), () -> { });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertTrue(popup.isShowing());

        popup.btnWatch.performClick();
        Intent player = nextPlayer(home);
        assertEquals("c101", player.getStringExtra("CONTENT_ID"));
        assertTrue(player.getBooleanExtra("FULL_SCREEN", false));
        // With no number written, free full-screen content still starts the player with
        // FULL_SCREEN true and raises no LoginDialog.
        assertNull(shown(LoginDialog.class));
    }
}
