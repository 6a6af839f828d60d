/*
 * Renders patient label chips: each row shows a BatchQueryPatLabelsDetailVo's result label, with
 * its background filled in that label's color, converted by strToHextColor.
 */
package com.dratemex.md.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.BatchQueryPatLabelsDetailVo;
import com.dratemex.nurseinternet.R;

import java.util.List;

public class MarkAdapter extends BaseQuickAdapter<BatchQueryPatLabelsDetailVo, BaseViewHolder> {
    public MarkAdapter(List<BatchQueryPatLabelsDetailVo> dataSet) {
        super(R.layout.adapter_mark_item, dataSet);
    }

    @Override
    protected void convert(BaseViewHolder helper, BatchQueryPatLabelsDetailVo batchQueryPatLabelsDetailVo) {
        helper.setText(R.id.tv_mark, batchQueryPatLabelsDetailVo.getResultLabel());
        View view = helper.getView(R.id.tv_mark);
        // The cast requires tv_mark's background in adapter_mark_item to be a GradientDrawable
        // such as a shape drawable; any other drawable throws ClassCastException.
        GradientDrawable bg = (GradientDrawable) view.getBackground().mutate();
        bg.setColor(strToHextColor(batchQueryPatLabelsDetailVo.getResultLabelColor()));
        view.setBackground(bg);
    }

    /**
     * Accepts only the seven-character "#RRGGBB" form; null, "", "red", "#fff" or "#80ff0000" all
     * fall back to gray #cfcfcf.
     */
    int strToHextColor(String color) {
        if (TextUtils.isEmpty(color) || !color.startsWith("#") || color.length() != 7) {
            return Color.parseColor("#cfcfcf");
        }

        return Color.parseColor(color);
    }
}
