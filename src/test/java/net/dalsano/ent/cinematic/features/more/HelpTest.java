/*
 * Opens the Help and Privacy Policy screens from rows of the More tab and checks them. Help shows
 * text chosen by the SIM operator name and reloads it on refresh. Privacy Policy loads a fixed
 * page in a WebView with JavaScript on, keeps link clicks inside that view and finishes on its
 * back button. openMoreRow builds home, switches to More, clicks the named row and returns the
 * intent it started. simOperator sets the telephony state the help screen reads.
 */
package net.dalsano.ent.cinematic.features.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.dalsano.ent.cinematic.AppTestBase;
import net.dalsano.ent.cinematic.R;
import net.dalsano.ent.cinematic.features.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * J25 help and J26 privacy policy, both opened from a row of the More tab.
 */
public class HelpTest extends AppTestBase {

    /** Opens the More tab and taps the row with that name; returns the started screen's intent. */
    private static Intent openMoreRow(String name) {
        // A fresh HomeActivity is built for each call.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.bottomNavigation.setSelectedItemId(R.id.navigation_more);
        // The option rows are filled in after the tab switch, so they are waited for before the
        // search.
        waitUntil("rows", () -> home.findViewById(R.id.rvOptions1) != null
                && ((RecyclerView) home.findViewById(R.id.rvOptions1)).getChildCount() > 0);
        RecyclerView rows = home.findViewById(R.id.rvOptions1);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView label = rows.getChildAt(i).findViewById(R.id.tvOptionName);
            // The loop does not stop at a match; every row with that label is clicked.
            if (label.getText().toString().equals(name)) rows.getChildAt(i).performClick();
        }
        Intent next;
        // Starts of HomeActivity itself are skipped. The click must have started some other
        // screen, otherwise next becomes null.
        do {
            next = shadowOf(home).getNextStartedActivity();
        } while (next.getComponent().getClassName().equals(HomeActivity.class.getName()));
        return next;
    }

    private static void simOperator(String name) {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        ShadowTelephonyManager shadow = shadowOf(telephony);
        // The SIM is marked ready along with the name, so the name is treated as present.
        shadow.setSimState(TelephonyManager.SIM_STATE_READY);
        shadow.setSimOperatorName(name);
    }

    @Test
    public void helpShowsTheSimOperatorsHelpAndPullReloads() {
        // Set before the screen opens, so its first load uses this operator.
        simOperator("Robi");
        Intent intent = openMoreRow("Help");
        assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        TextView info = help.findViewById(R.id.tv_help_info);
        waitUntil("robi help", () -> info.getText().toString().startsWith("Robi help"));

        simOperator("GP");
        // The SIM is changed and onRefresh is called directly in place of a pull. The refresh must
        // read the operator again and leave the spinner stopped.
        help.onRefresh();
        waitUntil("gp help", () -> info.getText().toString().startsWith("GP help"));
        assertTrue(!help.swipeRefresh.isRefreshing());
    }

    @Test
    public void policyShowsThePolicyPageAndBackCloses() {
        Intent intent = openMoreRow("Privacy Policy");
        assertEquals(PrivacyPolicyActivity.class.getName(), intent.getComponent().getClassName());
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
        WebView web = policy.webView;
        // The policy page is a fixed address.
        assertEquals("https://web.moviehub.example/privacy_policy.php", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // A link on the page opens in the same WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://web.moviehub.example/terms.php"));
        assertEquals("https://web.moviehub.example/terms.php", shadowOf(web).getLastLoadedUrl());

        policy.imgBtnBack.performClick();
        // The back button finishes the activity.
        assertTrue(policy.isFinishing());
    }
}
