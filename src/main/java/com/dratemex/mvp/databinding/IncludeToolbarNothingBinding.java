/*
 * Wraps the include_toolbar_nothing layout in typed references to a menu icon, menu text, segment
 * tabs, title and toolbar. inflate builds the tree and hands the root to bind, which looks up
 * every required child once and throws if any is absent.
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

public final class IncludeToolbarNothingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivMenu;

  /**
   * Holds the root itself, cast to LinearLayout, so it equals getRoot().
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

  private IncludeToolbarNothingBinding(@NonNull LinearLayout rootView,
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
   * Uses a null parent, so the view comes back detached and its root layout params are not
   * resolved against a container.
   */
  @NonNull
  public static IncludeToolbarNothingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching in every case and adds the root by hand only when attachToParent is
   * true; true with a null parent throws NullPointerException.
   */
  @NonNull
  public static IncludeToolbarNothingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_toolbar_nothing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Tries iv_menu, stl_tab, title, toolbar, tv_menu in turn; id is reassigned before each lookup,
   * so when one returns null the break leaves id naming it, e.g. a missing stl_tab is reported
   * even though title and later views were never checked.
   */
  @NonNull
  public static IncludeToolbarNothingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.iv_menu;
      AppCompatImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      // Cast after iv_menu's lookup; a root of another type throws ClassCastException here.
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

      return new IncludeToolbarNothingBinding((LinearLayout) rootView, ivMenu, llToolbarContainer,
          stlTab, title, toolbar, tvMenu);
    }
    // getResourceName turns the id left by the break into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
