/*
 * Abstract base for patient-scanning execution fragments: subclasses supply the execution category
 * and workflow type, openCapture from IScanView does nothing here, and two helpers shorten a
 * scanned patient id through UtilCodeScan.
 */
package com.dratemex.md.modules.execute.base;

import android.text.TextUtils;

import com.dratemex.base.BaseExtFragment;
import com.dratemex.base.BasePresenter;
import com.dratemex.md.modules.execute.view.IScanView;
import com.dratemex.md.util.UtilCodeScan;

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

}
