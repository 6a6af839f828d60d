/*
 * Implements the welcome-screen binding. It resolves seven views, observes the LaunchViewModel as
 * a whole, and wires its two click commands onto tvFaceLogin and tvUserLogin. setViewModel and
 * onChangeViewModel set flag 0 in mDirtyFlags under synchronized(this), and invalidateAll sets
 * flag 1. executeBindings takes the mask and re-applies both commands whenever either flag is set.
 */
package com.dratemex.nurseinternet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dratemex.nurseinternet.R;

public class ActSmartWelcomeBindingImpl extends ActSmartWelcomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views with an id but no binding expression use slots 3–6. Slot 0 is the root and slots
        // 1–2 are the two bound text views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_top, 3);
        sViewsWithIds.put(R.id.iv_logo, 4);
        sViewsWithIds.put(R.id.apply_use, 5);
        sViewsWithIds.put(R.id.apply_pri, 6);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActSmartWelcomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the slot count: the root, two bound views and four id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActSmartWelcomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used for the view model. bindings[1] and bindings[2] become
        // tvFaceLogin and tvUserLogin, and bindings[3] to bindings[6] the id-only views.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvFaceLogin.setTag(null);
        this.tvUserLogin.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 has no property of its own. It makes the next pass pass the 0x3 test even
                // when no view model is set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((com.dratemex.smart.account.vm.LaunchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dratemex.smart.account.vm.LaunchViewModel ViewModel) {
        // Moves the observer to the new view model, or only unregisters for null, before storing
        // it.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.dratemex.smart.account.vm.LaunchViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.dratemex.smart.account.vm.LaunchViewModel ViewModel, int fieldId) {
        // A whole-object change sets flag 0 again, so both commands are re-read and reassigned
        // command fields are picked up.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a change during the pass schedules a new
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dratemex.smart.account.vm.LaunchViewModel viewModel = mViewModel;
        com.cyrorel.mvvm.binding.command.BindingCommand viewModelClickNormalLoginCommand = null;
        com.cyrorel.mvvm.binding.command.BindingCommand viewModelClickFaceLoginCommand = null;

        if ((dirtyFlags & 0x3L) != 0) {



                    // Both commands are read together. With no view model both stay null and are
                    // still passed to onClickCommand.
                    if (viewModel != null) {
                        // read viewModel.clickNormalLoginCommand
                        viewModelClickNormalLoginCommand = viewModel.clickNormalLoginCommand;
                        // read viewModel.clickFaceLoginCommand
                        viewModelClickFaceLoginCommand = viewModel.clickFaceLoginCommand;
                    }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.cyrorel.mvvm.binding.adapter.ViewAdapter.onClickCommand(this.tvFaceLogin, viewModelClickFaceLoginCommand, false);
            com.cyrorel.mvvm.binding.adapter.ViewAdapter.onClickCommand(this.tvUserLogin, viewModelClickNormalLoginCommand, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
