/*
 * Holds the typed view handles and the view-model slot for the face-login screen layout, plus
 * static factories that either inflate act_smart_face_login or attach to an already inflated copy
 * of it. Every factory passes through ViewDataBinding.inflateInternal or bind with that layout id,
 * and that path creates the concrete subclass, which fills these fields through the protected
 * constructor. The subclass implements setViewModel and keeps mViewModel current; getViewModel
 * only reads that field.
 */
package com.dratemex.nurseinternet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baidu.idl.face.platform.ui.widget.FaceDetectRoundView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dratemex.nurseinternet.R;
import com.dratemex.smart.account.vm.LoginFaceViewModel;

/**
 * Abstract base for the face-login binding. The subclass supplies setViewModel and all rebinding
 * logic, and this class holds only the views and the factories.
 */
public abstract class ActSmartFaceLoginBinding extends ViewDataBinding {
  /**
   * The subclass binds this both ways to the view model's userNameText: typed text is written
   * back, and changes to the field are shown here.
   */
  @NonNull
  public final EditText etCode;

  @NonNull
  public final HorizontalScrollView horizon1;

  @NonNull
  public final HorizontalScrollView horizon2;

  @NonNull
  public final ImageView livenessClose;

  @NonNull
  public final FaceDetectRoundView livenessFaceRound;

  @NonNull
  public final LinearLayout livenessResultImageLayout;

  @NonNull
  public final LinearLayout livenessResultImageLayout2;

  /**
   * The subclass drives this from the same faceLoginVisible read as rlNormalLogin, and
   * rlNormalLogin gets the negated value.
   */
  @NonNull
  public final RelativeLayout livenessRootLayout;

  @NonNull
  public final ImageView livenessSound;

  @NonNull
  public final ImageView livenessSuccessImage;

  @NonNull
  public final FrameLayout livenessSurfaceLayout;

  @NonNull
  public final TextView livenessTopTips;

  @NonNull
  public final RelativeLayout relativeAddImageView;

  @NonNull
  public final RelativeLayout rlNormalLogin;

  /**
   * The subclass binds this both ways to the view model's passwordText.
   */
  @NonNull
  public final TextInputEditText tietPassword;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final TextView tvCode;

  /**
   * The subclass installs the view model's clickLoginCommand here as the click handler.
   */
  @NonNull
  public final TextView tvLogin;

  /**
   * Shows the view model's appVersionText.
   */
  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final View viewLiveBg;

  /**
   * Null until setViewModel runs. The subclass reads it on each rebind, and the inverse text
   * listeners read it on every edit, dropping the edit while it is null.
   */
  @Bindable
  protected LoginFaceViewModel mViewModel;

  /**
   * Takes views already found in the inflated hierarchy. _localFieldCount is the number of
   * observable slots the subclass registers; the face-login implementation passes 5.
   */
  protected ActSmartFaceLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etCode, HorizontalScrollView horizon1, HorizontalScrollView horizon2,
      ImageView livenessClose, FaceDetectRoundView livenessFaceRound,
      LinearLayout livenessResultImageLayout, LinearLayout livenessResultImageLayout2,
      RelativeLayout livenessRootLayout, ImageView livenessSound, ImageView livenessSuccessImage,
      FrameLayout livenessSurfaceLayout, TextView livenessTopTips,
      RelativeLayout relativeAddImageView, RelativeLayout rlNormalLogin,
      TextInputEditText tietPassword, TextInputLayout tilPassword, TextView tvCode, TextView tvLogin,
      TextView tvVersion, View viewLiveBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etCode = etCode;
    this.horizon1 = horizon1;
    this.horizon2 = horizon2;
    this.livenessClose = livenessClose;
    this.livenessFaceRound = livenessFaceRound;
    this.livenessResultImageLayout = livenessResultImageLayout;
    this.livenessResultImageLayout2 = livenessResultImageLayout2;
    this.livenessRootLayout = livenessRootLayout;
    this.livenessSound = livenessSound;
    this.livenessSuccessImage = livenessSuccessImage;
    this.livenessSurfaceLayout = livenessSurfaceLayout;
    this.livenessTopTips = livenessTopTips;
    this.relativeAddImageView = relativeAddImageView;
    this.rlNormalLogin = rlNormalLogin;
    this.tietPassword = tietPassword;
    this.tilPassword = tilPassword;
    this.tvCode = tvCode;
    this.tvLogin = tvLogin;
    this.tvVersion = tvVersion;
    this.viewLiveBg = viewLiveBg;
  }

  /**
   * The subclass implementation also registers for the view model's own change notifications and
   * schedules a rebind.
   */
  public abstract void setViewModel(@Nullable LoginFaceViewModel viewModel);

  @Nullable
  public LoginFaceViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component. With attachToRoot true the inflated layout is added to
   * root; otherwise root only supplies layout parameters.
   */
  @NonNull
  public static ActSmartFaceLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActSmartFaceLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActSmartFaceLoginBinding>inflateInternal(inflater, R.layout.act_smart_face_login, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root's layout parameters are not resolved against a container
   * until the caller adds the view.
   */
  @NonNull
  public static ActSmartFaceLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActSmartFaceLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActSmartFaceLoginBinding>inflateInternal(inflater, R.layout.act_smart_face_login, null, false, component);
  }

  /**
   * Attaches a binding to a view that is already the root of an inflated act_smart_face_login
   * layout, using the default component.
   */
  public static ActSmartFaceLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActSmartFaceLoginBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActSmartFaceLoginBinding)bind(component, view, R.layout.act_smart_face_login);
  }
}
