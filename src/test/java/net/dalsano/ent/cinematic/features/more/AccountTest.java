/*
 * Checks the account flows reached from the More tab. Logging out clears the stored number,
 * operator, status and pack list and hides the logged-in rows. A subscribed account's payment
 * screen shows its pack, a formatted expiry and an unsubscribe button. Pausing and resuming home
 * asks for the status again. logIn writes what a finished login stores, openPayment walks from
 * More to the screen the Subscription row starts, and serverRequest changes backend state over
 * plain HTTP before or during a test.
 */
package net.dalsano.ent.cinematic.features.more;

import static net.dalsano.ent.cinematic.features.auth.LoginTest.click;
import static net.dalsano.ent.cinematic.features.auth.LoginTest.openHome;
import static net.dalsano.ent.cinematic.features.auth.LoginTest.openMoreTab;
import static net.dalsano.ent.cinematic.features.auth.LoginTest.optionNames;
import static net.dalsano.ent.cinematic.features.auth.LoginTest.optionRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import net.dalsano.ent.cinematic.AppTestBase;
import net.dalsano.ent.cinematic.R;
import net.dalsano.ent.cinematic.db.Db;
import net.dalsano.ent.cinematic.db.LocalData;
import net.dalsano.ent.cinematic.features.HomeActivity;
import net.dalsano.ent.cinematic.features.auth.LoginTest;
import net.dalsano.ent.cinematic.features.payment.PaymentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import unnamed.ExpiryDateFormatter;
import unnamed.SubscriptionChecker;

/**
 * J15 log out, J16 the account and its status, J21 the background refresh of the status.
 */
public class AccountTest extends AppTestBase {

    /**
     * The one number every test in this class logs in with.
     */
    private static final String NUMBER = "8801812345678";


    @Test
    public void logoutForgetsTheUserAndHomeHidesTheirRows() throws Exception {
        // The user is logged in by writing the number and operator directly, skipping the login
        // dialog.
        logIn(NUMBER, "robi");
        backend.markSubscribed(NUMBER);
        // Posting a continue-watching record gives this number a "continue watching" category on
        // home, which logout must then remove.
        serverRequest("POST", "/api/v1/content/continue-watching", "{\"continueWatching\":{\"msisdn\":\""
                + NUMBER + "\",\"contentId\":\"c101\",\"title\":\"t\",\"type\":\"movie\",\"premium\":\"0\","
                + "\"contentLength\":\"100\",\"playTime\":5000,\"playPercentDuration\":5}}");
        HomeActivity home = openHome();
        waitUntil("the status", SubscriptionChecker::isSubscribed);
        // Category names are read back from the local database through categories().
        waitUntil("continue watching", () -> categories().contains("continue watching"));

        openMoreTab(home);
        click(optionRow(home, "Logout"));
        // The confirmation is the most recently created dialog; its message is checked before Yes
        // is tapped.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to log out?", ((TextView) confirm.findViewById(R.id.tvDialogMessage)).getText().toString());
        click(confirm.findViewById(R.id.btnYes));

        assertEquals("Logout successful", ShadowToast.getTextOfLatestToast());
        // Logout resets the stored values to empty strings rather than null.
        assertEquals("", LocalData.getPhoneNo());
        assertEquals("", LocalData.getOperator());
        assertEquals("", SubscriptionChecker.getSubscriptionStatus());
        // The cached pack list ends up empty, not null.
        assertTrue(LocalData.getSubPack().getPack_list().isEmpty());
        // My List becomes INVISIBLE and keeps its space, while the account block is GONE.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.llMyList).getVisibility());
        assertFalse(categories().contains("continue watching"));
        openMoreTab(home);
        // A logged-out user sees LogIn instead of Logout and no Subscription row; compare the
        // subscribed list in the next test.
        assertEquals(Arrays.asList("Privacy Policy", "Help", "LogIn"), optionNames(home));
        assertEquals(View.GONE, home.findViewById(R.id.llAccount).getVisibility());
    }

