/*
 * Password sign-in. After the throttle check, the empty-field check and agreement, it shows the
 * loading dialog and calls UserApi.login with this object as callback. The inherited methods then
 * handle the answer.
 */
package listener;

import android.text.TextUtils;
import android.view.View;

import com.privevia.user.login.ui.LoginPwActivity;

import api.UserApi;
import util.ClickThrottle;
import util.ToastUtil;

/** 密码登录 on LoginPwActivity. */
public class PwLoginClickListener extends LoginClickListener {
    public final LoginPwActivity pwActivity;

    public PwLoginClickListener(LoginPwActivity activity) {
        super(activity);
        this.pwActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // A throttled tap returns before any field is read or any request is built.
        if (ClickThrottle.isFastClick()) {
            ToastUtil.show("不允许快速点击");
            return;
        }
        String phone = pwActivity.phoneEdit.getText().toString();
        String password = pwActivity.passwordEdit.getText().toString();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            ToastUtil.show("手机号或者密码不得为空！");
        } else if (agreed()) {
            // Shown before the request; the inherited onSuccess and onFailure both dismiss it.
            activity.loadingDialog.show();
            new UserApi().login(phone, password, this);
        }
    }
}
