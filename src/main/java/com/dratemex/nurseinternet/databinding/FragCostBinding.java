/*
 * Declares the views of the cost layout that other code can reach, plus the CostViewModel
 * variable, and provides static factories that inflate R.layout.frag_cost or bind an already
 * inflated view. The constructor assigns every view field once from the views found in the
 * inflated tree. A subclass supplies setViewModel and the logic that writes view-model values into
 * those views.
 */
package com.dratemex.nurseinternet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.dratemex.md.modules.patient.vm.CostViewModel;
import com.dratemex.nurseinternet.R;
import com.cyrorel.lib.views.HPullToRefreshView;

public abstract class FragCostBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout llTotal;
    @NonNull
    public final HPullToRefreshView ptr;
    @NonNull
    public final RelativeLayout rlContainer;
    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TabItem tvCostAll;
    @NonNull
    public final TabItem tvCostDetail;
    @NonNull
    public final TabItem tvCostLast;
    @NonNull
    public final TextView tvDateTime;
    @NonNull
    public final TextView tvTotal;
    /**
     * Holds the variable stored by the subclass's setViewModel; getViewModel returns null until a
     * view model has been set.
     */
    @Bindable
    protected CostViewModel mViewModel;

    /**
     * _localFieldCount goes to the base class to size its table of observed fields; the view
     * arguments must arrive in this exact order to land in the matching fields.
     */
    protected FragCostBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout llTotal
        , HPullToRefreshView ptr
        , RelativeLayout rlContainer
        , RecyclerView rvList
        , TabLayout tabLayout
        , TabItem tvCostAll
        , TabItem tvCostDetail
        , TabItem tvCostLast
        , TextView tvDateTime
        , TextView tvTotal
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llTotal = llTotal;
        this.ptr = ptr;
        this.rlContainer = rlContainer;
        this.rvList = rvList;
        this.tabLayout = tabLayout;
        this.tvCostAll = tvCostAll;
        this.tvCostDetail = tvCostDetail;
        this.tvCostLast = tvCostLast;
        this.tvDateTime = tvDateTime;
        this.tvTotal = tvTotal;
    }

    public abstract void setViewModel(@Nullable CostViewModel viewModel);

    @Nullable
    public CostViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragCostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, the usual entry point for inflating this layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragCostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates frag_cost into root and returns its binding; with attachToRoot
        // false, root only supplies layout parameters.
        return ViewDataBinding.<FragCostBinding>inflateInternal(inflater, R.layout.frag_cost, root, attachToRoot, component);
    }

    @NonNull
    public static FragCostBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root is never attached and gets no parent layout
        // parameters.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragCostBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragCostBinding>inflateInternal(inflater, R.layout.frag_cost, null, false, component);
    }

    @NonNull
    public static FragCostBinding bind(@NonNull View view) {
        // Binds a view that was already inflated from frag_cost, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragCostBinding bind(@NonNull View view, @Nullable Object component) {
        // Passing R.layout.frag_cost selects the binding class for this layout; the result is cast
        // to FragCostBinding.
        return (FragCostBinding)bind(component, view, R.layout.frag_cost);
    }
}
