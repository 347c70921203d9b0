/*
 * Checks HomeActivity's update prompt against versions served from Remote Config. serveVersion
 * writes a temporary JSON file and names it in the cinematic.remoteconfig.file property, which
 * FirebaseRemoteConfig reads on each fetch; the @After method removes the property again. The
 * screen tests open home through LoginTest.openHome and find the AlertDialog being shown. An
 * optional update shows a "NO, THANKS" button and can be cancelled; a forced one does neither. The
 * last test checks ForceUpdateModel's parsing and rules directly, with no activity.
 */
package net.dalsano.ent.cinematic.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import net.dalsano.ent.cinematic.AppTestBase;
import net.dalsano.ent.cinematic.features.HomeActivity;
import net.dalsano.ent.cinematic.features.auth.LoginTest;
import net.dalsano.ent.cinematic.network.apiModel.ForceUpdateModel;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * J2: HomeActivity asks Remote Config for latest_app_version and offers the store when a newer
 * version code than 34 is out.
 */
public class UpdatePromptTest extends AppTestBase {

    @After
    public void shippedSettings() {
        System.clearProperty("cinematic.remoteconfig.file");
    }

    private static void serveVersion(String versionJson) throws Exception {
        File file = File.createTempFile("remote_config", ".json");
        file.deleteOnExit();
        // The version object is nested under latest_app_version, so Remote Config serves it as
        // JSON text under that one key.
        Files.write(file.toPath(), ("{\"latest_app_version\":" + versionJson + "}").getBytes(StandardCharsets.UTF_8));
        System.setProperty("cinematic.remoteconfig.file", file.getPath());
    }

    private static AlertDialog updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The first shown dialog still on screen; null when there is none.
            if (dialog instanceof AlertDialog && dialog.isShowing()) return (AlertDialog) dialog;
        }
        return null;
    }

    @Test
    public void newerVersionOffersUpdateThatOpensTheStore() throws Exception {
        // 35 is newer than 34, the flag is false and the minimum 34 is not above 34, so the update
        // is optional.
        serveVersion("{\"latest_version_code\":35,\"latest_version_force_update\":false,\"minimum_recommended_version_code\":34}");
        HomeActivity home = LoginTest.openHome();
        AlertDialog dialog = updateDialog();
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        assertEquals("NO, THANKS", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        assertTrue(shadowOf(dialog).isCancelable());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("store opened", () -> true);
        // Other activities may have started before the store, so intents are skipped until the
        // ACTION_VIEW one.
        Intent store = shadowOf(home).getNextStartedActivity();
        while (store != null && !Intent.ACTION_VIEW.equals(store.getAction()))
            store = shadowOf(home).getNextStartedActivity();
        // The store link carries the app's package name.
        assertEquals("market://details?id=net.dalsano.ent.cinematic", store.getDataString());
        assertTrue(home.isFinishing());
    }

    @Test
    public void forcedUpdateCannotBeDeclined() throws Exception {
        // The flag alone makes this update forced.
        serveVersion("{\"latest_version_code\":36,\"latest_version_force_update\":true,\"minimum_recommended_version_code\":34}");
        LoginTest.openHome();
        AlertDialog dialog = updateDialog();
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void shippedSettingsShowNoDialog() {
        // With no property set, the default resource's values apply, and no dialog shows.
        LoginTest.openHome();
        assertNull(updateDialog());
    }

    @Test
    public void modelShowsTheDialogOnlyAbove34AndForcesOnFlagOrMinimum() {
        // 34 is not above 34, so no dialog; 35 is. Empty text and text that is not JSON give no
        // dialog and no exception.
        assertFalse(ForceUpdateModel.getInstances("{\"latest_version_code\":34}").isDialogShow());
        assertTrue(ForceUpdateModel.getInstances("{\"latest_version_code\":35}").isDialogShow());
        assertFalse(ForceUpdateModel.getInstances("").isDialogShow());
        assertFalse(ForceUpdateModel.getInstances("not json").isDialogShow());

        // A minimum of 34 is not above 34, so without the flag the update stays optional.
        assertFalse(ForceUpdateModel.getInstances("{\"latest_version_code\":35,\"minimum_recommended_version_code\":34}")
                .isLatest_version_force_update());
        assertTrue(ForceUpdateModel.getInstances("{\"latest_version_code\":35,\"latest_version_force_update\":true}")
                .isLatest_version_force_update());
        // A minimum of 35 is above 34, which forces the update even though the flag is absent.
        assertTrue(ForceUpdateModel.getInstances("{\"latest_version_code\":36,\"minimum_recommended_version_code\":35}")
                .isLatest_version_force_update());
        assertFalse(ForceUpdateModel.getInstances("").isLatest_version_force_update());
    }
}
