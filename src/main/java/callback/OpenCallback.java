package callback;

import permission.PermissionRequestDialog;

/**
 * The answer to one row's permission request in PermissionOpenDialogActivity; it is handed to
 * PermissionRequestDialog, so it hears onGranted or onDenied once.
 */
public interface OpenCallback extends PermissionRequestDialog.PermissionResultCallback {
}
