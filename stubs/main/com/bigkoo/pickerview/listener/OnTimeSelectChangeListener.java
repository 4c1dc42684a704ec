// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): the callback while the time
// is being turned.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
