/*
 * Wraps the activity_patout layout, which exposes no child views, so the binding carries only its
 * LinearLayout root. inflate builds the tree and passes it to bind, which requires a non-null
 * LinearLayout and performs no id lookups.
 */
package com.dratemex.nurseinternet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dratemex.nurseinternet.R;

public final class ActivityPatoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityPatoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPatoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPatoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_patout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPatoutBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit check is the only place a null root is rejected,
    // giving a NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityPatoutBinding((LinearLayout) rootView);
  }
}
