/*
 * Renders one inspection-report row per InspectReportModel into the item_inspect_report layout. It
 * fills the item name and registration date, and shows the checkup_state_has badge only for status
 * "0". The adapter also holds a set of patient fields (codes, ids, name, age, sex, diagnosis,
 * admission and discharge times) that callers set and read back. Most of their getters turn null
 * or empty into "", so callers can concatenate them without null checks. Row binding reads only
 * the model at the bound position, not these patient fields.
 */
package com.dratemex.md.modules.patient.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dratemex.md.base.ListBaseAdapter;
import com.dratemex.md.base.SuperViewHolder;
import com.dratemex.model.InspectReportModel;
import com.dratemex.nurseinternet.R;

public class InspectReportAdapter extends ListBaseAdapter<InspectReportModel> {
    protected Activity activity;
    private String mInPatName;
    private String outPatCode;
    private String patDiagnose;
    private String patAge;
    private String patSex;
    private String patInTime;
    private String patOutTime;
    private String patInHosCode;
    private boolean isMZ;

    /**
     * Like the other empty-safe getters here, TextUtils.isEmpty treats both null and "" as empty,
     * so a code that was never set comes back as "" rather than null.
     */
    public String getPatInHosCode() {
        if(TextUtils.isEmpty(patInHosCode)){
            return "";
        }else{
            return patInHosCode;
        }
    }

    public void setPatInHosCode(String patInHosCode) {
        this.patInHosCode = patInHosCode;
    }

    public String getPatInTime() {
        if(TextUtils.isEmpty(patInTime)){
            return "";
        }else{
            return patInTime;
        }
    }

    public void setPatInTime(String patInTime) {
        this.patInTime = patInTime;
    }

    public String getPatOutTime() {
        if(TextUtils.isEmpty(patOutTime)){
            return "";
        }else{
            return patOutTime;
        }
    }

    public void setPatOutTime(String patOutTime) {
        this.patOutTime = patOutTime;
    }

    public String getPatSex() {
        if(TextUtils.isEmpty(patSex)){
            return "";
        }else{
            return patSex;
        }
    }

    public void setPatSex(String patSex) {
        this.patSex = patSex;
    }

    public String getPatAge() {
        if(TextUtils.isEmpty(patAge)){
            return "";
        }else{
            return patAge;
        }
    }

    public void setPatAge(String patAge) {
        this.patAge = patAge;
    }

    /**
     * Unlike most getters in this class, this one returns the stored value unchanged, as getRegId
     * and getInPatName also do, so it can be null when never set.
     */
    public String getPatDiagnose() {
        return patDiagnose;
    }

    public void setPatDiagnose(String patDiagnose) {
        this.patDiagnose = patDiagnose;
    }

    public String getOutPatCode() {
        if(TextUtils.isEmpty(outPatCode)){
            return "";
        }else{
            return outPatCode;
        }
    }

    public void setOutPatCode(String outPatCode) {
        this.outPatCode = outPatCode;
    }




    protected String regId;

    protected String outPatId;
    protected String patInHosId;
    protected String patIdCard;


    public String getRegId() {
        return regId;
    }

    public void setRegId(String regId) {
        this.regId = regId;
    }

    public String getPatIdCard() {
        if(TextUtils.isEmpty(patIdCard)){
            return "";
        }else{
            return patIdCard;
        }
    }

    public void setPatIdCard(String patIdCard) {
        this.patIdCard = patIdCard;
    }


    public String getPatInHosId() {
        if(TextUtils.isEmpty(patInHosId)){
            return "";
        }else{
            return patInHosId;
        }
    }

    public void setPatInHosId(String patInHosId) {
        this.patInHosId = patInHosId;
    }

    public String getOutPatId() {
        if(TextUtils.isEmpty(outPatId)){
            return "";
        }else{
            return outPatId;
        }
    }

    public void setOutPatId(String outPatId) {
        this.outPatId = outPatId;
    }


    public InspectReportAdapter(Context context,boolean isMZ) {
        super(context);
        this.isMZ = isMZ;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_inspect_report;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {

        TextView mCheckupHas = holder.getView(R.id.checkup_state_has);


        TextView mType = (TextView) holder.getView(R.id.tv_type);
        TextView mContent = (TextView) holder.getView(R.id.checkup_content);
        TextView mCheckTime = (TextView) holder.getView(R.id.checkup_time);
        View mBrows = holder.getView(R.id.brows);

        InspectReportModel model = getDataList().get(position);
        // Only status "0" shows the badge; "1", null and any other value hide it. For example,
        // status "2" falls to the final else and the view becomes GONE. Every branch sets the
        // visibility because holders are reused and would otherwise keep the previous row's state.
        if (TextUtils.equals("1", model.getStatus())) {
            mCheckupHas.setVisibility(View.GONE);
        }else if (TextUtils.equals("0", model.getStatus())){
            mCheckupHas.setVisibility(View.VISIBLE);
        }else{
            mCheckupHas.setVisibility(View.GONE);
        }

        mContent.setText(model.getItem());
        mCheckTime.setText(model.getRegistrationDate());


    }

    /**
     * Maps a category code to its label: "0" lab test, "1" examination, "2" physical exam, "3"
     * pathology. Any other code leaves the label as "". A null argument throws
     * NullPointerException, because a switch on a String dereferences it.
     */
    private String bindState(String checkState) {

        String state = "";
        switch (checkState) {
            case "0":
                state = "检验";
                break;
            case "1":
                state = "检查";
                break;
            case "2":
                state = "体检";
                break;
            case "3":
                state = "病理";
                break;

        }
        return state;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setInPatName(String mInPatName) {
        this.mInPatName = mInPatName;
    }

    public String getInPatName() {
        return mInPatName;
    }
}
