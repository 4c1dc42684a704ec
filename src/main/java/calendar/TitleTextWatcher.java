package calendar;

import android.text.Editable;
import android.text.TextWatcher;

import com.privevia.assemble.reminder.activity.EditCalendarActivity;

/**
 * Keeps the editor's eventTitle up to date with the 标题 field, which saveEvent reads.
 */
public class TitleTextWatcher implements TextWatcher {
    public final EditCalendarActivity activity;

    public TitleTextWatcher(EditCalendarActivity activity) {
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
        activity.eventTitle = s.toString();
    }
}
