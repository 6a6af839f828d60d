/*
 * Shows each RejectModel as one row whose TagFlowLayout holds that group's tags as selectable text
 * chips. Every bind gives the flow layout a new TagAdapter over the group's tag list. That adapter
 * inflates one chip per tag and restyles the chip when its selection changes.
 */
package com.dratemex.smart.proof.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.md.view.flow.FlowLayout;
import com.dratemex.md.view.flow.TagAdapter;
import com.dratemex.md.view.flow.TagFlowLayout;
import com.dratemex.nurseinternet.R;
import com.dratemex.smart.proof.RejectModel;
import com.dratemex.smart.proof.RejectTagModel;
import com.cyrorel.lib.core.HLibrary;
import com.cyrorel.lib.core.utils.HResUtils;

import java.util.List;
import java.util.Set;

public class RejectAdapter extends BaseQuickAdapter<RejectModel, BaseViewHolder> {


    public RejectAdapter(List<RejectModel> data) {
        super(R.layout.item_reject_tag, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RejectModel item) {
        TagFlowLayout tagFlowLayout = helper.getView(R.id.tag_flow_layout);
        // item.getTags() is handed over as is; an empty list gives a row with no chips.
        tagFlowLayout.setAdapter(new TagAdapter<RejectTagModel>(item.getTags()) {

            @Override
            public View getView(FlowLayout parent, int position, RejectTagModel s) {
                // The inflater's context comes from HLibrary.getLastActivity(), not from parent.
                View view = LayoutInflater.from(HLibrary.getLastActivity()).inflate(R.layout.item_reject_text, parent, false);
                TextView tv = (TextView) view.findViewById(R.id.ctv_name);
                tv.setText(s.getTagName());
                return view;
            }

            @Override
            public void onSelected(int position, View view) {
                // The view passed in is cast to TextView below, so it must be one.
                view.setBackgroundResource(R.drawable.shape_reject_green);
                ((TextView) view).setTextColor(HResUtils.parseColor("#61CBB7"));
            }

            @Override
            public void unSelected(int position, View view) {
                // Restores the unselected drawable and the #323F3A text color, undoing what
                // onSelected applied.
                view.setBackgroundResource(R.drawable.shape_reject_none);
                ((TextView) view).setTextColor(HResUtils.parseColor("#323F3A"));
            }
        });

        tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
            }
        });
    }


}
