/*
 * Checks PermissionRequestActivity on its own: started with permissions in EXTRA_PERMISSION, it
 * asks the system for exactly those on setup. On a denial it tells the callback stored in
 * CapacityUtil.callback, clears that field and finishes. The result is delivered twice to show
 * that the callback hears only one denial.
 */
package com.privevia.assemble.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import common.CapacityUtil;
import permission.PermissionRequestDialog;
import testsupport.AppTest;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestActivityTest extends AppTest {

    @Test
    public void asksTheSystemThenAnswersDeniedOnceAndCloses() {
        final StringBuilder heard = new StringBuilder();
        // Each callback call appends a marker to heard, so the number and kind of calls can be
        // read back as one string.
        CapacityUtil.callback = new PermissionRequestDialog.PermissionResultCallback() {
            public void onGranted() { heard.append("granted;"); }
            public void onDenied() { heard.append("denied;"); }
        };
        String[] asked = {Manifest.permission.READ_CONTACTS};
        Intent intent = new Intent().putExtra("EXTRA_PERMISSION", asked);
        PermissionRequestActivity activity = Robolectric.buildActivity(PermissionRequestActivity.class, intent).setup().get();
        assertArrayEquals(asked, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        int[] denied = {PackageManager.PERMISSION_DENIED};
        activity.onRequestPermissionsResult(33, asked, denied);
        // The second delivery arrives after the field was cleared, so heard must still hold a
        // single denial.
        activity.onRequestPermissionsResult(33, asked, denied);
        assertEquals("denied;", heard.toString());
        assertNull(CapacityUtil.callback);
        assertTrue(activity.isFinishing());
    }
}
