/*
 * Binds PatientModel records to the same item_child_patient card as PatientChildAdapter, in a
 * reduced form. Only the detail button is clickable, and there is no call, discharge, cross or
 * allergy handling. Empty fields are collapsed with setGone instead of being hidden in place.
 * convert, called by BaseQuickAdapter for each bind, fills the identity, nursing-class color, bed
 * badge, stay length, charge and medicine text, diagnosis and a six-column MarkAdapter label grid.
 */
package com.dratemex.md.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.PatientModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.widget.decoration.ItemLeftRightDecoration;

import java.util.ArrayList;
import java.util.List;

public class PatientCommAdapter
        extends BaseQuickAdapter<PatientModel, BaseViewHolder> {

    public PatientCommAdapter(List<PatientModel> data) {
        super(R.layout.item_child_patient, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatientModel item) {
        helper.setText(R.id.tv_name, item.getInPatName());
        helper.setText(R.id.tv_sex, item.getSexName());
        // With no bed number, the badge falls back to the first character of the patient's name;
        // for example, name "AB" shows "A". The try block catches any exception thrown by that
        // substring call, leaving the original bed value on the badge.
        String bedNoInfo = item.getBedShowNo();
        try {
            if (TextUtils.isEmpty(item.getBedShowNo())) {
                bedNoInfo = item.getInPatName().substring(0, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        helper.setText(R.id.tv_bed_num, bedNoInfo);
        helper.setText(R.id.tv_chageclass, item.getNursingClassName());
        // One color variable serves both the nursing-class tag and, after reassignment below, the
        // sex color. It is applied to tv_chageclass before it is overwritten.
        int color;
        // "0" to "3" select red, pink, blue and green; any other code, null included, selects
        // gray.
        if (TextUtils.equals(item.getNursingClass(), "0")) {
            color = mContext.getResources().getColor(R.color.nurse_red);
        } else if (TextUtils.equals(item.getNursingClass(), "1")) {
            color = mContext.getResources().getColor(R.color.nurse_pink);

        } else if (TextUtils.equals(item.getNursingClass(), "2")) {
            color = (mContext.getResources().getColor(R.color.nurse_blue));

        } else if (TextUtils.equals(item.getNursingClass(), "3")) {
            color = (mContext.getResources().getColor(R.color.nurse_green));

        } else {
            color = (mContext.getResources().getColor(R.color.nurse_gray));

        }
        helper.setTextColor(R.id.tv_chageclass, color);
        // a missing bed number is sized like an empty one
        int bedNoLength = item.getBedShowNo() == null ? 0 : item.getBedShowNo().length();
        int size = 16;
        // Lengths up to 2 get 16sp, 3 to 5 get 14sp and longer get 10sp; for example, "A-105" gets
        // 14. The length is taken from the bed number, not the name fallback, so a badge built
        // from the name gets 16.
        if (bedNoLength <= 2) {
            size = 16;
        } else if (bedNoLength <= 5) {
            size = 14;
        } else {
            size = 10;
        }
        TextView tv_bed = helper.getView(R.id.tv_bed_num);
        tv_bed.setTextSize(size);

        // Only "男" selects bedboy with shape_patient_oushu; other values get bedgirl with
        // shape_patient_jishu.
        if (TextUtils.equals("男", item.getSexName())) {//男
            color = mContext.getResources().getColor(R.color.bedboy);
            helper.setTextColor(R.id.tv_sex, color);
            helper.setTextColor(R.id.tv_bed_num, color);
            helper.setBackgroundRes(R.id.tv_bed_num, R.drawable.shape_patient_oushu);

        } else {

            color = mContext.getResources().getColor(R.color.bedgirl);
            helper.setTextColor(R.id.tv_sex, color);
            helper.setTextColor(R.id.tv_bed_num, color);
            helper.setBackgroundRes(R.id.tv_bed_num, R.drawable.shape_patient_jishu);

        }

        helper.setText(R.id.tv_age, item.getPatAge());


        helper.setText(R.id.tv_zyts, item.getZyts() + "天");
        // The stay-length view is removed from the layout when zyts is empty, so the "天" suffix
        // does not appear on its own.
        helper.setGone(R.id.tv_zyts, !TextUtils.isEmpty(item.getZyts()));


        helper.setText(R.id.tv_keshi, item.getWardName());
        // The description is "(charge class) " then "【药:yzb】", and each part is added only when
        // non-empty. Charge "A" with no yzb gives "(A) ".
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(item.getChargeClassName())) {
            stringBuilder.append("(");
            stringBuilder.append(item.getChargeClassName());
            stringBuilder.append(")");
            stringBuilder.append(" ");

        }
        if (!TextUtils.isEmpty(item.getYzb())) {
            stringBuilder.append("【药:");
            stringBuilder.append(item.getYzb());
            stringBuilder.append("】");
        }


        helper.setText(R.id.tv_desc, stringBuilder.toString());

        String showStr = item.getDiagnosisName();
        helper.setText(R.id.tv_zhenduan, showStr);
        // Unlike the child adapter, an empty diagnosis collapses the view with setGone.
        helper.setGone(R.id.tv_zhenduan, !TextUtils.isEmpty(showStr));


        helper.addOnClickListener(R.id.tv_detail);

        helper.setText(R.id.tv_hosid, item.getPatInHosCode());

        // A new label adapter and a six-column grid are attached on every bind, then filled from
        // detailVoList.
        MarkAdapter mAdapter = new MarkAdapter(new ArrayList<>());
        RecyclerView markRyc = helper.getView(R.id.rv_list_label);

        markRyc.setAdapter(mAdapter);
        markRyc.addItemDecoration(new ItemLeftRightDecoration(0));
        markRyc.setLayoutManager(new GridLayoutManager(mContext, 6));
        mAdapter.setNewData(item.getDetailVoList());


    }


}
