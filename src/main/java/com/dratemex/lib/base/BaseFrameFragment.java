/*
 * Fragment counterpart of BaseFrameActivity; it only restricts BaseRabbitFragment's view model to
 * BaseFrameViewModel.
 */
package com.dratemex.lib.base;

import androidx.databinding.ViewDataBinding;

import com.dratemex.lib.base.vm.BaseFrameViewModel;
import com.cyrorel.mvvm.base.BaseRabbitFragment;

public abstract class BaseFrameFragment<VM extends BaseFrameViewModel, VB extends ViewDataBinding>
        extends BaseRabbitFragment<VM, VB> {

}
