/*
 * Reacts to the sort spinner in CalendarActivity. Choosing position 0 or 1 sets the activity's
 * sortByImportance flag and swaps the sort icon, then asks the activity to re-sort its reminders
 * and refresh its list.
 */
package calendar;

import android.view.View;
import android.widget.AdapterView;

import com.privevia.assemble.reminder.activity.CalendarActivity;
import com.brilavio.autocue.R;

public class SortSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final CalendarActivity activity;

    public SortSpinnerListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 sorts by time and position 1 by importance; any other position changes
        // nothing. The flag is always set before sortReminders and refreshList run.
        if(position == 0){
            activity.sortByImportance = false;
            activity.sortIcon.setBackgroundResource(R.drawable.icon_sort_time);
            this.activity.sortReminders();
            this.activity.refreshList();
        }else if(position == 1){
            activity.sortByImportance = true;
            activity.sortIcon.setBackgroundResource(R.drawable.icon_sort_importance);
            this.activity.sortReminders();
            this.activity.refreshList();
        }
    }

    /**
     * Clearing the selection keeps the current order and icon.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
