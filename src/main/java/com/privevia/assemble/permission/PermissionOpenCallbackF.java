/*
 * Grant handler that sets the stored entity's opened flag to true. Denial changes nothing, and the
 * activity argument goes unused.
 */
package com.privevia.assemble.permission;

import callback.OpenCallback;

public class PermissionOpenCallbackF implements OpenCallback {
    public final PermissionOpenDialogActivity.PermissionEntity entity;

    public PermissionOpenCallbackF(PermissionOpenDialogActivity activity, PermissionOpenDialogActivity.PermissionEntity entity) {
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
