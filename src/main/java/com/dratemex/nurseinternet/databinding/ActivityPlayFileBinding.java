/*
 * Gives typed access to the four named views of the activity_play_file layout under its
 * LinearLayout root. The inflate overloads create the view tree and hand it to bind. bind finds
 * ll_file_content, ll_top, tv_current_file_name and vv_video in that order and constructs the
 * binding only if all four exist. A missing one ends bind with a NullPointerException carrying
 * that view's resource name, so no partial binding is ever returned.
 */
package com.dratemex.nurseinternet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratemex.nurseinternet.R;

public final class ActivityPlayFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llFileContent;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final TextView tvCurrentFileName;

  /**
   * A platform VideoView; the binding only holds the reference and does no playback setup of its
   * own.
   */
  @NonNull
  public final VideoView vvVideo;

  private ActivityPlayFileBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llFileContent, @NonNull LinearLayout llTop,
      @NonNull TextView tvCurrentFileName, @NonNull VideoView vvVideo) {
    this.rootView = rootView;
    this.llFileContent = llFileContent;
    this.llTop = llTop;
    this.tvCurrentFileName = tvCurrentFileName;
    this.vvVideo = vvVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for LayoutParams here. The add, when requested, is done by addView and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_play_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayFileBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // If vv_video alone is missing, three lookups succeed and the message names vv_video's
    // resource.
    missingId: {
      id = R.id.ll_file_content;
      LinearLayout llFileContent = ViewBindings.findChildViewById(rootView, id);
      if (llFileContent == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.tv_current_file_name;
      TextView tvCurrentFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentFileName == null) {
        break missingId;
      }

      id = R.id.vv_video;
      VideoView vvVideo = ViewBindings.findChildViewById(rootView, id);
      if (vvVideo == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ActivityPlayFileBinding((LinearLayout) rootView, llFileContent, llTop,
          tvCurrentFileName, vvVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
