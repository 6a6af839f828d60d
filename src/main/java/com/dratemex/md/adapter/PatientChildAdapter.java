/*
 * Renders inpatient cards from PatientModel into item_child_patient rows. BaseQuickAdapter runs
 * convert on every bind, and convert uses the inherited mContext for colors. Each card shows the
 * patient's identity, a nursing-class tag colored by class code and a bed badge sized by
 * bed-number length and colored by sex. It also shows a composed charge and medicine line, the
 * diagnosis, allergy text and a nested six-column grid of MarkAdapter labels. Clicks on the call
 * button, detail button and card body, and long clicks on the card, are registered here and reach
 * the owner through BaseQuickAdapter's child-click callbacks.
 */
package com.dratemex.md.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.PatientModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.widget.decoration.ItemLeftRightDecoration;
import com.cyrorel.lib.core.utils.HResUtils;

import java.util.ArrayList;
import java.util.List;

public class PatientChildAdapter
        extends BaseQuickAdapter<PatientModel, BaseViewHolder> {

    /**
     * Text sizes in sp for the bed badge. Despite the names, 16 is used for the shortest bed
     * numbers and 10 for the longest.
     */
    int longCharSize = 16;
    int normalCharSize = 14;
    int shortCharSize = 10;

    public PatientChildAdapter(List<PatientModel> data) {
        super(R.layout.item_child_patient, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatientModel item) {
        helper.setText(R.id.tv_name, item.getInPatName());
        helper.setText(R.id.tv_sex, item.getSexName());
        helper.setText(R.id.tv_bed_num, item.getBedShowNo());
        helper.setText(R.id.tv_chageclass, item.getNursingClassName());
        // Class codes "0" to "3" map to red, pink, blue and green. Any other value, including
        // null, gets gray, since TextUtils.equals accepts null.
        if (TextUtils.equals(item.getNursingClass(), "0")) {
            helper.setTextColor(R.id.tv_chageclass, mContext.getResources().getColor(R.color.nurse_red));
        } else if (TextUtils.equals(item.getNursingClass(), "1")) {
            helper.setTextColor(R.id.tv_chageclass, mContext.getResources().getColor(R.color.nurse_pink));

        } else if (TextUtils.equals(item.getNursingClass(), "2")) {
            helper.setTextColor(R.id.tv_chageclass, mContext.getResources().getColor(R.color.nurse_blue));

        } else if (TextUtils.equals(item.getNursingClass(), "3")) {
            helper.setTextColor(R.id.tv_chageclass, mContext.getResources().getColor(R.color.nurse_green));

        } else {
            helper.setTextColor(R.id.tv_chageclass, mContext.getResources().getColor(R.color.nurse_gray));

        }
        TextView tv_bed = helper.getView(R.id.tv_bed_num);
        // Shorter labels get larger text. For example, "12" (2 chars) gets 16, "A-105" (5) gets 14
        // and "AB-1234" (7) gets 10.
        if (item.getBedShowNo().length() <= 2) {
            tv_bed.setTextSize(longCharSize);
        } else if (item.getBedShowNo().length() <= 5) {
            tv_bed.setTextSize(normalCharSize);
        } else {
            tv_bed.setTextSize(shortCharSize);

        }

        // Only "男" gets the bedboy color with the shape_patient_oushu background. Every other
        // value, null included, gets bedgirl with shape_patient_jishu. Each branch sets both the
        // colors and the background, so a recycled row is fully overwritten.
        if (TextUtils.equals("男", item.getSexName())) {//男
            int color = mContext.getResources().getColor(R.color.bedboy);
            helper.setTextColor(R.id.tv_sex, color);
            helper.setTextColor(R.id.tv_bed_num, color);
            helper.setBackgroundRes(R.id.tv_bed_num, R.drawable.shape_patient_oushu);

        } else {
            int color = mContext.getResources().getColor(R.color.bedgirl);
            helper.setTextColor(R.id.tv_sex, color);
            helper.setBackgroundRes(R.id.tv_bed_num, R.drawable.shape_patient_jishu);

            helper.setTextColor(R.id.tv_bed_num, color);
        }
        helper.setText(R.id.tv_age, item.getPatAge());


        helper.setText(R.id.tv_zyts, item.getZyts() + "天");
        helper.setText(R.id.tv_keshi, item.getWardName());
        // Builds the description from "(charge class) " followed by "【药:yzb】", and each part is
        // added only when its value is non-empty. With charge "A" and yzb "B" the text is "(A)
        // 【药:B】"; with neither it is empty.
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
        // setVisible hides with INVISIBLE, so an empty diagnosis still takes up its line in the
        // layout.
        if (!TextUtils.isEmpty(showStr)) {
            helper.setText(R.id.tv_zhenduan, showStr);
            helper.setVisible(R.id.tv_zhenduan, true);
        } else {
            helper.setVisible(R.id.tv_zhenduan, false);

        }
        // The tv_kk marker appears only when flagCross equals "1".
        if (TextUtils.equals(item.getFlagCross(), "1")) {
            helper.setVisible(R.id.tv_kk,true);
        } else {
            helper.setVisible(R.id.tv_kk,false);
        }

        // These listeners are registered in convert because they attach to this holder's views.
        // The owner tells the targets apart by view id.
        helper.addOnClickListener(R.id.tv_call, R.id.tv_detail, R.id.rl_pat);
        helper.addOnLongClickListener(R.id.rl_pat);

        // Status codes "101" and "102" show the discharge marker. Otherwise setGone removes it
        // from the layout, unlike the INVISIBLE used for tv_call.
        boolean isDischarge =
                TextUtils.equals(item.getPatStatus(), "101") ||
                        TextUtils.equals(item.getPatStatus(), "102");
        helper.setGone(R.id.tv_discharge, isDischarge);
        // The call button needs both a call-doctor model and a non-empty doctor id. Otherwise it
        // is made invisible but keeps its space.
        if (item.getCallDoctorModel() != null && !TextUtils.isEmpty(item.getCallDoctorModel().getBlDoctorId())) {
            helper.setVisible(R.id.tv_call, true);
        } else {
            helper.setVisible(R.id.tv_call, false);

        }


        helper.setText(R.id.tv_hosid, item.getPatInHosCode());

        // A new MarkAdapter and a six-column GridLayoutManager are attached on each bind and then
        // filled with detailVoList, so the label grid always shows the current patient's labels.
        MarkAdapter mAdapter = new MarkAdapter(new ArrayList<>());
        RecyclerView markRyc = helper.getView(R.id.rv_list_label);

        markRyc.setAdapter(mAdapter);
        markRyc.addItemDecoration(new ItemLeftRightDecoration(0));
        markRyc.setLayoutManager(new GridLayoutManager(mContext, 6));
        mAdapter.setNewData(item.getDetailVoList());

        // When allergy records exist, the label shows the fixed prefix followed by the records
        // colored redtext1. Otherwise the text is cleared and the view removed, so a recycled row
        // shows no stale allergy.
        boolean allergyVisible = !TextUtils.isEmpty(item.getAllergyRecords());
        helper.setGone(R.id.tvAllergy, allergyVisible);
        if (!TextUtils.isEmpty(item.getAllergyRecords())) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("过敏信息:");
            spannableStringBuilder.append(getTextSpanStr(item.getAllergyRecords(), R.color.redtext1));
            helper.setText(R.id.tvAllergy, spannableStringBuilder);
            helper.setGone(R.id.tvAllergy, true);
        } else {
            helper.setText(R.id.tvAllergy,"");
            helper.setGone(R.id.tvAllergy, false);

        }

    }


    /**
     * 获取一串字符串设置颜色后的字符串
     */
    SpannableString getTextSpanStr(String str, int colorId) {
        // An empty or null input returns an empty span instead of a span over zero characters.
        if (TextUtils.isEmpty(str)) return new SpannableString("");
        SpannableString word = new SpannableString(str);
        ForegroundColorSpan span = new ForegroundColorSpan(HResUtils.getIntColor(colorId));
        // The span covers the whole string. EXCLUSIVE_EXCLUSIVE means text appended at either
        // edge, such as the prefix in the builder, does not take the color.
        word.setSpan(span, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return word;
    }
}
