/*
 * First reset step: an 11-char phone is passed as the "phone" extra to step 2. This page then
 * closes, so back does not return to it.
 */
package listener;

import android.content.Intent;
import android.view.View;

import com.privevia.user.login.ui.ResetLoginPasswordStep1Activity;
import com.privevia.user.login.ui.ResetLoginPasswordStep2Activity;

import util.ToastUtil;

/** Step 1 of the reset: the phone, handed on to step 2. */
public class ResetStep1ConfirmListener implements View.OnClickListener {
    public final ResetLoginPasswordStep1Activity activity;

    public ResetStep1ConfirmListener(ResetLoginPasswordStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phone = activity.phoneEdit.getText().toString();
        // Only the length is checked, so an empty field fails too; digits are not checked.
        if (phone.length() != 11) {
            ToastUtil.show("请填写手机号");
            return;
        }
        activity.startActivity(new Intent(activity, ResetLoginPasswordStep2Activity.class).putExtra("phone", phone));
        activity.finish();
    }
}
