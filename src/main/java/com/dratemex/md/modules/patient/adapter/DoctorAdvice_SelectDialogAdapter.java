/*
 * Backs a plain ListView of medical orders for a selection dialog. The list given to the
 * constructor is kept and changed in place by addAll and clear, each followed by
 * notifyDataSetChanged. getSelectList filters that list by the models' isSeletType flag. getView
 * reuses rows through a ViewHolder stored in the view tag. Each row gets a name with a skin test
 * mark, the date, dose and price text, a typeface chosen by baby, and group text with its divider.
 */
package com.dratemex.md.modules.patient.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratemex.md.util.StringUtil;
import com.dratemex.model.DoctorAdviceModel;
import com.dratemex.nurseinternet.R;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class DoctorAdvice_SelectDialogAdapter extends BaseAdapter {

    private List<DoctorAdviceModel> doctoradvicelist;
    private Context ctx;
    private String orderType;

    public DoctorAdvice_SelectDialogAdapter(Context context, String orderType, List<DoctorAdviceModel> doctoradvicelist) {
        this.ctx = context;
        // A null list becomes a new empty list, so getCount and getView never see null. A non-null
        // list is kept as the same object, so addAll and clear also change the caller's list.
        doctoradvicelist = doctoradvicelist == null ? new ArrayList<>() : doctoradvicelist;
        this.orderType = orderType;
        this.doctoradvicelist = doctoradvicelist;
    }

    public List<DoctorAdviceModel> getDataList() {
        return doctoradvicelist;
    }

    public List<DoctorAdviceModel> getSelectList() {
        // Returns a new list of the items whose isSeletType is true, in list order. It uses
        // java.util.stream, which needs API level 24 or newer.
        return doctoradvicelist.stream().filter(bottomModel -> bottomModel.isSeletType()).collect(Collectors.toList());
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    /**
     * Appends into the held list, which is the same object the constructor received, then redraws.
     */
    public void addAll(List<DoctorAdviceModel> doctoradvicelist) {
        if (this.doctoradvicelist != null) {
            this.doctoradvicelist.addAll(doctoradvicelist);
        } else {
            this.doctoradvicelist = doctoradvicelist;
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the held list in place instead of replacing it, so lists already obtained through
     * getDataList become empty too.
     */
    public void clear() {
        if (this.doctoradvicelist != null) {
            this.doctoradvicelist.clear();
        }
        notifyDataSetChanged();
    }

    @SuppressLint({"NewApi", "SetTextI18n"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row inflates the dialog layout and stores its ViewHolder in the tag, and a
        // recycled row reads the holder back. Every field below must therefore be set on each
        // call.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_doctor_advice_nhis_dialog, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        DoctorAdviceModel doctorAdviceModel = doctoradvicelist.get(position);
        viewHolder.ll_doctordvice.setVisibility(View.VISIBLE);
        String tv_state = "";
        try {
            // stStatus 1 to 4 gives "(?)", and 5 to 10 each give a fixed mark. Zero, negative
            // values and values above 10 give no mark. A non-numeric status is logged and leaves
            // the mark empty. Example: "7" gives "(++)", so the name reads "Drug(++)".
            if (!TextUtils.isEmpty(doctorAdviceModel.getStStatus())) {
                if (Integer.parseInt(doctorAdviceModel.getStStatus()) > 0) {
                    if (Integer.parseInt(doctorAdviceModel.getStStatus()) > 0 && Integer.parseInt(doctorAdviceModel.getStStatus()) < 5) {
                        tv_state = "(?)";//皮试进行中
                    } else {
                        if (Integer.parseInt(doctorAdviceModel.getStStatus()) == 5) {
                            tv_state = "(+)";//阳性
                        } else if (Integer.parseInt(doctorAdviceModel.getStStatus()) == 6) {
                            tv_state = "(━)";//阴性
                        } else if (Integer.parseInt(doctorAdviceModel.getStStatus()) == 7) {
                            tv_state = "(++)";
                        } else if (Integer.parseInt(doctorAdviceModel.getStStatus()) == 8) {
                            tv_state = "(+++)";
                        } else if (Integer.parseInt(doctorAdviceModel.getStStatus()) == 9) {
                            tv_state = "(++++)";
                        } else if (Integer.parseInt(doctorAdviceModel.getStStatus()) == 10) {
                            tv_state = "(未查)";
                        }
                    }
                }
            }
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }
        String nameText = doctorAdviceModel.getOrderName() + tv_state;
        viewHolder.tv_doctoradvice_advicename.setText(nameText);
        viewHolder.tv_doctoradvice_date.setText(doctorAdviceModel.getInsertShortTime());

        String doseText = "";
        // 剂量 dose
        if (!StringUtil.isEmpty(doctorAdviceModel.getDose())) {
            // A non-numeric dose is logged. It leaves only the price part, as a value of zero or
            // below does.
            try {
                doseText = Double.parseDouble(doctorAdviceModel.getDose()) > 0 ? doctorAdviceModel.getDose() + doctorAdviceModel.getDoseUnit() : "";
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
        }
        //  价格和数量：价格*数量
        viewHolder.tv_doctoradvice_use.setText(doseText + "  ￥" + doctorAdviceModel.getPrice() + "*" + doctorAdviceModel.getQuantity());

        // The text is hidden only when price and quantity are both empty.
        viewHolder.tv_doctoradvice_use.setVisibility(TextUtils.isEmpty(doctorAdviceModel.getPrice()) && TextUtils.isEmpty(doctorAdviceModel.getQuantity())
                ? View.GONE : View.VISIBLE);
        try {
            String babyId = doctorAdviceModel.getBabyId();
            // Rows whose babyId is neither empty nor "-1" use monospace italic. All other rows are
            // reset to default normal, because rows are recycled.
            if (!TextUtils.isEmpty(doctorAdviceModel.getBabyId()) && !babyId.equals("-1")) {
                setTypeface(viewHolder, Typeface.MONOSPACE, Typeface.ITALIC);
            } else {
                setTypeface(viewHolder, Typeface.DEFAULT, Typeface.NORMAL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String groupStr = doctorAdviceModel.getGroupStr();
        viewHolder.tv_doctoradvice_groupstr.setText(groupStr);
        // Same rule as the main list: ┃ and ┓ rows hide the divider and keep the raw group string.
        // A ┛ row adds usage and frequency after its mark, and an unmarked row shows only usage
        // and frequency. groupStr must not be null.
        if (groupStr.contains("┃")) {
            viewHolder.bottom_line.setVisibility(View.GONE);
        } else if (groupStr.contains("┓")) {
            viewHolder.bottom_line.setVisibility(View.GONE);
        } else if (groupStr.contains("┛")) {
            viewHolder.tv_doctoradvice_groupstr.setText(doctorAdviceModel.getGroupStr() + ". " + doctorAdviceModel.getUsageName() + " " + doctorAdviceModel.getFrequencyName());
            viewHolder.bottom_line.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_doctoradvice_groupstr.setText(doctorAdviceModel.getUsageName() + " " + doctorAdviceModel.getFrequencyName());
            viewHolder.bottom_line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Caches the row's view lookups, so findViewById runs once per inflated row.
     */
    class ViewHolder {
        private LinearLayout ll_doctordvice;
        private TextView tv_state;
        private TextView tv_doctoradvice_date;
        private TextView tv_doctoradvice_advicename;
        private TextView tv_doctoradvice_use;
        private TextView tv_doctoradvice_groupstr;
        private View bottom_line;
        View ll_stop_time;

        ViewHolder(View view) {
            ll_doctordvice = view.findViewById(R.id.ll_doctordvice);
            tv_state = view.findViewById(R.id.tv_state);
            tv_doctoradvice_date = view.findViewById(R.id.tv_doctoradvice_date);
            tv_doctoradvice_advicename = view.findViewById(R.id.tv_doctoradvice_advicename);
            tv_doctoradvice_use = view.findViewById(R.id.tv_doctoradvice_use);
            tv_doctoradvice_groupstr = view.findViewById(R.id.tv_doctoradvice_groupstr);
            bottom_line = view.findViewById(R.id.bottom_line);
            ll_stop_time = view.findViewById(R.id.ll_stop_time);
        }
    }

    void setTypeface(ViewHolder viewHolder, Typeface typeface, int style) {
        viewHolder.tv_doctoradvice_date.setTypeface(typeface, style);
        viewHolder.tv_doctoradvice_advicename.setTypeface(typeface, style);
        viewHolder.tv_doctoradvice_use.setTypeface(typeface, style);
        viewHolder.tv_doctoradvice_groupstr.setTypeface(typeface, style);
    }

    @Override
    public Object getItem(int position) {
        return doctoradvicelist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so an item's id changes whenever items before it are added
        // or removed.
        return position;
    }

    @Override
    public int getCount() {
        return doctoradvicelist.size();
    }
}
