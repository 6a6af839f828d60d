/*
 * Fragment base that ties a view-model type and a data binding type to the frame fragment, adding
 * no members.
 */
package com.dratemex.base;

import androidx.databinding.ViewDataBinding;

import com.dratemex.base.vm.BaseMvpViewModel;
import com.dratemex.lib.base.BaseFrameFragment;

public abstract class BaseMvpFragment<VM extends BaseMvpViewModel, VB extends ViewDataBinding> extends BaseFrameFragment<VM, VB> {
}
