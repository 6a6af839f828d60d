/*
 * Shows a list of CaseModel records, one item_medicalrecord row each, binding only the record's
 * title into the row's text view. The list is passed in when the adapter is built.
 */
package com.dratemex.md.modules.patient.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.CaseModel;
import com.dratemex.nurseinternet.R;

import java.util.List;

public class CaseHisAdapter extends BaseQuickAdapter<CaseModel, BaseViewHolder> {

    public CaseHisAdapter(List<CaseModel> data) {
        super(R.layout.item_medicalrecord, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CaseModel item) {

        TextView tvName = helper.getView(R.id.textView);
        tvName.setText(item.getTitle());
    }
}
