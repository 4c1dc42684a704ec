/*
 * Keeps the page's selectedSex in step with the radio group, so the save button reads a number
 * instead of the views.
 */
package handler;

import android.widget.RadioGroup;

import com.brilavio.autocue.R;
import com.privevia.user.login.ui.PersonalInfoModActivity;

/** The sex radio group: 1 男, 2 女. */
public class SexCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final PersonalInfoModActivity activity;

    public SexCheckedChangeListener(PersonalInfoModActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than the 男 button maps to 2. That includes -1, which the group
        // reports when its check is cleared.
        activity.selectedSex = checkedId == R.id.radiobutton_nan ? 1 : 2;
    }
}
