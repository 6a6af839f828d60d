/*
 * Wraps the include_toolbar_search_out layout, exposing its EditText, start and end ImageViews and
 * toolbar along with the root container. inflate creates the tree and passes its root to bind,
 * which resolves each required child once and throws naming the first one missing.
 */
package com.dratemex.mvp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratemex.mvp.R;

public final class IncludeToolbarSearchOutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText et1;

  @NonNull
  public final ImageView ivEnd;

  @NonNull
  public final ImageView ivStart;

  /**
   * The root itself, cast in bind; no child lookup is involved.
   */
  @NonNull
  public final LinearLayout llToolbarContainer;

  @NonNull
  public final Toolbar toolbar;

  private IncludeToolbarSearchOutBinding(@NonNull LinearLayout rootView, @NonNull EditText et1,
      @NonNull ImageView ivEnd, @NonNull ImageView ivStart,
      @NonNull LinearLayout llToolbarContainer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.et1 = et1;
    this.ivEnd = ivEnd;
    this.ivStart = ivStart;
    this.llToolbarContainer = llToolbarContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Null parent, no attach: returns a detached view with unresolved root layout params.
   */
  @NonNull
  public static IncludeToolbarSearchOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; the root is added by hand only if attachToParent is true, which
   * then requires a non-null parent or addView throws NullPointerException.
   */
  @NonNull
  public static IncludeToolbarSearchOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_toolbar_search_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up et_1, iv_end, iv_start, toolbar in that order with id set before each; on the first
   * null the break keeps that id for the exception.
   */
  @NonNull
  public static IncludeToolbarSearchOutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.et_1;
      EditText et1 = ViewBindings.findChildViewById(rootView, id);
      if (et1 == null) {
        break missingId;
      }

      id = R.id.iv_end;
      ImageView ivEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivEnd == null) {
        break missingId;
      }

      id = R.id.iv_start;
      ImageView ivStart = ViewBindings.findChildViewById(rootView, id);
      if (ivStart == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here, only after et_1, iv_end and
      // iv_start were found.
      LinearLayout llToolbarContainer = (LinearLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new IncludeToolbarSearchOutBinding((LinearLayout) rootView, et1, ivEnd, ivStart,
          llToolbarContainer, toolbar);
    }
    // Turns the id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
