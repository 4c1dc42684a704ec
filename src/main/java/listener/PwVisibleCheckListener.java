/*
 * Switches the password field between plain and masked text as the box changes.
 */
package listener;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

import com.privevia.user.login.ui.LoginPwActivity;

/** The show-password box: ticked shows the password as text, unticked hides it again. */
public class PwVisibleCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final LoginPwActivity activity;

    public PwVisibleCheckListener(LoginPwActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.passwordEdit.setTransformationMethod(isChecked
                ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // Puts the cursor after the last char, so typing carries on at the end after the switch.
        activity.passwordEdit.setSelection(activity.passwordEdit.length());
    }
}
