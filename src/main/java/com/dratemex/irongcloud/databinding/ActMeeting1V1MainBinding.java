/*
 * Binds the act_meeting1_v1_main layout: a leave button and three frame layouts, fl_fullscreen,
 * local_user and remote_user, under a RelativeLayout root. inflate builds the view tree and hands
 * it to bind, which looks up each child by id. bind either returns a binding that holds every view
 * or throws, naming the first id it could not find. After that, callers reach the views through
 * the final fields and the root through getRoot.
 */
package com.dratemex.irongcloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratemex.irongcloud.R;

public final class ActMeeting1V1MainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnLeave;

  @NonNull
  public final FrameLayout flFullscreen;

  @NonNull
  public final FrameLayout localUser;

  @NonNull
  public final FrameLayout remoteUser;

  private ActMeeting1V1MainBinding(@NonNull RelativeLayout rootView, @NonNull Button btnLeave,
      @NonNull FrameLayout flFullscreen, @NonNull FrameLayout localUser,
      @NonNull FrameLayout remoteUser) {
    this.rootView = rootView;
    this.btnLeave = btnLeave;
    this.flFullscreen = flFullscreen;
    this.localUser = localUser;
    this.remoteUser = remoteUser;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActMeeting1V1MainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActMeeting1V1MainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built from it; attaching is done
    // by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.act_meeting1_v1_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActMeeting1V1MainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the last id looked up, so after a break it names the missing view; the
    // lookups run in a fixed order and stop at the first miss.
    missingId: {
      id = R.id.btn_leave;
      Button btnLeave = ViewBindings.findChildViewById(rootView, id);
      if (btnLeave == null) {
        break missingId;
      }

      id = R.id.fl_fullscreen;
      FrameLayout flFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (flFullscreen == null) {
        break missingId;
      }

      id = R.id.local_user;
      FrameLayout localUser = ViewBindings.findChildViewById(rootView, id);
      if (localUser == null) {
        break missingId;
      }

      id = R.id.remote_user;
      FrameLayout remoteUser = ViewBindings.findChildViewById(rootView, id);
      if (remoteUser == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActMeeting1V1MainBinding((RelativeLayout) rootView, btnLeave, flFullscreen,
          localUser, remoteUser);
    }
    // E.g. if local_user is absent, id still equals R.id.local_user and the message ends with its
    // full resource name, of the form package:id/local_user.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
