/*
 * Finishes a register request the same way as a password sign-in, treating the new account as
 * signed in. On failure, the toast shows before the dialog closes.
 */
package com.privevia.user.login.ui;

import app.listeners.LoginSuccessListener;

import app.user.UserStore;
import com.privevia.user.api.domain.UserDO;

import util.ToastUtil;

import network.HttpRequester;

public class LoginV3RegisterCallback implements HttpRequester.RequestCallback {

    public final LoginV3Activity activity;

    public LoginV3RegisterCallback(LoginV3Activity activity) {
        this.activity = activity;
    }

    @Override public void onFailure(int code, String message) {
        ToastUtil.show(message);
        activity.loadingDialog.dismiss();
    }

    @Override public void onSuccess(Object data) {
        UserDO user = (UserDO) data;
        activity.loadingDialog.dismiss();
        ToastUtil.show("登录成功");
        UserStore.saveUser(user);
        // Records 2, the same value that password sign-in records.
        UserStore.saveLoginPage(2);  // 记住页面
        activity.finish();
        // The listener is read from a static field, so it is still called after finish has been
        // requested on the activity.
        LoginSuccessListener listener = LoginV3Activity.loginSuccessListener;
        if (listener != null) {
            listener.onLoginSuccess();
        }
    }
}
