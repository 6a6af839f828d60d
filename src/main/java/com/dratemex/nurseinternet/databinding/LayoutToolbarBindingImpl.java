/*
 * Implements the toolbar binding by recording what changed in a bit mask and applying it on the
 * next rebind pass. Setting the view model, or a change on its toolbarTitleText field, sets a
 * dirty bit and requests a rebind. executeBindings then reads and clears the mask, re-registers a
 * listener on the current title field, and copies the field's value into toolbar.setTitle. Two
 * observed slots are used: slot 0 for the view model and slot 1 for its title field.
 */
package com.dratemex.nurseinternet.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

public class LayoutToolbarBindingImpl extends LayoutToolbarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * The bits mean: 0x1 view model replaced or fully changed, 0x2 title field changed, 0x4 full
     * invalidation. The initial -1 is overwritten by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;
    public LayoutToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private LayoutToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed slots, matching ids 0 and 1 used with updateRegistration and
        // in onFieldChange.
        super(bindingComponent, root, 2
            , (MaterialToolbar) bindings[0]
            );
        this.toolbar.setTag(null);
        // Tagging the root with this binding and then invalidating everything makes the first pass
        // apply the title even before any view model is set.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough, because 0x4 alone passes the 0x7 mask in
                // executeBindings.
                mDirtyFlags = 0x4L;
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
        // 1 is the id of the "viewModel" variable
        if (1 == variableId) {
            setViewModel((com.dratemex.ns.vm.BaseNurseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dratemex.ns.vm.BaseNurseViewModel ViewModel) {
        // Moves the slot 0 listener to the new model, so notifications from a replaced model no
        // longer reach this binding.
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
        // The slot ids match the updateRegistration calls. Returning true tells the base class
        // that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.dratemex.ns.vm.BaseNurseViewModel) object, fieldId);
            case 1 :
                return onChangeViewModelToolbarTitleText((androidx.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.dratemex.ns.vm.BaseNurseViewModel ViewModel, int fieldId) {
        // 0 means every property changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // A change naming one specific property is ignored here, because only the title is
        // rendered and it has its own slot.
        return false;
    }
    private boolean onChangeViewModelToolbarTitleText(androidx.databinding.ObservableField<java.lang.CharSequence> ViewModelToolbarTitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock means a change that arrives during binding sets
        // fresh bits and is handled on a later pass rather than lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dratemex.ns.vm.BaseNurseViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.CharSequence> viewModelToolbarTitleText = null;
        java.lang.CharSequence viewModelToolbarTitleTextGet = null;

        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.toolbarTitleText
                    viewModelToolbarTitleText = viewModel.toolbarTitleText;
                }
                // Registering on every pass follows the model's current field. A new model or a
                // null one replaces or drops the old listener.
                updateRegistration(1, viewModelToolbarTitleText);


                if (viewModelToolbarTitleText != null) {
                    // read viewModel.toolbarTitleText.get()
                    viewModelToolbarTitleTextGet = viewModelToolbarTitleText.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // With no view model or no title field, the title is set to null. For example, a title
            // change sets 0x2, and 0x2 & 0x7 is 2, so the value is re-read and applied.
            this.toolbar.setTitle(viewModelToolbarTitleTextGet);
        }
    }

}
