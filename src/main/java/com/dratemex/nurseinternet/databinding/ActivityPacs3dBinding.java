/*
 * Holds typed references to the views of the activity_pacs3d layout, so callers do not need
 * repeated id lookups. A caller either inflates the layout through one of the inflate overloads,
 * which both end in bind, or passes an already inflated tree to bind directly. bind resolves nine
 * child ids in a fixed order and builds the object only when all of them are present; the first
 * absent id aborts with a NullPointerException naming that id's resource. The root must be a
 * LinearLayout, since bind casts it, and getRoot returns that same view for use as content.
 */
package com.dratemex.nurseinternet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratemex.nurseinternet.R;
import com.dratemex.pacs3D.MyHorizontalScrollView;

public final class ActivityPacs3dBinding implements ViewBinding {
  /**
   * The inflated root; every public field below is a view that bind found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView actCutdown;

  @NonNull
  public final ImageView actCutup;

  @NonNull
  public final ImageView actInit;

  @NonNull
  public final ImageView actInit2;

  @NonNull
  public final FrameLayout flView;

  @NonNull
  public final LinearLayout idGallery;

  @NonNull
  public final MyHorizontalScrollView idHorizontalScrollView;

  @NonNull
  public final LinearLayout ivBack;

  @NonNull
  public final RelativeLayout llBar;

  private ActivityPacs3dBinding(@NonNull LinearLayout rootView, @NonNull ImageView actCutdown,
      @NonNull ImageView actCutup, @NonNull ImageView actInit, @NonNull ImageView actInit2,
      @NonNull FrameLayout flView, @NonNull LinearLayout idGallery,
      @NonNull MyHorizontalScrollView idHorizontalScrollView, @NonNull LinearLayout ivBack,
      @NonNull RelativeLayout llBar) {
    this.rootView = rootView;
    this.actCutdown = actCutdown;
    this.actCutup = actCutup;
    this.actInit = actInit;
    this.actInit2 = actInit2;
    this.flView = flView;
    this.idGallery = idGallery;
    this.idHorizontalScrollView = idHorizontalScrollView;
    this.ivBack = ivBack;
    this.llBar = llBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no LayoutParams from a container and stays
   * detached.
   */
  @NonNull
  public static ActivityPacs3dBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPacs3dBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so LayoutInflater can still build LayoutParams for
    // the root from it. Attaching is done by hand below, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pacs3d, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPacs3dBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Lookups run in this order and stop at the first missing id, so if act_cutup and ll_bar are
    // both absent, only act_cutup is reported.
    missingId: {
      id = R.id.act_cutdown;
      ImageView actCutdown = ViewBindings.findChildViewById(rootView, id);
      if (actCutdown == null) {
        break missingId;
      }

      id = R.id.act_cutup;
      ImageView actCutup = ViewBindings.findChildViewById(rootView, id);
      if (actCutup == null) {
        break missingId;
      }

      id = R.id.act_init;
      ImageView actInit = ViewBindings.findChildViewById(rootView, id);
      if (actInit == null) {
        break missingId;
      }

      id = R.id.act_init2;
      ImageView actInit2 = ViewBindings.findChildViewById(rootView, id);
      if (actInit2 == null) {
        break missingId;
      }

      id = R.id.fl_view;
      FrameLayout flView = ViewBindings.findChildViewById(rootView, id);
      if (flView == null) {
        break missingId;
      }

      id = R.id.id_gallery;
      LinearLayout idGallery = ViewBindings.findChildViewById(rootView, id);
      if (idGallery == null) {
        break missingId;
      }

      id = R.id.id_horizontalScrollView;
      MyHorizontalScrollView idHorizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (idHorizontalScrollView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      LinearLayout ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_bar;
      RelativeLayout llBar = ViewBindings.findChildViewById(rootView, id);
      if (llBar == null) {
        break missingId;
      }

      return new ActivityPacs3dBinding((LinearLayout) rootView, actCutdown, actCutup, actInit,
          actInit2, flView, idGallery, idHorizontalScrollView, ivBack, llBar);
    }
    // getResourceName turns the numeric id held in id into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
