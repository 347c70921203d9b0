/*
 * Checks that HomeActivity, when started by a view link or a notification tap, starts the screen
 * that the link or the extras name. openUrl first resolves the URL through the package manager, so
 * each link test also checks that the manifest sends that URL to HomeActivity, and then builds the
 * activity with the now explicit intent. started and loginShown read Robolectric's record of
 * started activities and shown dialogs. The phone number stored in LocalData decides whether the
 * "sub" link reaches payment or the login dialog.
 */
package net.dalsano.ent.cinematic.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import net.dalsano.ent.cinematic.AppTestBase;
import net.dalsano.ent.cinematic.R;
import net.dalsano.ent.cinematic.db.LocalData;
import net.dalsano.ent.cinematic.features.auth.LoginDialog;
import net.dalsano.ent.cinematic.features.home.HomeFragment;
import net.dalsano.ent.cinematic.features.payment.PaymentActivity;
import net.dalsano.ent.cinematic.features.player.VideoPlayerActivity;
import net.dalsano.ent.cinematic.features.search.MultipleContentDeepLinkActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * J23 links and J24 notification opens: HomeActivity routes what it was started with.
 */
public class DeepLinkTest extends AppTestBase {

    private static HomeActivity openLink(String action) {
        return openUrl("https://share.example/app/" + action);
    }

    private static HomeActivity openUrl(String url) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // resolveActivity matches the URL against the manifest's intent filters; a null result
        // here would fail on the next line with a NullPointerException.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(HomeActivity.class.getName(), target.activityInfo.name);
        // Setting the resolved class makes the intent explicit, so the activity is built with
        // exactly the component the filter chose.
        link.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        return Robolectric.buildActivity(HomeActivity.class, link).setup().get();
    }

    /** The next started activity of that class, skipping others. */
    private static Intent started(Activity from, Class<?> type) {
        Intent next;
        // getNextStartedActivity removes each intent it returns, so intents of other classes
        // skipped here are gone for later calls, and a second call only sees later starts.
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (next.getComponent().getClassName().equals(type.getName())) return next;
        }
        // Null once the queue is empty with no match.
        return null;
    }

    private static boolean loginShown() {
        // getShownDialogs also keeps dialogs that were dismissed, so isShowing is checked as well.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof LoginDialog && dialog.isShowing()) return true;
        }
        return false;
    }

    @Test
    public void openContentPlaysTheLinkedContent() {
        HomeActivity home = openLink("open_content");
        // A one-element array lets the lambda hand out the intent it found, since captured locals
        // must be effectively final.
        Intent[] player = new Intent[1];
        waitUntil("player", () -> (player[0] = started(home, VideoPlayerActivity.class)) != null);
        assertEquals("c105", player[0].getStringExtra("CONTENT_ID"));
    }

    @Test
    public void openMultiContentListsTheLinkedContentsAndATapPlays() {
        HomeActivity home = openLink("open_multi_content");
        Intent list = started(home, MultipleContentDeepLinkActivity.class);
        MultipleContentDeepLinkActivity screen = Robolectric.buildActivity(MultipleContentDeepLinkActivity.class, list)
                .setup().get();
        // The condition waits until the list holds its three linked contents.
        waitUntil("list", () -> screen.movieAdapter.getItemCount() == 3);
        // Measuring and laying out the list makes it create view holders; without this
        // findViewHolderForAdapterPosition returns null.
        screen.recyclerView.measure(0, 0);
        screen.recyclerView.layout(0, 0, 1080, 1920);
        // Position 2 is the third of the three items, which should play "c110".
        screen.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("c110", started(screen, VideoPlayerActivity.class).getStringExtra("CONTENT_ID"));
    }

    @Test
    public void subOpensPaymentForALoggedInNumberElseLoginFirst() {
        // A stored phone number counts as logged in, so the link goes straight to payment.
        LocalData.writePhoneNo("8801812345678");
        LocalData.writeOperator("gp");
        HomeActivity home = openLink("sub");
        assertTrue(started(home, PaymentActivity.class) != null);
        assertTrue(!loginShown());

        // An empty number counts as logged out: no payment start, and a LoginDialog is showing
        // instead.
        LocalData.writePhoneNo("");
        HomeActivity loggedOut = openLink("sub");
        assertNull(started(loggedOut, PaymentActivity.class));
        assertTrue(loginShown());
    }

    @Test
    public void otherLinksOpenHome() {
        HomeActivity home = openLink("detail");
        waitUntil("home", () -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        assertNull(shadowOf(home).getNextStartedActivity());
        // The bare host without the "/app/" path resolves to no activity, so the filter requires
        // that path.
        assertNull(home.getPackageManager().resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://share.example/")), 0));

        // a link whose path has no segment at all
        HomeActivity bare = openUrl("https://share.example//");
        waitUntil("home", () -> bare.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
    }

    @Test
    public void notificationOpensThePlayerWithItsContent() {
        // CONTENT_DATA is a JSON string that is handed on to the player unchanged.
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("FROM_NOTIFICATION", "FROM_NOTIFICATION")
                .putExtra("CONTENT_ID", "c107")
                .putExtra("CONTENT_DATA", "{\"contentId\":\"c107\",\"title\":\"Highway Lights\",\"premium\":\"0\"}");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, tap).setup().get();
        Intent player = started(home, VideoPlayerActivity.class);
        assertEquals("c107", player.getStringExtra("CONTENT_ID"));
        assertTrue(player.getStringExtra("CONTENT_DATA").contains("Highway Lights"));
        // A second lookup finds no further player start, so the notification is routed only once.
        assertNull(started(home, VideoPlayerActivity.class));
    }
}
