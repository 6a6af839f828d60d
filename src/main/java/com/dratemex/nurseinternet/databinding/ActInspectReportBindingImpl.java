/*
 * Keeps the inspect-report screen's views in step with an InspectReportViewModel: each of its
 * thirteen ObservableFields, and the model itself, owns one bit of mDirtyFlags. setViewModel and
 * the field listeners only set bits and ask for a rebind. executeBindings later snapshots and
 * clears the bits under the object lock, re-reads only the fields whose masks match, and pushes
 * the values into the TextViews, the toolbar title, two visibilities and two click commands. Bit
 * 0x4000 (set by invalidateAll) and the model bit 0x2000 are in every mask, so either one forces a
 * full refresh.
 */
package com.dratemex.nurseinternet.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dratemex.md.modules.patient.vm.InspectReportViewModel;
import com.dratemex.nurseinternet.R;

public class ActInspectReportBindingImpl extends ActInspectReportBinding  {

    /**
     * No included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no bound expression get fixed slots after the bound ones;
        // rlBottom takes slot 14, the last of the 15 slots that mapBindings fills.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rlBottom, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slots 0, 8 and 9 have no public field, so they are kept privately; 8 takes the pdf
     * visibility and click command, 9 the tel visibility and click command.
     */
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;

    public ActInspectReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and fills a 15-slot array: bound views by their tag
        // index and rlBottom through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActInspectReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 14 is the local field count, one listener slot per ObservableField plus the model (slots
        // 0 to 13); the arguments follow the base constructor's parameter order, not the array
        // order.
        super(bindingComponent, root, 14
            , (android.widget.RelativeLayout) bindings[14]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[13]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // After a view is captured its lookup tag is no longer needed, so it is cleared.
        this.mboundView0.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.toolbar.setTag(null);
        this.tvAudit.setTag(null);
        this.tvCheck.setTag(null);
        this.tvDept.setTag(null);
        this.tvDetail.setTag(null);
        this.tvOpinion.setTag(null);
        this.tvPatName.setTag(null);
        this.tvPlace.setTag(null);
        this.tvReport.setTag(null);
        this.tvSex.setTag(null);
        this.tvTime.setTag(null);
        // setRootTag links the root to this binding so DataBindingUtil can return it later;
        // invalidateAll then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, replacing the all-ones start value with flag 14
                // alone; because every mask in executeBindings contains 0x4000, all views are
                // refreshed on the next pass.
                mDirtyFlags = 0x4000L;
        }
        // Schedules executeBindings rather than running it now, so several changes made before it
        // runs merge into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means work is pending, including the all-ones start value before the
            // constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the variable id used for viewModel, the same id passed to notifyPropertyChanged;
        // any other id is left alone and reported as false.
        if (1 == variableId) {
            // The cast is unchecked, so a value of another type under id 1 throws
            // ClassCastException.
            setViewModel((InspectReportViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable InspectReportViewModel ViewModel) {
        // Moves the listener in slot 13 from the old model to the new one, or drops it for null,
        // so later whole-model notifications reach onChangeViewModel.
        updateRegistration(13, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2000 is in every per-field mask, so a new model makes the next pass re-read
            // and re-register all thirteen fields.
            mDirtyFlags |= 0x2000L;
        }
        // Reports the viewModel property change to this binding's own listeners, then asks for a
        // rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 to 12 are the model's
        // ObservableFields in flag order and 13 is the model. Returning true makes the base class
        // request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDeptWardText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelShenHeText((androidx.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 2 :
                return onChangeViewModelPatNameText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelPatSexAgeText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelPdfViewVisible((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelInspectResultText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelPacsDateText((androidx.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 7 :
                return onChangeViewModelBaoGaoText((androidx.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 8 :
                return onChangeViewModelToolbarTitleText((androidx.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 9 :
                return onChangeViewModelItemNameText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelJianChaText((androidx.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 11 :
                return onChangeViewModelConclusionText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeViewModelTelVisible((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 13 :
                return onChangeViewModel((com.dratemex.md.modules.patient.vm.InspectReportViewModel) object, fieldId);
        }
        // Unknown slots never mark anything dirty.
        return false;
    }
    private boolean onChangeViewModelDeptWardText(androidx.databinding.ObservableField<java.lang.String> ViewModelDeptWardText, int fieldId) {
        // fieldId 0 is the whole-value change an ObservableField reports on set. For example,
        // deptWardText.set with new text lands here and sets bit 0x1, and the next pass runs only
        // blocks whose masks contain 0x1, namely the 0x6001 read and the tvDept setter.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShenHeText(androidx.databinding.ObservableField<java.lang.CharSequence> ViewModelShenHeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPatNameText(androidx.databinding.ObservableField<java.lang.String> ViewModelPatNameText, int fieldId) {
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
    private boolean onChangeViewModelPdfViewVisible(androidx.databinding.ObservableField<java.lang.Integer> ViewModelPdfViewVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x10 feeds only mboundView8's visibility, so toggling pdfViewVisible
                    // touches no text.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInspectResultText(androidx.databinding.ObservableField<java.lang.String> ViewModelInspectResultText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPacsDateText(androidx.databinding.ObservableField<java.lang.CharSequence> ViewModelPacsDateText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBaoGaoText(androidx.databinding.ObservableField<java.lang.CharSequence> ViewModelBaoGaoText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelToolbarTitleText(androidx.databinding.ObservableField<java.lang.CharSequence> ViewModelToolbarTitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x100 leads only to toolbar.setTitle.
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelItemNameText(androidx.databinding.ObservableField<java.lang.String> ViewModelItemNameText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelJianChaText(androidx.databinding.ObservableField<java.lang.CharSequence> ViewModelJianChaText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelConclusionText(androidx.databinding.ObservableField<java.lang.String> ViewModelConclusionText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTelVisible(androidx.databinding.ObservableField<java.lang.Integer> ViewModelTelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1000 appears only in mask 0x7000 (0x4000 | 0x2000 | 0x1000) and feeds
                    // only mboundView9's visibility.
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.dratemex.md.modules.patient.vm.InspectReportViewModel ViewModel, int fieldId) {
        // Only a whole-model notification marks every field for re-reading through 0x2000.
        // Notifications carrying another property id return false and are dropped, because each
        // shown property is tracked through its own ObservableField.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change that arrives while views are being
            // written sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer androidxDatabindingViewDataBindingSafeUnboxViewModelTelVisibleInt0 = null;
        // The model is read once. Every local starts as null or 0, so a null model yields null
        // text, null commands and visibility 0.
        com.dratemex.md.modules.patient.vm.InspectReportViewModel viewModel = mViewModel;
        java.lang.String viewModelDeptWardTextGet = null;
        java.lang.Integer androidxDatabindingViewDataBindingSafeUnboxViewModelPdfViewVisibleInt0 = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelPdfViewVisible = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelItemNameText = null;
        java.lang.String viewModelItemNameTextGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelDeptWardText = null;
        androidx.databinding.ObservableField<java.lang.CharSequence> viewModelToolbarTitleText = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPatNameText = null;
        java.lang.CharSequence viewModelToolbarTitleTextGet = null;
        androidx.databinding.ObservableField<java.lang.CharSequence> viewModelShenHeText = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelConclusionText = null;
        androidx.databinding.ObservableField<java.lang.CharSequence> viewModelPacsDateText = null;
        com.cyrorel.mvvm.binding.command.BindingCommand viewModelClickContactExecutorTelAction = null;
        java.lang.CharSequence viewModelJianChaTextGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPatSexAgeText = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelInspectResultText = null;
        androidx.databinding.ObservableField<java.lang.CharSequence> viewModelBaoGaoText = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelTelVisibleInt = 0;
        java.lang.CharSequence viewModelPacsDateTextGet = null;
        java.lang.String viewModelPatSexAgeTextGet = null;
        java.lang.String viewModelInspectResultTextGet = null;
        com.cyrorel.mvvm.binding.command.BindingCommand viewModelClickPdfDetailAction = null;
        androidx.databinding.ObservableField<java.lang.CharSequence> viewModelJianChaText = null;
        java.lang.CharSequence viewModelBaoGaoTextGet = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelTelVisible = null;
        java.lang.String viewModelPatNameTextGet = null;
        java.lang.CharSequence viewModelShenHeTextGet = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelPdfViewVisibleInt = 0;
        java.lang.String viewModelConclusionTextGet = null;

        // 0x7fff covers all 15 flag bits. After invalidateAll, dirtyFlags is 0x4000, which passes
        // this test and every mask below because each includes 0x4000.
        if ((dirtyFlags & 0x7fffL) != 0) {


            if ((dirtyFlags & 0x6001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.deptWardText
                        viewModelDeptWardText = viewModel.deptWardText;
                    }
                    // Registration comes before get(): it points slot 0 at the current field, or
                    // unregisters it when the model is null, so a replaced ObservableField stops
                    // feeding this binding.
                    updateRegistration(0, viewModelDeptWardText);


                    if (viewModelDeptWardText != null) {
                        // read viewModel.deptWardText.get()
                        viewModelDeptWardTextGet = viewModelDeptWardText.get();
                    }
            }
            if ((dirtyFlags & 0x6002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.shenHeText
                        viewModelShenHeText = viewModel.shenHeText;
                    }
                    updateRegistration(1, viewModelShenHeText);


                    if (viewModelShenHeText != null) {
                        // read viewModel.shenHeText.get()
                        viewModelShenHeTextGet = viewModelShenHeText.get();
                    }
            }
            if ((dirtyFlags & 0x6004L) != 0) {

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
            if ((dirtyFlags & 0x6008L) != 0) {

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
            if ((dirtyFlags & 0x6010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pdfViewVisible
                        viewModelPdfViewVisible = viewModel.pdfViewVisible;
                    }
                    updateRegistration(4, viewModelPdfViewVisible);


                    // safeUnbox below turns a null model, field or value into 0, which is
                    // View.VISIBLE, so with no model the pdf view mboundView8 is shown.
                    if (viewModelPdfViewVisible != null) {
                        // read viewModel.pdfViewVisible.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelPdfViewVisibleInt0 = viewModelPdfViewVisible.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.pdfViewVisible.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelPdfViewVisibleInt = androidx.databinding.ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxViewModelPdfViewVisibleInt0);
            }
            if ((dirtyFlags & 0x6020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.inspectResultText
                        viewModelInspectResultText = viewModel.inspectResultText;
                    }
                    updateRegistration(5, viewModelInspectResultText);


                    if (viewModelInspectResultText != null) {
                        // read viewModel.inspectResultText.get()
                        viewModelInspectResultTextGet = viewModelInspectResultText.get();
                    }
            }
            if ((dirtyFlags & 0x6040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pacsDateText
                        viewModelPacsDateText = viewModel.pacsDateText;
                    }
                    updateRegistration(6, viewModelPacsDateText);


                    if (viewModelPacsDateText != null) {
                        // read viewModel.pacsDateText.get()
                        viewModelPacsDateTextGet = viewModelPacsDateText.get();
                    }
            }
            // Click commands are plain fields, not observables. They are re-read only when the
            // model is set again or everything is invalidated, so replacing them on a live model
            // is not seen until then.
            if ((dirtyFlags & 0x6000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.clickPdfDetailAction
                        viewModelClickPdfDetailAction = viewModel.clickPdfDetailAction;
                        // read viewModel.clickContactExecutorTelAction
                        viewModelClickContactExecutorTelAction = viewModel.clickContactExecutorTelAction;
                    }
            }
            if ((dirtyFlags & 0x6080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.baoGaoText
                        viewModelBaoGaoText = viewModel.baoGaoText;
                    }
                    updateRegistration(7, viewModelBaoGaoText);


                    if (viewModelBaoGaoText != null) {
                        // read viewModel.baoGaoText.get()
                        viewModelBaoGaoTextGet = viewModelBaoGaoText.get();
                    }
            }
            if ((dirtyFlags & 0x6100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.toolbarTitleText
                        viewModelToolbarTitleText = viewModel.toolbarTitleText;
                    }
                    updateRegistration(8, viewModelToolbarTitleText);


                    if (viewModelToolbarTitleText != null) {
                        // read viewModel.toolbarTitleText.get()
                        viewModelToolbarTitleTextGet = viewModelToolbarTitleText.get();
                    }
            }
            if ((dirtyFlags & 0x6200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.itemNameText
                        viewModelItemNameText = viewModel.itemNameText;
                    }
                    updateRegistration(9, viewModelItemNameText);


                    if (viewModelItemNameText != null) {
                        // read viewModel.itemNameText.get()
                        viewModelItemNameTextGet = viewModelItemNameText.get();
                    }
            }
            if ((dirtyFlags & 0x6400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.jianChaText
                        viewModelJianChaText = viewModel.jianChaText;
                    }
                    updateRegistration(10, viewModelJianChaText);


                    if (viewModelJianChaText != null) {
                        // read viewModel.jianChaText.get()
                        viewModelJianChaTextGet = viewModelJianChaText.get();
                    }
            }
            if ((dirtyFlags & 0x6800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.conclusionText
                        viewModelConclusionText = viewModel.conclusionText;
                    }
                    updateRegistration(11, viewModelConclusionText);


                    if (viewModelConclusionText != null) {
                        // read viewModel.conclusionText.get()
                        viewModelConclusionTextGet = viewModelConclusionText.get();
                    }
            }
            // Unboxes the same way as pdfViewVisible: a null telVisible gives 0 and leaves
            // mboundView9 visible.
            if ((dirtyFlags & 0x7000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.telVisible
                        viewModelTelVisible = viewModel.telVisible;
                    }
                    updateRegistration(12, viewModelTelVisible);


                    if (viewModelTelVisible != null) {
                        // read viewModel.telVisible.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelTelVisibleInt0 = viewModelTelVisible.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.telVisible.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelTelVisibleInt = androidx.databinding.ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxViewModelTelVisibleInt0);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x6010L) != 0) {

            // Setters use the same masks as the reads above, so each view is written only in a
            // pass where its value was fetched.
            this.mboundView8.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelPdfViewVisibleInt);
        }
        if ((dirtyFlags & 0x6000L) != 0) {

            // Both clickable TextViews get their commands from the model; with a null model, null
            // commands are passed to the adapter.
            com.cyrorel.mvvm.binding.adapter.ViewAdapter.onClickCommand(this.mboundView8, viewModelClickPdfDetailAction, false);
            com.cyrorel.mvvm.binding.adapter.ViewAdapter.onClickCommand(this.mboundView9, viewModelClickContactExecutorTelAction, false);
        }
        if ((dirtyFlags & 0x7000L) != 0) {

            this.mboundView9.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelTelVisibleInt);
        }
        if ((dirtyFlags & 0x6100L) != 0) {

            // The toolbar gets its title directly rather than through TextViewBindingAdapter.
            this.toolbar.setTitle(viewModelToolbarTitleTextGet);
        }
        if ((dirtyFlags & 0x6002L) != 0) {

            // TextViewBindingAdapter.setText returns early when the new text matches what is
            // shown, so rebinding an unchanged field does not reset the TextView.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAudit, viewModelShenHeTextGet);
        }
        if ((dirtyFlags & 0x6400L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCheck, viewModelJianChaTextGet);
        }
        if ((dirtyFlags & 0x6001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDept, viewModelDeptWardTextGet);
        }
        if ((dirtyFlags & 0x6020L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDetail, viewModelInspectResultTextGet);
        }
        if ((dirtyFlags & 0x6800L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOpinion, viewModelConclusionTextGet);
        }
        if ((dirtyFlags & 0x6004L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPatName, viewModelPatNameTextGet);
        }
        if ((dirtyFlags & 0x6200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPlace, viewModelItemNameTextGet);
        }
        if ((dirtyFlags & 0x6080L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvReport, viewModelBaoGaoTextGet);
        }
        if ((dirtyFlags & 0x6008L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSex, viewModelPatSexAgeTextGet);
        }
        if ((dirtyFlags & 0x6040L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, viewModelPacsDateTextGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.deptWardText
        flag 1 (0x2L): viewModel.shenHeText
        flag 2 (0x4L): viewModel.patNameText
        flag 3 (0x8L): viewModel.patSexAgeText
        flag 4 (0x10L): viewModel.pdfViewVisible
        flag 5 (0x20L): viewModel.inspectResultText
        flag 6 (0x40L): viewModel.pacsDateText
        flag 7 (0x80L): viewModel.baoGaoText
        flag 8 (0x100L): viewModel.toolbarTitleText
        flag 9 (0x200L): viewModel.itemNameText
        flag 10 (0x400L): viewModel.jianChaText
        flag 11 (0x800L): viewModel.conclusionText
        flag 12 (0x1000L): viewModel.telVisible
        flag 13 (0x2000L): viewModel
        flag 14 (0x4000L): null
    flag mapping end*/
}
