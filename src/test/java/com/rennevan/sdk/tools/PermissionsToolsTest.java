/*
 * Checks that the settings prompt is shown on an activity that was recreated after an earlier
 * prompt. The prompt is shown once, the activity is recreated and the prompt is asked for again.
 * The latest dialog must then be showing and must share the new activity's window token.
 */
package com.rennevan.sdk.tools;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import com.rennevan.sdk.SdkCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The settings prompt for a permission the user turned down. */
public class PermissionsToolsTest extends SdkCase {

    @Test
    public void settingsPromptShowsOnTheRecreatedActivity() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        PermissionsTools.getInstance().showSystemPermissionsSettingDialog(controller.get());
        controller.recreate();
        PermissionsTools.getInstance().showSystemPermissionsSettingDialog(controller.get());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Equal tokens mean the dialog belongs to the recreated activity's window, not to the
        // destroyed one.
        assertSame(controller.get().getWindow().getAttributes().token,
                dialog.getWindow().getAttributes().token);
    }
}
