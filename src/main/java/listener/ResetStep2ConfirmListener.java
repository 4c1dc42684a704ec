/*
 * Second reset step: a birthday of exactly 8 chars is sent to the server with the phone from step
 * 1. Only after the server accepts it does step 3 open, carrying both values as extras, and this
 * page closes.
 */
package listener;

import android.content.Intent;
import android.view.View;

import com.privevia.user.login.ui.ResetLoginPasswordStep2Activity;
import com.privevia.user.login.ui.ResetLoginPasswordStep3Activity;

import api.UserApi;
import network.HttpRequester;
import util.ToastUtil;

/** Step 2 of the reset: the server checks the birthday; a match goes on to step 3. */
public class ResetStep2ConfirmListener implements View.OnClickListener {
    public final ResetLoginPasswordStep2Activity activity;

    public ResetStep2ConfirmListener(ResetLoginPasswordStep2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Final so the callback passes the checked value to step 3 instead of reading the field
        // again after it may have changed.
        final String birthday = activity.birthdayEdit.getText().toString();
        if (birthday.length() != 8) {
            ToastUtil.show("生日长度必须是8位");
            return;
        }
        new UserApi().checkBirthday(activity.phone, birthday, new HttpRequester.RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                activity.startActivity(new Intent(activity, ResetLoginPasswordStep3Activity.class)
                        .putExtra("phone", activity.phone).putExtra("birthday", birthday));
                activity.finish();
            }

            @Override
            public void onFailure(int code, String message) {
                // A refusal keeps this page open, so the user can correct the birthday and try
                // again.
                ToastUtil.show(message);
            }
        });
    }
}
