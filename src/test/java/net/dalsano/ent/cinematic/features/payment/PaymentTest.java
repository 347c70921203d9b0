/*
 * Exercises PaymentActivity, reached through More's Subscription row, for several operators and
 * states. It covers which billing headers appear, the two airtime flows (a code dialog, or a pack
 * web page), unsubscribe, and card or mobile-banking payment through a gateway page. Each test
 * calls openPayment, which gives the user a fresh number, can mark it subscribed on the backend,
 * waits for home's status and gateway-pack requests, then opens the screen. Outcomes are read from
 * toasts, from the checker's status and from whether llSubPackDetails or llBillingDetails is
 * visible. Redirects are simulated by calling the WebView client's onPageStarted.
 */
package net.dalsano.ent.cinematic.features.payment;

import static net.dalsano.ent.cinematic.features.auth.LoginTest.click;
import static net.dalsano.ent.cinematic.features.auth.LoginTest.idle;
import static net.dalsano.ent.cinematic.features.auth.LoginTest.openHome;
import static net.dalsano.ent.cinematic.features.auth.LoginTest.rowWithText;
import static net.dalsano.ent.cinematic.features.auth.LoginTest.shownDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import net.dalsano.ent.cinematic.AppTestBase;
import net.dalsano.ent.cinematic.R;
import net.dalsano.ent.cinematic.db.LocalData;
import net.dalsano.ent.cinematic.features.auth.LoginTest;
import net.dalsano.ent.cinematic.features.more.AccountTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.OperatorLogoResolver;
import unnamed.SubscriptionChecker;

/**
 * J16 status views, J17 GP airtime, J18 Robi/Banglalink/Airtel airtime, J19 unsubscribe and
 * J20 card / mobile banking, each from the SUBSCRIPTION row of the More tab.
 */
public class PaymentTest extends AppTestBase {

    /**
     * Number prefixes; openPayment appends an eight-digit counter to them.
     */
    private static final String GP = "88017";
    private static final String ROBI = "88018";
    /**
     * The stand-in lives as long as the class, so each test's user has a number of its own.
     */
    private static int users;
    /**
     * The current test's number, set by openPayment and used afterwards for assertions and backend
     * calls.
     */
    private String number;


    @Test
    public void gpAirtimeSendsTheCodeToPurchaseAndShowsTheRefusal() {
        // false leaves the user unsubscribed, so the billing choices show.
        PaymentActivity payment = openPayment(GP, "gp", false);
        assertEquals(View.VISIBLE, payment.llBillingDetails.getVisibility());
        assertEquals(Arrays.asList("Mobile Airtime", "Card", "Mobile Banking"), headers(payment));

        BottomSheetDialog sheet = openAirtimeSheet(payment);
        RecyclerView packs = sheet.findViewById(R.id.rvPackList);
        assertEquals(3, packs.getAdapter().getItemCount());
        // The sheet shows the logged-in number and the logo URL resolved for this operator.
        assertEquals(number, ((TextView) sheet.findViewById(R.id.tvMobileNo)).getText().toString());
        assertEquals(OperatorLogoResolver.getLogoUrl("gp"), glideModel(sheet.findViewById(R.id.imgVBillingIcon)));
        Button ok = sheet.findViewById(R.id.dialogButtonOK);
        // OK stays disabled until a pack is chosen.
        assertFalse(ok.isEnabled());
        click(packs.getChildAt(0));
        click(ok);

        waitUntil("the code dialog", () -> isShown(GpSubOtpDialog.class));
        assertEquals("Send Otp your mobile Number!", ShadowToast.getTextOfLatestToast());
        GpSubOtpDialog codeDialog = shownDialog(GpSubOtpDialog.class);
        codeDialog.edt_otp.setText("1234");
        // Entering the code is enough to send the purchase request; the dialog closes once it is
        // answered.
        waitUntil("purchaseproduct", () -> !codeDialog.isShowing());
        // The backend refuses the purchase, so the user stays unsubscribed and the billing list
        // stays visible.
        assertEquals("Your request is failed.", ShadowToast.getTextOfLatestToast());
        assertFalse(SubscriptionChecker.isSubscribed());
        assertEquals(View.VISIBLE, payment.llBillingDetails.getVisibility());
    }

