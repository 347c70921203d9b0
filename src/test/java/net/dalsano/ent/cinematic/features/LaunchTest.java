/*
 * Checks the splash screen's timing against Robolectric's paused main looper, whose clock moves
 * only through idleFor. Online, it shows the version, hides the network status, opens HomeActivity
 * after its wait and finishes. If it is destroyed before the wait ends it opens nothing, and
 * offline with no cached content it stays and shows a toast.
 */
package net.dalsano.ent.cinematic.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import net.dalsano.ent.cinematic.AppTestBase;
import net.dalsano.ent.cinematic.R;
import net.dalsano.ent.cinematic.app.CinematicApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * J1: the launcher starts the app and the splash, which opens home after its wait.
 */
public class LaunchTest extends AppTestBase {

    @Test
    public void splashOpensHomeAfterItsWait() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CinematicApp);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // The version text is read from the layout as it is after setup.
        assertEquals("Version : 4.11", ((TextView) splash.findViewById(R.id.tv_version_no)).getText().toString());
        assertEquals(View.GONE, splash.findViewById(R.id.tvNetworkStatus).getVisibility());

        // After 1000 ms nothing has started yet; after 2000 ms more, 3000 ms in all, HomeActivity
        // has started, so the wait ends somewhere after 1000 ms and no later than 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself once it has handed over to home.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingTheSplashBeforeItsWaitOpensNothing() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Destroying the splash 1000 ms in, before its wait ends, means the pending start must not
        // fire later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        controller.pause().stop().destroy();
        // 3000 ms more, well past the wait, so a start left scheduled would appear here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void offlineWithNoCachedContentStaysOnSplash() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info, together with an inactive default network, makes the app see
        // no connection.
        shadowOf(cm).setDefaultNetworkActive(false);
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.tvNetworkStatus).getVisibility());

        // 3000 ms matches the point at which an online splash would already have opened home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals("No Internet Connection!", ShadowToast.getTextOfLatestToast());
    }
}
