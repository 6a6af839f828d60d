/*
 * Binds the include_toolbar_exe layout to typed fields. inflate builds the view tree and hands it
 * to bind, which looks up each required child by id in a fixed order and builds the immutable
 * holder only when all of them are found. The root must be a LinearLayout. It is returned by
 * getRoot and is also exposed as llToolbarContainer, so both name the same view. Callers either
 * inflate a fresh tree or bind a tree they already have.
 */
package com.dratemex.nurseinternet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratemex.nurseinternet.R;

public final class IncludeToolbarExeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText et1;

  @NonNull
  public final LinearLayout llToolbarContainer;

  @NonNull
  public final RelativeLayout rlEt1;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvMenu;

  @NonNull
  public final TextView tvPat;

  private IncludeToolbarExeBinding(@NonNull LinearLayout rootView, @NonNull EditText et1,
      @NonNull LinearLayout llToolbarContainer, @NonNull RelativeLayout rlEt1,
      @NonNull TextView title, @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvMenu,
      @NonNull TextView tvPat) {
    this.rootView = rootView;
    this.et1 = et1;
    this.llToolbarContainer = llToolbarContainer;
    this.rlEt1 = rlEt1;
    this.title = title;
    this.toolbar = toolbar;
    this.tvMenu = tvMenu;
    this.tvPat = tvPat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeToolbarExeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeToolbarExeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach set to false lets the parent supply layout params
    // for the root while this method decides about attaching. A null parent means the root's XML
    // layout params are dropped.
    View root = inflater.inflate(R.layout.include_toolbar_exe, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeToolbarExeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // Lookups run in field order, so when several views are missing the exception names the first
    // of them, et_1 before rl_et_1 and so on.
    missingId: {
      id = R.id.et_1;
      EditText et1 = ViewBindings.findChildViewById(rootView, id);
      if (et1 == null) {
        break missingId;
      }

      // The root itself serves as the container field. A root that is not a LinearLayout fails
      // here with a ClassCastException rather than the missing-view error.
      LinearLayout llToolbarContainer = (LinearLayout) rootView;

      id = R.id.rl_et_1;
      RelativeLayout rlEt1 = ViewBindings.findChildViewById(rootView, id);
      if (rlEt1 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_menu;
      AppCompatTextView tvMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvMenu == null) {
        break missingId;
      }

      id = R.id.tv_pat;
      TextView tvPat = ViewBindings.findChildViewById(rootView, id);
      if (tvPat == null) {
        break missingId;
      }

      return new IncludeToolbarExeBinding((LinearLayout) rootView, et1, llToolbarContainer, rlEt1,
          title, toolbar, tvMenu, tvPat);
    }
    // getResourceName turns the int id back into its full resource name, so the message ends in
    // something like id/tv_pat.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
