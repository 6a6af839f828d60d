/*
 * Binds each ChargeOrder to an item_chargeorder row showing the order name, an optional price
 * label and the quantity with its unit.
 */
package com.dratemex.md.modules.execute.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.ChargeOrder;
import com.dratemex.nurseinternet.R;

import java.util.List;

public class ChargeOrderdapter extends BaseQuickAdapter<ChargeOrder, BaseViewHolder> {

    public ChargeOrderdapter(List<ChargeOrder> data) {
        super(R.layout.item_chargeorder, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargeOrder item) {

        helper.setText(R.id.tv_chargeorder, item.getOrderName());
        // The price label appears only when a price is present. Otherwise the field is set to
        // empty text, so a recycled row drops its old price.
        helper.setText(R.id.tv_price, TextUtils.isEmpty(item.getPrice()) ? "" : "费用：" + item.getPrice() + "元");
        // Quantity and unit are joined with no separator between them.
        helper.setText(R.id.tv_quantity, "数量：" + item.getQuantity() + item.getQuantityUnit());

    }
}
