/*
 * Wraps the include_toolbar_surgery layout, exposing its title, toolbar and menu text plus the
 * root container. inflate builds the tree and hands its root to bind, which looks up each required
 * child once and throws naming the first one absent.
 */
package com.dratemex.mvp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratemex.mvp.R;

public final class IncludeToolbarSurgeryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same LinearLayout as rootView, obtained by a cast in bind rather than an id lookup.
   */
  @NonNull
  public final LinearLayout llToolbarContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvMenu;

  private IncludeToolbarSurgeryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llToolbarContainer, @NonNull TextView title, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView tvMenu) {
    this.rootView = rootView;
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
   * Passes no parent, so the view stays detached and its layout params are not resolved against a
   * container.
   */
  @NonNull
  public static IncludeToolbarSurgeryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Never attaches during inflation; addView runs only when attachToParent is true, and then a
   * null parent throws NullPointerException.
   */
  @NonNull
  public static IncludeToolbarSurgeryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_toolbar_surgery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeToolbarSurgeryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type throws ClassCastException before title
      // is checked.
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

      // Last required lookup; if tv_menu is absent, id still holds it when the break jumps to the
      // exception below.
      id = R.id.tv_menu;
      AppCompatTextView tvMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvMenu == null) {
        break missingId;
      }

      return new IncludeToolbarSurgeryBinding((LinearLayout) rootView, llToolbarContainer, title,
          toolbar, tvMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
