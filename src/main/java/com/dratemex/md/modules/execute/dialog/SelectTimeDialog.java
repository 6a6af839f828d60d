/*
 * Shows a bottom sheet where the user picks a start date and, optionally, an end date, then
 * reports the pair to a SelectTimeListener. open() passes the initial strings through fragment
 * arguments, and onCreateDialog reads them, fills the two text fields and embeds a wheel date
 * picker in a frame layout. Tapping either field rebuilds that picker, bounded by the other
 * field's date. Scrolling writes the date straight into the highlighted field, so confirming only
 * reads the text fields back and rejects spans longer than 15 days.
 */
package com.dratemex.md.modules.execute.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.annimon.stream.Stream;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dratemex.md.modules.execute.listener.SelectTimeListener;
import com.dratemex.md.util.Util;
import com.dratemex.model.SelectTimeModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.UtilTips;

import java.util.Calendar;
import java.util.Date;

//选择时间
public class SelectTimeDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Must be set before any click reaches onClick, because both cancel and confirm call it
     * without a null check; open() sets it, and a dialog rebuilt without it closes in onCreate.
     */
    SelectTimeListener selectTimeListener;

    FrameLayout mFrameLayout;
    /**
     * At most one picker exists at a time; each initTimePicker call dismisses the previous one
     * before replacing this reference.
     */
    TimePickerView pvTime;
    TextView tv_select, et_seldate_start, et_seldate_end;
    boolean selectEndDate = false;//是否选择结束时间
    /**
     * Used both to parse the field text into Date and to format scrolled dates back into text, so
     * fields always hold this pattern.
     */
    public static String dateformat = "yyyy-MM-dd";

    public static void open(String startTime, String endTime, FragmentManager fm, SelectTimeListener selectTimeListener) {

        SelectTimeDialog dialog = new SelectTimeDialog();
        dialog.setSelectTimeListener(selectTimeListener);

        Bundle args = new Bundle();
        args.putString("startDate", startTime);
        args.putString("endDate", endTime);
        // Always false here, so the dialog opens with the start field active; the true default in
        // onCreateDialog applies only when the key is absent.
        args.putBoolean("selectEndDate", false);
        dialog.setArguments(args);

        // onCreateDialog builds its own Dialog with an explicit theme.
        dialog.setStyle(R.style.FullSreenDialogTheme, dialog.getTheme());
        dialog.show(fm, "fragment_bottom_dialog");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt by the system without open, it has no listener, so it closes and is opened again.
        if (savedInstanceState != null) dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //加载dialog
        Dialog dialog = new Dialog(getActivity(), R.style.BottomFragmentDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_search_time, null);
        setViewOnClick(view, R.id.tv_select, R.id.tv_cancel, R.id.ib_clear, R.id.tv_sure, R.id.et_seldate_start, R.id.et_seldate_end);

        // These arguments fill the startDate and endDateStr fields declared at the bottom of the
        // class.
        startDate = getArguments().getString("startDate");
        endDateStr = getArguments().getString("endDate");
        selectEndDate = getArguments().getBoolean("selectEndDate", true);

        mFrameLayout = view.findViewById(R.id.fragmen_fragment);
        tv_select = view.findViewById(R.id.tv_select);
        et_seldate_start = view.findViewById(R.id.et_seldate_start);
        et_seldate_end = view.findViewById(R.id.et_seldate_end);

        // An empty end date hides the end field and the "to" label, so the dialog works as a
        // single-date picker.
        if (TextUtils.isEmpty(endDateStr)) {
            view.findViewById(R.id.tv_to).setVisibility(View.GONE);
            et_seldate_end.setVisibility(View.GONE);
        } else {

            Date endDate = Util.getDate(endDateStr, dateformat);
            et_seldate_end.setText(endDateStr);
            // The start-field initTimePicker call further down dismisses this picker, so after
            // creation the start field is highlighted.
            initTimePicker(mFrameLayout, et_seldate_end, endDate, null, null);
        }

        et_seldate_start.setText(startDate);

        // Falls back to the current time when the chosen field has no text.
        Date tempDate = new Date();
        if (selectEndDate) {
            if (!TextUtils.isEmpty(endDateStr)) {
                tempDate = Util.getDate(endDateStr, dateformat);
            }
            initTimePicker(mFrameLayout, et_seldate_end, tempDate, null, null);

        } else {
            if (!TextUtils.isEmpty(startDate)) {
                tempDate = Util.getDate(startDate, dateformat);
            }
            initTimePicker(mFrameLayout, et_seldate_start, tempDate, null, null);

        }


        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Anchors the window to the bottom edge at full width and content height.
        lp.gravity = Gravity.BOTTOM;
        //宽度
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        return dialog;
    }

    /**
     * Each id must exist in the inflated view, since findViewById's result is used directly.
     */
    void setViewOnClick(View view, Integer... ids) {
        Stream.of(ids).forEach(p -> {
            view.findViewById(p).setOnClickListener(this);
        });
    }

    //初始化时间选择器
    private void initTimePicker(FrameLayout mFrameLayout, TextView timeTextView, Date date, Date minDate, Date maxDate) {

        if (pvTime != null && pvTime.isShowing()) {
            pvTime.dismiss();
        }

        // Resets both fields to the normal colour, then marks the field being edited in blue.
        et_seldate_start.setTextColor(getResources().getColor(R.color.blacktext1));
        et_seldate_end.setTextColor(getResources().getColor(R.color.blacktext1));
        timeTextView.setTextColor(getResources().getColor(R.color.bluetext1));

        //时间选择器 ，自定义布局
        Calendar selectedDate = Calendar.getInstance();

        selectedDate.setTime(date);//选中的时间

        Calendar startDate = Calendar.getInstance();

        if (minDate == null) {
            // Calendar months are zero-based, so with no minimum the earliest choice is January 1,
            // 1990.
            startDate.set(1990, 0, 1);
        } else {

            startDate.setTime(minDate);
        }
        Calendar endDate = Calendar.getInstance();//可选范围结束日期
        if (maxDate == null) {
            // With no maximum the picker stops at the current moment, so future dates cannot be
            // chosen.
            endDate.setTime(new Date());
        } else {
            endDate.setTime(maxDate);
        }

        pvTime = new TimePickerBuilder(getActivity(), (date2, v) -> {//选中事件回调
            Button btn = (Button) v;
        }).setLayoutRes(R.layout.pickerview_custom_time, v -> {
        })
                //滚动监听
                .setTimeSelectChangeListener(date2 -> {
                    // Each scroll step overwrites the field, so the field text is the only record
                    // of the selection.
                    timeTextView.setText(Util.getDate(date2, dateformat));
                })
                .setType(new boolean[]{true, true, true, false, false, false})//是否显示时分秒
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setContentTextSize(20)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(mFrameLayout)//非dialog模式下,设置ViewGroup,pickerView将会添加到这个ViewGroup中
                .setOutSideColor(0)//设置外部遮罩颜色
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示

                .build();


        //按返回键是否能够取消
        pvTime.setKeyBackCancelable(false);


        pvTime.show();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.et_seldate_start) {

            // An empty start field is filled with today before it is parsed, so the picker always
            // gets a date.
            String startDateText = et_seldate_start.getText().toString();
            if (TextUtils.isEmpty(startDateText)) {
                startDateText = Util.getToday(dateformat);
                et_seldate_start.setText(startDateText);
            }
            Date startTime = Util.getDate(startDateText, dateformat);

            //初始化结束日期
            String endDateText = et_seldate_end.getText().toString();
            if (TextUtils.isEmpty(startDateText)) {
                endDateText = Util.getToday(dateformat);
                et_seldate_end.setText(endDateText);
            }
            // The end field's date is the start picker's maximum, which keeps the start from
            // moving past the end.
            Date maxDate = Util.getDate(endDateText, dateformat);


            initTimePicker(mFrameLayout, et_seldate_start, startTime, null, maxDate);
        } else if (v.getId() == R.id.et_seldate_end) {

            String endDateText = et_seldate_end.getText().toString();
            if (TextUtils.isEmpty(endDateText)) {
                endDateText = Util.getToday(dateformat);
                et_seldate_end.setText(endDateText);
            }
            Date endTime = Util.getDate(endDateText, dateformat);
            //初始化开始时间
            String startDateText = et_seldate_start.getText().toString();
            if (TextUtils.isEmpty(startDateText)) {
                startDateText = Util.getToday(dateformat);
                et_seldate_start.setText(startDateText);
            }
            // The start field's date becomes the end picker's minimum, mirroring the bound used
            // for the start picker.
            Date minDate = Util.getDate(startDateText, dateformat);

            initTimePicker(mFrameLayout, et_seldate_end, endTime, minDate, null);
        } else if (v.getId() == R.id.tv_cancel) {

            // Tells the listener first, then closes the dialog.
            selectTimeListener.cancel();
            dismiss();

        } else if (v.getId() == R.id.tv_sure) {

            SelectTimeModel selectTimeModel = new SelectTimeModel();

            selectTimeModel.setStartTime(et_seldate_start.getText().toString());
            selectTimeModel.setEndTime(et_seldate_end.getText().toString());

            // Adds 1 so both ends count: equal start and end give a distance of 0 and count as 1
            // day, a distance of 14 gives 15 and passes, and a distance of 15 gives 16 and shows
            // the tip.
            long day = Util.getTimeDistance(selectTimeModel.getStartTime(), selectTimeModel.getEndTime()) + 1;//重合时间多算了1天

            if (day > 15) {
                UtilTips.showTips("时间间隔不能大于15天");
                // Returning keeps the dialog open so the user can adjust the dates.
                return;
            }
            // The listener receives the raw field strings in dateformat.
            selectTimeListener.sure(selectTimeModel);

            dismiss();

        } else if (v.getId() == R.id.ib_clear) {

            // Removes the picker first so a later scroll event cannot refill the field that is
            // cleared next.
            if (pvTime != null && pvTime.isShowing()) {
                pvTime.dismiss();
            }

            // Only the start field is cleared; the end field keeps its text.
            et_seldate_start.setText("");
        }

    }

    String startDate;
    String endDateStr;


    /**
     * Called by open() before the dialog is shown.
     */
    public void setSelectTimeListener(SelectTimeListener selectTimeListener) {
        this.selectTimeListener = selectTimeListener;
    }
}
