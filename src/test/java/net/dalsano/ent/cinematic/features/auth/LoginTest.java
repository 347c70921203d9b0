/*
 * Drives LoginDialog, opened from the More tab's LogIn row, against the test BackendStub: pick an
 * operator, enter an eleven-digit number, send, then type the four-digit code the stub recorded.
 * Success is checked through what the code stores (phone with the 88 prefix, operator,
 * subscription status and packs) and through the account number shown on More. The static helpers
 * at the end open home, find option rows and dialogs, and tap views. The other account tests call
 * them as well. click idles 1100 ms after each tap so that the app's single-click listeners accept
 * the next one.
 */
package net.dalsano.ent.cinematic.features.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.dalsano.ent.cinematic.AppTestBase;
import net.dalsano.ent.cinematic.R;
import net.dalsano.ent.cinematic.db.LocalData;
import net.dalsano.ent.cinematic.features.HomeActivity;
import net.dalsano.ent.cinematic.stub.BackendStub;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;


import unnamed.SubscriptionChecker;

/**
 * J14: log in from More's LogIn row with an operator, a number and the code send-common-otp
 * sent back.
 */
public class LoginTest extends AppTestBase {

    /**
     * The local eleven-digit form; the app stores it and the stub records it with "88" in front.
     */
    private static final String NUMBER = "01712345678";


    @Test
    public void moreLogInAsksForTheCodeAndTheRightCodeLogsIn() throws Exception {
        HomeActivity home = openHome();
        openMoreTab(home);
        assertEquals(View.GONE, home.findViewById(R.id.llAccount).getVisibility());
        click(optionRow(home, "LogIn"));
        LoginDialog login = shownDialog(LoginDialog.class);

        // Spinner position 3 gives operator code "gp"; idle lets the selection listener run before
        // the code is read.
        login.spSelectOperator.setSelection(3);
        idle();
        assertEquals("gp", login.operatorCode);
        login.etMobileNumber.setText(NUMBER);
        click(login.btnSend);
        waitUntil("the code", () -> login.edt_otp.getVisibility() == View.VISIBLE);
        // The stub keys sent codes by the full number, 88 followed by the local number.
        String code = backend.lastOtp("88" + NUMBER);
        assertEquals(4, code.length());
        assertEquals(NUMBER, login.tvSendOtpNumber.getText().toString());

        // Picks a four-digit code that cannot match: "1111" if the real code is "0000", otherwise
        // "0000". Setting the text alone is enough to make the app check the code, as the toast
        // shows.
        login.edt_otp.setText(code.equals("0000") ? "1111" : "0000");
        assertEquals("Please Provide Valid OTP.", ShadowToast.getTextOfLatestToast());
        assertEquals("", LocalData.getPhoneNo());
        login.edt_otp.setText("");
        login.edt_otp.setText(code);
        // The subscription status is filled after a correct code, so a non-empty value marks that
        // login has finished.
        waitUntil("the subscription status", () -> !SubscriptionChecker.getSubscriptionStatus().isEmpty());

        assertEquals("88" + NUMBER, LocalData.getPhoneNo());
        assertEquals("gp", LocalData.getOperator());
        assertEquals("0", SubscriptionChecker.getSubscriptionStatus());
        assertEquals(3, LocalData.getSubPack().getPack_list().size());
        // The stub's private users map is read by reflection until add-user-info has recorded this
        // number.
        waitUntil("add-user-info", () -> recordedUsers(backend).containsKey("88" + NUMBER));
        assertFalse(login.isShowing());
        assertEquals("88" + NUMBER, ((TextView) home.findViewById(R.id.tvAccountNumber)).getText().toString());
    }

    @Test
    public void onlyElevenDigitsStartingWith01AfterAnOperatorAskForACode() {
        HomeActivity home = openHome();
        openMoreTab(home);
        click(optionRow(home, "LogIn"));
        LoginDialog login = shownDialog(LoginDialog.class);

        // Typing before an operator is chosen gives a toast and leaves the field empty.
        login.etMobileNumber.setText("0");
        assertEquals("Select Your Mobile Operator", ShadowToast.getTextOfLatestToast());
        assertEquals("", login.etMobileNumber.getText().toString());

        login.spSelectOperator.setSelection(4);
        idle();
        // One number has only ten digits and the other starts with "02"; both must be refused
        // before any code is sent.
        String[] wrong = {"0171234567", "02712345678"};
        for (String number : wrong) {
            ShadowToast.reset();
            login.etMobileNumber.setText(number);
            click(login.btnSend);
            // The number is the failure message, so a failing case names its input.
            assertEquals(number, "Provide valid mobile number", ShadowToast.getTextOfLatestToast());
            // No code was recorded for the refused number, so nothing reached the stub.
            assertNull(backend.lastOtp("88" + number));
            assertEquals(View.VISIBLE, login.ll_mobile_number.getVisibility());
        }
        login.etMobileNumber.setText("");
        // After clearing, typing "02" leaves only "0" in the field and shows the error text, so
        // the input is refused as soon as it is typed.
        login.etMobileNumber.setText("02");
        assertEquals("0", login.etMobileNumber.getText().toString());
        assertEquals(View.VISIBLE, login.tvErrorMessage.getVisibility());
    }

