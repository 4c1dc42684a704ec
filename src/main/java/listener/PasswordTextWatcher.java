/*
 * Ties the show-password box to the field's contents: it appears when the first char is typed and
 * goes away when the field is cleared.
 */
package listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.privevia.user.login.ui.LoginPwActivity;

/** Shows the show-password box only while the password field holds text. */
public class PasswordTextWatcher implements TextWatcher {
    public final LoginPwActivity activity;

    public PasswordTextWatcher(LoginPwActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the final length matters, so the other two callbacks stay empty. GONE also frees
        // the box's space in the layout.
        activity.pwVisibleCheckBox.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
