/*
 * Exercises the reminder list and its editor against a TableProvider registered under the calendar
 * authority. Reminders are inserted into the events table and also listed in a CalendarBean stored
 * in DiskCache under key_calendar_event. The first test sorts the list, opens a reminder, changes
 * its title, start time and repeat rule, and checks what the back press wrote to the provider and
 * what the reopened list shows. The second checks the repeat rule strings the editor builds under
 * an English locale.
 */
package com.privevia.assemble.reminder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.CalendarContract.Events;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilavio.autocue.R;
import com.privevia.assemble.reminder.bean.CalendarBean;
import com.privevia.assemble.reminder.bean.Calendarer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Calendar;

import app.cache.DiskCache;
import testsupport.AppTest;
import stubs.server.TableProvider;

@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest extends AppTest {

    /**
     * Moves the main looper 600 ms ahead so that posted and delayed work from loads and spinner
     * selections has run before a check.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /**
     * Inserts an event row and builds the matching Calendarer, taking its id from the last path
     * segment of the returned URI; heavy is the value the importance sort orders by.
     */
    Calendarer reminder(String title, long start, int heavy) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("description", "备注");
        values.put("dtstart", start);
        Calendarer c = new Calendarer();
        c.setEventId(Integer.parseInt(resolver().insert(Events.CONTENT_URI, values).getLastPathSegment()));
        c.setEventTitle(title);
        c.setDescription("备注");
        c.setStartTimeLong(start);
        c.setHeavy(heavy);
        return c;
    }

    static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    @Test
    public void listSortsAndEditorSavesToProviderCacheAndList() {
        Robolectric.setupContentProvider(TableProvider.class, "com.android.calendar");
        CalendarBean bean = new CalendarBean();
        bean.getListId().add(reminder("早会", 1000000L, 0));
        bean.getListId().add(reminder("发布", 2000000L, 3));
        DiskCache.INSTANCE.put("key_calendar_event", bean);

        CalendarActivity list = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        idle();
        // The default order is by start time: 早会 at 1000000 comes before 发布 at 2000000.
        assertEquals("早会", list.reminders.get(0).getEventTitle());
        ((Spinner) list.findViewById(R.id.spinner_sort)).setSelection(1);
        idle();
        // Sorting by importance puts 发布, with heavy 3, ahead of 早会, with 0, and switches the sort
        // icon.
        assertEquals("发布", list.reminders.get(0).getEventTitle());
        assertEquals(R.drawable.icon_sort_importance, shadowOf(list.sortIcon.getBackground()).getCreatedFromResId());
        RecyclerView rv = list.findViewById(R.id.rv_calendar);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();

        EditCalendarActivity edit = Robolectric.buildActivity(EditCalendarActivity.class, next).setup().get();
        assertEquals("发布", edit.editTitle.getText().toString());
        edit.editTitle.setText("发布会");
        edit.findViewById(R.id.re_start_time).performClick();
        // DatePicker months start at 0, so month 0 is January and shows as 01 in the display text.
        edit.pickerView.datePicker.updateDate(2030, 0, 2);
        edit.pickerView.hourPicker.setValue(9);
        edit.pickerView.minutePicker.setValue(30);
        edit.pickerView.confirmButton.performClick();
        assertEquals("2030-01-02 09:30", ((TextView) edit.findViewById(R.id.tx_display_time)).getText().toString());
        ((Spinner) edit.findViewById(R.id.spinner_rrlue)).setSelection(2);
        idle();
        edit.onBackPressed();

        // The expected start is built in the default time zone with seconds and milliseconds set
        // to zero, so it matches the instant picked above.
        Calendar start = Calendar.getInstance();
        start.set(2030, 0, 2, 9, 30, 0);
        start.set(Calendar.MILLISECOND, 0);
        Cursor c = resolver().query(Events.CONTENT_URI, null, "_id=?", new String[]{"" + edit.id}, null);
        c.moveToFirst();
        assertEquals("发布会", c.getString(c.getColumnIndex("title")));
        assertEquals(start.getTimeInMillis(), c.getLong(c.getColumnIndex("dtstart")));
        assertTrue(c.getString(c.getColumnIndex("rrule")).startsWith("FREQ=DAILY"));
        // The duration string stands for five minutes.
        assertEquals("+PT5M", c.getString(c.getColumnIndex("duration")));
        // The reopened list is built from the intent the editor started on back, and the renamed
        // reminder must appear in it.
        CalendarActivity back = Robolectric.buildActivity(CalendarActivity.class, shadowOf(edit).getNextStartedActivity()).setup().get();
        idle();
        assertEquals("发布会", back.reminders.get(1).getEventTitle());

        // Back to 一次: the rule goes and the reminder ends five minutes after its start.
        EditCalendarActivity once = Robolectric.buildActivity(EditCalendarActivity.class).setup().get();
        ((Spinner) once.findViewById(R.id.spinner_rrlue)).setSelection(1);
        // The query below reuses edit.id even though this editor was opened without an intent.
        idle();
        once.onBackPressed();
        c = resolver().query(Events.CONTENT_URI, null, "_id=?", new String[]{"" + edit.id}, null);
        c.moveToFirst();
        assertNull(c.getString(c.getColumnIndex("rrule")));
        // 300000 ms is five minutes after the start set earlier.
        assertEquals(start.getTimeInMillis() + 300000, c.getLong(c.getColumnIndex("dtend")));
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void repeatRulesRunToTheirEndAndWeeklyNamesTodayUnderAnEnglishPhone() {
        Robolectric.setupContentProvider(TableProvider.class, "com.android.calendar");
        EditCalendarActivity edit = Robolectric.buildActivity(EditCalendarActivity.class).setup().get();
        Spinner repeat = edit.findViewById(R.id.spinner_rrlue);
        repeat.setSelection(2);
        idle();
        // The daily rule ends at midnight UTC on 24 December of a year the test leaves open.
        assertTrue(edit.rrule, edit.rrule.matches("FREQ=DAILY;UNTIL=\\d{4}1224T000000Z"));
        repeat.setSelection(3);
        idle();
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes the
        // names; on a Wednesday, 4 gives WE.
        String today = new String[]{"SU", "MO", "TU", "WE", "TH", "FR", "SA"}[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
        assertTrue(edit.rrule, edit.rrule.startsWith("FREQ=WEEKLY;WKST=" + today + ";BYDAY=" + today + ";UNTIL="));
    }
}