    @Test
    public void aFailedResendLeavesTheResendLinkToTryAgain() {
        HomeActivity home = openHome();
        openMoreTab(home);
        click(optionRow(home, "LogIn"));
        LoginDialog login = shownDialog(LoginDialog.class);
        login.spSelectOperator.setSelection(3);
        idle();
        login.etMobileNumber.setText(NUMBER);
        click(login.btnSend);
        waitUntil("the code", () -> login.edt_otp.getVisibility() == View.VISIBLE);
        // 61 seconds pass on the main looper so that the resend link shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.VISIBLE, login.llResendOtp.getVisibility());

        // With the stub stopped the resend call fails; the loading bar hides and the link stays
        // for another try.
        backend.stop();
        click(login.tvReSendOtp);
        waitUntil("the failed resend", () -> login.pbLoading.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, login.llResendOtp.getVisibility());
    }

    @Test
    public void theOperatorFollowsTheNumbersPrefixWithOrWithoutTheCountryCode() {
        // The operator comes from the number's prefix, with or without the 88 country code in
        // front.
        assertEquals(CheckOperator.OPERATOR_GP, CheckOperator.getOperator("01712345678"));
        assertEquals(CheckOperator.OPERATOR_ROBI, CheckOperator.getOperator("8801812345678"));
        assertTrue(CheckOperator.isValidOperator("01912345678", CheckOperator.OPERATOR_BANGLALINK));
        // Inputs too short to hold a prefix, including "" and "880", give OPERATOR_NOT_FOUND.
        for (String tooShort : new String[]{"", "01", "880"}) {
            assertEquals(CheckOperator.OPERATOR_NOT_FOUND, CheckOperator.getOperator(tooShort));
        }
        assertFalse(CheckOperator.isValidOperator("0"));
        assertFalse(CheckOperator.isValidOperator(""));
    }

    // ------------------------------------------------------------------ shared by the account tests

    public static HomeActivity openHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs posted work left over from setup before the caller looks at the screen.
        idle();
        return home;
    }

    public static void openMoreTab(HomeActivity home) {
        click(home.findViewById(R.id.navigation_more));
    }

    public static List<String> optionNames(HomeActivity home) {
        List<String> names = new ArrayList<>();
        RecyclerView options = home.findViewById(R.id.rvOptions1);
        // getChildCount counts only laid-out children, so only rows currently on screen are
        // listed.
        for (int i = 0; i < options.getChildCount(); i++) {
            names.add(((TextView) options.getChildAt(i).findViewById(R.id.tvOptionName)).getText().toString());
        }
        return names;
    }

    public static View optionRow(HomeActivity home, String name) {
        return rowWithText(home.findViewById(R.id.rvOptions1), R.id.tvOptionName, name);
    }

    public static View rowWithText(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text.equals(((TextView) row.findViewById(textId)).getText().toString())) {
                return row;
            }
        }
        // Fails with the missing row's name instead of returning null.
        throw new AssertionError("no row " + text);
    }

    /**
     * The last shown dialog of that class (the home popup may show over it).
     */
    public static <T extends Dialog> T shownDialog(Class<T> type) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches from the newest shown dialog backwards, so the latest one of that class wins.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i))) {
                return type.cast(shown.get(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * A tap, then the time the app's single-click listeners want before the next one.
     */
    public static void click(View view) {
        // performClick returns false when the view has no click listener, which fails the test
        // here.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> recordedUsers(BackendStub backend) {
        try {
            // The stub keeps its users map private, so it is read by reflection; a missing field
            // becomes an AssertionError.
            Field users = BackendStub.class.getDeclaredField("users");
            users.setAccessible(true);
            return (Map<String, String>) users.get(backend);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
