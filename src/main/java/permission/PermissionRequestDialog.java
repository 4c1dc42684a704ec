/*
 * Shows a non-cancelable explanation dialog. When the user confirms, it stores the callback in
 * CapacityUtil and starts PermissionRequestActivity with the permission list. When the user
 * cancels, it reports onDenied at once. If CapacityUtil.hasPermissions already reports the
 * permissions, it skips the dialog and calls onGranted.
 */
package permission;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.privevia.assemble.permission.PermissionRequestActivity;

import common.CapacityUtil;
import dialog.AlertDialogBuilder;

/**
 * Explains why permissions are needed, then asks the system through PermissionRequestActivity.
 * The callback hears onGranted or onDenied once.
 */
public class PermissionRequestDialog {

    public interface PermissionResultCallback {
        void onGranted();

        void onDenied();
    }

    public final Context context;
    /**
     * permissions, message and callback must be set before show(), because callback is called
     * without a null check.
     */
    public String[] permissions;
    public String message;
    public PermissionResultCallback callback;

    public PermissionRequestDialog(Context context) {
        this.context = context;
    }

    public void show() {
        if (CapacityUtil.hasPermissions(context, permissions)) {
            callback.onGranted();
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.title = "权限申请";
        builder.message = message;
        // With no cancel, the dialog can close only through one of the two buttons, and each
        // button leads to exactly one outcome.
        builder.cancelable = false;
        builder.positiveText = "确定";
        builder.positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The callback travels through a static field rather than the Intent. Opening a
                // second dialog before the first result arrives replaces it.
                CapacityUtil.callback = callback;
                Intent intent = new Intent(context, PermissionRequestActivity.class);
                intent.putExtra("EXTRA_PERMISSION", permissions);
                // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a
                // context that is not an Activity.
                if (!(context instanceof android.app.Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        };
        builder.negativeText = "取消";
        builder.negativeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                callback.onDenied();
            }
        };
        builder.show();
    }
}
