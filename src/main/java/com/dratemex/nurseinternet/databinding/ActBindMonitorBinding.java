/*
 * Abstract binding for the act_bind_monitor layout: it exposes the layout's views as final fields
 * and holds the bindable BindMonitorViewModel. Every static inflate and bind overload ends in
 * ViewDataBinding's inflateInternal or bind with R.layout.act_bind_monitor. DataBinderMapperImpl
 * then constructs ActBindMonitorBindingImpl, which supplies the views to this constructor and
 * implements setViewModel.
 */
package com.dratemex.nurseinternet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dratemex.md.monitor.vm.BindMonitorViewModel;
import com.dratemex.nurseinternet.R;
import com.noober.background.view.BLRelativeLayout;
import com.noober.background.view.BLTextView;

public abstract class ActBindMonitorBinding extends ViewDataBinding {
  @NonNull
  public final IncludeToolbarExeBinding included;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final BLRelativeLayout rlContainer;

  @NonNull
  public final BLTextView tvBedNum;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvPatName;

  @NonNull
  public final TextView tvSexName;

  @NonNull
  public final TextView tvStep1;

  @NonNull
  public final TextView tvStep2;

  /**
   * Written only by the subclass's setViewModel and read back by getViewModel.
   */
  @Bindable
  protected BindMonitorViewModel mViewModel;

  protected ActBindMonitorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludeToolbarExeBinding included, ImageView ivEmpty, BLRelativeLayout rlContainer,
      BLTextView tvBedNum, TextView tvDesc, TextView tvPatName, TextView tvSexName,
      TextView tvStep1, TextView tvStep2) {
    // _localFieldCount is the number of observed fields; the Impl passes 1, and that one field is
    // the view model, handled as local field 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.included = included;
    this.ivEmpty = ivEmpty;
    this.rlContainer = rlContainer;
    this.tvBedNum = tvBedNum;
    this.tvDesc = tvDesc;
    this.tvPatName = tvPatName;
    this.tvSexName = tvSexName;
    this.tvStep1 = tvStep1;
    this.tvStep2 = tvStep2;
  }

  /**
   * Implemented by the subclass, and also reached through setVariable when it is given
   * BR.viewModel.
   */
  public abstract void setViewModel(@Nullable BindMonitorViewModel viewModel);

  @Nullable
  public BindMonitorViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActBindMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActBindMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated overloads take the component as a plain Object; every path identifies the
    // layout by R.layout.act_bind_monitor.
    return ViewDataBinding.<ActBindMonitorBinding>inflateInternal(inflater, R.layout.act_bind_monitor, root, attachToRoot, component);
  }

  @NonNull
  public static ActBindMonitorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActBindMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return ViewDataBinding.<ActBindMonitorBinding>inflateInternal(inflater, R.layout.act_bind_monitor, null, false, component);
  }

  public static ActBindMonitorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActBindMonitorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the mapper returning ActBindMonitorBindingImpl for this layout id;
    // getDataBinder throws if the view's tag is missing or does not match.
    return (ActBindMonitorBinding)bind(component, view, R.layout.act_bind_monitor);
  }
}
