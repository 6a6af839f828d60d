/*
 * Lists AdviceChargeModel charge records. Each row shows the charge name and the fail-reason text,
 * colored by charge status.
 */
package com.dratemex.md.modules.execute.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.AdviceChargeModel;
import com.dratemex.nurseinternet.R;

import java.util.List;

public class ChargeRecordAdapter extends BaseQuickAdapter<AdviceChargeModel, BaseViewHolder> {

    public ChargeRecordAdapter(List<AdviceChargeModel> data) {
        super(R.layout.item_infusion_advice_charge, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdviceChargeModel item) {
        bindPatientAdviceRecordList(helper, item);

    }

    /**
     * Both branches set the reason text, show tv_chargetype and hide tv_recharge. These are set on
     * every bind because rows are recycled. Status "1" colors the text green. Any other value,
     * null included, colors it red and also registers tv_recharge as an item-child click target,
     * which routes clicks to the adapter's child-click listener.
     */
    protected void bindPatientAdviceRecordList(BaseViewHolder helper, AdviceChargeModel element) {
        helper.setText(R.id.tv_name, element.getChargeName());
        if (TextUtils.equals(element.getChargeStatus(), "1")) {
            helper.setText(R.id.tv_chargetype, element.getFailReason());

            helper.setGone(R.id.tv_recharge, false);
            helper.setGone(R.id.tv_chargetype, true);
            helper.setTextColor(R.id.tv_chargetype, mContext.getResources().getColor(R.color.greentext3));
        } else {
            helper.setText(R.id.tv_chargetype, element.getFailReason());

            helper.setGone(R.id.tv_recharge, false);
            helper.setGone(R.id.tv_chargetype, true);
            helper.addOnClickListener(R.id.tv_recharge);
            helper.setTextColor(R.id.tv_chargetype, mContext.getResources().getColor(R.color.redtext7));
        }
    }

}
