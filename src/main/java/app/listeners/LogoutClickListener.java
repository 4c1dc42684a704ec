/*
 * Asks for confirmation before logging out. Confirming dismisses the dialog, removes the stored
 * login info, resets the saved avatar path to an empty string and finishes the settings activity;
 * cancelling only dismisses the dialog.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.View;

import com.brilavio.autocue.ui.SetupActivity;
import util.PrefsHelper;
import dialog.AlertDialogBuilder;

public class LogoutClickListener implements View.OnClickListener {
    public final SetupActivity activity;

    public LogoutClickListener(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialogBuilder builder = new AlertDialogBuilder(this.activity.activity);
        builder.title = "退出登录";
        builder.message = "确定要退出登录吗？";
        DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        PrefsHelper.remove("sp_name_user_login_info","user_login_info");
                        // The avatar path is overwritten with an empty string rather than removed.
                        PrefsHelper.putString("sp_name_user_head_path",
                                "sp_key_user_head_path", "");
                        // The outer instance reference is needed because this code runs inside an
                        // anonymous listener.
                        LogoutClickListener.this.activity.finish();
                    }
                };
        builder.negativeText = "取消";
        builder.negativeListener = (new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.positiveText = "确定";
        // Both buttons are configured before show is called, so the dialog is built with them.
        builder.positiveListener = confirmListener;

        builder.show();


    }
}
