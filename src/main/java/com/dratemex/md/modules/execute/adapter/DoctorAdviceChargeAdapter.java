/*
 * Rows for doctor-advice charges showing the charge name and a status label, with a retry view
 * offered only on failed charges.
 */
package com.dratemex.md.modules.execute.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.AdviceChargeModel;
import com.dratemex.nurseinternet.R;

import java.util.List;

public class DoctorAdviceChargeAdapter extends BaseQuickAdapter<AdviceChargeModel, BaseViewHolder> {

    public DoctorAdviceChargeAdapter(List<AdviceChargeModel> data) {
        super(R.layout.item_infusion_advice_charge, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdviceChargeModel item) {
        bindPatientAdviceRecordList(helper, item);

    }

    /**
     * Status "1" shows a green label and hides tv_recharge. Status "2" shows a red label, reveals
     * tv_recharge and registers it for item-child clicks. Any other value, null included, hides
     * both views. Every branch sets the visibility of both views because rows are recycled.
     */
    protected void bindPatientAdviceRecordList(BaseViewHolder helper, AdviceChargeModel element) {
        helper.setText(R.id.tv_name, element.getChargeName());
        if (TextUtils.equals(element.getChargeStatus(), "1")) {
            helper.setText(R.id.tv_chargetype, "【计费成功】");
            helper.setGone(R.id.tv_recharge, false);
            helper.setGone(R.id.tv_chargetype, true);
            helper.setTextColor(R.id.tv_chargetype, mContext.getResources().getColor(R.color.greentext3));
        } else if (TextUtils.equals(element.getChargeStatus(), "2")) {
            helper.setText(R.id.tv_chargetype, "【计费失败】");
            helper.setGone(R.id.tv_recharge, true);
            helper.setGone(R.id.tv_chargetype, true);
            helper.addOnClickListener(R.id.tv_recharge);
            helper.setTextColor(R.id.tv_chargetype, mContext.getResources().getColor(R.color.redtext7));
        } else {
            helper.setGone(R.id.tv_chargetype, false);
            helper.setGone(R.id.tv_recharge, false);

        }
    }

}
