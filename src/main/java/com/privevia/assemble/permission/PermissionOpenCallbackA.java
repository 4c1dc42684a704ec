/*
 * Marks the given permission entity as opened when the grant callback fires. A denial leaves the
 * entity unchanged, and the activity argument is not kept.
 */
package com.privevia.assemble.permission;

import callback.OpenCallback;

public class PermissionOpenCallbackA implements OpenCallback {
    public final PermissionOpenDialogActivity.PermissionEntity entity;

    public PermissionOpenCallbackA(PermissionOpenDialogActivity permissionOpenDialogActivity, PermissionOpenDialogActivity.PermissionEntity entity) {
        this.entity = entity;
    }


    @Override
    public void onGranted() {
        entity.setPermissionOpened(true);
    }

    @Override
    public void onDenied() {

    }
}
