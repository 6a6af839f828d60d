/*
 * Bottom sheet that binds an infusion drip to a patient's bed. The patient and the order are read
 * from Hawk under EXTRA_DATA and ORDER_DATA, and this class has no open(), so the caller must
 * store both before showing the sheet. zyl_edit starts with the order's dosage, and ds_edit
 * follows the seek bar. tv_submit sends the bed, the department, the order record, both field
 * values and the user id to CommonInterface.bindingDrip. The sheet closes only when the response's
 * isOne() is true.
 */
package com.dratemex.md.modules.execute.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.modules.execute.base.BottomSheetFragment;
import com.dratemex.model.DoctorAdviceModel_Nurse;
import com.dratemex.model.PatientModel_Nurse;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.UtilTips;
import com.orhanobut.hawk.Hawk;
import com.warkiz.widget.IndicatorSeekBar;

public class InfusionAlarmDialog extends BottomSheetFragment implements View.OnClickListener, IndicatorSeekBar.OnSeekBarChangeListener {
    PatientModel_Nurse patientModel_nurse;
    DoctorAdviceModel_Nurse doctorAdviceModel_nurse;
    /**
     * Prefilled from getDosage and sent as the fifth bindingDrip argument.
     */
    EditText zyl_edit;
    /**
     * Shows the seek bar progress as text and is sent right after zyl_edit's text.
     */
    EditText ds_edit;

    public static final String EXTRA_DATA = "infusionalarm_data";
    public static final String ORDER_DATA = "infusionalarm_order_data";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.infusionalarm, container, false);
        patientModel_nurse = Hawk.get(EXTRA_DATA, null);
        // Both Hawk values must be present, because the order's dosage is read right away.
        doctorAdviceModel_nurse = Hawk.get(ORDER_DATA, null);
        view.findViewById(R.id.tv_submit).setOnClickListener(this);
        zyl_edit = (EditText)view.findViewById(R.id.zyl_edit);
        zyl_edit.setText(doctorAdviceModel_nurse.getDosage());
        ds_edit = (EditText)view.findViewById(R.id.ds_edit);
        IndicatorSeekBar standardSeekBar = (IndicatorSeekBar) view.findViewById(R.id.seekbar);
        try {
            standardSeekBar.setProgress(Integer.parseInt(ds_edit.getText().toString()));
            // The listener is attached after setProgress, so setting the starting progress does
            // not write back to ds_edit.
            standardSeekBar.setOnSeekChangeListener(this);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_submit) {
             bindingDrip();
        }
    }

    void bindingDrip(){
        // Department and user id come from the logged-in user in EimApplication; the two text
        // fields are sent exactly as they appear.
        CommonInterface.bindingDrip(patientModel_nurse.getBedId(),
                patientModel_nurse.getBedNo(), EimApplication.getCurrentUser().getIsoUser().getDeptId(),
                doctorAdviceModel_nurse.getRecordAutoId(),  zyl_edit.getText().toString(),
                ds_edit.getText().toString(), EimApplication.getCurrentUser().getIsoUser().getUserId(),
                new AppResultCallback<Object>(Object.class) {
                    @Override
                    public void onRespObjSuccess(BaseModel baseModel) {
                        // This call uses isOne() as its success test, not isSuccess(). On any
                        // other result the server message is shown and the sheet stays open.
                        if(baseModel.isOne()){
                            UtilTips.showTips("保存成功");
                            dismiss();
                        }else {
                            UtilTips.showTips(baseModel.getMessage());
                        }

                    }
                });
    }

    @Override
    public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
        // Each progress change the seek bar reports rewrites ds_edit with the integer value, so a
        // progress of 45 becomes "45".
        ds_edit.setText(progress+"");
    }

    /**
     * The other seek bar callbacks are not used and stay empty.
     */
    @Override
    public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String tickBelowText, boolean fromUserTouch) {

    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick) {

    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

    }
}
