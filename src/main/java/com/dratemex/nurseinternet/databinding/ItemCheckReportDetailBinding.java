/*
 * Binds the item_check_report_detail layout, a RelativeLayout root with eight required children,
 * to typed final fields. Both inflate overloads end in bind. bind is also the entry point for an
 * already-inflated row: it resolves each child by id in declaration order and either returns a
 * complete holder or throws, naming the first id it could not find. Nothing is cached between
 * calls, so each bind walks the tree again. Callers that reuse rows keep the returned instance.
 */
package com.dratemex.nurseinternet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratemex.nurseinternet.R;
import com.noober.background.view.BLLinearLayout;

public final class ItemCheckReportDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView aivClinicInfo;

  @NonNull
  public final AppCompatImageView ivTrend;

  @NonNull
  public final LinearLayout llResult;

  /**
   * ll_tmp must be declared as BLLinearLayout in the layout. Any other class fails the typed
   * assignment in bind with a ClassCastException, not the null check.
   */
  @NonNull
  public final BLLinearLayout llTmp;

  @NonNull
  public final TextView tvCheckName;

  @NonNull
  public final TextView tvCheckResult;

  @NonNull
  public final TextView tvRange;

  @NonNull
  public final TextView tvUnit;

  private ItemCheckReportDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView aivClinicInfo, @NonNull AppCompatImageView ivTrend,
      @NonNull LinearLayout llResult, @NonNull BLLinearLayout llTmp, @NonNull TextView tvCheckName,
      @NonNull TextView tvCheckResult, @NonNull TextView tvRange, @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.aivClinicInfo = aivClinicInfo;
    this.ivTrend = ivTrend;
    this.llResult = llResult;
    this.llTmp = llTmp;
    this.tvCheckName = tvCheckName;
    this.tvCheckResult = tvCheckResult;
    this.tvRange = tvRange;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckReportDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent, so the root's XML layout params are dropped and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckReportDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below, and it requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_check_report_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckReportDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // Each step stores the id before searching, so when a break fires, id already holds the
    // missing one. For example, if iv_trend is absent, aiv_clinic_info has already passed, id is
    // R.id.iv_trend, and the message names iv_trend.
    missingId: {
      id = R.id.aiv_clinic_info;
      AppCompatImageView aivClinicInfo = ViewBindings.findChildViewById(rootView, id);
      if (aivClinicInfo == null) {
        break missingId;
      }

      id = R.id.iv_trend;
      AppCompatImageView ivTrend = ViewBindings.findChildViewById(rootView, id);
      if (ivTrend == null) {
        break missingId;
      }

      id = R.id.ll_result;
      LinearLayout llResult = ViewBindings.findChildViewById(rootView, id);
      if (llResult == null) {
        break missingId;
      }

      id = R.id.ll_tmp;
      BLLinearLayout llTmp = ViewBindings.findChildViewById(rootView, id);
      if (llTmp == null) {
        break missingId;
      }

      id = R.id.tv_check_name;
      TextView tvCheckName = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckName == null) {
        break missingId;
      }

      id = R.id.tv_check_result;
      TextView tvCheckResult = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckResult == null) {
        break missingId;
      }

      id = R.id.tv_range;
      TextView tvRange = ViewBindings.findChildViewById(rootView, id);
      if (tvRange == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // The root is cast without a check, so binding a view whose root is not a RelativeLayout
      // throws ClassCastException even after every child was found.
      return new ItemCheckReportDetailBinding((RelativeLayout) rootView, aivClinicInfo, ivTrend,
          llResult, llTmp, tvCheckName, tvCheckResult, tvRange, tvUnit);
    }
    // Reached only through a break, so id is always the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