    @Test
    public void teletalkGetsNoMobileAirtime() {
        PaymentActivity payment = openPayment("88015", "teletalk", false);
        // This operator's billing list has no Mobile Airtime header.
        assertEquals(Arrays.asList("Card", "Mobile Banking"), headers(payment));
    }

    @Test
    public void robiAirtimeOpensThePackPageAndAnAcceptedRedirectAsksSubInfoAgain() {
        PaymentActivity payment = openPayment(ROBI, "robi", false);
        WebView page = robiPage(payment);
        // The page loads the first stored pack's sub_unsub_url and sends a fixed Referer header.
        assertEquals(LocalData.getSubPack().getPack_list().get(0).getSub_unsub_url(), shadowOf(page).getLastLoadedUrl());
        assertEquals("http://payments.example/", shadowOf(page).getLastAdditionalHttpHeaders().get("Referer"));

        // The number is marked subscribed before the redirect, so the status request that follows
        // answers 1.
        backend.markSubscribed(number);
        // A redirect with status=success shows the accepted toast, closes the page dialog and
        // fetches the status again.
        redirect(page, "http://payments.example/?status=success");
        assertEquals("Your request is accepted!", ShadowToast.getTextOfLatestToast());
        assertFalse(shownDialog(RobiSubDialog.class).isShowing());
        waitUntil("sub-info again", () -> payment.llSubPackDetails.getVisibility() == View.VISIBLE);
        assertTrue(SubscriptionChecker.isSubscribed());
    }

    @Test
    public void robiRedirectWithErrorOrFailedIsAFailure() throws Exception {
        PaymentActivity payment = openPayment(ROBI, "robi", false);
        backend.markSubscribed(number);
        for (String status : new String[]{"error", "failed"}) {
            WebView page = robiPage(payment);
            // The dialog count is taken beforehand; a loading dialog for a status request would
            // raise it.
            int dialogs = ShadowDialog.getShownDialogs().size();
            redirect(page, "https://payments.example/app?status=" + status);
            assertEquals(status, "Your request failed", ShadowToast.getTextOfLatestToast());
            assertFalse(shownDialog(RobiSubDialog.class).isShowing());
            // No loading indicator: sub-info is not asked.
            assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
            // The sleep and idle give any background status call time to land. The status stays
            // "0" although the backend now says subscribed, which shows no request was made.
            Thread.sleep(300);
            idle();
            assertEquals("0", SubscriptionChecker.getSubscriptionStatus());
        }
    }

