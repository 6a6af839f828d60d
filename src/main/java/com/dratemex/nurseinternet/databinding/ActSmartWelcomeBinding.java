/*
 * Holds the view handles and the LaunchViewModel slot for the welcome screen, plus static
 * factories that inflate act_smart_welcome or attach to an already inflated copy. All factories go
 * through ViewDataBinding, which creates the concrete subclass that fills these fields.
 */
package com.dratemex.nurseinternet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dratemex.nurseinternet.R;
import com.dratemex.smart.account.vm.LaunchViewModel;

/**
 * Abstract base. The subclass supplies setViewModel and the click-command wiring.
 */
public abstract class ActSmartWelcomeBinding extends ViewDataBinding {
  @NonNull
  public final TextView applyPri;

  @NonNull
  public final TextView applyUse;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final RelativeLayout rlTop;

  /**
   * The subclass installs the view model's clickFaceLoginCommand here as the click handler.
   */
  @NonNull
  public final TextView tvFaceLogin;

  /**
   * The subclass installs the view model's clickNormalLoginCommand here.
   */
  @NonNull
  public final TextView tvUserLogin;

  /**
   * Null until setViewModel runs; the subclass reads it on each rebind.
   */
  @Bindable
  protected LaunchViewModel mViewModel;

  /**
   * The subclass passes 1 as _localFieldCount, and that single slot observes the view model.
   */
  protected ActSmartWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView applyPri, TextView applyUse, ImageView ivLogo, RelativeLayout rlTop,
      TextView tvFaceLogin, TextView tvUserLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applyPri = applyPri;
    this.applyUse = applyUse;
    this.ivLogo = ivLogo;
    this.rlTop = rlTop;
    this.tvFaceLogin = tvFaceLogin;
    this.tvUserLogin = tvUserLogin;
  }

  public abstract void setViewModel(@Nullable LaunchViewModel viewModel);

  @Nullable
  public LaunchViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot true the layout is added to root; otherwise root only supplies layout
   * parameters.
   */
  @NonNull
  public static ActSmartWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActSmartWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActSmartWelcomeBinding>inflateInternal(inflater, R.layout.act_smart_welcome, root, attachToRoot, component);
  }

  @NonNull
  public static ActSmartWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActSmartWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActSmartWelcomeBinding>inflateInternal(inflater, R.layout.act_smart_welcome, null, false, component);
  }

  /**
   * The view must already be the root of an inflated act_smart_welcome layout.
   */
  public static ActSmartWelcomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActSmartWelcomeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActSmartWelcomeBinding)bind(component, view, R.layout.act_smart_welcome);
  }
}
