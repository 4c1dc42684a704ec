// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview, not served): a dialog
// with the platform's date wheels and hour and minute wheels and 取消/确定 buttons; 确定 reports the
// chosen time (seconds 0) to the builder's OnTimeSelectListener, each turn goes to the change
// listener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    public final TimePickerBuilder options;
    public final Dialog dialog;
    public final LinearLayout container;
    public final DatePicker datePicker;
    public final NumberPicker hourPicker;
    public final NumberPicker minutePicker;
    public final Button cancelButton;
    public final Button confirmButton;
    public View clickView;

    public TimePickerView(TimePickerBuilder builder) {
        options = builder;
        Context context = builder.context;
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);

        LinearLayout buttons = new LinearLayout(context);
        cancelButton = new Button(context);
        cancelButton.setText("取消");
        confirmButton = new Button(context);
        confirmButton.setText("确定");
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        container.addView(buttons);

        // The library draws its own wheel columns. This stub uses the platform DatePicker and
        // NumberPickers instead, and it has no seconds column.
        datePicker = new DatePicker(context, null, 0, android.R.style.Widget_DatePicker);
        datePicker.setCalendarViewShown(false);
        Calendar now = Calendar.getInstance();
        hourPicker = wheel(context, 23, now.get(Calendar.HOUR_OF_DAY));
        minutePicker = wheel(context, 59, now.get(Calendar.MINUTE));
        boolean[] type = builder.type;
        datePicker.setVisibility(type[0] || type[1] || type[2] ? View.VISIBLE : View.GONE);
        hourPicker.setVisibility(type[3] ? View.VISIBLE : View.GONE);
        minutePicker.setVisibility(type[4] ? View.VISIBLE : View.GONE);
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        wheels.addView(datePicker);
        wheels.addView(hourPicker);
        wheels.addView(minutePicker);
        container.addView(wheels);

        datePicker.init(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int month, int day) {
                        changed();
                    }
                });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (options.cancelListener != null) {
                    options.cancelListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (options.timeSelectListener != null) {
                    options.timeSelectListener.onTimeSelect(getTime(), clickView);
                }
                dialog.dismiss();
            }
        });

        // The library builds a dialog only after isDialog(true) and otherwise attaches to the
        // activity's root view. This stub always builds a Dialog, so getDialog never gives null.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(container);
    }

    public final NumberPicker wheel(Context context, int max, int value) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setMinValue(0);
        wheel.setMaxValue(max);
        wheel.setValue(value);
        wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
                changed();
            }
        });
        return wheel;
    }

    public final void changed() {
        if (options.timeSelectChangeListener != null) {
            options.timeSelectChangeListener.onTimeSelectChanged(getTime());
        }
    }

    /** The time the pickers show, to the minute. */
    public Date getTime() {
        Calendar calendar = Calendar.getInstance();
        // Seconds are always 0 here, even when setType asks for seconds, which the library would
        // show and return.
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                hourPicker.getValue(), minutePicker.getValue(), 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    public void show(View v) {
        clickView = v;
        dialog.show();
    }
}
