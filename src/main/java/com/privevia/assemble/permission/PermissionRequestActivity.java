/*
 * Requests runtime permissions from an almost invisible activity and passes the outcome to the
 * callback stored in the static CapacityUtil.callback. The permissions come from the
 * "EXTRA_PERMISSION" string-array extra and are requested only when CapacityUtil says some are
 * missing. The result handler reports grant or denial, clears the callback and closes the
 * activity. The caller must set the callback before starting this activity, or the result is
 * dropped.
 */
package com.privevia.assemble.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import common.AppUtils;
import common.CapacityUtil;

public class PermissionRequestActivity extends Activity {
    public static final int DEFAULT_VALUE = 0;

    public String[] permissions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Pins a 1x1 pixel window to the top-left corner, so the activity shows nothing of its own
        // while the system permission dialog appears.
        window.setGravity(Gravity.LEFT | Gravity.TOP);

        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.height = 1;
        params.width = 1;
        window.setAttributes(params);

        // Not-touchable flag lets touches pass through the tiny window to whatever lies behind it.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

        Intent intent = getIntent();
        if (intent != null) {
            // If the intent is null, permissions stays null and is passed to CapacityUtil as is.
            permissions = intent.getStringArrayExtra("EXTRA_PERMISSION");
        }

        //校验权限
        if (!CapacityUtil.hasPermissions(this, permissions)) {
            // Request code 33 must match the check in onRequestPermissionsResult, or the callback
            // is never invoked.
            ActivityCompat.requestPermissions(this, permissions, 33);
        }
    }

    @Override
    public void onDestroy() {
        AppUtils.log("onDestroy");
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        AppUtils.log("onRequestPermissionsResult--- requestCode:" + requestCode);
        if (33 == requestCode) {
            //校验新权限
            if (CapacityUtil.callback != null) {
                // Starts true only when at least one result exists, so an empty array, as from an
                // interrupted request, counts as denied. For example, [GRANTED, DENIED] stops at
                // the second entry and calls onDenied.
                boolean isAllGranted = grantResults.length >= 1;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        isAllGranted = false;
                        break;
                    }
                }
                if (isAllGranted){
                    CapacityUtil.callback.onGranted();
                }else {
                    CapacityUtil.callback.onDenied();
                }
                // Clearing the static callback means it fires once per request; a later result
                // finds null and skips it.
                CapacityUtil.callback = null;
            }
        }
        // Runs for every request code, so the activity always closes after a result.
        finish();
    }

    @Override
    public void onResume() {
        AppUtils.log("onResume");
        super.onResume();
    }

}
