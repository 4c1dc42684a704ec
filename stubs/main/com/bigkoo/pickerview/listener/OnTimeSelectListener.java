// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): the chosen-time callback.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /** The confirmed time and the view that the picker was shown for. */
    void onTimeSelect(Date date, View v);
}
