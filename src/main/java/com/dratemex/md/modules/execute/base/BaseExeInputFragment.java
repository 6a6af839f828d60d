/*
 * Abstract base for input-style execution fragments that, like BaseExeFragment, implements
 * IScanView and requires an execution category and workflow type; it answers true to isNeedAddD1
 * and adds the bottomsheet view to the fragment view callback.
 */
package com.dratemex.md.modules.execute.base;

import android.text.TextUtils;

import com.dratemex.base.BaseExtFragment;
import com.dratemex.base.BasePresenter;
import com.dratemex.md.modules.execute.view.IScanView;
import com.dratemex.md.util.UtilCodeScan;
import com.dratemex.mvp.callback.FragmentViewCallback;
import com.dratemex.nurseinternet.R;

public abstract class BaseExeInputFragment<P extends BasePresenter> extends BaseExtFragment<P> implements IScanView {
    /**
     * 执行工作流
     */
    protected abstract int getExeWorkType();

    protected abstract String getExecType();

    @Override
    public boolean isNeedAddD1() {
        return true;
    }

    @Override
    public void getFragmentViewCallBack(FragmentViewCallback callback) {
        super.getFragmentViewCallBack(callback);
        // The base setup runs first, then the callback gets this fragment's manager together with
        // the bottomsheet id.
        callback.getView(getFragmentManager(), R.id.bottomsheet);
    }

    /**
     * 统一扫码病人信息处理正则
     */
    protected String regexPatientHandleReplace(String patientId) {
        if (TextUtils.isEmpty(patientId)) return patientId;
        return UtilCodeScan.getShortString(patientId);
    }

}
