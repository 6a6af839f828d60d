/*
 * Bottom popup for picking a start date and an optional end date, day precision only, using a
 * wheel picker embedded in a frame inside the popup. The constructor stores the initial date
 * strings and the listener. onCreate fills the fields and opens the picker. Tapping a field
 * rebuilds the single shared picker for that field, and every wheel change writes the formatted
 * date straight into that field. The confirm button reads both field texts, rejects an end before
 * the start, and hands the result to the listener. Cancel reports to the listener, and clear
 * empties only the start field.
 */
package com.dratemex.md.modules.scheduledSurgery.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.annimon.stream.Stream;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dratemex.md.modules.execute.listener.SelectTimeListener;
import com.dratemex.md.util.Util;
import com.dratemex.model.SelectTimeModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.UtilTips;
import com.cyrorel.lib.xpopup.core.BottomPopupView;
import com.cyrorel.lib.xpopup.util.XPopupUtils;

import java.util.Calendar;
import java.util.Date;

public class SelectTimePopup extends BottomPopupView implements View.OnClickListener {
    /**
     * Public and static, so it is one pattern shared by every instance; it is used both to parse
     * the incoming strings and to format wheel values back into the fields.
     */
    public static String dateformat = "yyyy-MM-dd";
    TextView tv_select;
    TextView et_seldate_start;
    TextView et_seldate_end;
    FrameLayout mFrameLayout;
    SelectTimeListener selectTimeListener;
    /**
     * Chooses which field onCreate attaches the picker to; it starts true, so the end field gets
     * it when an end date is given.
     */
    boolean selectEndDate = true;
    String startDate;
    String endDateStr;
    /**
     * The one picker currently shown in the frame; initTimePicker dismisses it if it is showing
     * before building its replacement.
     */
    TimePickerView pvTime;

    public SelectTimePopup(Context context, String startDate, String endDate, SelectTimeListener selectTimeListener) {
        super(context);
        this.startDate = startDate;
        this.endDateStr = endDate;
        this.selectTimeListener = selectTimeListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_search_time;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Every listed id must exist in the layout, because setViewOnClick calls
        // setOnClickListener on each lookup result with no null check.
        setViewOnClick(R.id.tv_select, R.id.tv_cancel, R.id.ib_clear, R.id.tv_sure, R.id.et_seldate_start, R.id.et_seldate_end);
        mFrameLayout = (FrameLayout) findViewById(R.id.fragmen_fragment);
        tv_select = (TextView) findViewById(R.id.tv_select);
        et_seldate_start = (TextView) findViewById(R.id.et_seldate_start);
        et_seldate_end = (TextView) findViewById(R.id.et_seldate_end);
        // With no end date the popup works as a single-date picker: the end field and its
        // separator are hidden.
        if (TextUtils.isEmpty(endDateStr)) {
            findViewById(R.id.tv_to).setVisibility(View.GONE);
            et_seldate_end.setVisibility(View.GONE);
        } else {
            Date selectedDate = Util.getDate(endDateStr, dateformat);
            et_seldate_end.setText(endDateStr);
            initTimePicker(mFrameLayout, et_seldate_end, selectedDate, null, null);
        }
        et_seldate_start.setText(startDate);

        //时间选择器
        Date selectedDate = new Date();
        if (selectEndDate && !TextUtils.isEmpty(endDateStr)) {
            if (!TextUtils.isEmpty(endDateStr)) {
                selectedDate = Util.getDate(endDateStr, dateformat);
            }
            initTimePicker(mFrameLayout, et_seldate_end, selectedDate, null, null);
        } else {
            if (!TextUtils.isEmpty(startDate)) {
                selectedDate = Util.getDate(startDate, dateformat);
            }
            initTimePicker(mFrameLayout, et_seldate_start, selectedDate, null, null);
        }
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at 85% of screen height; for example, a 2000 px screen gives a 1700 px
        // maximum.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .85f);
    }

