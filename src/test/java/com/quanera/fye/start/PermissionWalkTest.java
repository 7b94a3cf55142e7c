/*
 * Drives PermissionActivity through Robolectric's permission shadows. open() starts it through
 * Utils.goPermission from a plain caller activity, with one tip per permission. answer() plays the
 * system's reply to the pending request and idles the looper so the activity moves on. The first
 * test answers the camera and then audio in turn and checks the stored refuse_ flags. The second
 * stores a camera refusal first, so no request is made; a dialog leads to the app settings, and
 * the activity finishes when it resumes.
 */
package com.quanera.fye.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import com.quanera.fye.R;
import com.quanera.fye.activity.PermissionActivity;
import com.quanera.fye.utils.SPUtils;
import com.quanera.fye.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** PermissionActivity asks for each permission in turn; a stored refusal leads to the settings dialog. */
@RunWith(RobolectricTestRunner.class)
public class PermissionWalkTest {

    private ActivityController<PermissionActivity> open(String... permissions) {
        ArrayList<String> tips = new ArrayList<>();
        for (String permission : permissions) {
            // The tips are only made up here; the rows the first test checks show the activity's
            // own text instead.
            tips.add("用于" + permission);
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The screen is reached through Utils.goPermission rather than built directly, so the
        // intent carries whatever extras that method adds.
        Utils.goPermission(caller, tips, new ArrayList<>(Arrays.asList(permissions)));
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(PermissionActivity.class, intent).setup();
    }

    /** Answers the permission dialog the activity opened, as the system does. */
    private static void answer(PermissionActivity activity, boolean granted) {
        String[] names = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        if (granted) {
            // Granting in the shadow application makes later permission checks see the grant, not
            // just this result.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        }
        int[] results = new int[names.length];
        Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // The result uses the extras the framework uses to deliver a permission request's names
        // and results, so the activity handles it as a real reply.
        Intent result = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // The result is sent back to the intent that was started for the request.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void asksInTurnAndStoresTheAnswers() {
        PermissionActivity activity = open(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).get();
        ListView list = activity.findViewById(R.id.m_permission_lv);
        assertEquals(2, list.getAdapter().getCount());
        TextView row = list.getAdapter().getView(0, null, list).findViewById(R.id.m_permission_tv);
        assertEquals("相机权限使用说明", row.getText().toString());

        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        answer(activity, false);
        // A denial is stored under refuse_camera, and the activity moves on to the next permission
        // instead of finishing.
        assertEquals(true, SPUtils.get("refuse_camera", false));
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(activity.isFinishing());
        answer(activity, true);
        // The read defaults to true, so false proves a grant was written as no refusal. Answering
        // the last permission finishes the activity.
        assertEquals(false, SPUtils.get("refuse_record", true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storedRefusalLeadsToAppSettings() {
        SPUtils.put("refuse_camera", true);
        ActivityController<PermissionActivity> controller = open(Manifest.permission.CAMERA);
        PermissionActivity activity = controller.get();
        // With a refusal already stored, the activity asks nothing and shows the settings dialog
        // instead.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("相机权限"));

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // Opening settings does not finish the activity; only the resume that comes on returning
        // from settings does.
        assertFalse(activity.isFinishing());
        controller.pause().resume();
        assertTrue(activity.isFinishing());
    }
}
