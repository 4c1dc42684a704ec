package listener;

import android.view.View;

import com.privevia.user.login.ui.ResetLoginPasswordStep3Activity;

import api.UserApi;
import util.ToastUtil;

/** Step 3 of the reset: the new password, sent with the phone and birthday of the steps before. */
public class ResetStep3ConfirmListener implements View.OnClickListener {
    public final ResetLoginPasswordStep3Activity activity;

    public ResetStep3ConfirmListener(ResetLoginPasswordStep3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String password = activity.newPasswordEdit.getText().toString();
        if (password.length() < 6) {
            ToastUtil.show("密码长度不得小于6位");
            return;
        }
        new UserApi().resetPassword(activity.phone, activity.birthday, password, new ResetPasswordCallback(activity));
    }
}
