/*
 * Implements the face-login binding. It resolves the layout's views into the parent's fields,
 * keeps the username and password fields in two-way sync with the LoginFaceViewModel, and switches
 * between the liveness panel and the normal-login panel. All pending work sits in one mDirtyFlags
 * bitmask guarded by synchronized(this). setViewModel and the onChange handlers set bits,
 * requestRebind schedules a pass, and executeBindings takes and clears the mask and then re-reads
 * only the properties whose bits are set. It also re-registers observers through
 * updateRegistration slots 0–3, with slot 4 for the view model, so a replaced field is watched
 * from then on.
 */
package com.dratemex.nurseinternet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dratemex.nurseinternet.R;
import com.dratemex.smart.account.vm.LoginFaceViewModel;

public class ActSmartFaceLoginBindingImpl extends ActSmartFaceLoginBinding {

    /**
     * There are no included sub-layouts, so mapBindings resolves nothing through includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view that has an id but no binding expression to its slot in the bindings
        // array. Slots 0–6 hold the root and the six bound views, so these views use slots 7–20.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_code, 7);
        sViewsWithIds.put(R.id.til_password, 8);
        sViewsWithIds.put(R.id.liveness_surface_layout, 9);
        sViewsWithIds.put(R.id.liveness_face_round, 10);
        sViewsWithIds.put(R.id.relative_add_image_view, 11);
        sViewsWithIds.put(R.id.liveness_close, 12);
        sViewsWithIds.put(R.id.liveness_sound, 13);
        sViewsWithIds.put(R.id.liveness_success_image, 14);
        sViewsWithIds.put(R.id.liveness_top_tips, 15);
        sViewsWithIds.put(R.id.horizon1, 16);
        sViewsWithIds.put(R.id.liveness_result_image_layout, 17);
        sViewsWithIds.put(R.id.horizon2, 18);
        sViewsWithIds.put(R.id.liveness_result_image_layout2, 19);
        sViewsWithIds.put(R.id.view_live_bg, 20);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener etCodeandroidTextAttrChanged = new InverseBindingListener() {
        // Installed on etCode through setTextWatcher in executeBindings and run on every text
        // change. The set on userNameText fires onChangeViewModelUserNameText and a rebind.
        // TextViewBindingAdapter.setText then finds the same text and leaves the view alone, so
        // the edit does not loop.
        @Override
        public void onChange() {
            // write etCode text back to viewModel.userNameText
            String textString = TextViewBindingAdapter.getTextString(etCode);
            LoginFaceViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelUserNameText = viewModel.userNameText;
                if (viewModelUserNameText != null) {
                    viewModelUserNameText.set(textString);
                }
            }
        }
    };
    private InverseBindingListener tietPasswordandroidTextAttrChanged = new InverseBindingListener() {
        // Same pattern as the username listener: the text is copied into passwordText, and a null
        // view model or null field drops the edit.
        @Override
        public void onChange() {
            // write tietPassword text back to viewModel.passwordText
            String textString = TextViewBindingAdapter.getTextString(tietPassword);
            LoginFaceViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelPasswordText = viewModel.passwordText;
                if (viewModelPasswordText != null) {
                    viewModelPasswordText.set(textString);
                }
            }
        }
    };

    public ActSmartFaceLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 21-slot array: slot 0 is the root layout, slots 1–6
        // are the views with binding expressions, and slots 7–20 are the ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActSmartFaceLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of updateRegistration slots: 0–3 for the four ObservableFields and 4 for
        // the view model. The casts must follow the parent constructor's parameter order; for
        // example, bindings[2] becomes etCode and bindings[1] becomes rlNormalLogin.
        super(bindingComponent, root, 5
            , (android.widget.EditText) bindings[2]
            , (android.widget.HorizontalScrollView) bindings[16]
            , (android.widget.HorizontalScrollView) bindings[18]
            , (android.widget.ImageView) bindings[12]
            , (com.baidu.idl.face.platform.ui.widget.FaceDetectRoundView) bindings[10]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[20]
            );
        // The bound views carried marker tags only so that mapBindings could find them; clearing
        // the tags frees each view's tag for other use.
        this.etCode.setTag(null);
        this.livenessRootLayout.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlNormalLogin.setTag(null);
        this.tietPassword.setTag(null);
        this.tvLogin.setTag(null);
        this.tvVersion.setTag(null);
        // Stores this binding on the root, so a later bind on the same view returns this instance.
        setRootTag(root);
        // Schedules the first full pass; no view is written until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 5, and every mask in executeBindings includes it: 0x31, 0x32,
                // 0x34, 0x38 and 0x30 all contain 0x20. So every property is read, and the 0x20
                // block installs the text watchers. No other path sets flag 5, so the watchers are
                // installed only once.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change has not yet reached the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted. Any other id leaves the binding unchanged and returns
        // false.
        if (1 == variableId) {
            setViewModel((com.dratemex.smart.account.vm.LoginFaceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dratemex.smart.account.vm.LoginFaceViewModel ViewModel) {
        // Moves the slot-4 observer from the old view model to this one before storing it, so the
        // new object's notifications reach onChangeViewModel. Passing null only unregisters.
        updateRegistration(4, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Notifies listeners on this binding that its view-model property changed, then schedules
        // the pass that flag 4 requests.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the updateRegistration slot that fired. A true result from the handler
        // marks the binding as needing a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAppVersionText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelUserNameText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelPasswordText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelFaceLoginVisible((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModel((com.dratemex.smart.account.vm.LoginFaceViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAppVersionText(androidx.databinding.ObservableField<java.lang.String> ViewModelAppVersionText, int fieldId) {
        // fieldId 0 is what ObservableField reports on set, and any other id is ignored. Bit 0x1
        // makes the next pass re-read appVersionText.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserNameText(androidx.databinding.ObservableField<java.lang.String> ViewModelUserNameText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPasswordText(androidx.databinding.ObservableField<java.lang.String> ViewModelPasswordText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFaceLoginVisible(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelFaceLoginVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.dratemex.smart.account.vm.LoginFaceViewModel ViewModel, int fieldId) {
        // A whole-object change sets flag 4. Every property block in executeBindings tests that
        // flag, so all fields and the login command are read again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a change that arrives during this pass
        // sets new bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelAppVersionTextGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelUserNameText = null;
        java.lang.String viewModelUserNameTextGet = null;
        com.cyrorel.mvvm.binding.command.BindingCommand viewModelClickLoginCommand = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPasswordText = null;
        com.dratemex.smart.account.vm.LoginFaceViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelFaceLoginVisible = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelAppVersionText = null;
        java.lang.String viewModelPasswordTextGet = null;
        java.lang.Boolean viewModelFaceLoginVisibleGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelFaceLoginVisibleGet = false;

        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 means appVersionText changed, the view model changed, or this is the first
            // pass. For example, after only a userNameText change dirtyFlags is 0x2, and 0x2 &
            // 0x31 is 0, so this block is skipped.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.appVersionText
                        viewModelAppVersionText = viewModel.appVersionText;
                    }
                    // Re-registers slot 0 on the field actually read, or unregisters it when the
                    // view model or field is null, so a replaced ObservableField is watched from
                    // now on.
                    updateRegistration(0, viewModelAppVersionText);


                    if (viewModelAppVersionText != null) {
                        // read viewModel.appVersionText.get()
                        viewModelAppVersionTextGet = viewModelAppVersionText.get();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userNameText
                        viewModelUserNameText = viewModel.userNameText;
                    }
                    updateRegistration(1, viewModelUserNameText);


                    if (viewModelUserNameText != null) {
                        // read viewModel.userNameText.get()
                        viewModelUserNameTextGet = viewModelUserNameText.get();
                    }
            }
            // clickLoginCommand has no observer, so it is re-read only when the view model is
            // replaced or on the first pass.
            if ((dirtyFlags & 0x30L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.clickLoginCommand
                        viewModelClickLoginCommand = viewModel.clickLoginCommand;
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.passwordText
                        viewModelPasswordText = viewModel.passwordText;
                    }
                    updateRegistration(2, viewModelPasswordText);


                    if (viewModelPasswordText != null) {
                        // read viewModel.passwordText.get()
                        viewModelPasswordTextGet = viewModelPasswordText.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.faceLoginVisible
                        viewModelFaceLoginVisible = viewModel.faceLoginVisible;
                    }
                    updateRegistration(3, viewModelFaceLoginVisible);


                    if (viewModelFaceLoginVisible != null) {
                        // read viewModel.faceLoginVisible.get()
                        viewModelFaceLoginVisibleGet = viewModelFaceLoginVisible.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.faceLoginVisible.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelFaceLoginVisibleGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFaceLoginVisibleGet);
            }
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCode, viewModelUserNameTextGet);
        }
        // Only the first pass after invalidateAll reaches this block, so each text field gets its
        // inverse listener exactly once.
        if ((dirtyFlags & 0x20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etCodeandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tietPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tietPasswordandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            com.cyrorel.mvvm.binding.adapter.ViewAdapter.isGone(this.livenessRootLayout, viewModelFaceLoginVisibleGet);
            // Both panels come from the same read. rlNormalLogin gets the negation of the unboxed
            // value, so a null value gives it true while livenessRootLayout receives the null
            // itself.
            com.cyrorel.mvvm.binding.adapter.ViewAdapter.isGone(this.rlNormalLogin, !androidxDatabindingViewDataBindingSafeUnboxViewModelFaceLoginVisibleGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tietPassword, viewModelPasswordTextGet);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            com.cyrorel.mvvm.binding.adapter.ViewAdapter.onClickCommand(this.tvLogin, viewModelClickLoginCommand, false);
        }
        // With no view model or no field, tvVersion is given null text.
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVersion, viewModelAppVersionTextGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.appVersionText
        flag 1 (0x2L): viewModel.userNameText
        flag 2 (0x4L): viewModel.passwordText
        flag 3 (0x8L): viewModel.faceLoginVisible
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
