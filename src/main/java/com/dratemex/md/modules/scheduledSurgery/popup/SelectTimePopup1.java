/*
 * Bottom popup for choosing a start and end date-time, down to seconds. It holds two picker
 * widgets from the layout, and only one is visible at a time. Tapping a field shows that field's
 * picker, resets it to the value last stored for that field, and rebinds its change listener. The
 * listener keeps the stored string and the visible text in step. Confirm compares the two texts at
 * second precision and passes them to the listener only when the end is not earlier.
 */
package com.dratemex.md.modules.scheduledSurgery.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.loper7.date_time_picker.DateTimePicker;
import com.dratemex.md.modules.execute.listener.SelectTimeListener;
import com.dratemex.md.util.Util;
import com.dratemex.model.SelectTimeModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.DateUtil;
import com.dratemex.utils.UtilTips;
import com.cyrorel.lib.core.utils.HResUtils;
import com.cyrorel.lib.xpopup.core.BottomPopupView;

public class SelectTimePopup1 extends BottomPopupView {
    DateTimePicker startDateTimePicker;
    DateTimePicker endDateTimePicker;
    TextView et_seldate_start;
    TextView et_seldate_end;
    SelectTimeListener selectTimeListener;
    String startDate;
    String endDateStr;

    public SelectTimePopup1(Context context, String startDate, String endDate, SelectTimeListener selectTimeListener) {
        super(context);
        this.startDate = startDate;
        this.endDateStr = endDate;
        this.selectTimeListener = selectTimeListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_search_time1;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        et_seldate_start = (TextView) findViewById(R.id.et_seldate_start);
        et_seldate_end = (TextView) findViewById(R.id.et_seldate_end);
        // Only the end text is set here; the start field is handled by the setStartDate call
        // below.
        et_seldate_end.setText(endDateStr);

        startDateTimePicker = (DateTimePicker) findViewById(R.id.startDateTimePicker);
        endDateTimePicker = (DateTimePicker) findViewById(R.id.endDateTimePicker);
        // The start picker is the one shown first when the popup opens.
        setStartDate();
        et_seldate_start.setOnClickListener(view -> {
            setStartDate();
        });
        et_seldate_end.setOnClickListener(view -> {
            setEndDate();
        });
        findViewById(R.id.tv_cancel).setOnClickListener((v) -> {
            selectTimeListener.cancel();
            dismiss();
        });
        findViewById(R.id.tv_sure).setOnClickListener((v) -> {
            SelectTimeModel selectTimeModel = new SelectTimeModel();
            selectTimeModel.setStartTime(et_seldate_start.getText().toString());
            selectTimeModel.setEndTime(et_seldate_end.getText().toString());
            // Unlike the day-only popup, this compares full year-to-second values, so the same day
            // with an earlier end time is rejected.
            if (Util.getTimeDistanceYMDHMS(selectTimeModel.getStartTime(), selectTimeModel.getEndTime()) < 0) {
                UtilTips.showTips("结束时间不得小于开始时间");
                return;
            }
            selectTimeListener.sure(selectTimeModel);
            dismiss();
        });
    }

    /**
     * Because the change listener rewrites startDate, reopening the start picker restores the last
     * chosen value rather than the constructor value.
     */
    void setStartDate() {
        et_seldate_end.setTextColor(HResUtils.getIntColor(R.color.blacktext1));
        et_seldate_start.setTextColor(HResUtils.getIntColor(R.color.bluetext8));
        startDateTimePicker.setVisibility(View.VISIBLE);
        endDateTimePicker.setVisibility(View.GONE);
        startDateTimePicker.setDefaultMillisecond(DateUtil.getLong(startDate));
        startDateTimePicker.setOnDateTimeChangedListener((timeStamp) -> {
            startDate = DateUtil.getDayYMDHMS(timeStamp);
            et_seldate_start.setText(startDate);
            // The listener has to return a value, and null is returned because nothing uses the
            // result.
            return null;
        });
    }

    /**
     * Mirrors setStartDate for the end field: it swaps the highlight and visibility, and rewrites
     * endDateStr and the end text on every change.
     */
    void setEndDate() {
        et_seldate_end.setTextColor(HResUtils.getIntColor(R.color.bluetext8));
        et_seldate_start.setTextColor(HResUtils.getIntColor(R.color.blacktext1));
        startDateTimePicker.setVisibility(View.GONE);
        endDateTimePicker.setVisibility(View.VISIBLE);
        endDateTimePicker.setDefaultMillisecond(DateUtil.getLong(endDateStr));
        endDateTimePicker.setOnDateTimeChangedListener((timeStamp) -> {
            endDateStr = DateUtil.getDayYMDHMS(timeStamp);
            et_seldate_end.setText(endDateStr);
            return null;
        });
    }
}
