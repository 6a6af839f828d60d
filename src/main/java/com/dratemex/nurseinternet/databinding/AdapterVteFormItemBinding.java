/*
 * Binds the LinearLayout root of adapter_vte_form_item to four children: ivLine (ImageView),
 * rvCheckList (RecyclerView), tvTab (TextView) and vLine, which is kept as a plain View. inflate
 * inflates without attaching, optionally adds the result to parent, then calls bind. bind resolves
 * the four ids in declaration order and stops at the first one it cannot find, so a returned
 * instance has every reference non-null. rvCheckList gets no adapter or layout manager from this
 * class.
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

import com.dratemex.nurseinternet.R;

public final class AdapterVteFormItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final RecyclerView rvCheckList;

  @NonNull
  public final TextView tvTab;

  /**
   * Typed as View, so any view class found under R.id.vLine is accepted without a narrowing cast.
   */
  @NonNull
  public final View vLine;

  private AdapterVteFormItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLine,
      @NonNull RecyclerView rvCheckList, @NonNull TextView tvTab, @NonNull View vLine) {
    this.rootView = rootView;
    this.ivLine = ivLine;
    this.rvCheckList = rvCheckList;
    this.tvTab = tvTab;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterVteFormItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterVteFormItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_vte_form_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterVteFormItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivLine;
      ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }

      // Checked after ivLine: if both are missing, the exception names ivLine, because the first
      // break wins.
      id = R.id.rvCheckList;
      RecyclerView rvCheckList = ViewBindings.findChildViewById(rootView, id);
      if (rvCheckList == null) {
        break missingId;
      }

      id = R.id.tvTab;
      TextView tvTab = ViewBindings.findChildViewById(rootView, id);
      if (tvTab == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new AdapterVteFormItemBinding((LinearLayout) rootView, ivLine, rvCheckList, tvTab,
          vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
