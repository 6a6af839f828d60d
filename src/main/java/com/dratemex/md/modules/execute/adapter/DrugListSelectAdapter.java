/*
 * Shows one dispensing record in the drug-record selection list: send time, dispense number, an
 * optional packing code, the receiver and a receive-state badge. The look follows isRecordReceive.
 * With "1" every text is green and the badge reads received. With "0" or "2" the texts are dark
 * and the badge is red. Any other value hides the badge. Each row is bound on its own by convert,
 * with no state shared between rows.
 */
package com.dratemex.md.modules.execute.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.DrugReceiveRecordModel;
import com.dratemex.nurseinternet.R;
import com.cyrorel.lib.core.utils.HResUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 发药记录列表
 */
public class DrugListSelectAdapter extends BaseQuickAdapter<DrugReceiveRecordModel, BaseViewHolder> {
    public DrugListSelectAdapter(List<DrugReceiveRecordModel> list) {
        super(R.layout.drug_select_dialog_adapter_item, list);

    }

    @Override
    protected void convert(final BaseViewHolder helper, final DrugReceiveRecordModel item) {
        helper.setText(R.id.tv_time, "发送时间：" + item.getSendTime());
        helper.setText(R.id.tv_no, "发药单号：" + item.getZyDispenseRecordCode());
        // The packing-code line shows only when a code exists. Its text is still set either way,
        // so a missing code leaves only the label, hidden.
        helper.setGone(R.id.tv_code, !TextUtils.isEmpty(item.getSendPackingCode()));
        helper.setText(R.id.tv_code, "打包码：" + item.getSendPackingCode());

        // Both branches set all five text colours, since a reused holder would otherwise keep the
        // green of a previously received record.
        if (TextUtils.equals(item.isRecordReceive(), "1")) {
            helper.setTextColor(R.id.tv_time, HResUtils.getIntColor(R.color.greentext));
            helper.setTextColor(R.id.tv_no, HResUtils.getIntColor(R.color.greentext));
            helper.setTextColor(R.id.tv_code, HResUtils.getIntColor(R.color.greentext));
            helper.setTextColor(R.id.tv_recivename, HResUtils.getIntColor(R.color.greentext));
            helper.setTextColor(R.id.tv_recivetime, HResUtils.getIntColor(R.color.greentext));
        } else {
            helper.setTextColor(R.id.tv_time, HResUtils.getIntColor(R.color.blacktext2));
            helper.setTextColor(R.id.tv_no, HResUtils.getIntColor(R.color.blacktext2));
            helper.setTextColor(R.id.tv_code, HResUtils.getIntColor(R.color.blacktext2));
            helper.setTextColor(R.id.tv_recivename, HResUtils.getIntColor(R.color.blacktext2));
            helper.setTextColor(R.id.tv_recivetime, HResUtils.getIntColor(R.color.blacktext2));
        }

        // Receiver and receive time show only as a pair; if either is missing, both are cleared
        // and hidden.
        if (TextUtils.isEmpty(item.getReceiveNurseName()) || TextUtils.isEmpty(item.getReceiveTime())) {
            helper.setText(R.id.tv_recivename, "");
            helper.setText(R.id.tv_recivetime, "");
            helper.setGone(R.id.tv_recivename, false);
            helper.setGone(R.id.tv_recivetime, false);
        } else {
            helper.setText(R.id.tv_recivename, "接收人：" + item.getReceiveNurseName());
            helper.setText(R.id.tv_recivetime, "接收时间：" + item.getReceiveTime());
            helper.setGone(R.id.tv_recivename, true);
            helper.setGone(R.id.tv_recivetime, true);
        }

        // The badge shows only for the three known states. For example, null or "3" hides it and
        // reaches the final else, which blanks its text.
        helper.setGone(R.id.tv_state, Arrays.asList("2", "0", "1").contains(item.isRecordReceive()));

        if (TextUtils.equals(item.isRecordReceive(), "2")) {
            helper.setText(R.id.tv_state, "部分接收");
            helper.setBackgroundRes(R.id.tv_state, R.color.redtext4);
        } else if (TextUtils.equals(item.isRecordReceive(), "0")) {
            helper.setText(R.id.tv_state, "未接收");
            helper.setBackgroundRes(R.id.tv_state, R.color.redtext4);
        } else if (TextUtils.equals(item.isRecordReceive(), "1")) {
            helper.setText(R.id.tv_state, "已接收");
            helper.setBackgroundRes(R.id.tv_state, R.color.greentext3);

        } else {
            helper.setText(R.id.tv_state, "");
            helper.setBackgroundRes(R.id.tv_state, R.color.blacktext2);
        }
    }
}
