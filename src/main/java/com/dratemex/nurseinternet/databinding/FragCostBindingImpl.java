/*
 * Implements FragCostBinding by observing two slots: the CostViewModel in slot 0 with dirty bit
 * 0x1 and its totalAmountText field in slot 1 with bit 0x2. Bit 0x4 is set by invalidateAll to
 * force a full pass. Handlers set bits and request a rebind. executeBindings then clears the
 * flags, puts totalAmountText into tvTotal and puts the view model's mCostAdapter on rvList, each
 * only when a relevant bit is set.
 */
package com.dratemex.nurseinternet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dratemex.nurseinternet.R;

public class FragCostBindingImpl extends FragCostBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // This layout includes no other layouts, so no child bindings need to be managed.
        sIncludes = null;
        // These id'd views fill slots 3 to 10; rvList (slot 1) and tvTotal (slot 2) are located by
        // binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tabLayout, 3);
        sViewsWithIds.put(R.id.tv_cost_detail, 4);
        sViewsWithIds.put(R.id.tv_cost_all, 5);
        sViewsWithIds.put(R.id.tv_cost_last, 6);
        sViewsWithIds.put(R.id.ll_total, 7);
        sViewsWithIds.put(R.id.ptr, 8);
        sViewsWithIds.put(R.id.rl_container, 9);
        sViewsWithIds.put(R.id.tv_date_time, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragCostBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an 11-element array covering slots 0 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragCostBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local slots, matching ids 0 and 1 in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[7]
            , (com.cyrorel.lib.views.HPullToRefreshView) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.google.android.material.tabs.TabLayout) bindings[3]
            , (com.google.android.material.tabs.TabItem) bindings[5]
            , (com.google.android.material.tabs.TabItem) bindings[4]
            , (com.google.android.material.tabs.TabItem) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvList.setTag(null);
        this.tvTotal.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 appears in both masks 0x7 and 0x5, so a full pass rewrites both tvTotal and
                // the list adapter.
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
        // Only variable id 1 is accepted; any other id returns false.
        if (1 == variableId) {
            setViewModel((com.dratemex.md.modules.patient.vm.CostViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dratemex.md.modules.patient.vm.CostViewModel ViewModel) {
        // Moves the slot-0 listener to the new view model before setting bit 0x1, which is in both
        // masks, so both views refresh.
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
        // Slot ids match the updateRegistration calls; a true result makes the base class schedule
        // a rebind.
        switch (localFieldId) {
        case 0 :
            return onChangeViewModel((com.dratemex.md.modules.patient.vm.CostViewModel) object, fieldId);
        case 1 :
            return onChangeViewModelTotalAmountText((androidx.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.dratemex.md.modules.patient.vm.CostViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTotalAmountText(androidx.databinding.ObservableField<java.lang.CharSequence> ViewModelTotalAmountText, int fieldId) {
        // Example: totalAmountText.set sets bit 0x2; 0x2 & 0x7 is non-zero, so tvTotal is
        // rewritten, but 0x2 & 0x5 is 0, so the adapter is not reassigned.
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
        // Reading and zeroing the flags under the lock lets changes made during the pass schedule
        // a new one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dratemex.md.modules.patient.adapter.CostAdapter viewModelCostAdapter = null;
        com.dratemex.md.modules.patient.vm.CostViewModel viewModel = mViewModel;
        java.lang.CharSequence viewModelTotalAmountTextViewModelGet = null;
        androidx.databinding.ObservableField<java.lang.CharSequence> viewModelTotalAmountText = null;

        // 0x7 covers the view model, its text field and invalidateAll.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.totalAmountText
                    viewModelTotalAmountText = viewModel.totalAmountText;
                }
                // Registering even a null field removes the listener from the old field after the
                // view model is swapped or cleared.
                updateRegistration(1, viewModelTotalAmountText);


                if (viewModelTotalAmountText != null) {
                    // read ViewModel.totalAmountText.get()
                    viewModelTotalAmountTextViewModelGet = viewModelTotalAmountText.get();
                }
        }
        // mCostAdapter is a plain field, not observed, so a replaced adapter is applied only after
        // setViewModel, a view-model change event or invalidateAll.
        if ((dirtyFlags & 0x5L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.mCostAdapter
                    viewModelCostAdapter = viewModel.mCostAdapter;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // A null view model sets a null adapter, leaving the list empty.
            this.rvList.setAdapter(viewModelCostAdapter);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A null text clears tvTotal.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTotal, viewModelTotalAmountTextViewModelGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ViewModel
        flag 1 (0x2L): ViewModel.totalAmountText
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
