/*
 * Checks the whole reset form on one page. Only when every check passes does it send phone,
 * birthday and new password through UserApi.resetPassword. The answer goes to
 * ResetPasswordCallback.
 */
package listener;

import android.text.TextUtils;
import android.view.View;

import com.privevia.user.login.ui.ResetLoginPasswordActivity;

import api.UserApi;
import util.ToastUtil;

/** 重置密码 on the one-page form: phone, birthday and the new password in one request. */
public class ResetPasswordConfirmListener implements View.OnClickListener {
    public final ResetLoginPasswordActivity activity;

    public ResetPasswordConfirmListener(ResetLoginPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phone = activity.phoneEdit.getText().toString();
        String birthday = activity.birthdayEdit.getText().toString();
        String password = activity.newPasswordEdit.getText().toString();
        // The checks run in order and only the first failure is shown: empty fields, then birthday
        // length, then password length. For example, a birthday of "199001" (6 chars) is refused
        // before the password is looked at. Exactly 8 chars passes, and digits are not checked.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(birthday) || TextUtils.isEmpty(password)) {
            ToastUtil.show("手机号、生日、新密码不得为空！");
        } else if (birthday.length() != 8) {
            ToastUtil.show("生日长度必须是8位");
        } else if (password.length() < 6) {
            ToastUtil.show("密码长度不得小于6位");
        } else {
            new UserApi().resetPassword(phone, birthday, password, new ResetPasswordCallback(activity));
        }
    }
}
