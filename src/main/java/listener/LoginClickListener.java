/*
 * Base for the sign-in buttons. Subclasses check their fields, call agreed(), show the loading
 * dialog and pass this object as the request callback. Either answer closes the loading dialog;
 * success also saves the user, notifies the static login callback and closes the page.
 */
package listener;

import android.content.DialogInterface;
import android.view.View;

import com.privevia.user.api.domain.UserDO;
import com.privevia.user.login.ui.LoginBaseActivity;

import app.user.UserStore;
import dialog.AlertDialogBuilder;
import network.HttpRequester;
import util.ToastUtil;

/** The sign-in button of a LoginBaseActivity page, and the answer of its request. */
public abstract class LoginClickListener implements View.OnClickListener, HttpRequester.RequestCallback {
    public final LoginBaseActivity activity;

    public LoginClickListener(LoginBaseActivity activity) {
        this.activity = activity;
    }

    /** True when the agreement box is ticked; otherwise asks, and 同意 ticks it. */
    public boolean agreed() {
        // A ticked box returns at once. Otherwise false is returned while the prompt is still
        // open, so no request is sent. After 同意 ticks the box, the user must press sign-in again.
        if (activity.agreeCheckBox.isChecked()) {
            return true;
        }
        AlertDialogBuilder dialog = new AlertDialogBuilder(activity);
        dialog.title = "温馨提示";
        dialog.message = "是否同意隐私政策和用户协议";
        dialog.positiveText = "同意";
        dialog.positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                activity.agreeCheckBox.setChecked(true);
            }
        };
        dialog.negativeText = "不同意";
        dialog.negativeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        };
        dialog.show();
        return false;
    }

    @Override
    public void onFailure(int code, String message) {
        activity.loadingDialog.dismiss();
        ToastUtil.show(message);
    }

    @Override
    public void onSuccess(Object data) {
        // The cast assumes the requester delivers a UserDO as data, as SignInSuccessHandler parses
        // it. Another type throws here, before the loading dialog is dismissed.
        UserDO user = (UserDO) data;
        activity.loadingDialog.dismiss();
        ToastUtil.show("登录成功");
        UserStore.saveUser(user);
        // loginCallback is static and may be null; without one the page still saves the user and
        // finishes.
        if (LoginBaseActivity.loginCallback != null) {
            LoginBaseActivity.loginCallback.onLogin(user);
        }
        activity.finish();
    }
}
