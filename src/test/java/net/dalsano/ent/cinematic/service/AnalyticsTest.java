/*
 * Checks that FirebaseAnalyticLogEventManager.analytics is the application's FirebaseAnalytics
 * instance once the app has started. It then drives a notification tap into HomeActivity with a
 * newer version code in the Remote Config file and opens the player from the intent that tap
 * starts. loggedEvents reads the log entries under the manager's tag, so each expected event name
 * only needs to appear there.
 */
package net.dalsano.ent.cinematic.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.firebase.analytics.FirebaseAnalytics;

import net.dalsano.ent.cinematic.AppTestBase;
import net.dalsano.ent.cinematic.features.HomeActivity;
import net.dalsano.ent.cinematic.features.player.VideoPlayerActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * J27: the app start gives FirebaseAnalyticLogEventManager its FirebaseAnalytics instance, so the
 * events along the jobs are logged without a crash.
 */
public class AnalyticsTest extends AppTestBase {

    @After
    public void shippedSettings() {
        // Without clearing, later tests would still read the temporary file instead of the default
        // resource.
        System.clearProperty("cinematic.remoteconfig.file");
    }

    private static List<String> loggedEvents() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalyticLogEventManager")) {
            // The event name is the text before the first '-', e.g. "CONTENT_VIEW-…" gives
            // "CONTENT_VIEW".
            events.add(item.msg.substring(0, item.msg.indexOf('-')));
        }
        return events;
    }

    @Test
    public void eventsAlongTheJobsAreLogged() throws Exception {
        assertNotNull(FirebaseAnalyticLogEventManager.analytics);
        assertEquals(FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()), FirebaseAnalyticLogEventManager.analytics);

        File config = File.createTempFile("remote_config", ".json");
        config.deleteOnExit();
        // Version code 35 is above 34, so HomeActivity shows the update dialog, which logs
        // APP_UPDATE_DIALOG_OPEN.
        Files.write(config.toPath(), "{\"latest_app_version\":{\"latest_version_code\":35}}".getBytes(StandardCharsets.UTF_8));
        System.setProperty("cinematic.remoteconfig.file", config.getPath());
        // The extras make the start look like a notification tap for content c107, with its JSON
        // pointing the file at the backend.
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("FROM_NOTIFICATION", "FROM_NOTIFICATION")
                .putExtra("CONTENT_ID", "c107")
                .putExtra("CONTENT_DATA", "{\"contentId\":\"c107\",\"title\":\"Highway Lights\",\"premium\":\"0\","
                        + "\"file\":\"" + backend.getBaseUrl() + "/media/c107.mp4\"}");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, tap).setup().get();
        waitUntil("update dialog", () -> loggedEvents().contains("APP_UPDATE_DIALOG_OPEN"));
        assertTrue(loggedEvents().contains("NOTIFICATION_OPEN"));

        Intent player = null;
        // Every started intent is drained; the player intent is the one that carries CONTENT_ID
        // c107.
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            if ("c107".equals(next.getStringExtra("CONTENT_ID"))) player = next;
        }
        // Starting the player with that intent is what logs CONTENT_VIEW.
        Robolectric.buildActivity(VideoPlayerActivity.class, player).setup();
        assertTrue(loggedEvents().contains("CONTENT_VIEW"));
    }
}
