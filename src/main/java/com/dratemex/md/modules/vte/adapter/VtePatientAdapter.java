/*
 * Draws one patient row per VtePatientModel: identity fields, colours picked from nursing class
 * and sex, a bed-number font sized by length, optional diagnosis, allergy and status markers.
 * Labels appear in two places: getDetailVoList fills a six-column grid through a nested
 * MarkAdapter, and getLabels, which the activity fills after its label request, becomes a line of
 * coloured tag spans. Every view is set on each bind, both ways, so recycled rows never keep a
 * previous patient's state.
 */
package com.dratemex.md.modules.vte.adapter;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.md.adapter.MarkAdapter;
import com.dratemex.md.modules.vte.model.VtePatientModel;
import com.dratemex.model.BatchQueryPatLabelsDetailVo;
import com.dratemex.nurseinternet.R;
import com.dratemex.widget.decoration.ItemLeftRightDecoration;
import com.dratemex.widget.span.IconTextSpan_Color;
import com.cyrorel.lib.core.utils.HResUtils;

import java.util.ArrayList;
import java.util.List;

public class VtePatientAdapter extends BaseQuickAdapter<VtePatientModel, BaseViewHolder> {
    /**
     * Sizes in sp, as TextView.setTextSize(float) reads them. They are picked by bed-number
     * length, the largest for the shortest numbers.
     */
    int longCharSize = 16;
    int normalCharSize = 14;
    int shortCharSize = 10;

    public VtePatientAdapter(List<VtePatientModel> list) {
        super(R.layout.adapter_item_pat, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, VtePatientModel item) {
        helper.setText(R.id.tv_name, item.getInPatName());
        helper.setText(R.id.tv_sex, item.getSexName());
        helper.setText(R.id.tv_bed_num, item.getBedShowNo());
        helper.setText(R.id.tv_chageclass, item.getNursingClassName());
        // Nursing class "0" to "3" map to red, pink, blue and green; any other value, null
        // included, gets gray.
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
        TextView textView = helper.getView(R.id.tv_bed_num);
        // For example, "12" (2 chars) gets 16, "A1203" (5) gets 14 and "ICU-0012" (8) gets 10.
        if (item.getBedShowNo().length() <= 2) {
            textView.setTextSize(longCharSize);
        } else if (item.getBedShowNo().length() <= 5) {
            textView.setTextSize(normalCharSize);
        } else {
            textView.setTextSize(shortCharSize);
        }
        // Only the exact text "男" takes the bedboy colour and the oushu shape; every other value,
        // null included, takes bedgirl and jishu.
        if (TextUtils.equals("男", item.getSexName())) {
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

        // Parts are added only when not empty: charge class "A" and drug text "B" give "(A)
        // 【药:B】", and both empty give an empty string.
        StringBuilder descBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(item.getChargeClassName())) {
            descBuilder.append("(");
            descBuilder.append(item.getChargeClassName());
            descBuilder.append(") ");
        }
        if (!TextUtils.isEmpty(item.getYzb())) {
            descBuilder.append("【药:");
            descBuilder.append(item.getYzb());
            descBuilder.append("】");
        }
        helper.setText(R.id.tv_desc, descBuilder.toString());


        // Every branch sets visibility both ways, because rows are recycled.
        String diagnosisName = item.getDiagnosisName();
        if (!TextUtils.isEmpty(diagnosisName)) {
            helper.setText(R.id.tv_zhenduan, diagnosisName);
            helper.setVisible(R.id.tv_zhenduan, true);
        } else {
            helper.setVisible(R.id.tv_zhenduan, false);
        }

        if (TextUtils.equals(item.getFlagCross(), "1")) {
            helper.setVisible(R.id.tv_kk, true);
        } else {
            helper.setVisible(R.id.tv_kk, false);
        }

        // The tv_discharge marker shows only for status "101" or "102"; setGone(id, true) makes
        // the view visible.
        boolean cy = TextUtils.equals(item.getPatStatus(), "101") || TextUtils.equals(item.getPatStatus(), "102");

        helper.setGone(R.id.tv_discharge, cy);
        helper.setText(R.id.tv_hosid, item.getPatInHosCode());

        // A new MarkAdapter, a new layout manager and another decoration are attached on every
        // bind.
        MarkAdapter markAdapter = new MarkAdapter(new ArrayList<>());
        RecyclerView rv = helper.getView(R.id.rv_list_label);
        rv.setAdapter(markAdapter);
        rv.addItemDecoration(new ItemLeftRightDecoration(0));
        rv.setLayoutManager(new GridLayoutManager(mContext, 6));
        markAdapter.setNewData(item.getDetailVoList());

        // Visibility is set again in the branch below, so that branch decides it.
        helper.setGone(R.id.tvAllergy, !TextUtils.isEmpty(item.getAllergyRecords()));
        if (!TextUtils.isEmpty(item.getAllergyRecords())) {
            // The "过敏信息:" prefix stays in the default colour; only the records after it are red.
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder("过敏信息:");
            stringBuilder.append(getTextSpanStr(item.getAllergyRecords(), R.color.redtext1));
            helper.setText(R.id.tvAllergy, stringBuilder);
            helper.setGone(R.id.tvAllergy, true);
        } else {
            helper.setText(R.id.tvAllergy, "");
            helper.setGone(R.id.tvAllergy, false);
        }
        setLabel(helper, item.getLabels());
    }


    /**
     * 标签
     */
    void setLabel(BaseViewHolder helper, List<BatchQueryPatLabelsDetailVo> detailVoList) {
        // The line is hidden when the list is empty.
        helper.setGone(R.id.tvSubInfo, !detailVoList.isEmpty());
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("");
        // Every label adds two spaces of separation; a label with empty text adds only the spaces.
        Stream.of(detailVoList).forEach(r -> {
            stringBuilder.append(getSpanStr(r.getResultLabel(), r.getResultLabelColor()));
            stringBuilder.append("  ");
        });
        helper.setText(R.id.tvSubInfo, stringBuilder);
    }

    /**
     * Colours the whole text with a colour resource. SPAN_EXCLUSIVE_EXCLUSIVE stops text appended
     * next to it from taking on the colour.
     */
    SpannableString getTextSpanStr(String text, int resId) {
        if (TextUtils.isEmpty(text)) return new SpannableString("");
        SpannableString str_detail = new SpannableString(text);
        str_detail.setSpan(new ForegroundColorSpan(HResUtils.getIntColor(resId)), 0, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str_detail;
    }

    /**
     * Unlike getTextSpanStr, the colour comes as a string from the label data and is parsed with
     * HResUtils.parseColor, then drawn by IconTextSpan_Color over the whole text.
     */
    SpannableString getSpanStr(String text, String color) {
        if (TextUtils.isEmpty(text)) return new SpannableString("");
        SpannableString str_detail = new SpannableString(text);
        str_detail.setSpan(new IconTextSpan_Color(mContext, HResUtils.parseColor(color), text), 0, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str_detail;
    }
}
