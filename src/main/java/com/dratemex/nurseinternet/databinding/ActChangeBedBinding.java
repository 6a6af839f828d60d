/*
 * View binding for act_change_bed, with no data variables. bind looks up each required child by id
 * and wraps the children, together with the root LinearLayout, in one holder with final fields.
 * inflate builds the view tree and passes it to bind. A layout that lacks any listed id therefore
 * fails at bind time, with the resource name in the message, rather than leaving a null field to
 * fail later.
 */
package com.dratemex.nurseinternet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyco.tablayout.CommonTabLayout;
import com.dratemex.nurseinternet.R;

public final class ActChangeBedBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot, which returns it typed as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTabLayout ctlTab;

  @NonNull
  public final ImageView ivPatHeader;

  @NonNull
  public final LinearLayout llEnd;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvNewBed;

  @NonNull
  public final TextView tvOldBed;

  @NonNull
  public final TextView tvPatAge;

  @NonNull
  public final TextView tvPatCode;

  @NonNull
  public final TextView tvPatName;

  @NonNull
  public final TextView tvPatSex;

  private ActChangeBedBinding(@NonNull LinearLayout rootView, @NonNull CommonTabLayout ctlTab,
      @NonNull ImageView ivPatHeader, @NonNull LinearLayout llEnd, @NonNull RecyclerView rvList,
      @NonNull TextView tvNewBed, @NonNull TextView tvOldBed, @NonNull TextView tvPatAge,
      @NonNull TextView tvPatCode, @NonNull TextView tvPatName, @NonNull TextView tvPatSex) {
    this.rootView = rootView;
    this.ctlTab = ctlTab;
    this.ivPatHeader = ivPatHeader;
    this.llEnd = llEnd;
    this.rvList = rvList;
    this.tvNewBed = tvNewBed;
    this.tvOldBed = tvOldBed;
    this.tvPatAge = tvPatAge;
    this.tvPatCode = tvPatCode;
    this.tvPatName = tvPatName;
    this.tvPatSex = tvPatSex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActChangeBedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view takes no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActChangeBedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand when asked, so the
    // binding's root is the inflated view; inflating with attach true would return the parent
    // instead.
    View root = inflater.inflate(R.layout.act_change_bed, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActChangeBedBinding bind(@NonNull View rootView) {
    // Holds the last id looked up, so after a break it names the view that was missing.
    int id;
    // A labeled block: each failed lookup breaks out to the error below, and reaching the return
    // means all ten views were found.
    missingId: {
      id = R.id.ctlTab;
      // findChildViewById searches the children of rootView; a null result for any id stops
      // binding at that view.
      CommonTabLayout ctlTab = ViewBindings.findChildViewById(rootView, id);
      if (ctlTab == null) {
        break missingId;
      }

      id = R.id.ivPatHeader;
      ImageView ivPatHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivPatHeader == null) {
        break missingId;
      }

      id = R.id.llEnd;
      LinearLayout llEnd = ViewBindings.findChildViewById(rootView, id);
      if (llEnd == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvNewBed;
      TextView tvNewBed = ViewBindings.findChildViewById(rootView, id);
      if (tvNewBed == null) {
        break missingId;
      }

      id = R.id.tvOldBed;
      TextView tvOldBed = ViewBindings.findChildViewById(rootView, id);
      if (tvOldBed == null) {
        break missingId;
      }

      id = R.id.tvPatAge;
      TextView tvPatAge = ViewBindings.findChildViewById(rootView, id);
      if (tvPatAge == null) {
        break missingId;
      }

      id = R.id.tvPatCode;
      TextView tvPatCode = ViewBindings.findChildViewById(rootView, id);
      if (tvPatCode == null) {
        break missingId;
      }

      id = R.id.tvPatName;
      TextView tvPatName = ViewBindings.findChildViewById(rootView, id);
      if (tvPatName == null) {
        break missingId;
      }

      id = R.id.tvPatSex;
      TextView tvPatSex = ViewBindings.findChildViewById(rootView, id);
      if (tvPatSex == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActChangeBedBinding((LinearLayout) rootView, ctlTab, ivPatHeader, llEnd, rvList,
          tvNewBed, tvOldBed, tvPatAge, tvPatCode, tvPatName, tvPatSex);
    }
    // Turns the numeric id into its resource name; for example, a missing rvList is reported by a
    // full name that ends in id/rvList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
