/*
 * Wraps the include_toolbar_edit_close layout: an EditText, menu icon and text, segment tabs,
 * title and an HToolbar. inflate builds the tree and passes its root to bind, which resolves all
 * of them once and throws on the first one missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyco.tablayout.SegmentTabLayout;
import com.dratemex.mvp.R;
import com.dratemex.widget.HToolbar;

public final class IncludeToolbarEditCloseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText et1;

  @NonNull
  public final AppCompatImageView ivMenu;

  /**
   * Not a lookup result: bind casts the root, so this is the same LinearLayout getRoot() returns.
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

  private IncludeToolbarEditCloseBinding(@NonNull LinearLayout rootView, @NonNull EditText et1,
      @NonNull AppCompatImageView ivMenu, @NonNull LinearLayout llToolbarContainer,
      @NonNull SegmentTabLayout stlTab, @NonNull TextView title, @NonNull HToolbar toolbar,
      @NonNull AppCompatTextView tvMenu) {
    this.rootView = rootView;
    this.et1 = et1;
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
   * Inflates against a null parent, giving a detached view whose layout params were not resolved
   * against a container.
   */
  @NonNull
  public static IncludeToolbarEditCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation itself never attaches; the root is added by hand only when attachToParent is true,
   * and that path throws NullPointerException if parent is null.
   */
  @NonNull
  public static IncludeToolbarEditCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_toolbar_edit_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves et_1, iv_menu, stl_tab, title, toolbar, tv_menu in that order; id is set before each
   * lookup, so the break leaves it naming the first absent view.
   */
  @NonNull
  public static IncludeToolbarEditCloseBinding bind(@NonNull View rootView) {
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

      // A non-LinearLayout root throws ClassCastException here, once et_1 and iv_menu were found.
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

      // The view under toolbar must be an HToolbar; another view type fails the assignment with
      // ClassCastException instead of reaching the null check.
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

      return new IncludeToolbarEditCloseBinding((LinearLayout) rootView, et1, ivMenu,
          llToolbarContainer, stlTab, title, toolbar, tvMenu);
    }
    // Converts the id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
