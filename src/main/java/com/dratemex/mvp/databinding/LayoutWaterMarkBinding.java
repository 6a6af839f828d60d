/*
 * Wraps the watermark layout so the FrameLayout that holds the watermark can be reached as a typed
 * field. inflate creates the layout and passes its root to bind, which requires the fl_water_mark
 * child and fails fast if it is absent.
 */
package com.dratemex.mvp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratemex.mvp.R;

public final class LayoutWaterMarkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flWaterMark;

  private LayoutWaterMarkBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flWaterMark) {
    this.rootView = rootView;
    this.flWaterMark = flWaterMark;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWaterMarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWaterMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root to parent afterwards only on request; parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.layout_water_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWaterMarkBinding bind(@NonNull View rootView) {
    int id = R.id.fl_water_mark;
    FrameLayout flWaterMark = ViewBindings.findChildViewById(rootView, id);
    if (flWaterMark == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast to FrameLayout, so binding a view of another type throws
    // ClassCastException.
    return new LayoutWaterMarkBinding((FrameLayout) rootView, flWaterMark);
  }
}
