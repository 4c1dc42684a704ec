/*
 * Checks that granting a permission from the permission list screen marks its row as opened. The
 * screen shows six rows; the first row's open button raises a confirm dialog, and confirming it
 * starts PermissionRequestActivity with the permission in EXTRA_PERMISSION. The test grants that
 * permission on the shadow application, delivers a granted result to the request screen, and then
 * expects the row's label to read 已开启 and the request screen to be finishing.
 */
package com.privevia.assemble.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brilavio.autocue.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppTest;

@RunWith(RobolectricTestRunner.class)
public class PermissionOpenDialogActivityTest extends AppTest {

    @Test
    public void grantedRequestMarksItsRowOpened() {
        PermissionOpenDialogActivity list = Robolectric.buildActivity(PermissionOpenDialogActivity.class).setup().get();
        assertEquals(6, list.listLayout.getChildCount());
        // The first row stands for READ_CALL_LOG, which is the only permission asked for once it
        // is confirmed.
        TextView open = list.listLayout.getChildAt(0).findViewById(R.id.tv_open);
        assertEquals("去开启", open.getText().toString());
        open.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent request = shadowOf(list).getNextStartedActivity();
        String[] asked = request.getStringArrayExtra("EXTRA_PERMISSION");
        assertArrayEquals(new String[]{Manifest.permission.READ_CALL_LOG}, asked);
        PermissionRequestActivity activity = Robolectric.buildActivity(PermissionRequestActivity.class, request).setup().get();
        // The permission is granted on the application before the result is delivered, so the
        // system state matches the granted result.
        shadowOf(list.getApplication()).grantPermissions(asked);
        activity.onRequestPermissionsResult(33, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        // No looper idle comes between the result and this check, so the label changes during
        // onRequestPermissionsResult itself.
        assertEquals("已开启", open.getText().toString());
        assertTrue(activity.isFinishing());
    }
}
