/*
 * Looks up and holds the views of the act_scheduled_surgery_detail layout: a CardView root with a
 * RecyclerView and five TextViews. Both inflate overloads funnel into bind, which finds each child
 * by id. bind builds the holder only when every child is present; otherwise it throws with the
 * missing id's resource name.
 */
package com.dratemex.nurseinternet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratemex.nurseinternet.R;

public final class ActScheduledSurgeryDetailBinding implements ViewBinding {
  /**
   * getRoot returns this view; bind casts the view it is given, so a root of another type fails
   * with ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvBed;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvPatName;

  @NonNull
  public final TextView tvSex;

  private ActScheduledSurgeryDetailBinding(@NonNull CardView rootView,
      @NonNull RecyclerView rvList, @NonNull TextView tvAge, @NonNull TextView tvBed,
      @NonNull TextView tvCode, @NonNull TextView tvPatName, @NonNull TextView tvSex) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.tvAge = tvAge;
    this.tvBed = tvBed;
    this.tvCode = tvCode;
    this.tvPatName = tvPatName;
    this.tvSex = tvSex;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActScheduledSurgeryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so LayoutInflater drops the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActScheduledSurgeryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so parent only supplies layout params; attaching is done by
    // hand below, so parent must be non-null when attachToParent is true or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.act_scheduled_surgery_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActScheduledSurgeryDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvAge;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tvBed;
      TextView tvBed = ViewBindings.findChildViewById(rootView, id);
      if (tvBed == null) {
        break missingId;
      }

      id = R.id.tvCode;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tvPatName;
      TextView tvPatName = ViewBindings.findChildViewById(rootView, id);
      if (tvPatName == null) {
        break missingId;
      }

      id = R.id.tvSex;
      TextView tvSex = ViewBindings.findChildViewById(rootView, id);
      if (tvSex == null) {
        break missingId;
      }

      return new ActScheduledSurgeryDetailBinding((CardView) rootView, rvList, tvAge, tvBed, tvCode,
          tvPatName, tvSex);
    }
    // Reached only after a failed lookup; id still holds the first missing view's id. For example,
    // a layout lacking tvBed reports tvBed's resource name, because the earlier lookups passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
