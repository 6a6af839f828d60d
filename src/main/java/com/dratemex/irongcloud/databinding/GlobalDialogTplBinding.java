/*
 * Binds the global_dialog_tpl layout, which has a LinearLayout root, a scroll view, a title, a
 * centre divider, cancel and confirm buttons and a text view. Either inflate overload ends in
 * bind, which looks up the six children in a fixed order and fails at the first one that is
 * absent. A successful binding keeps direct references, so callers read the views from its fields
 * rather than calling findViewById again.
 */
package com.dratemex.irongcloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratemex.irongcloud.R;

public final class GlobalDialogTplBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView SCROLLERID;

  @NonNull
  public final TextView globalDialogTitle;

  @NonNull
  public final View lineHoriCenter;

  @NonNull
  public final Button settingAccountBindCancel;

  @NonNull
  public final Button settingAccountBindConfirm;

  @NonNull
  public final TextView settingAccountBindText;

  private GlobalDialogTplBinding(@NonNull LinearLayout rootView, @NonNull ScrollView SCROLLERID,
      @NonNull TextView globalDialogTitle, @NonNull View lineHoriCenter,
      @NonNull Button settingAccountBindCancel, @NonNull Button settingAccountBindConfirm,
      @NonNull TextView settingAccountBindText) {
    this.rootView = rootView;
    this.SCROLLERID = SCROLLERID;
    this.globalDialogTitle = globalDialogTitle;
    this.lineHoriCenter = lineHoriCenter;
    this.settingAccountBindCancel = settingAccountBindCancel;
    this.settingAccountBindConfirm = settingAccountBindConfirm;
    this.settingAccountBindText = settingAccountBindText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GlobalDialogTplBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GlobalDialogTplBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater; attaching is done by hand after inflation,
    // so bind always receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.global_dialog_tpl, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GlobalDialogTplBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in field order, and id is overwritten just before each one. For example, if
    // only setting_account_bind_cancel is missing, the first three lookups succeed, the break
    // happens on the fourth, and id still holds that cancel button's id for the error.
    missingId: {
      id = R.id.SCROLLER_ID;
      ScrollView SCROLLERID = ViewBindings.findChildViewById(rootView, id);
      if (SCROLLERID == null) {
        break missingId;
      }

      id = R.id.global_dialog_title;
      TextView globalDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (globalDialogTitle == null) {
        break missingId;
      }

      id = R.id.line_hori_center;
      // lineHoriCenter is typed as a plain View, so any widget carrying this id satisfies the
      // lookup.
      View lineHoriCenter = ViewBindings.findChildViewById(rootView, id);
      if (lineHoriCenter == null) {
        break missingId;
      }

      id = R.id.setting_account_bind_cancel;
      Button settingAccountBindCancel = ViewBindings.findChildViewById(rootView, id);
      if (settingAccountBindCancel == null) {
        break missingId;
      }

      id = R.id.setting_account_bind_confirm;
      Button settingAccountBindConfirm = ViewBindings.findChildViewById(rootView, id);
      if (settingAccountBindConfirm == null) {
        break missingId;
      }

      id = R.id.setting_account_bind_text;
      TextView settingAccountBindText = ViewBindings.findChildViewById(rootView, id);
      if (settingAccountBindText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout whose root is another type fails with
      // ClassCastException instead of the missing-view error.
      return new GlobalDialogTplBinding((LinearLayout) rootView, SCROLLERID, globalDialogTitle,
          lineHoriCenter, settingAccountBindCancel, settingAccountBindConfirm, settingAccountBindText);
    }
    // getResourceName gives the package-qualified entry name of the missing id, and that name is
    // added to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
