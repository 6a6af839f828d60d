/*
 * Abstract base for patient-scanning execution fragments: subclasses supply the execution category
 * and workflow type, openCapture from IScanView does nothing here, and two helpers shorten a
 * scanned patient id through UtilCodeScan; a third turns a loaded order's patient into a scan result.
 */
package com.dratemex.md.modules.execute.base;

import android.text.TextUtils;

import com.dratemex.base.BaseExtFragment;
import com.dratemex.base.BasePresenter;
import com.dratemex.md.modules.execute.view.IScanView;
import com.dratemex.md.util.UtilCodeScan;
import com.dratemex.model.DoctorAdviceModel_Nurse;
import com.dratemex.model.ScanCodeResultModel;

public abstract class BaseExeFragment<P extends BasePresenter> extends BaseExtFragment<P> implements IScanView {
    /**
     * 护理执行类别
     */
    protected abstract String getExecType();

    /**
     * 执行工作流类别
     */
    protected abstract int getExeWorkType();

    @Override
    public void openCapture() {

    }

    /**
     * 统一对ctp做处理
     */
    protected String regexPatientHandleReplaceCTP(String patientId) {
        // Both helpers return a null or empty id unchanged and otherwise delegate to UtilCodeScan;
        // this one uses the CTP variant.
        if (TextUtils.isEmpty(patientId)) return patientId;
        return UtilCodeScan.getShortStringCTP(patientId);
    }

    /**
     * 统一扫码病人信息处理正则
     */
    protected String regexPatientHandleReplace(String patientId) {
        if (TextUtils.isEmpty(patientId)) return patientId;
        return UtilCodeScan.getShortString(patientId);
    }

    /**
     * The patient of a loaded order as a scan result, for an order scanned after the patient was
     * opened by a tap; an empty baby id or "-1" means no baby fields.
     */
    protected ScanCodeResultModel scanPatFromAdvice(DoctorAdviceModel_Nurse advice) {
        ScanCodeResultModel scanpat = new ScanCodeResultModel();
        scanpat.setPatInHosId(advice.getPatInHosId());
        if (!TextUtils.isEmpty(advice.getBabyId()) && !TextUtils.equals(advice.getBabyId(), "-1")) {
            scanpat.setBabyCode("1");
            scanpat.setBabyId(advice.getBabyId());
        }
        return scanpat;
    }

}