    @Test
    public void subscribedRobiAccountShowsItsPackExpiryAndUnsubscribe() {
        logIn(NUMBER, "robi");
        backend.markSubscribed(NUMBER);
        HomeActivity home = openHome();
        waitUntil("the status", SubscriptionChecker::isSubscribed);
        openMoreTab(home);
        // The account header shows the logged-in number.
        assertEquals(NUMBER, ((TextView) home.findViewById(R.id.tvAccountNumber)).getText().toString());
        assertEquals(Arrays.asList("Subscription", "Privacy Policy", "Help", "Logout"), optionNames(home));

        PaymentActivity payment = openPayment(home);
        // When subscribed, the pack details show and the billing choices are hidden.
        assertEquals(View.VISIBLE, payment.llSubPackDetails.getVisibility());
        assertEquals(View.GONE, payment.llBillingDetails.getVisibility());
        assertEquals("You are active in 1 Day Pack.", payment.tvMessage.getText().toString());
        String expiry = LocalData.getSubinStatusInfo().getExpiryDate();
        // The expiry on screen is the stored expiry passed through ExpiryDateFormatter. The next
        // line proves the formatter changes the raw value, so showing the raw date fails.
        assertEquals(ExpiryDateFormatter.format(expiry), payment.tvExpireDate.getText().toString());
        assertFalse(expiry.equals(payment.tvExpireDate.getText().toString()));
        assertEquals(View.VISIBLE, payment.btnUnSub.getVisibility());
    }

    @Test
    public void homeAndItsTabAskSubInfoAgainAndTheCheckerFollowsTheAnswer() throws Exception {
        logIn(NUMBER, "robi");
        backend.markSubscribed(NUMBER);
        // The controller is kept, not just the activity, so the test can pause and resume home
        // later.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        waitUntil("status 1", () -> "1".equals(SubscriptionChecker.getSubscriptionStatus()));

        // The operator ends the pack on its side (the pack's own unsubscribe URL).
        serverRequest("GET", "/api/app/v1/sub-unsub/robi/ROBI_DAILY/" + NUMBER, null);
        // Resuming must ask for the status again; the backend now answers 0, and both the checker
        // and the stored info follow it.
        controller.pause().resume();
        waitUntil("status 0", () -> "0".equals(SubscriptionChecker.getSubscriptionStatus()));
        assertFalse(SubscriptionChecker.isSubscribed());
        assertEquals("0", LocalData.getSubinStatusInfo().getStatus());
    }

    /**
     * What LoginDialog.completeLoginFlow stores.
     */
    public static void logIn(String number, String operator) {
        // Only the number and operator are written; no status or pack is set here.
        LocalData.writePhoneNo(number);
        LocalData.writeOperator(operator);
    }

    /**
     * More's SUBSCRIPTION row, and the screen it starts.
     */
    public static PaymentActivity openPayment(HomeActivity home) {
        // Needs a logged-in user so the Subscription row exists. It takes the next started intent,
        // so any start left unconsumed earlier would fail the class-name check.
        openMoreTab(home);
        click(optionRow(home, "Subscription"));
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), started.getComponent().getClassName());
        // Building from the captured intent carries its extras over; idle then lets the activity's
        // startup work run before it is returned.
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, started).setup().get();
        LoginTest.idle();
        return payment;
    }

    /**
     * Category names as stored in the app's local database.
     */
    private static java.util.List<String> categories() {
        return Db.getDatabase().iCategoryDao().getContentCategoryNameList();
    }

    /**
     * Calls the test backend directly, outside the app's API client, so it changes server state
     * without touching app state. A body is sent only when json is non-null, and any status of 300
     * or above fails the test.
     */
    private static void serverRequest(String method, String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.getBaseUrl() + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Accept", "application/json");
        if (json != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        assertTrue(connection.getResponseCode() < 300);
        // The response stream is opened and closed so the exchange is finished and the connection
        // released.
        connection.getInputStream().close();
    }
}
