// Stand-in for Android-PickerView (com.bigkoo.pickerview): the time on the wheels after each wheel move.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
