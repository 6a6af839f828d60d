/*
 * Wraps the RelativeLayout root of adapter_vte_form_check_item and its single TextView,
 * tvCheckItem. inflate builds the view tree and passes it to bind, which either returns a binding
 * with both references set or throws a NullPointerException naming tvCheckItem when that child is
 * absent.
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

public final class AdapterVteFormCheckItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvCheckItem;

  private AdapterVteFormCheckItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvCheckItem) {
    this.rootView = rootView;
    this.tvCheckItem = tvCheckItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterVteFormCheckItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterVteFormCheckItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout parameters. Attaching is done on its own line so that
    // bind gets the row root and not parent.
    View root = inflater.inflate(R.layout.adapter_vte_form_check_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterVteFormCheckItemBinding bind(@NonNull View rootView) {
    int id;
    // With one child the labeled block has a single failure exit: a null lookup falls through to
    // the throw with id still holding R.id.tvCheckItem.
    missingId: {
      id = R.id.tvCheckItem;
      TextView tvCheckItem = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckItem == null) {
        break missingId;
      }

      return new AdapterVteFormCheckItemBinding((RelativeLayout) rootView, tvCheckItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