    @Test
    public void unsubscribeConfirmedAsksThePackUrlAndSucceedsOnStatus0() {
        PaymentActivity payment = openPayment(ROBI, "robi", true);
        assertEquals(View.VISIBLE, payment.btnUnSub.getVisibility());
        click(payment.btnUnSub);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(payment.getString(R.string.unsubscribed_dialog_txt),
                ((TextView) confirm.findViewById(R.id.tvDialogMessage)).getText().toString());
        click(confirm.findViewById(R.id.btnYes));

        // The pack URL answered status 0, so the screen reports success and switches to the
        // billing list.
        waitUntil("the answer", () -> "Your request is accepted!".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil("the billing list", () -> payment.llBillingDetails.getVisibility() == View.VISIBLE);
        assertEquals("0", SubscriptionChecker.getSubscriptionStatus());
    }

    @Test
    public void unsubscribeAnsweredWithStatus1Fails() {
        PaymentActivity payment = openPayment(ROBI, "robi", true);
        // A URL that still answers the subscribed status.
        payment.unSubscribe(backend.getBaseUrl() + "/api/app/v1/sub-info/" + number + "?operator=robi", true);
        waitUntil("the answer", () -> "failed".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(SubscriptionChecker.isSubscribed());
        assertEquals(View.VISIBLE, payment.llSubPackDetails.getVisibility());
    }

    @Test
    public void subscribedGpShowsExpiryAndNoUnsubscribe() {
        PaymentActivity payment = openPayment(GP, "gp", true);
        // For this operator the subscribed message is generic and there is no unsubscribe button,
        // though the expiry row shows.
        assertEquals("You are Subscribed!", payment.tvMessage.getText().toString());
        assertEquals(View.GONE, payment.btnUnSub.getVisibility());
        assertEquals(View.VISIBLE, payment.llExpireDate.getVisibility());
    }

    @Test
    public void cardOrMobileBankingChargesTheGatewayPackPriceForTheNumber() {
        PaymentActivity payment = openPayment(GP, "gp", false);
        RecyclerView card = expand(payment, "Card");
        assertEquals(3, card.getAdapter().getItemCount());
        RecyclerView banking = expand(payment, "Mobile Banking");
        assertEquals(2, banking.getAdapter().getItemCount());
        // Expanding Mobile Banking collapsed Card, so only one header is open at a time.
        assertEquals(View.GONE, ((View) card.getParent()).getVisibility());

        PaymentUserInfoDialog info = choosePack(banking);
        // An invalid email is refused with a toast and leaves the dialog open.
        info.etEmail.setText("not-an-email");
        click(info.btnSend);
        assertEquals("Please Provide Valid Email!", ShadowToast.getTextOfLatestToast());
        assertTrue(info.isShowing());
        info.etFullName.setText("Test User");
        info.etEmail.setText("t@example.com");
        click(info.btnSend);

        WebView page = shownDialog(SslPaymentDialog.class).findViewById(R.id.wvPayment);
        // The charge URL holds the gateway, the number and the pack price 15, with name and mail
        // URL-encoded: the space becomes %20 and @ becomes %40.
        assertEquals("https://api.streaming.example/api/v1/ssl-charge-gateway/nagad/" + number
                + "/15?name=Test%20User&mail=t%40example.com&user_type=ANDROID", shadowOf(page).getLastLoadedUrl());
        backend.markSubscribed(number);
        // Calling onPageStarted with a success URL acts as the gateway's redirect.
        shadowOf(page).getWebViewClient().onPageStarted(page, "https://payments.example/app?status=success", null);
        assertEquals("Payment Successful.", ShadowToast.getTextOfLatestToast());
        waitUntil("sub-info again", () -> payment.llSubPackDetails.getVisibility() == View.VISIBLE);
    }

    @Test
    public void sslSkipSendsNoNameAndAFailedRedirectChargesNothing() throws Exception {
        PaymentActivity payment = openPayment(GP, "gp", false);
        PaymentUserInfoDialog info = choosePack(expand(payment, "Mobile Banking"));
        click(info.btnSkip);
        SslPaymentDialog ssl = shownDialog(SslPaymentDialog.class);
        WebView page = ssl.findViewById(R.id.wvPayment);
        // Skip sends empty name and mail parameters.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/15?name=&mail=&user_type=ANDROID"));

        backend.markSubscribed(number);
        // status=fail shows the failed toast and closes the dialog; the later status check shows
        // no status request followed.
        shadowOf(page).getWebViewClient().onPageStarted(page, "https://payments.example/app?status=fail", null);
        assertEquals("Payment Failed.", ShadowToast.getTextOfLatestToast());
        assertFalse(ssl.isShowing());
        Thread.sleep(300);
        idle();
        assertEquals("0", SubscriptionChecker.getSubscriptionStatus());
    }

    // ------------------------------------------------------------------ helpers

    /**
     * A logged-in user (subscribed only through the stand-in), home fetches the status, then
     * More → SUBSCRIPTION.
     */
    private PaymentActivity openPayment(String prefix, String operator, boolean subscribed) {
        // On the third call with prefix 88017, users becomes 3 and the number is 8801700000003.
        // The counter is static, so numbers stay distinct across the tests of one class run.
        number = String.format("%s%08d", prefix, ++users);
        AccountTest.logIn(number, operator);
        if (subscribed) {
            backend.markSubscribed(number);
        }
        // Home is opened and its status and gateway packs are waited for before the Subscription
        // row is used.
        return AccountTest.openPayment(waitForStatus(openHome()));
    }

    private static <T> T waitForStatus(T home) {
        // Both the status (any non-empty value) and the cached gateway packs must be filled in.
        waitUntil("sub-info and ssl-info", () -> !SubscriptionChecker.getSubscriptionStatus().isEmpty()
                && !LocalData.getSslPaymentPack().isEmpty());
        return home;
    }

    private static List<String> headers(PaymentActivity payment) {
        List<String> names = new ArrayList<>();
        // Reads the header labels of the rows currently attached to the billing list, in order.
        for (int i = 0; i < payment.rvBillingList.getChildCount(); i++) {
            names.add(((TextView) payment.rvBillingList.getChildAt(i).findViewById(R.id.tvBillingTypeName)).getText().toString());
        }
        return names;
    }

    private static View header(PaymentActivity payment, String name) {
        // Finds the billing row whose type label equals name.
        return rowWithText(payment.rvBillingList, R.id.tvBillingTypeName, name);
    }

    private static BottomSheetDialog openAirtimeSheet(PaymentActivity payment) {
        // Clicking the Mobile Airtime header opens a pack sheet instead of an inline list.
        click(header(payment, "Mobile Airtime").findViewById(R.id.llHeaderItem));
        return shownDialog(BottomSheetDialog.class);
    }

    private static WebView robiPage(PaymentActivity payment) {
        BottomSheetDialog sheet = openAirtimeSheet(payment);
        // Picks the first pack and presses OK, then returns the WebView of the page dialog this
        // opens.
        click(((RecyclerView) sheet.findViewById(R.id.rvPackList)).getChildAt(0));
        click(sheet.findViewById(R.id.dialogButtonOK));
        return shownDialog(RobiSubDialog.class).findViewById(R.id.wvPayment);
    }

    /**
     * The page is at the redirect when its client hears of it.
     */
    private static void redirect(WebView page, String url) {
        // loadUrl records the URL as the last one loaded, and the client's onPageStarted, the
        // callback the screen reacts to, is called by hand; idle then runs the work it posted.
        page.loadUrl(url);
        shadowOf(page).getWebViewClient().onPageStarted(page, url, null);
        idle();
    }

    private static RecyclerView expand(PaymentActivity payment, String name) {
        click(header(payment, name).findViewById(R.id.llHeaderItem));
        // The header row is looked up again after the click before its expanded state is read.
        View row = header(payment, name);
        assertEquals(View.VISIBLE, row.findViewById(R.id.llBillingTypeDetails).getVisibility());
        return row.findViewById(R.id.rvBillingType);
    }

    /**
     * The gateway's first tile, its first pack from ssl-pack-info, OK.
     */
    private static PaymentUserInfoDialog choosePack(RecyclerView gateways) {
        // Tapping a gateway tile fetches its packs, and the sheet appears once they arrive.
        click(gateways.getChildAt(0));
        waitUntil("ssl-pack-info", () -> isShown(BottomSheetDialog.class));
        BottomSheetDialog sheet = shownDialog(BottomSheetDialog.class);
        RecyclerView packs = sheet.findViewById(R.id.rvPackList);
        // Two packs, and the sheet shows the logo URL resolved for the gateway.
        assertEquals(2, packs.getAdapter().getItemCount());
        assertEquals(OperatorLogoResolver.getLogoUrl("nagad"), glideModel(sheet.findViewById(R.id.imgVBillingIcon)));
        click(packs.getChildAt(0));
        click(sheet.findViewById(R.id.dialogButtonOK));
        return shownDialog(PaymentUserInfoDialog.class);
    }

    private static boolean isShown(Class<? extends Dialog> type) {
        // Same rule as shown in PopupTest, returning only whether a match exists.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The URL Glide was asked to load into the view.
     */
    private static Object glideModel(ImageView view) {
        // Wraps the view in a Glide target to get the request attached to it, then reads that
        // request's private model field by reflection; a missing field fails the test with an
        // AssertionError.
        try {
            Object request = new DrawableImageViewTarget(view).getRequest();
            Field model = request.getClass().getDeclaredField("model");
            model.setAccessible(true);
            return model.get(request);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
