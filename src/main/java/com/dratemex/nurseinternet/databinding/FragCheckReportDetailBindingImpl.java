/*
 * Connects the check-report-detail screen's views to a CheckReportDetailViewModel. Eleven observed
 * slots each own one bit of mDirtyFlags: the included toolbar binding, the view model itself and
 * nine of its observable fields. A change in any slot sets its bit and requests a rebind.
 * executeBindings then takes and clears the flags under the lock, reads only the view-model values
 * whose bits are set, and re-registers listeners on the fields it read. It then writes those
 * values into the text views, two RecyclerView adapters, a click command and the included toolbar.
 * The constructor ends with invalidateAll, so the first pass writes every bound view.
 */
package com.dratemex.nurseinternet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragCheckReportDetailBindingImpl extends FragCheckReportDetailBinding {

    /**
     * Describes the one included layout: the toolbar included at root index 0 is placed in
     * bindings slot 11, which the constructor casts to LayoutToolbarBinding.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids with no binding expression to bindings slots 12 to 19; these views are handed
     * to the base class but never written in executeBindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 20 matches the view count passed to mapBindings, so every slot index used below
        // must stay under 20.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar"},
            new int[] {11},
            new int[] {com.dratemex.nurseinternet.R.layout.layout_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dratemex.nurseinternet.R.id.ll_page_type_1, 12);
        sViewsWithIds.put(com.dratemex.nurseinternet.R.id.ll_page_type_3, 13);
        sViewsWithIds.put(com.dratemex.nurseinternet.R.id.hsv, 14);
        sViewsWithIds.put(com.dratemex.nurseinternet.R.id.ll_page_type_4, 15);
        sViewsWithIds.put(com.dratemex.nurseinternet.R.id.tv_line, 16);
        sViewsWithIds.put(com.dratemex.nurseinternet.R.id.tv_s, 17);
        sViewsWithIds.put(com.dratemex.nurseinternet.R.id.tv_i, 18);
        sViewsWithIds.put(com.dratemex.nurseinternet.R.id.tv_r, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Receives the contact click command; unlike the views passed to super, it is kept only here
     * because it has no entry in sViewsWithIds.
     */
    @NonNull
    private final com.noober.background.view.BLTextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView7;

    public FragCheckReportDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns a 20-element array indexed by the
        // slot numbers in sIncludes, sViewsWithIds and the layout's binding tags; the private
        // constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragCheckReportDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 11 is the number of local observable slots, one for each id 0 to 10 used by
        // updateRegistration and onFieldChange; observing another field means raising this count
        // and adding a new dirty bit.
        super(bindingComponent, root, 11
            , (android.widget.HorizontalScrollView) bindings[14]
            , (com.dratemex.nurseinternet.databinding.LayoutToolbarBinding) bindings[11]
            , (com.noober.background.view.BLLinearLayout) bindings[12]
            , (com.noober.background.view.BLLinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[5]
            , (com.noober.background.view.BLTextView) bindings[3]
            );
        // Makes the toolbar binding a child of this one, so its rebinds run inside this binding's
        // pass through executeBindingsOn at the end of executeBindings.
        setContainedBinding(this.included);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tags that mapBindings used to locate the bound views, leaving the
        // view tags free for other use.
        this.mboundView0.setTag(null);
        this.mboundView4 = (com.noober.background.view.BLTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.rvList.setTag(null);
        this.rvListPageType4.setTag(null);
        this.tvDesc.setTag(null);
        this.tvDoctorName.setTag(null);
        this.tvPatName.setTag(null);
        this.tvPatSexAge.setTag(null);
        this.tvType.setTag(null);
        this.tvWardName.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x800, but every mask tested in executeBindings includes 0x800, so
                // the next pass re-reads and rewrites everything; for example 0x800 & 0xa02 is
                // non-zero, so tvWardName is refreshed.
                mDirtyFlags = 0x800L;
        }
        // The toolbar is invalidated too; otherwise its own views would keep stale values after a
        // full refresh.
        included.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including bit 0x1 for a toolbar change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child can have work queued even when this binding's flags are all clear, so both
        // must be checked.
        if (included.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 1 is accepted, the same id passed to notifyPropertyChanged in
        // setViewModel. Any other id returns false without touching state.
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((com.dratemex.md.modules.patient.vm.CheckReportDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dratemex.md.modules.patient.vm.CheckReportDetailViewModel ViewModel) {
        // Moves the slot-9 listener from the previous view model to the new one, so later changes
        // on the replaced object no longer mark this binding dirty.
        updateRegistration(9, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x200 is part of every field mask in executeBindings, so swapping the view model
            // makes the next pass re-read every field from the new object, including when it is
            // null.
            mDirtyFlags |= 0x200L;
        }
        // Tells observers of this binding that variable 1 changed, then schedules the rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        included.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each slot id matches one updateRegistration call, and its handler sets bit 1 << slot.
        // Returning true tells the base class a rebind is needed; an unknown slot returns false
        // and is ignored.
        switch (localFieldId) {
        case 0 :
            return onChangeIncluded((com.dratemex.nurseinternet.databinding.LayoutToolbarBinding) object, fieldId);
        case 1 :
            return onChangeViewModelDeptWardText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        case 2 :
            return onChangeViewModelPatNameText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        case 3 :
            return onChangeViewModelPatSexAgeText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        case 4 :
            return onChangeViewModelMLisDetailPageType4Adapter((androidx.databinding.ObservableField<com.chad.library.adapter.base.BaseQuickAdapter<com.dratemex.model.GetReportDetailInfoGermVO, com.chad.library.adapter.base.BaseViewHolder>>) object, fieldId);
        case 5 :
            return onChangeViewModelBottomText((androidx.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
        case 6 :
            return onChangeViewModelItemNameText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        case 7 :
            return onChangeViewModelMLisDetailAdapter((androidx.databinding.ObservableField<com.chad.library.adapter.base.BaseQuickAdapter<com.dratemex.model.SearchReportDetailMessageResponseChild, com.chad.library.adapter.base.BaseViewHolder>>) object, fieldId);
        case 8 :
            return onChangeViewModelResult4Text((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        case 9 :
            return onChangeViewModel((com.dratemex.md.modules.patient.vm.CheckReportDetailViewModel) object, fieldId);
        case 10 :
            return onChangeViewModelTopText((androidx.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncluded(com.dratemex.nurseinternet.databinding.LayoutToolbarBinding Included, int fieldId) {
        // Only a change reported with field id 0 marks the toolbar dirty; any other id returns
        // false and schedules nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDeptWardText(androidx.databinding.ObservableField<java.lang.String> ViewModelDeptWardText, int fieldId) {
        // Bit 0x2 leads only to tvWardName being refreshed on the next pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPatNameText(androidx.databinding.ObservableField<java.lang.String> ViewModelPatNameText, int fieldId) {
        // Bit 0x4 leads only to tvPatName being refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPatSexAgeText(androidx.databinding.ObservableField<java.lang.String> ViewModelPatSexAgeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMLisDetailPageType4Adapter(androidx.databinding.ObservableField<com.chad.library.adapter.base.BaseQuickAdapter<com.dratemex.model.GetReportDetailInfoGermVO, com.chad.library.adapter.base.BaseViewHolder>> ViewModelMLisDetailPageType4Adapter, int fieldId) {
        // Bit 0x10 makes the next pass re-fetch the adapter and reassign it to rvListPageType4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBottomText(androidx.databinding.ObservableField<java.lang.CharSequence> ViewModelBottomText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelItemNameText(androidx.databinding.ObservableField<java.lang.String> ViewModelItemNameText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 makes the next pass re-fetch the adapter and reassign it to rvList.
     */
    private boolean onChangeViewModelMLisDetailAdapter(androidx.databinding.ObservableField<com.chad.library.adapter.base.BaseQuickAdapter<com.dratemex.model.SearchReportDetailMessageResponseChild, com.chad.library.adapter.base.BaseViewHolder>> ViewModelMLisDetailAdapter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 leads to mboundView7 being rewritten from result4Text.
     */
    private boolean onChangeViewModelResult4Text(androidx.databinding.ObservableField<java.lang.String> ViewModelResult4Text, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.dratemex.md.modules.patient.vm.CheckReportDetailViewModel ViewModel, int fieldId) {
        // A whole-object change on the view model sets 0x200, which, like setViewModel, forces
        // every field branch to re-read.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTopText(androidx.databinding.ObservableField<java.lang.CharSequence> ViewModelTopText, int fieldId) {
        // Bit 0x400 leads to tvDoctorName being rewritten from topText.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the same lock the handlers use means a change
        // arriving mid-pass sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dratemex.md.modules.patient.vm.CheckReportDetailViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelDeptWardText = null;
        java.lang.String viewModelDeptWardTextGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPatNameText = null;
        java.lang.String viewModelPatNameTextGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPatSexAgeText = null;
        java.lang.String viewModelPatSexAgeTextGet = null;
        androidx.databinding.ObservableField<com.chad.library.adapter.base.BaseQuickAdapter<com.dratemex.model.GetReportDetailInfoGermVO, com.chad.library.adapter.base.BaseViewHolder>> viewModelMLisDetailPageType4Adapter = null;
        com.chad.library.adapter.base.BaseQuickAdapter viewModelMLisDetailPageType4AdapterGet = null;
        androidx.databinding.ObservableField<java.lang.CharSequence> viewModelBottomText = null;
        java.lang.CharSequence viewModelBottomTextGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelItemNameText = null;
        java.lang.String viewModelItemNameTextGet = null;
        androidx.databinding.ObservableField<com.chad.library.adapter.base.BaseQuickAdapter<com.dratemex.model.SearchReportDetailMessageResponseChild, com.chad.library.adapter.base.BaseViewHolder>> viewModelMLisDetailAdapter = null;
        com.chad.library.adapter.base.BaseQuickAdapter viewModelMLisDetailAdapterGet = null;
        com.cyrorel.mvvm.binding.command.BindingCommand viewModelClickContactExecutorTelAction = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelResult4Text = null;
        java.lang.String viewModelResult4TextGet = null;
        androidx.databinding.ObservableField<java.lang.CharSequence> viewModelTopText = null;
        java.lang.CharSequence viewModelTopTextGet = null;

        // 0xffe covers bits 1 to 11; if only the toolbar bit 0x1 is set, no view-model value is
        // read and only the toolbar is rebound.
        if ((dirtyFlags & 0xffeL) != 0) {
            // Each mask is the field's own bit plus 0x200 (view model replaced) and 0x800
            // (invalidateAll). Example: if only patNameText changed, the flags are 0x4, 0x4 &
            // 0xa02 is 0, and the ward text is left alone.
            if ((dirtyFlags & 0xa02L) != 0) {
                if (viewModel != null) {
                    // read viewModel.deptWardText
                    viewModelDeptWardText = viewModel.deptWardText;
                }
                // Registering even when the field is null drops the listener on the old field when
                // the view model is replaced or cleared.
                updateRegistration(1, viewModelDeptWardText);
                // A null field leaves the text null, and setText then clears the view.
                if (viewModelDeptWardText != null) {
                    // read viewModel.deptWardText.get()
                    viewModelDeptWardTextGet = viewModelDeptWardText.get();
                }
            }
            if ((dirtyFlags & 0xa04L) != 0) {
                if (viewModel != null) {
                    // read viewModel.patNameText
                    viewModelPatNameText = viewModel.patNameText;
                }
                updateRegistration(2, viewModelPatNameText);
                if (viewModelPatNameText != null) {
                    // read viewModel.patNameText.get()
                    viewModelPatNameTextGet = viewModelPatNameText.get();
                }
            }
            if ((dirtyFlags & 0xa08L) != 0) {
                if (viewModel != null) {
                    // read viewModel.patSexAgeText
                    viewModelPatSexAgeText = viewModel.patSexAgeText;
                }
                updateRegistration(3, viewModelPatSexAgeText);
                if (viewModelPatSexAgeText != null) {
                    // read viewModel.patSexAgeText.get()
                    viewModelPatSexAgeTextGet = viewModelPatSexAgeText.get();
                }
            }
            // Mask 0xa10 combines the page-type-4 adapter bit 0x10 with the shared 0x200 and 0x800
            // bits.
            if ((dirtyFlags & 0xa10L) != 0) {
                if (viewModel != null) {
                    // read viewModel.mLisDetailPageType4Adapter
                    viewModelMLisDetailPageType4Adapter = viewModel.mLisDetailPageType4Adapter;
                }
                updateRegistration(4, viewModelMLisDetailPageType4Adapter);
                if (viewModelMLisDetailPageType4Adapter != null) {
                    // read viewModel.mLisDetailPageType4Adapter.get()
                    viewModelMLisDetailPageType4AdapterGet = viewModelMLisDetailPageType4Adapter.get();
                }
            }
            if ((dirtyFlags & 0xa20L) != 0) {
                if (viewModel != null) {
                    // read viewModel.bottomText
                    viewModelBottomText = viewModel.bottomText;
                }
                updateRegistration(5, viewModelBottomText);
                if (viewModelBottomText != null) {
                    // read viewModel.bottomText.get()
                    viewModelBottomTextGet = viewModelBottomText.get();
                }
            }
            if ((dirtyFlags & 0xa40L) != 0) {
                if (viewModel != null) {
                    // read viewModel.itemNameText
                    viewModelItemNameText = viewModel.itemNameText;
                }
                updateRegistration(6, viewModelItemNameText);
                if (viewModelItemNameText != null) {
                    // read viewModel.itemNameText.get()
                    viewModelItemNameTextGet = viewModelItemNameText.get();
                }
            }
            if ((dirtyFlags & 0xa80L) != 0) {
                if (viewModel != null) {
                    // read viewModel.mLisDetailAdapter
                    viewModelMLisDetailAdapter = viewModel.mLisDetailAdapter;
                }
                updateRegistration(7, viewModelMLisDetailAdapter);
                if (viewModelMLisDetailAdapter != null) {
                    // read viewModel.mLisDetailAdapter.get()
                    viewModelMLisDetailAdapterGet = viewModelMLisDetailAdapter.get();
                }
            }
            // The click command has no bit of its own and is not observed, so a new command is
            // picked up only when the view model is replaced or everything is invalidated.
            if ((dirtyFlags & 0xa00L) != 0) {
                if (viewModel != null) {
                    // read viewModel.clickContactExecutorTelAction
                    viewModelClickContactExecutorTelAction = viewModel.clickContactExecutorTelAction;
                }
            }
            // 0xb00 is result4Text's bit 0x100 plus 0x200 and 0x800.
            if ((dirtyFlags & 0xb00L) != 0) {
                if (viewModel != null) {
                    // read viewModel.result4Text
                    viewModelResult4Text = viewModel.result4Text;
                }
                updateRegistration(8, viewModelResult4Text);
                if (viewModelResult4Text != null) {
                    // read viewModel.result4Text.get()
                    viewModelResult4TextGet = viewModelResult4Text.get();
                }
            }
            // 0xe00 is topText's bit 0x400 plus 0x200 and 0x800.
            if ((dirtyFlags & 0xe00L) != 0) {
                if (viewModel != null) {
                    // read viewModel.topText
                    viewModelTopText = viewModel.topText;
                }
                updateRegistration(10, viewModelTopText);
                if (viewModelTopText != null) {
                    // read viewModel.topText.get()
                    viewModelTopTextGet = viewModelTopText.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xa00L) != 0) {
            // The toolbar receives the same view model object, and at the same times as the click
            // command.
            this.included.setViewModel(viewModel);
            // mboundView4 is the only view given the click command.
            com.cyrorel.mvvm.binding.adapter.ViewAdapter.onClickCommand(this.mboundView4, viewModelClickContactExecutorTelAction, false);
        }
        if ((dirtyFlags & 0xb00L) != 0) {
            // result4Text is shown in mboundView7, the view kept only in this class.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, viewModelResult4TextGet);
        }
        if ((dirtyFlags & 0xa80L) != 0) {
            // If the view model or its adapter field is null, the adapter is set to null and the
            // list shows nothing.
            this.rvList.setAdapter(viewModelMLisDetailAdapterGet);
        }
        if ((dirtyFlags & 0xa10L) != 0) {
            this.rvListPageType4.setAdapter(viewModelMLisDetailPageType4AdapterGet);
        }
        if ((dirtyFlags & 0xa20L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDesc, viewModelBottomTextGet);
        }
        if ((dirtyFlags & 0xe00L) != 0) {
            // topText, not a doctor-specific field, is the text written to tvDoctorName.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDoctorName, viewModelTopTextGet);
        }
        if ((dirtyFlags & 0xa04L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPatName, viewModelPatNameTextGet);
        }
        if ((dirtyFlags & 0xa08L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPatSexAge, viewModelPatSexAgeTextGet);
        }
        if ((dirtyFlags & 0xa40L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvType, viewModelItemNameTextGet);
        }
        if ((dirtyFlags & 0xa02L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWardName, viewModelDeptWardTextGet);
        }
        // Runs the toolbar's own pending bindings last, in the same pass, after it has received
        // the view model above.
        executeBindingsOn(included);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): included
        flag 1 (0x2L): viewModel.deptWardText
        flag 2 (0x4L): viewModel.patNameText
        flag 3 (0x8L): viewModel.patSexAgeText
        flag 4 (0x10L): viewModel.mLisDetailPageType4Adapter
        flag 5 (0x20L): viewModel.bottomText
        flag 6 (0x40L): viewModel.itemNameText
        flag 7 (0x80L): viewModel.mLisDetailAdapter
        flag 8 (0x100L): viewModel.result4Text
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): viewModel.topText
        flag 11 (0x800L): invalidateAll
    flag mapping end*/
}
