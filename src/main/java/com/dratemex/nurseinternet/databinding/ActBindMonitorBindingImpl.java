/*
 * Concrete binding for act_bind_monitor: it finds the layout's views with mapBindings, passes them
 * to the abstract parent and tracks changes in dirty-flag bits. Setting the view model only stores
 * it, and executeBindings only clears the flags, so no view is written from the model here.
 * DataBinderMapperImpl constructs it after checking the root's tag.
 */
package com.dratemex.nurseinternet.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dratemex.nurseinternet.BR;
import com.dratemex.nurseinternet.R;

public class ActBindMonitorBindingImpl extends ActBindMonitorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Gives each view id an index in the bindings array; index 0 is the root, so the ids take
        // 1 to 9 and mapBindings is asked for 10 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.included, 1);
        sViewsWithIds.put(R.id.rl_container, 2);
        sViewsWithIds.put(R.id.tv_bed_num, 3);
        sViewsWithIds.put(R.id.tv_pat_name, 4);
        sViewsWithIds.put(R.id.tv_sex_name, 5);
        sViewsWithIds.put(R.id.tv_desc, 6);
        sViewsWithIds.put(R.id.tv_step_1, 7);
        sViewsWithIds.put(R.id.tv_step_2, 8);
        sViewsWithIds.put(R.id.iv_empty, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActBindMonitorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills the slot listed in sViewsWithIds for each view,
        // with the root LinearLayout in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActBindMonitorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is bound as the included toolbar binding, or null if it is absent; the other
        // slots are cast in the parent's argument order, so slot 6 (tv_desc) comes ahead of slots
        // 4 and 5.
        super(bindingComponent, root, 1
                , (bindings[1] != null) ? com.dratemex.nurseinternet.databinding.IncludeToolbarExeBinding.bind((View) bindings[1]) : null
                , (android.widget.ImageView) bindings[9]
                , (com.noober.background.view.BLRelativeLayout) bindings[2]
                , (com.noober.background.view.BLTextView) bindings[3]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag once it has matched; setRootTag then links this binding to
        // the root, so DataBindingUtil can find it from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2L is flag 1 in the mapping below; the assignment replaces any bits already set
            // and does not add to them.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, for example 0x1 after the view model changes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            // The cast throws ClassCastException if a value of another type is passed under
            // BR.viewModel.
            setViewModel((com.dratemex.md.monitor.vm.BindMonitorViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dratemex.md.monitor.vm.BindMonitorViewModel ViewModel) {
        // Only stores the model; unlike invalidateAll, it sets no dirty flag and requests no
        // rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the view model, the single field counted by the 1 that the constructor
        // passes to super.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((com.dratemex.md.monitor.vm.BindMonitorViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(com.dratemex.md.monitor.vm.BindMonitorViewModel ViewModel, int fieldId) {
        // Only a BR._all notification marks the view model dirty; a change to any single property
        // returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound from the model, so this only clears the flags that
            // hasPendingBindings reads.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
