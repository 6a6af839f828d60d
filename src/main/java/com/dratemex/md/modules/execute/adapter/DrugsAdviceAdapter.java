/*
 * Binds one drug order in a dispensing detail list: drug name, spec, quantity with unit, bed and
 * patient, and group marker. Every text colour comes from the adapter-wide isRecordReceive value,
 * not from the item. Callers therefore set it with setIsRecordReceive and need to refresh the list
 * for the change to show. exeWorkType is stored and exposed but not read during binding.
 */
package com.dratemex.md.modules.execute.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.DoctorAdviceModel_Nurse;
import com.dratemex.nurseinternet.R;

import java.util.List;

public class DrugsAdviceAdapter extends BaseQuickAdapter<DoctorAdviceModel_Nurse, BaseViewHolder> {
    int exeWorkType;
    String isRecordReceive="";
    public DrugsAdviceAdapter(List<DoctorAdviceModel_Nurse> list, int exeWorkType) {
        super(R.layout.item_drug_advice, list);
        this.exeWorkType=exeWorkType;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DoctorAdviceModel_Nurse item) {
        helper.setText(R.id.tv_durgname, item.getYcName());
        // setVisible keeps the spec's space as INVISIBLE when it is empty, unlike setGone used
        // elsewhere, which removes the view.
        helper.setVisible(R.id.tv_spec,!TextUtils.isEmpty(item.getSpec()));
        helper.setText(R.id.tv_spec, item.getSpec());
        // Quantity and unit are joined with no separator, e.g. "2" and "支" give "2支".
        helper.setText(R.id.tv_quantity, item.getQuantity() + item.getQuantityUnit());
        helper.setText(R.id.tv_patname, item.getBedNo() + "床 " + item.getPatName());
        helper.setText(R.id.tv_groupstr, item.getGroupStr());

        // The bed and patient line shows only on a group's first row or an ungrouped row, and only
        // when a patient name exists.
        boolean isFlagTop=TextUtils.isEmpty(item.getGroupStr()) || TextUtils.equals(item.getGroupStr(), "┓");

        helper.setGone(R.id.tv_patname, !TextUtils.isEmpty(item.getPatName())&& isFlagTop);
        helper.setGone(R.id.tv_groupstr, !TextUtils.isEmpty(item.getGroupStr()));

        // A received list ("1") uses green; any other value, including the null that
        // getIsRecordReceive turns into "", uses blacktext3.
        if (TextUtils.equals(getIsRecordReceive(),"1")){
            int greentext = mContext.getResources().getColor(R.color.greentext);
            helper.setTextColor(R.id.tv_durgname, greentext);
            helper.setTextColor(R.id.tv_spec, greentext);
            helper.setTextColor(R.id.tv_quantity, greentext);
            helper.setTextColor(R.id.tv_patname, greentext);
            helper.setTextColor(R.id.tv_groupstr, greentext);
        }else{
            int greentext2 = mContext.getResources().getColor(R.color.blacktext3);
            helper.setTextColor(R.id.tv_durgname, greentext2);
            helper.setTextColor(R.id.tv_spec, greentext2);
            helper.setTextColor(R.id.tv_quantity, greentext2);
            helper.setTextColor(R.id.tv_patname, greentext2);
            helper.setTextColor(R.id.tv_groupstr, greentext2);
        }
    }
    public int getExeWorkType() {
        return exeWorkType;
    }

    public void setExeWorkType(int exeWorkType) {
        this.exeWorkType = exeWorkType;
    }

    /**
     * Never returns null: a null stored through the setter reads back as "".
     */
    public String getIsRecordReceive() {
        return isRecordReceive==null?"":isRecordReceive;
    }

    public void setIsRecordReceive(String isRecordReceive) {
        this.isRecordReceive = isRecordReceive;
    }
}
