package net.dalsano.ent.cinematic.features;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import net.dalsano.ent.cinematic.AppTestBase;
import net.dalsano.ent.cinematic.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * AppUpdateActivity (declared, started by nothing in the app): it asks Play Core for update info
 * on create and on resume; with no store on this machine the answer is an error and the screen
 * stays.
 */
public class AppUpdateTest extends AppTestBase {

    @Test
    public void opensAsksPlayForUpdateInfoAndStays() {
        ActivityController<AppUpdateActivity> controller = Robolectric.buildActivity(AppUpdateActivity.class).setup();
        controller.pause().resume();
        waitUntil("play core answered", () -> ShadowLog.getLogsForTag("PlayCore").size() >= 2);
        assertTrue(ShadowLog.getLogsForTag("PlayCore").get(0).msg.contains("AppUpdateService"));
        assertNotNull(controller.get().findViewById(R.id.llAppUpdate));
        assertFalse(controller.get().isFinishing());
    }
}
