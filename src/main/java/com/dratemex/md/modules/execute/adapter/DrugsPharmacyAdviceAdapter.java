/*
 * Binds a flat, multi-type list of pharmacy dispensing rows: drug rows (type 0), patient header
 * rows (type 1) and patient drug-advice rows (type 2). Each row is cast to its model by item type
 * in convert. The host passes two summary labels through setTextView. It then calls setDrugNum,
 * which walks the current data and writes either received totals or selected totals into those
 * labels. Patient rows carry an expand arrow and drug rows a checkbox, so the host owns expansion
 * and selection and refreshes the list afterwards.
 */
package com.dratemex.md.modules.execute.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dratemex.model.PharmacyDrugModel;
import com.dratemex.model.PharmacyPatentDrugModel;
import com.dratemex.model.PharmacyPatientModel;
import com.dratemex.nurseinternet.R;

import java.util.List;

public class DrugsPharmacyAdviceAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Summary label for the drug quantity total. Assigned only by setTextView and written by
     * setDrugNum.
     */
    TextView textView;
    /**
     * Summary label for the patient count. Assigned only by setTextView and written by setDrugNum.
     */
    TextView drugPatTextView;
    int exeWorkType;

    public DrugsPharmacyAdviceAdapter(List<MultiItemEntity> data, int exeWorkType) {
        super(data);

        // 0: drug, 1: patient, 2: patient drug advice
        addItemType(0, R.layout.item_drug_pharmacy_advice);
        addItemType(1, R.layout.item_drug_pharmacy_pat);
        addItemType(2, R.layout.item_drug_pharmacy_pat_advice);
        this.exeWorkType = exeWorkType;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {

        // Type 2 rows show name, spec and quantity with no checkbox, so they can only be coloured,
        // not selected.
        if (item.getItemType() == 2) {
            PharmacyPatentDrugModel drugModel = (PharmacyPatentDrugModel) item;
            helper.setText(R.id.tv_durgname, drugModel.getYcName());
            // TextUtils.isEmpty treats null and "" alike, so the spec view is hidden in both
            // cases.
            helper.setVisible(R.id.tv_spec, !TextUtils.isEmpty(drugModel.getSpec()));
            helper.setText(R.id.tv_spec, drugModel.getSpec());
            // Quantity and unit are concatenated as strings, e.g. quantity "2" and a unit give "2"
            // followed by the unit with no space.
            helper.setText(R.id.tv_quantity, drugModel.getQuantity() + drugModel.getQuantityUnit());
            // Both branches set all three colours because the holder is recycled: a row last bound
            // as received would otherwise keep its green text.
            if (drugModel.isRecordReceive() == 1) {
                int  color=   mContext.getResources().getColor(R.color.greentext);
                helper.setTextColor(R.id.tv_durgname, color);
                helper.setTextColor(R.id.tv_spec, color);
                helper.setTextColor(R.id.tv_quantity, color);
            } else {
                int  color1=   mContext.getResources().getColor(R.color.blacktext3);
                helper.setTextColor(R.id.tv_durgname,color1);
                helper.setTextColor(R.id.tv_spec, color1);
                helper.setTextColor(R.id.tv_quantity, color1);
            }
        } else if (item.getItemType() == 1) {
            PharmacyPatientModel drugModel = (PharmacyPatientModel) item;
            helper.setText(R.id.tv_name, drugModel.getPatName());
            // Appends 床 only when the bed number lacks it, so "12" shows as "12床" and "12床" is
            // left unchanged.
            helper.setText(R.id.tv_bedno,drugModel.getBedNo().contains("床") ? drugModel.getBedNo() : drugModel.getBedNo() + "床");
            helper.setText(R.id.tv_age,  drugModel.getAgeName());
            helper.setText(R.id.tv_sex, drugModel.getSexName());
            helper.setText(R.id.tv_inday, drugModel.getInHosDay());
            helper.setText(R.id.tv_patcode, drugModel.getPatInHosCode());
            helper.setText(R.id.tv_diag, drugModel.getMainDiagName());
            // The patient checkbox disappears once getAllRecordReceive is true. Its icon follows
            // getSelected and the arrow follows isExpanded.
            helper.setVisible(R.id.tv_check, !drugModel.getAllRecordReceive());
            helper.setBackgroundRes(R.id.tv_check, drugModel.getSelected() ? com.dratemex.mvp.R.drawable.ic_check_true : com.dratemex.mvp.R.drawable.ic_check_false);
            helper.setImageResource(R.id.iv_arrow, drugModel.isExpanded() ? com.dratemex.mvp.R.drawable.ic_arrow_up_black : com.dratemex.mvp.R.drawable.ic_arrow_down_black);
        } else {
            // Every type other than 1 and 2 lands here and is cast to PharmacyDrugModel.
            PharmacyDrugModel drugModel = (PharmacyDrugModel) item;
            helper.setText(R.id.tv_durgname, drugModel.getYcName());
            helper.setVisible(R.id.tv_spec, !TextUtils.isEmpty(drugModel.getSpec()));
            helper.setText(R.id.tv_spec, drugModel.getSpec());
            helper.setText(R.id.tv_quantity, drugModel.getQuantity() + drugModel.getQuantityUnit());
            // Only rows with isRecordReceive() == 0 show a checkbox; already received drugs cannot
            // be ticked.
            helper.setVisible(R.id.tv_check, drugModel.isRecordReceive() == 0);
            helper.setBackgroundRes(R.id.tv_check, drugModel.getSelected() ? com.dratemex.mvp.R.drawable.ic_check_true : com.dratemex.mvp.R.drawable.ic_check_false);
            // Same recycling reason as the type 2 branch: both colour sets must be written every
            // bind.
            if (drugModel.isRecordReceive() == 1) {
                int  color=   mContext.getResources().getColor(R.color.greentext);
                helper.setTextColor(R.id.tv_durgname, color);
                helper.setTextColor(R.id.tv_spec, color);
                helper.setTextColor(R.id.tv_quantity, color);
            } else {
                int  color1=   mContext.getResources().getColor(R.color.blacktext3);
                helper.setTextColor(R.id.tv_durgname,color1);
                helper.setTextColor(R.id.tv_spec, color1);
                helper.setTextColor(R.id.tv_quantity, color1);
            }

        }

    }

    /**
     * Must run before setDrugNum, which writes to both labels without checking them.
     */
    public void setTextView(TextView textview, TextView drugPatTextView) {
        this.textView = textview;
        this.drugPatTextView = drugPatTextView;
    }

    /**
     * true shows totals of received rows, false shows totals of chosen rows. Both labels are made
     * visible either way.
     */
    public void setDrugNum(boolean isRecieve) {
        if (isRecieve) {
            // Only type 0 PharmacyDrugModel rows are summed, so type 2 advice rows never count.
            // Two received drugs with quantityNum 3 and 2 give 5.
            int quantityNum= Stream.of( getData() ).filter(value -> value.getItemType() == 0 && value instanceof PharmacyDrugModel && ((PharmacyDrugModel) value).isRecordReceive() == 1).map(value -> {
                return (PharmacyDrugModel) value;
            }).mapToInt(value -> value.getQuantityNum()).sum();

            textView.setVisibility(View.VISIBLE);
            textView.setText("接收药品数量:" + quantityNum);

            // A patient counts only when getAllRecordReceive is true; partly received patients are
            // excluded.
            long count=  Stream.of( getData() ).filter(value -> value.getItemType() == 1 && value instanceof PharmacyPatientModel  && ((PharmacyPatientModel) value).getAllRecordReceive()).count();

            drugPatTextView.setText("接收分包机患者数:" + count);
            drugPatTextView.setVisibility(View.VISIBLE);

        } else {
            // Selection mode uses getChosen rather than the receive flag. It is summed the same
            // way, e.g. chosen rows of 4 and 1 give 5.
            int quantityNum= Stream.of( getData() ).filter(value -> value.getItemType() == 0 && value instanceof PharmacyDrugModel && ((PharmacyDrugModel) value).getChosen()).map(value -> {
                return (PharmacyDrugModel) value;
            }).mapToInt(value -> value.getQuantityNum()).sum();
            textView.setVisibility(View.VISIBLE);
            textView.setText("选中药品数量:" + quantityNum);


            // Counts type 1 patient rows whose getChosen is true.
            long count=  Stream.of( getData() ).filter(value -> value.getItemType() == 1 && value instanceof PharmacyPatientModel && ((PharmacyPatientModel) value).getChosen()).count();

            drugPatTextView.setText("选中分包机患者数:" + count);
            drugPatTextView.setVisibility(View.VISIBLE);

        }
    }
}