    void setViewOnClick(Integer... idList) {
        Stream.of(idList).forEach(id -> {
            findViewById(id).setOnClickListener(this);
        });
    }

    /**
     * Highlights the target field in blue and resets the other field to black. It then centres the
     * year, month and day wheels on selectedDate and attaches the picker to the given frame. The
     * picker cannot be dismissed by an outside tap or the back key, so it stays until another
     * field is tapped or clear is pressed.
     */
    private void initTimePicker(FrameLayout mFrameLayout, TextView et_seldate, Date selectedDate, Date startDate, Date endDate) {
        // Closes the previous picker first, so that only one picker occupies the frame.
        if (pvTime != null && pvTime.isShowing()) {
            pvTime.dismiss();
        }
        et_seldate_start.setTextColor(getResources().getColor(R.color.blacktext1));
        et_seldate_end.setTextColor(getResources().getColor(R.color.blacktext1));
        et_seldate.setTextColor(getResources().getColor(R.color.bluetext1));
        Calendar startDateCal = Calendar.getInstance();
        startDateCal.setTime(selectedDate);

        pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) { // 选中事件回调
            }
        }).setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
            @Override
            public void customLayout(View v) {

            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                // This updates the field live on every wheel movement, with no separate confirm
                // inside the picker; the confirm button later reads these texts.
                et_seldate.setText(Util.getDate(date, dateformat));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 分别对应年月日时分秒
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(0xFF444444)
                // 设置分割线的颜色
                .setContentTextSize(20)
                .setDate(startDateCal)
                .setDecorView(mFrameLayout)
                .setOutSideColor(0x00000000)
                .setOutSideCancelable(false)
                .build();
        pvTime.setKeyBackCancelable(false);
        pvTime.show();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.et_seldate_start) {
            // An empty field is first filled with today's date, so the picker has a value to start
            // from and the field never stays blank once it has been opened.
            String Date = et_seldate_start.getText().toString();
            if (TextUtils.isEmpty(Date)) {
                Date = Util.getToday(dateformat);
                et_seldate_start.setText(Date);
            }
            Date selectedDate = Util.getDate(Date, dateformat);
            initTimePicker(mFrameLayout, et_seldate_start, selectedDate, null, null);
        } else if (v.getId() == R.id.et_seldate_end) {
            String Date = et_seldate_end.getText().toString();
            if (TextUtils.isEmpty(Date)) {
                Date = Util.getToday(dateformat);
                et_seldate_end.setText(Date);
            }
            Date selectedDate = Util.getDate(Date, dateformat);
            initTimePicker(mFrameLayout, et_seldate_end, selectedDate, null, null);
        } else if (v.getId() == R.id.tv_cancel) {
            selectTimeListener.cancel();
            dismiss();
        } else if (v.getId() == R.id.tv_sure) {
            SelectTimeModel selectTimeModel = new SelectTimeModel();
            selectTimeModel.setStartTime(et_seldate_start.getText().toString());
            selectTimeModel.setEndTime(et_seldate_end.getText().toString());
            // A negative distance means the end falls before the start; a tip is shown and the
            // popup stays open so the user can correct it.
            if (Util.getTimeDistance(selectTimeModel.getStartTime(), selectTimeModel.getEndTime()) < 0) {
                UtilTips.showTips("结束时间不得小于开始时间");
                return;
            }
            selectTimeListener.sure(selectTimeModel);
            dismiss();
        } else if (v.getId() == R.id.ib_clear) {
            // Clearing closes the picker and empties only the start field; the end field keeps its
            // text.
            if (pvTime != null && pvTime.isShowing()) {
                pvTime.dismiss();
            }
            et_seldate_start.setText("");
        }
    }

    /**
     * Replaces the listener passed to the constructor; cancel and sure call it without a null
     * check, so it must be set before those buttons are tapped.
     */
    public void setSelectTimeListener(SelectTimeListener selectTimeListener) {
        this.selectTimeListener = selectTimeListener;
    }
}
