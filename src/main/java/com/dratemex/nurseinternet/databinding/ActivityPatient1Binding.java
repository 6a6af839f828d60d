/*
 * Binds the activity_patient1 layout, whose root is a RelativeLayout, to nineteen typed view
 * fields plus the root. Both inflate overloads lead into bind, which looks up eighteen child ids
 * in declaration order and exits on the first one not found, turning it into a
 * NullPointerException that names the resource. The swiperefresh field is not looked up at all:
 * bind reuses the root view for it, so swiperefresh and getRoot refer to the same object. The root
 * of activity_patient1 must stay a RelativeLayout, or the casts in bind fail with
 * ClassCastException before the object is built.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratemex.md.view.PullToRefreshExpandableListView;
import com.dratemex.md.view.StickyLayout;
import com.dratemex.nurseinternet.R;

public final class ActivityPatient1Binding implements ViewBinding {
  /**
   * The same object as swiperefresh; this is what getRoot returns.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PullToRefreshExpandableListView elvContact;

  @NonNull
  public final LinearLayout llTwitter;

  @NonNull
  public final RelativeLayout rlAgreenum;

  @NonNull
  public final RelativeLayout rlCommentnum;

  @NonNull
  public final RelativeLayout rlFansnum;

  @NonNull
  public final RelativeLayout rlTwitternum;

  @NonNull
  public final LinearLayout stickyContent;

  @NonNull
  public final LinearLayout stickyHeader;

  @NonNull
  public final StickyLayout stickyLayout;

  /**
   * Never found by id; bind assigns the root itself here, so changes made through this field act
   * on the root view.
   */
  @NonNull
  public final RelativeLayout swiperefresh;

  @NonNull
  public final TextView textview;

  @NonNull
  public final TextView tvAgreenum;

  @NonNull
  public final TextView tvAgreenumStatus;

  @NonNull
  public final TextView tvCommentnum;

  @NonNull
  public final TextView tvCommentnumStatus;

  @NonNull
  public final TextView tvFansnum;

  @NonNull
  public final TextView tvFansnumStatus;

  @NonNull
  public final TextView tvTwitternum;

  @NonNull
  public final TextView tvTwitternumStatus;

  private ActivityPatient1Binding(@NonNull RelativeLayout rootView,
      @NonNull PullToRefreshExpandableListView elvContact, @NonNull LinearLayout llTwitter,
      @NonNull RelativeLayout rlAgreenum, @NonNull RelativeLayout rlCommentnum,
      @NonNull RelativeLayout rlFansnum, @NonNull RelativeLayout rlTwitternum,
      @NonNull LinearLayout stickyContent, @NonNull LinearLayout stickyHeader,
      @NonNull StickyLayout stickyLayout, @NonNull RelativeLayout swiperefresh,
      @NonNull TextView textview, @NonNull TextView tvAgreenum, @NonNull TextView tvAgreenumStatus,
      @NonNull TextView tvCommentnum, @NonNull TextView tvCommentnumStatus,
      @NonNull TextView tvFansnum, @NonNull TextView tvFansnumStatus,
      @NonNull TextView tvTwitternum, @NonNull TextView tvTwitternumStatus) {
    this.rootView = rootView;
    this.elvContact = elvContact;
    this.llTwitter = llTwitter;
    this.rlAgreenum = rlAgreenum;
    this.rlCommentnum = rlCommentnum;
    this.rlFansnum = rlFansnum;
    this.rlTwitternum = rlTwitternum;
    this.stickyContent = stickyContent;
    this.stickyHeader = stickyHeader;
    this.stickyLayout = stickyLayout;
    this.swiperefresh = swiperefresh;
    this.textview = textview;
    this.tvAgreenum = tvAgreenum;
    this.tvAgreenumStatus = tvAgreenumStatus;
    this.tvCommentnum = tvCommentnum;
    this.tvCommentnumStatus = tvCommentnumStatus;
    this.tvFansnum = tvFansnum;
    this.tvFansnumStatus = tvFansnumStatus;
    this.tvTwitternum = tvTwitternum;
    this.tvTwitternumStatus = tvTwitternumStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the root is created detached and without container
   * LayoutParams.
   */
  @NonNull
  public static ActivityPatient1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPatient1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater derive LayoutParams for the root from
    // parent while deferring the add. Attaching happens only through addView below, so parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_patient1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPatient1Binding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Each step stores the id before searching, so after a break id still holds the missing one.
    // For example, if sticky_layout is absent, the first eight lookups succeed and sticky_layout's
    // id is the one reported.
    missingId: {
      id = R.id.elv_contact;
      // The lookup is generic, so the declared variable type decides the cast applied to the found
      // view; a view of another type under this id fails with ClassCastException.
      PullToRefreshExpandableListView elvContact = ViewBindings.findChildViewById(rootView, id);
      if (elvContact == null) {
        break missingId;
      }

      id = R.id.ll_twitter;
      LinearLayout llTwitter = ViewBindings.findChildViewById(rootView, id);
      if (llTwitter == null) {
        break missingId;
      }

      id = R.id.rl_agreenum;
      RelativeLayout rlAgreenum = ViewBindings.findChildViewById(rootView, id);
      if (rlAgreenum == null) {
        break missingId;
      }

      id = R.id.rl_commentnum;
      RelativeLayout rlCommentnum = ViewBindings.findChildViewById(rootView, id);
      if (rlCommentnum == null) {
        break missingId;
      }

      id = R.id.rl_fansnum;
      RelativeLayout rlFansnum = ViewBindings.findChildViewById(rootView, id);
      if (rlFansnum == null) {
        break missingId;
      }

      id = R.id.rl_twitternum;
      RelativeLayout rlTwitternum = ViewBindings.findChildViewById(rootView, id);
      if (rlTwitternum == null) {
        break missingId;
      }

      id = R.id.sticky_content;
      LinearLayout stickyContent = ViewBindings.findChildViewById(rootView, id);
      if (stickyContent == null) {
        break missingId;
      }

      id = R.id.sticky_header;
      LinearLayout stickyHeader = ViewBindings.findChildViewById(rootView, id);
      if (stickyHeader == null) {
        break missingId;
      }

      id = R.id.sticky_layout;
      StickyLayout stickyLayout = ViewBindings.findChildViewById(rootView, id);
      if (stickyLayout == null) {
        break missingId;
      }

      // swiperefresh is the root itself rather than a found child, so this step cannot break out.
      // A root that is not a RelativeLayout throws ClassCastException here instead of the
      // missing-id exception.
      RelativeLayout swiperefresh = (RelativeLayout) rootView;

      id = R.id.textview;
      TextView textview = ViewBindings.findChildViewById(rootView, id);
      if (textview == null) {
        break missingId;
      }

      id = R.id.tv_agreenum;
      TextView tvAgreenum = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreenum == null) {
        break missingId;
      }

      id = R.id.tv_agreenum_status;
      TextView tvAgreenumStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreenumStatus == null) {
        break missingId;
      }

      id = R.id.tv_commentnum;
      TextView tvCommentnum = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentnum == null) {
        break missingId;
      }

      id = R.id.tv_commentnum_status;
      TextView tvCommentnumStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentnumStatus == null) {
        break missingId;
      }

      id = R.id.tv_fansnum;
      TextView tvFansnum = ViewBindings.findChildViewById(rootView, id);
      if (tvFansnum == null) {
        break missingId;
      }

      id = R.id.tv_fansnum_status;
      TextView tvFansnumStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvFansnumStatus == null) {
        break missingId;
      }

      id = R.id.tv_twitternum;
      TextView tvTwitternum = ViewBindings.findChildViewById(rootView, id);
      if (tvTwitternum == null) {
        break missingId;
      }

      id = R.id.tv_twitternum_status;
      TextView tvTwitternumStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTwitternumStatus == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null. The argument order must match
      // the constructor's parameters exactly, since many neighbouring parameters share a type and
      // a swap would still compile.
      return new ActivityPatient1Binding((RelativeLayout) rootView, elvContact, llTwitter,
          rlAgreenum, rlCommentnum, rlFansnum, rlTwitternum, stickyContent, stickyHeader,
          stickyLayout, swiperefresh, textview, tvAgreenum, tvAgreenumStatus, tvCommentnum,
          tvCommentnumStatus, tvFansnum, tvFansnumStatus, tvTwitternum, tvTwitternumStatus);
    }
    // Reached only through a break; getResourceName maps the stored id to its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
