/*
 * SMS-code sign-in. It follows the same path as the password page, but sends the code through
 * UserApi.loginBySms, and the base class handles the answer.
 */
package listener;

import android.text.TextUtils;
import android.view.View;

import com.privevia.user.login.ui.LoginSmsActivity;

import api.UserApi;
import util.ClickThrottle;
import util.ToastUtil;

/** 验证码登录 on LoginSmsActivity. */
public class SmsLoginClickListener extends LoginClickListener {
    public final LoginSmsActivity smsActivity;

    public SmsLoginClickListener(LoginSmsActivity activity) {
        super(activity);
        this.smsActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isFastClick()) {
            ToastUtil.show("不允许快速点击");
            return;
        }
        String phone = smsActivity.phoneEdit.getText().toString();
        String smsCode = smsActivity.smsCodeEdit.getText().toString();
        // Only emptiness is checked; no length or format check runs before the request.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(smsCode)) {
            ToastUtil.show("手机号或者验证码不得为空！");
        } else if (agreed()) {
            // The loading dialog opens only once agreement holds; the inherited callbacks close
            // it.
            activity.loadingDialog.show();
            new UserApi().loginBySms(phone, smsCode, this);
        }
    }
}
