/*
 * Wraps the include_toolbar_close layout in typed references to its menu icon, menu text, segment
 * tabs, title and an HToolbar. inflate creates the tree and passes its root to bind, which finds
 * every required child once or throws naming the first one missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyco.tablayout.SegmentTabLayout;
import com.dratemex.mvp.R;
import com.dratemex.widget.HToolbar;

public final class IncludeToolbarCloseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivMenu;

  /**
   * Refers to the root itself, so it is the same object getRoot() returns.
   */
  @NonNull
  public final LinearLayout llToolbarContainer;

  @NonNull
  public final SegmentTabLayout stlTab;

  @NonNull
  public final TextView title;

  @NonNull
  public final HToolbar toolbar;

  @NonNull
  public final AppCompatTextView tvMenu;

  private IncludeToolbarCloseBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivMenu, @NonNull LinearLayout llToolbarContainer,
      @NonNull SegmentTabLayout stlTab, @NonNull TextView title, @NonNull HToolbar toolbar,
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
   * Null parent and no attach: the caller receives a detached view whose layout params were not
   * resolved against a container.
   */
  @NonNull
  public static IncludeToolbarCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached in every case and then calls addView only if attachToParent is true; passing
   * true with a null parent throws NullPointerException.
   */
  @NonNull
  public static IncludeToolbarCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_toolbar_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Tries iv_menu, stl_tab, title, toolbar, tv_menu in turn; each lookup returns null when absent,
   * which breaks out with id still set to that view's id.
   */
  @NonNull
  public static IncludeToolbarCloseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.iv_menu;
      AppCompatImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      // Cast after iv_menu's lookup, so a non-LinearLayout root with iv_menu present throws
      // ClassCastException here.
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

      // The view under this id must be an HToolbar; a plain Toolbar would fail the assignment with
      // ClassCastException rather than reach the null check.
      id = R.id.toolbar;
      HToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_menu;
      AppCompatTextView tvMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvMenu == null) {
        break missingId;
      }

      return new IncludeToolbarCloseBinding((LinearLayout) rootView, ivMenu, llToolbarContainer,
          stlTab, title, toolbar, tvMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
