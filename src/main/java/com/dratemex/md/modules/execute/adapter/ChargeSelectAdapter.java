/*
 * Shows one icon per ChargeInfo. The drawable is chosen by comparing the item's charge confirm key
 * with the ChargeType constants, checked in a fixed order.
 */
package com.dratemex.md.modules.execute.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.md.modules.execute.ChargeType;
import com.dratemex.model.ChargeInfo;
import com.dratemex.nurseinternet.R;

import java.util.List;

public class ChargeSelectAdapter extends BaseQuickAdapter<ChargeInfo, BaseViewHolder> {
    public ChargeSelectAdapter(List<ChargeInfo> data) {
        super(R.layout.item_charselect, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargeInfo item) {
        // TextUtils.equals accepts a null key, which then matches none of the constants and
        // reaches the final branch.
        if (TextUtils.equals(item.getChargeConfirmKey(), ChargeType.INFUSION)) {
            helper.setImageResource(R.id.iv_image, R.drawable.ic_charge_infusion);
        } else if (TextUtils.equals(item.getChargeConfirmKey(), ChargeType.BOTTLE)) {
            helper.setImageResource(R.id.iv_image, R.drawable.ic_charge_bottle);
        } else if (TextUtils.equals(item.getChargeConfirmKey(), ChargeType.FIRST_IV_CATHETER)) {
            helper.setImageResource(R.id.iv_image, R.drawable.ic_charge_firstlv);
        } else if (TextUtils.equals(item.getChargeConfirmKey(), ChargeType.NO_FIRST_IV_CATHETER)) {
            helper.setImageResource(R.id.iv_image, R.drawable.ic_charege_nofirst);
        }else {
            // Unmatched keys get a plain white shape, so a recycled row never keeps the icon of a
            // previous item.
            helper.setImageResource(R.id.iv_image, R.drawable.shape_white);
        }
    }
}
