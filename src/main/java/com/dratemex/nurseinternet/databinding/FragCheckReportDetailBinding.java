/*
 * Declares the view references and the view-model slot for the frag_check_report_detail layout on
 * top of the data binding library's ViewDataBinding. Unlike the plain view bindings, this class
 * does not look views up itself. inflate and bind pass the layout id to ViewDataBinding, which
 * creates a concrete subclass and hands the views it found to the protected constructor.
 * setViewModel is left abstract for that subclass, and getViewModel only returns mViewModel, which
 * stays null until something assigns it.
 */
package com.dratemex.nurseinternet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dratemex.md.modules.patient.vm.CheckReportDetailViewModel;
import com.dratemex.nurseinternet.R;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;

public abstract class FragCheckReportDetailBinding extends ViewDataBinding {
  @NonNull
  public final HorizontalScrollView hsv;

  /**
   * A binding in its own right for the included toolbar layout, so the views inside that layout
   * are reached through included and are not fields of this class.
   */
  @NonNull
  public final LayoutToolbarBinding included;

  @NonNull
  public final BLLinearLayout llPageType1;

  @NonNull
  public final BLLinearLayout llPageType3;

  @NonNull
  public final LinearLayout llPageType4;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final RecyclerView rvListPageType4;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDoctorName;

  @NonNull
  public final TextView tvI;

  @NonNull
  public final TextView tvLine;

  @NonNull
  public final TextView tvPatName;

  @NonNull
  public final TextView tvPatSexAge;

  @NonNull
  public final TextView tvR;

  @NonNull
  public final TextView tvS;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final BLTextView tvWardName;

  @Bindable
  protected CheckReportDetailViewModel mViewModel;

  protected FragCheckReportDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HorizontalScrollView hsv, LayoutToolbarBinding included,
      BLLinearLayout llPageType1, BLLinearLayout llPageType3, LinearLayout llPageType4,
      RecyclerView rvList, RecyclerView rvListPageType4, TextView tvDesc, TextView tvDoctorName,
      TextView tvI, TextView tvLine, TextView tvPatName, TextView tvPatSexAge, TextView tvR,
      TextView tvS, TextView tvType, BLTextView tvWardName) {
    // _localFieldCount tells ViewDataBinding how many observable fields the layout expressions
    // watch; this constructor passes it through unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.hsv = hsv;
    this.included = included;
    this.llPageType1 = llPageType1;
    this.llPageType3 = llPageType3;
    this.llPageType4 = llPageType4;
    this.rvList = rvList;
    this.rvListPageType4 = rvListPageType4;
    this.tvDesc = tvDesc;
    this.tvDoctorName = tvDoctorName;
    this.tvI = tvI;
    this.tvLine = tvLine;
    this.tvPatName = tvPatName;
    this.tvPatSexAge = tvPatSexAge;
    this.tvR = tvR;
    this.tvS = tvS;
    this.tvType = tvType;
    this.tvWardName = tvWardName;
  }

  public abstract void setViewModel(@Nullable CheckReportDetailViewModel viewModel);

  @Nullable
  public CheckReportDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragCheckReportDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which makes this the usual entry point; the
    // overload that takes a component is deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragCheckReportDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates by layout id and returns the matching binding. Here root and
    // attachToRoot keep their usual LayoutInflater meaning, unlike the view bindings, which never
    // attach during inflation.
    return ViewDataBinding.<FragCheckReportDetailBinding>inflateInternal(inflater, R.layout.frag_check_report_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragCheckReportDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragCheckReportDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragCheckReportDetailBinding>inflateInternal(inflater, R.layout.frag_check_report_detail, null, false, component);
  }

  @NonNull
  public static FragCheckReportDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragCheckReportDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding's static bind with the layout id, which resolves the binding
    // class for that layout; the cast narrows the general result to this type.
    return (FragCheckReportDetailBinding)bind(component, view, R.layout.frag_check_report_detail);
  }
}
