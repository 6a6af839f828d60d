/*
 * Binds the adapter_home_work_page_item layout, whose root is a CardView, to fields for the root,
 * an indicator view and a RecyclerView. Both inflate paths end in bind, which treats the root
 * itself as llCalendarItem. It then looks up mIndicator and rv_list, throwing a
 * NullPointerException with the resource name of whichever is missing first.
 */
package com.dratemex.nurseinternet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratemex.nurseinternet.R;
import com.dratemex.smart.home.view.BannerIndicatorView;

public final class AdapterHomeWorkPageItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The root CardView itself, so this field and getRoot are one object.
   */
  @NonNull
  public final CardView llCalendarItem;

  @NonNull
  public final BannerIndicatorView mIndicator;

  @NonNull
  public final RecyclerView rvList;

  private AdapterHomeWorkPageItemBinding(@NonNull CardView rootView,
      @NonNull CardView llCalendarItem, @NonNull BannerIndicatorView mIndicator,
      @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.llCalendarItem = llCalendarItem;
    this.mIndicator = mIndicator;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterHomeWorkPageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterHomeWorkPageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.adapter_home_work_page_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterHomeWorkPageItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Taken from the root before any id is assigned, so it never breaks out. Every later step
      // sets id before a break can read it.
      CardView llCalendarItem = (CardView) rootView;

      id = R.id.mIndicator;
      BannerIndicatorView mIndicator = ViewBindings.findChildViewById(rootView, id);
      if (mIndicator == null) {
        break missingId;
      }

      // If mIndicator exists but rv_list does not, id holds rv_list's id when the break reaches
      // the exception.
      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      return new AdapterHomeWorkPageItemBinding((CardView) rootView, llCalendarItem, mIndicator,
          rvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
