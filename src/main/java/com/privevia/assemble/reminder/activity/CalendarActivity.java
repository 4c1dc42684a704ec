/*
 * Lists calendar reminders in a RecyclerView and re-sorts them when the sort spinner changes.
 * SortSpinnerListener sets sortByImportance; sortReminders then reloads reminders from
 * CalendarQuery, and refreshList copies them into the adapter, so sortReminders must run before
 * refreshList. Each bound row opens the editor for its reminder through openEditor.
 */
package com.privevia.assemble.reminder.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilavio.autocue.R;
import com.privevia.assemble.recyclerview.ListBaseAdapter;
import com.privevia.assemble.recyclerview.SuperViewHolder;
import com.privevia.assemble.reminder.bean.Calendarer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.adapter.StringSpinnerAdapter;
import calendar.SortSpinnerListener;
import calendar.events.CalendarQuery;

/**
 * The calendar reminders from CalendarQuery, in time or importance order; tapping one stores its
 * id under "sp_key_event_id" and opens EditCalendarActivity, which comes back here when saved.
 */
public class CalendarActivity extends AppCompatActivity {

    /** Set by SortSpinnerListener before sortReminders: false sorts by time, true by colour label. */
    public boolean sortByImportance = false;
    public ImageView sortIcon;
    /**
     * Holds only the latest query result; rows show it only after refreshList copies it into
     * adapter.dataList.
     */
    public List<Calendarer> reminders = new ArrayList<>();
    public ReminderAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bm_activity_calendar);
        sortIcon = (ImageView) findViewById(R.id.iv_sort);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_calendar);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReminderAdapter();
        recyclerView.setAdapter(adapter);
        // The spinner reports its first row once laid out, which loads the list in time order.
        Spinner spinner = (Spinner) findViewById(R.id.spinner_sort);
        spinner.setAdapter(new StringSpinnerAdapter(this, Arrays.asList("按时间", "按重要性")));
        spinner.setOnItemSelectedListener(new SortSpinnerListener(this));
    }

    public void sortReminders() {
        // Replaces the list with a fresh query each time rather than sorting the current one in
        // place.
        reminders = sortByImportance ? CalendarQuery.getSortedEvents(this) : CalendarQuery.queryEvents(this);
    }

    public void refreshList() {
        // Clear-then-copy keeps the adapter's own list, so a later reassignment of reminders
        // changes no rows until the next refresh; notifyDataSetChanged then rebinds every row.
        adapter.dataList.clear();
        adapter.dataList.addAll(reminders);
        adapter.notifyDataSetChanged();
    }

    public final void openEditor(Calendarer calendarer) {
        // commit writes synchronously, so the id is already in user_config when the editor
        // activity starts.
        getSharedPreferences("user_config", MODE_PRIVATE).edit().putInt("sp_key_event_id", calendarer.getEventId()).commit();
        startActivity(new Intent(this, EditCalendarActivity.class));
        // finish removes this list from the back stack, so the list is built again by onCreate
        // when it is next opened.
        finish();
    }

    public class ReminderAdapter extends ListBaseAdapter<Calendarer> {
        /** Colour label backgrounds: 0 green, 1 blue, 2 red, 3 pink. */
        public final int[] colors = {0xFF4CAF50, 0xFF2196F3, 0xFFF44336, 0xFFF48FB1};

        public ReminderAdapter() {
            super(CalendarActivity.this);
        }

        @Override
        public int getLayoutId() {
            return R.layout.bm_item_calendar;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            final Calendarer calendarer = dataList.get(position);
            ((TextView) holder.getView(R.id.tx_title)).setText(calendarer.getEventTitle());
            ((TextView) holder.getView(R.id.tx_time)).setText(calendarer.getStartTime());
            ((TextView) holder.getView(R.id.tx_description)).setText(calendarer.getDescription());
            // heavy indexes colors directly and must lie in 0 to 3; for example, heavy 2 paints
            // the label 0xFFF44336.
            holder.getView(R.id.view_color).setBackgroundColor(colors[calendarer.getHeavy()]);
            // The listener is set again on every bind because holders are recycled across
            // positions; it captures this position's reminder.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openEditor(calendarer);
                }
            });
        }
    }
}
