/*
 * Edits one calendar event whose id is read from the "user_config" shared preferences. onCreate
 * scans the system calendar provider's events for that id and takes the colour label from a
 * disk-cached CalendarBean, then fills the title, description, start time, repeat text and colour
 * views. The time picker, the colour row and the repeat spinner write their choices into the
 * activity's public fields, and the two text watchers are handed this activity. saveEvent reads
 * those fields, updates the provider row and the matching cached Calendarer, then finishes and
 * opens CalendarActivity; it runs from both the back arrow and the system back press.
 */
package com.privevia.assemble.reminder.activity;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import util.ClickThrottle;

import common.AppUtils;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.privevia.assemble.reminder.bean.CalendarBean;
import com.privevia.assemble.reminder.bean.Calendarer;
import com.brilavio.autocue.R;

import calendar.TitleTextWatcher;
import calendar.ContentTextWatcher;

import app.adapter.StringSpinnerAdapter;

import calendar.events.CalendarQuery;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.cache.DiskCache;

public class EditCalendarActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Provider _ID of the event being edited, taken from "sp_key_event_id"; 0 when that key was
     * never stored.
     */
    public int id;
    /**
     * Snapshot of the event as read in onCreate; the editable values are then copied out of it
     * into the fields below, which are what saveEvent writes.
     */
    public Calendarer calendarer;
    public LinearLayout blueLayout;
    public LinearLayout pinkLayout;
    public LinearLayout redLayout;
    public LinearLayout greenLayout;
    public EditText editTitle;
    public EditText editContent;
    public String eventTitle;
    public String eventDescription = "";
    public TimePickerView pickerView;

    /**
     * Rule text set by the spinner listener; null stands for a one-time event, which sends
     * saveEvent down the DTEND branch.
     */
    public String rrule = null;

    /**
     * Colour label as used by onClick: 0 green, 1 blue, 2 red, 3 pink. The -1 start value is
     * replaced in onCreate by the stored label, which is 0 when none is cached.
     */
    public int eventColorId = -1;
    /**
     * Event start in epoch milliseconds, loaded from the provider and replaced by a time picker
     * selection.
     */
    public long startTime = 0;

    public Spinner spinner;
    public TextView textView;
    /**
     * Chooses which saveEvent branch runs: spinner positions 1 to 5 set it, position 0 clears it,
     * and the repeat branch clears it after saving.
     */
    public boolean isSetTime = false;


    /**
     * super runs first, then saveEvent, which itself calls finish and starts CalendarActivity.
     */
    @Override
    public void onBackPressed() {
        // 返回操作
        super.onBackPressed();

        // 事件更新并保存
        saveEvent();

    }

    /**
     * Writes the edited values in one of two ways chosen by isSetTime, and in both cases mirrors
     * them into the cached Calendarer with the same event id before leaving for CalendarActivity.
     */
    public final void saveEvent() {
        // 如果检测到只有标题、描述、开始时间的变动
        if (!isSetTime) {
            // 只更新  标题、描述、开始时间

            String title = this.eventTitle;
            String des = this.eventDescription;
            // 起始时间
            long startMillis = this.startTime;

            // 对应颜色标签id
            int label = this.eventColorId;

            // 事件id
            int eventID = this.id;


            // Only these three columns are put, so the event's existing RRULE, DTEND and DURATION
            // stay untouched in this branch.
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.TITLE, title);
            values.put(CalendarContract.Events.DESCRIPTION, des);
            values.put(CalendarContract.Events.DTSTART, startMillis);

            Uri updateUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventID);
            getContentResolver().update(updateUri, values, null, null);

            // With no cached bean only the provider is updated; the colour label is then kept
            // nowhere, since the provider row does not carry it.
            CalendarBean calendarBean = (CalendarBean) DiskCache.Holder.INSTANCE.get("key_calendar_event");
            if (calendarBean != null) {

                List<Calendarer> calendarList = calendarBean.getListId();

                for (int i = 0; i < calendarList.size(); i++) {

                    Calendarer calender = calendarList.get(i);

                    // Every cached entry with this id is updated, and the whole bean is stored
                    // again after each match.
                    if (calender.getEventId() == eventID) {

                        calender.setEventTitle(title);
                        calender.setDescription(des);
                        // 事件的起始时间
                        calender.setStartTime((ClickThrottle.formatDateTime(startMillis)));
                        calender.setStartTimeLong(startMillis);
                        calender.setEventId(eventID);
                        // 颜色标签
                        calender.setHeavy(label);
                        calendarList.set(i, calender);
                        calendarBean.setListId(calendarList);

                        DiskCache cache = DiskCache.Holder.INSTANCE;
                        // remove then put stores the changed bean under the same key, replacing
                        // the earlier copy.
                        cache.remove("key_calendar_event");
                        cache.put("key_calendar_event", calendarBean);

                    }
                }

            }

        }

        // 如果设置了重复规则
        if (isSetTime) {
            // 更新  标题、描述、开始时间
            // 还有重复  还有颜色标签

            String rruleNew = setupSpinner();

            // rruleNew above is whatever the rrule field held when setupSpinner was called, which
            // is the last choice the spinner listener recorded; setupSpinner also rebuilds the
            // spinner's adapter and listener.
            String title = this.eventTitle;
            String des = this.eventDescription;
            // 起始时间
            long startMillis = this.startTime;
            // Every event is five minutes long: a start of 1,000,000 ms gives an end of 1,300,000
            // ms.
            long endMillis = startMillis + 5 * 60 * 1000;

            // 对应颜色标签id
            int label = this.eventColorId;

            // 事件id
            int eventID = this.id;


            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.TITLE, title);
            values.put(CalendarContract.Events.DESCRIPTION, des);
            values.put(CalendarContract.Events.DTSTART, startMillis);
            // The calendar provider expects DTEND for a non-repeating event and DURATION for a
            // repeating one, so each branch nulls the other column; a one-time event drops its RRULE.
            if (rruleNew == null || rruleNew.equals("")) {
                values.putNull(CalendarContract.Events.RRULE);
                values.putNull(CalendarContract.Events.DURATION);
                values.put(CalendarContract.Events.DTEND, endMillis);
            } else {
                values.putNull(CalendarContract.Events.DTEND);
                values.put(CalendarContract.Events.RRULE, rruleNew);
                // This is a duration string in RFC 5545 form, used in place of an end time: each
                // occurrence lasts five minutes, as a one-time event does.
                values.put(CalendarContract.Events.DURATION, "+PT5M");
            }


            Uri updateUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventID);
            getContentResolver().update(updateUri, values, null, null);

            CalendarBean calendarBean = (CalendarBean) DiskCache.Holder.INSTANCE.get("key_calendar_event");
            if (calendarBean != null) {

                List<Calendarer> calendarList = calendarBean.getListId();

                for (int i = 0; i < calendarList.size(); i++) {

                    Calendarer calender = calendarList.get(i);

                    // Same sync as the plain branch, plus the rule, which is null for a one-time
                    // event.
                    if (calender.getEventId() == eventID) {

                        calender.setEventTitle(title);
                        calender.setDescription(des);
                        // 事件的起始时间
                        calender.setStartTime((ClickThrottle.formatDateTime(startMillis)));
                        calender.setStartTimeLong(startMillis);
                        calender.setEventId(eventID);
                        // 颜色标签
                        calender.setHeavy(label);
                        // 重复规则
                        calender.setRruel(rruleNew);

                        calendarList.set(i, calender);
                        calendarBean.setListId(calendarList);

                        DiskCache cache = DiskCache.Holder.INSTANCE;
                        cache.remove("key_calendar_event");
                        cache.put("key_calendar_event", calendarBean);

                    }
                }

            }

            // 重置重复设置标记
            isSetTime = false;

        }


        // Reached from both branches, so every save closes this screen and opens CalendarActivity.
        finish();
        Intent intent = new Intent(EditCalendarActivity.this, CalendarActivity.class);
        startActivity(intent);

    }

    /**
     * Loads the event into the form; setupSpinner runs before textView is looked up, and the
     * listener only reads textView when an item is selected.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.bm_activity_edit_calendar);

        // 重复的spinner
        setupSpinner();

        // 时间选择器
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.re_start_time);
        layout.setOnClickListener(this);

        // 重复模式
        textView = (TextView) findViewById(R.id.tx_rrule);

        // 退出编辑
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        Context context = AppUtils.appContext;
        // Read through the application-wide context rather than this activity; a missing key
        // yields 0.
        int eventId1 = context.getSharedPreferences("user_config", Context.MODE_PRIVATE).getInt("sp_key_event_id", 0);
        id = eventId1;
        Calendarer calendarer1 = new Calendarer();

        // 查询日历事件
        Cursor cursor = getContentResolver().query(Uri.parse("content://com.android.calendar/events"), null, null, null, null);

        try {
            // With no rows, calendarer1 stays a freshly constructed Calendarer and the form shows
            // its defaults.
            if (cursor.getCount() > 0) {
                // 颜色标签
                int label = 0;
                // The label defaults to 0 (green) when the cache is empty or holds no entry for
                // this id; if several entries match, the last one wins.
                CalendarBean calendarBean = (CalendarBean) DiskCache.Holder.INSTANCE.get("key_calendar_event");

                if (calendarBean != null) {
                    for (int i = 0; i < calendarBean.getListId().size(); i++) {
                        if (eventId1 == calendarBean.getListId().get(i).getEventId()) {
                            label = calendarBean.getListId().get(i).getHeavy();
                        }
                    }
                }

                // Columns are looked up by their provider names; dtstart is read as text and
                // parsed to milliseconds.
                while (cursor.moveToNext()) {
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    String description = cursor.getString(cursor.getColumnIndex("description"));

                    long startTime = Long.parseLong(cursor.getString(cursor.getColumnIndex("dtstart")));
                    int id1 = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events._ID));
                    String rrule = cursor.getString(cursor.getColumnIndex("rrule"));

                    // Only the row whose _ID equals the stored id fills calendarer1; the other
                    // rows are read and dropped.
                    if (id1 == eventId1) {

                        calendarer1.setEventTitle(title);
                        calendarer1.setDescription(description);
                        // 事件的起始时间
                        calendarer1.setStartTimeLong(startTime);
                        calendarer1.setStartTime((ClickThrottle.formatDateTime(startTime)));
                        calendarer1.setEventId(id1);
                        // 颜色标签
                        calendarer1.setHeavy(label);
                        // 设置重复
                        calendarer1.setRruel(rrule);
                    }
                }
            }
        } finally {
            // The finally block closes the cursor whether or not the scan throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        calendarer = calendarer1;
        eventColorId = calendarer.getHeavy();

        // 显示重复模式
        Log.d("EditCalendarActivityTest", "getRrule: <rrule>" + calendarer.getRruel());
        // Checks YEARLY, MONTHLY, WEEKLY, then DAILY, so "FREQ=WEEKLY;BYDAY=MO" shows "每一周". A
        // null rule shows "一次", and a rule with none of these words leaves the text empty.
        textView.setText((calendarer.getRruel() == null) ? "一次" : (calendarer.getRruel().contains("YEARLY") ? "每一年" : (calendarer.getRruel().contains("MONTHLY") ? "每一月" : (calendarer.getRruel().contains("WEEKLY") ? "每一周" : (calendarer.getRruel().contains("DAILY") ? "每一天" : "")))));
        calendarer.getRruel();

        // 开始时间
        TextView tx_display_time = (TextView) findViewById(R.id.tx_display_time);

        tx_display_time.setText(calendarer.getStartTime());

        // 起始时间
        startTime = calendarer.getStartTimeLong();

        // 标题
        eventTitle = calendarer.getEventTitle();
        eventDescription = calendarer.getDescription();

        editTitle = (EditText) findViewById(R.id.edit_title);
        editTitle.setText(eventTitle);
        // Both watchers receive this activity, whose eventTitle and eventDescription fields are
        // what saveEvent writes.
        editTitle.addTextChangedListener(new TitleTextWatcher(EditCalendarActivity.this));
        editContent = (EditText) findViewById(R.id.edit_content);
        editContent.setText(eventDescription);
        editContent.addTextChangedListener(new ContentTextWatcher(EditCalendarActivity.this));

        // 颜色标签
        blueLayout = (LinearLayout) findViewById(R.id.lin_bg_blue_over);
        blueLayout.setOnClickListener(this);
        pinkLayout = (LinearLayout) findViewById(R.id.lin_bg_pink_over);
        pinkLayout.setOnClickListener(this);
        redLayout = (LinearLayout) findViewById(R.id.lin_bg_red_over);
        redLayout.setOnClickListener(this);
        greenLayout = (LinearLayout) findViewById(R.id.lin_bg_green_over);
        greenLayout.setOnClickListener(this);

        // 标签颜色修改
        switch (calendarer.getHeavy()) {
            case 0:
                greenLayout.setBackgroundResource(R.drawable.bm_bg_white_heavy);
                break;
            case 1:
                blueLayout.setBackgroundResource(R.drawable.bm_bg_white_heavy);
                break;
            case 2:
                redLayout.setBackgroundResource(R.drawable.bm_bg_white_heavy);
                break;
            case 3:
                pinkLayout.setBackgroundResource(R.drawable.bm_bg_white_heavy);
                break;
        }

    }

    /**
     * Builds a new picker on each call; confirming a time updates startTime and the displayed text
     * but not isSetTime, and both save branches write DTSTART.
     */
    public final void showSelectDate() {
        //时间选择器
        pickerView = new TimePickerBuilder(EditCalendarActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                startTime = date.getTime();
                ((TextView) findViewById(R.id.tx_display_time)).setText(ClickThrottle.formatDateTime(startTime));
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                    }
                })
                .setType(new boolean[]{true, true, true, true, true, true})// 全部显示
                .isDialog(true) //是否显示为对话框样式
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("pvTime", "onCancelClickListener");
                    }
                })
                .setItemVisibleCount(5) //可见条目数
                .setLineSpacingMultiplier(2.0f) //条目间距倍数
                .isAlphaGradient(true) //透明度渐变
                .build();

        // Because isDialog(true) was set, the picker sits in a dialog, which is moved to the
        // bottom of the screen at full width with a slide animation and a 0.3 dim.
        Dialog mDialog = pickerView.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pickerView.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);//设置灰度
            }
        }
    }

    /**
     * Creates the six-option repeat spinner and its listener. The return value is the rrule field
     * as it stands at the moment of the call, not a choice made later, which is why saveEvent can
     * call this to read the last selection.
     */
    public final String setupSpinner() {
        // 找到 Spinner 组件
        spinner = findViewById(R.id.spinner_rrlue);

        // 创建数据源
        List<String> options = new ArrayList<>();
        // Position 0 is a prompt entry; selecting it clears isSetTime, so the plain save branch
        // runs.
        options.add("设置重复");
        options.add("一次");
        options.add("每天");
        options.add("每周");
        options.add("每月");
        options.add("每年");

        // 创建适配器
        StringSpinnerAdapter adapter = new StringSpinnerAdapter(this, options);

        // 设置适配器
        spinner.setAdapter(adapter);

        // 设置选择监听器
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View view, int position, long id) {


                // 获取当前日期
                long currentTimeMillis = System.currentTimeMillis();
                SimpleDateFormat dateWeekFormat = new SimpleDateFormat("yyyy");
                // The next year's number is written in front of "1224T000000Z", so daily, weekly
                // and yearly rules end on 24 December of the next calendar year at midnight UTC.
                int currentYear = Integer.parseInt(dateWeekFormat.format(currentTimeMillis));

                // The same weekday code fills both WKST and BYDAY in the weekly rule.
                String weekCode = CalendarQuery.getWeekdayCode();

                // 某一个条目被选中
                switch (position) {
                    case 0:
                        isSetTime = false;
                        break;
                    case 1:
                        // A null rule makes saveEvent remove RRULE and DURATION and write DTEND.
                        rrule = null;
                        textView.setText("不重复");
                        isSetTime = true;
                        break;
                    case 2:
                        rrule = "FREQ=DAILY;UNTIL=" + (currentYear + 1) + "1224T000000Z";
                        textView.setText("每一天");
                        isSetTime = true;
                        break;
                    case 3:
                        rrule = "FREQ=WEEKLY;WKST=" + weekCode + ";BYDAY=" + weekCode + ";UNTIL=" + (currentYear + 1) + "1224T000000Z";
                        textView.setText("每一周");
                        isSetTime = true;
                        break;
                    case 4:
                        long currentTimeMillis2 = System.currentTimeMillis();
                        Date date3 = new Date(currentTimeMillis2);
                        SimpleDateFormat dateWeekFormat2 = new SimpleDateFormat("dd");
                        // The month day comes from today's date, not from the event's start; a
                        // formatted "07" parses to 7, giving "FREQ=MONTHLY;BYMONTHDAY=7". This
                        // rule has no UNTIL part.
                        rrule = "FREQ=MONTHLY;BYMONTHDAY=" + Integer.parseInt(dateWeekFormat2.format(date3));
                        textView.setText("每一月");
                        isSetTime = true;
                        break;
                    case 5:
                        rrule = "FREQ=YEARLY;UNTIL=" + (currentYear + 1) + "1224T000000Z";
                        textView.setText("每一年");
                        isSetTime = true;
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
                // 没有选择任何条目时的操作

            }
        });

        return rrule;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id: the start-time row opens the picker, the four
        // swatches set eventColorId, and the back arrow saves.
        switch (v.getId()) {
            case R.id.re_start_time:
                showSelectDate();
                // The picker is built fresh just before it is shown, so each opening starts from a
                // new TimePickerView.
                pickerView.show(v);
                break;
            case R.id.lin_bg_blue_over:
                eventColorId = 1;
                // Resource 0 clears the other three backgrounds, so exactly one swatch stays
                // highlighted.
                blueLayout.setBackgroundResource(R.drawable.bm_bg_white_heavy);
                pinkLayout.setBackgroundResource(0);
                redLayout.setBackgroundResource(0);
                greenLayout.setBackgroundResource(0);
                break;
            case R.id.lin_bg_pink_over:
                eventColorId = 3;
                pinkLayout.setBackgroundResource(R.drawable.bm_bg_white_heavy);
                blueLayout.setBackgroundResource(0);
                redLayout.setBackgroundResource(0);
                greenLayout.setBackgroundResource(0);
                break;
            case R.id.lin_bg_red_over:
                eventColorId = 2;
                redLayout.setBackgroundResource(R.drawable.bm_bg_white_heavy);
                blueLayout.setBackgroundResource(0);
                pinkLayout.setBackgroundResource(0);
                greenLayout.setBackgroundResource(0);
                break;
            case R.id.lin_bg_green_over:
                eventColorId = 0;
                greenLayout.setBackgroundResource(R.drawable.bm_bg_white_heavy);
                blueLayout.setBackgroundResource(0);
                pinkLayout.setBackgroundResource(0);
                redLayout.setBackgroundResource(0);
                break;
            // Goes through the same saveEvent as the system back press, which ends by finishing
            // this activity.
            case R.id.iv_back:
                // 退出保存
                saveEvent();
                break;

        }
    }
}
