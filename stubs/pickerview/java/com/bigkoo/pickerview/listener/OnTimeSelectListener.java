// Stand-in for Android-PickerView (com.bigkoo.pickerview): the time chosen on confirm, with the view clicked.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
