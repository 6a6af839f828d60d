/*
 * Wraps the include_toolbar_edit layout, giving typed access to an EditText, a menu icon, menu
 * text, title and toolbar. inflate builds the tree and hands the root to bind, which resolves each
 * required child once and throws with the name of the first one missing.
 */
package com.dratemex.mvp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratemex.mvp.R;

public final class IncludeToolbarEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText et1;

  @NonNull
  public final AppCompatImageView ivMenu;

  /**
   * Obtained by casting the root, so this and getRoot() are one LinearLayout.
   */
  @NonNull
  public final LinearLayout llToolbarContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvMenu;

  private IncludeToolbarEditBinding(@NonNull LinearLayout rootView, @NonNull EditText et1,
      @NonNull AppCompatImageView ivMenu, @NonNull LinearLayout llToolbarContainer,
      @NonNull TextView title, @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvMenu) {
    this.rootView = rootView;
    this.et1 = et1;
    this.ivMenu = ivMenu;
    this.llToolbarContainer = llToolbarContainer;
    this.title = title;
    this.toolbar = toolbar;
    this.tvMenu = tvMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is passed, so the result is detached and its root layout params are not resolved
   * against a container.
   */
  @NonNull
  public static IncludeToolbarEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; addView runs only when attachToParent is true, and then a null
   * parent throws NullPointerException.
   */
  @NonNull
  public static IncludeToolbarEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_toolbar_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks et_1, iv_menu, title, toolbar, tv_menu in that order; because id is reassigned before
   * each lookup, a missing toolbar reports toolbar even though tv_menu was never looked at.
   */
  @NonNull
  public static IncludeToolbarEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.et_1;
      EditText et1 = ViewBindings.findChildViewById(rootView, id);
      if (et1 == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      AppCompatImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here, after et_1 and iv_menu were found.
      LinearLayout llToolbarContainer = (LinearLayout) rootView;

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

      return new IncludeToolbarEditBinding((LinearLayout) rootView, et1, ivMenu,
          llToolbarContainer, title, toolbar, tvMenu);
    }
    // Reached only through break; the id is turned into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
