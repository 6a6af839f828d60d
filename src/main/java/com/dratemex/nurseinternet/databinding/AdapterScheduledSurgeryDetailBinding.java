/*
 * Binds the adapter_scheduled_surgery_detail layout, a RelativeLayout root holding two TextViews,
 * tvTabName and tvTabValue. inflate produces the tree, and bind finds the two ids in order. It
 * returns a binding only when both exist and otherwise throws a NullPointerException that names
 * the first absent id's resource.
 */
package com.dratemex.nurseinternet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratemex.nurseinternet.R;

public final class AdapterScheduledSurgeryDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvTabName;

  @NonNull
  public final TextView tvTabValue;

  /**
   * Private, so bind is the only way to get an instance, and its non-null checks always run first.
   */
  private AdapterScheduledSurgeryDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvTabName, @NonNull TextView tvTabValue) {
    this.rootView = rootView;
    this.tvTabName = tvTabName;
    this.tvTabValue = tvTabValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterScheduledSurgeryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterScheduledSurgeryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false even when attaching, so bind always receives the layout's own
    // root rather than parent.
    View root = inflater.inflate(R.layout.adapter_scheduled_surgery_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterScheduledSurgeryDetailBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // If tvTabName is missing, tvTabValue is never searched and the message names tvTabName.
    missingId: {
      id = R.id.tvTabName;
      TextView tvTabName = ViewBindings.findChildViewById(rootView, id);
      if (tvTabName == null) {
        break missingId;
      }

      id = R.id.tvTabValue;
      TextView tvTabValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTabValue == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new AdapterScheduledSurgeryDetailBinding((RelativeLayout) rootView, tvTabName,
          tvTabValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
