/*
 * Handles the result of the sign-in request. Either way it first closes the activity's loading
 * dialog; on failure it then shows the server message, and on success it stores the user and
 * credentials and closes the activity.
 */
package com.privevia.user.login.ui;

import com.privevia.user.api.domain.UserDO;

import app.user.UserStore;
import network.HttpRequester;
import util.PrefsHelper;
import util.ToastUtil;

/** LoginV4Activity's sign-in answer: keeps the user and the phone and password that signed in. */
public class LoginCallback implements HttpRequester.RequestCallback {
    public final LoginV4Activity activity;
    public final String phone;
    public final String password;

    public LoginCallback(LoginV4Activity activity, String phone, String password) {
        this.activity = activity;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public void onFailure(int code, String message) {
        activity.loadingDialog.dismiss();
        ToastUtil.show(message);
    }

    @Override
    public void onSuccess(Object data) {
        activity.loadingDialog.dismiss();
        ToastUtil.show("登录成功");
        UserStore.saveUser((UserDO) data);
        // Both values are the ones typed for this request, saved in the sp_name_user_login_info
        // file.
        PrefsHelper.putString("sp_name_user_login_info", "login_phone", phone);
        PrefsHelper.putString("sp_name_user_login_info", "login_password", password);
        activity.finish();
    }
}
