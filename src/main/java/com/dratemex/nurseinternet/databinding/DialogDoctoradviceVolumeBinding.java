/*
 * Gives typed access to the dialog_doctoradvice_volume layout: a RelativeLayout root holding an
 * EditText, etVolume, a RecyclerView, rvResult, and a TextView, tvSubmit. Callers inflate the
 * layout or bind an existing root, then use these fields to fill the dialog and respond to it. The
 * class itself sets no text, listeners or adapters. bind checks the three ids in order and throws
 * a NullPointerException naming the first one that is missing.
 */
package com.dratemex.nurseinternet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratemex.nurseinternet.R;

public final class DialogDoctoradviceVolumeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etVolume;

  @NonNull
  public final RecyclerView rvResult;

  @NonNull
  public final TextView tvSubmit;

  private DialogDoctoradviceVolumeBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etVolume, @NonNull RecyclerView rvResult, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.etVolume = etVolume;
    this.rvResult = rvResult;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDoctoradviceVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDoctoradviceVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout parameters. The single-argument inflate passes null
    // here, so the layout parameters written on the root element are not applied.
    View root = inflater.inflate(R.layout.dialog_doctoradvice_volume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDoctoradviceVolumeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_volume;
      EditText etVolume = ViewBindings.findChildViewById(rootView, id);
      if (etVolume == null) {
        break missingId;
      }

      id = R.id.rv_result;
      RecyclerView rvResult = ViewBindings.findChildViewById(rootView, id);
      if (rvResult == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed, so every argument is non-null. The cast
      // needs the layout root to be a RelativeLayout.
      return new DialogDoctoradviceVolumeBinding((RelativeLayout) rootView, etVolume, rvResult,
          tvSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
