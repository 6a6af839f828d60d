/*
 * Holds the views of the act_inspect_report layout and the InspectReportViewModel shown in them.
 * The fields are final references to the toolbar, the bottom RelativeLayout and the report
 * TextViews, so views are found once, not on each use. Every inflate and bind overload ends in
 * ViewDataBinding machinery keyed by R.layout.act_inspect_report, and the concrete subclass does
 * the wiring and value updates. A caller inflates or binds first, then hands in a view model;
 * getViewModel returns whatever was last stored.
 */
package com.dratemex.nurseinternet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.dratemex.md.modules.patient.vm.InspectReportViewModel;
import com.dratemex.nurseinternet.R;

public abstract class ActInspectReportBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvAudit;

  @NonNull
  public final TextView tvCheck;

  @NonNull
  public final TextView tvDept;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvOpinion;

  @NonNull
  public final TextView tvPatName;

  @NonNull
  public final TextView tvPlace;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvSex;

  @NonNull
  public final TextView tvTime;

  /**
   * Last model passed to setViewModel, null until then; the concrete subclass writes it before
   * asking for a rebind.
   */
  @Bindable
  protected InspectReportViewModel mViewModel;

  /**
   * Views arrive already cast from the layout's bindings array; _localFieldCount tells the base
   * class how many observable listener slots to keep.
   */
  protected ActInspectReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rlBottom, MaterialToolbar toolbar, TextView tvAudit, TextView tvCheck,
      TextView tvDept, TextView tvDetail, TextView tvOpinion, TextView tvPatName, TextView tvPlace,
      TextView tvReport, TextView tvSex, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlBottom = rlBottom;
    this.toolbar = toolbar;
    this.tvAudit = tvAudit;
    this.tvCheck = tvCheck;
    this.tvDept = tvDept;
    this.tvDetail = tvDetail;
    this.tvOpinion = tvOpinion;
    this.tvPatName = tvPatName;
    this.tvPlace = tvPlace;
    this.tvReport = tvReport;
    this.tvSex = tvSex;
    this.tvTime = tvTime;
  }

  /**
   * Implementations store the model, listen to it and schedule a rebind; null is accepted and
   * leaves the bound TextViews with null text.
   */
  public abstract void setViewModel(@Nullable InspectReportViewModel viewModel);

  @Nullable
  public InspectReportViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActInspectReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActInspectReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActInspectReportBinding>inflateInternal(inflater, R.layout.act_inspect_report, root, attachToRoot, component);
  }

  @NonNull
  public static ActInspectReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActInspectReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so LayoutInflater drops the root's layout_ attributes.
    return ViewDataBinding.<ActInspectReportBinding>inflateInternal(inflater, R.layout.act_inspect_report, null, false, component);
  }

  public static ActInspectReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActInspectReportBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from act_inspect_report.
    return (ActInspectReportBinding)bind(component, view, R.layout.act_inspect_report);
  }
}
