/*
 * Binds the activity_yxrtcvideo layout under a LinearLayout root: a finish image and two frame
 * layouts, local_container and remotes. Either inflate call builds the tree and passes it to bind.
 * bind finds the three children by id and returns one binding holding them, or it throws on the
 * first one missing. The fields are final, so a binding always refers to the views it was built
 * with.
 */
package com.dratemex.irongcloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratemex.irongcloud.R;

public final class ActivityYxrtcvideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView finish;

  @NonNull
  public final FrameLayout localContainer;

  @NonNull
  public final FrameLayout remotes;

  private ActivityYxrtcvideoBinding(@NonNull LinearLayout rootView, @NonNull ImageView finish,
      @NonNull FrameLayout localContainer, @NonNull FrameLayout remotes) {
    this.rootView = rootView;
    this.finish = finish;
    this.localContainer = localContainer;
    this.remotes = remotes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYxrtcvideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYxrtcvideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; the root is added to the parent below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_yxrtcvideo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYxrtcvideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup jumps past the return to the code after the block, with id still set to
    // the view that was not found.
    missingId: {
      id = R.id.finish;
      ImageView finish = ViewBindings.findChildViewById(rootView, id);
      if (finish == null) {
        break missingId;
      }

      id = R.id.local_container;
      FrameLayout localContainer = ViewBindings.findChildViewById(rootView, id);
      if (localContainer == null) {
        break missingId;
      }

      id = R.id.remotes;
      FrameLayout remotes = ViewBindings.findChildViewById(rootView, id);
      if (remotes == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityYxrtcvideoBinding((LinearLayout) rootView, finish, localContainer,
          remotes);
    }
    // E.g. a layout without remotes breaks out on the last check, so the message names remotes
    // even though finish and local_container were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
