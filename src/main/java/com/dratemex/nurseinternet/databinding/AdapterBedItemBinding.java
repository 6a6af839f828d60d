/*
 * Binds one item view of adapter_bed_item, a RelativeLayout root with four id-named children. The
 * inflate overloads produce the tree and defer to bind, which looks up rlBed, rvPrice, tvBed and
 * tvRoom in that order and throws a NullPointerException naming the first id not found. rlMain is
 * not searched: it is the root, so rlMain and getRoot return the same view.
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

public final class AdapterBedItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlBed;

  /**
   * The root view itself rather than a separate child.
   */
  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final TextView rvPrice;

  @NonNull
  public final TextView tvBed;

  @NonNull
  public final TextView tvRoom;

  private AdapterBedItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlBed,
      @NonNull RelativeLayout rlMain, @NonNull TextView rvPrice, @NonNull TextView tvBed,
      @NonNull TextView tvRoom) {
    this.rootView = rootView;
    this.rlBed = rlBed;
    this.rlMain = rlMain;
    this.rvPrice = rvPrice;
    this.tvBed = tvBed;
    this.tvRoom = tvRoom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterBedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterBedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and attachToParent false, the item gets LayoutParams from that parent but is
    // not added, so a container that adds its own children can take it later.
    View root = inflater.inflate(R.layout.adapter_bed_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterBedItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.rlBed;
      RelativeLayout rlBed = ViewBindings.findChildViewById(rootView, id);
      if (rlBed == null) {
        break missingId;
      }

      // Assigned from the root between lookups, so it cannot trigger the missing-id break. A root
      // that is not a RelativeLayout fails here with ClassCastException.
      RelativeLayout rlMain = (RelativeLayout) rootView;

      id = R.id.rvPrice;
      TextView rvPrice = ViewBindings.findChildViewById(rootView, id);
      if (rvPrice == null) {
        break missingId;
      }

      id = R.id.tvBed;
      TextView tvBed = ViewBindings.findChildViewById(rootView, id);
      if (tvBed == null) {
        break missingId;
      }

      id = R.id.tvRoom;
      TextView tvRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvRoom == null) {
        break missingId;
      }

      return new AdapterBedItemBinding((RelativeLayout) rootView, rlBed, rlMain, rvPrice, tvBed,
          tvRoom);
    }
    // Only reached after a break, with id left at the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
