/*
 * Wraps the include_toolbar layout in typed references to its menu icon, menu text, segment tabs,
 * title and toolbar. Either inflate overload builds the tree and hands its root to bind, which
 * looks up each required child once and throws if any is missing.
 */
package com.dratemex.mvp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyco.tablayout.SegmentTabLayout;
import com.dratemex.mvp.R;

public final class IncludeToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivMenu;

  /**
   * Not a child lookup: bind casts the root itself, so this and getRoot() are the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout llToolbarContainer;

  @NonNull
  public final SegmentTabLayout stlTab;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvMenu;

  private IncludeToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivMenu, @NonNull LinearLayout llToolbarContainer,
      @NonNull SegmentTabLayout stlTab, @NonNull TextView title, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView tvMenu) {
    this.rootView = rootView;
    this.ivMenu = ivMenu;
    this.llToolbarContainer = llToolbarContainer;
    this.stlTab = stlTab;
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
   * Passes a null parent, so the root's layout params are not resolved against any container and
   * the view stays detached.
   */
  @NonNull
  public static IncludeToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates detached and calls addView itself only when attachToParent is true; that path
   * needs a non-null parent or addView throws NullPointerException.
   */
  @NonNull
  public static IncludeToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up iv_menu, stl_tab, title, toolbar, tv_menu in that order, overwriting id before each;
   * the first null breaks out with id still naming that view, so a layout missing title is
   * reported as title.
   */
  @NonNull
  public static IncludeToolbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.iv_menu;
      AppCompatImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, but only after
      // iv_menu was found.
      LinearLayout llToolbarContainer = (LinearLayout) rootView;

      id = R.id.stl_tab;
      SegmentTabLayout stlTab = ViewBindings.findChildViewById(rootView, id);
      if (stlTab == null) {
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

      return new IncludeToolbarBinding((LinearLayout) rootView, ivMenu, llToolbarContainer, stlTab,
          title, toolbar, tvMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
