/*
 * Binds the item_check_report_detail_page_type_3 layout, a RelativeLayout root holding ll_tmp,
 * tv_check_result and tv_result, to typed fields. Inflation always goes through bind. bind checks
 * the three ids in that order and returns the holder only when all of them exist. The first absent
 * id ends the search and is named in the exception message.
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
import com.noober.background.view.BLLinearLayout;

public final class ItemCheckReportDetailPageType3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BLLinearLayout llTmp;

  @NonNull
  public final TextView tvCheckResult;

  @NonNull
  public final TextView tvResult;

  private ItemCheckReportDetailPageType3Binding(@NonNull RelativeLayout rootView,
      @NonNull BLLinearLayout llTmp, @NonNull TextView tvCheckResult, @NonNull TextView tvResult) {
    this.rootView = rootView;
    this.llTmp = llTmp;
    this.tvCheckResult = tvCheckResult;
    this.tvResult = tvResult;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckReportDetailPageType3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckReportDetailPageType3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false keeps its layout params for the root.
    // attachToParent set to true requires a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.item_check_report_detail_page_type_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckReportDetailPageType3Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // The block can only be left normally through the return, so the throw below runs only after a
    // failed lookup.
    missingId: {
      id = R.id.ll_tmp;
      BLLinearLayout llTmp = ViewBindings.findChildViewById(rootView, id);
      if (llTmp == null) {
        break missingId;
      }

      id = R.id.tv_check_result;
      TextView tvCheckResult = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckResult == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      // The unchecked cast requires the root to be a RelativeLayout; any other root fails with
      // ClassCastException.
      return new ItemCheckReportDetailPageType3Binding((RelativeLayout) rootView, llTmp,
          tvCheckResult, tvResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
