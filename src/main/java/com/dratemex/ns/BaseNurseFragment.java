/*
 * Base fragment for nurse screens: it keeps the parent's view setup unchanged and returns
 * BR.viewModel as the binding id, so the layout's viewModel variable is the one bound.
 */
package com.dratemex.ns;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dratemex.base.BaseMvpFragment;
import com.dratemex.ns.vm.BaseNurseViewModel;
import com.dratemex.nurseinternet.BR;

public class BaseNurseFragment<VM extends BaseNurseViewModel, VB extends ViewDataBinding>
        extends BaseMvpFragment<VM, VB> {

    @Override
    protected void initViewAndData(@Nullable Bundle savedInstanceState) {
        super.initViewAndData(savedInstanceState);
    }

    @Override
    protected int initVariableId() {
        return BR.viewModel;
    }

}
