/*
 * Wraps the include_toolbar_black layout, exposing its title and toolbar plus the root container.
 * inflate builds the tree and passes the root to bind, which resolves both children once and
 * throws naming the first one absent.
 */
package com.dratemex.mvp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratemex.mvp.R;

public final class IncludeToolbarBlackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same LinearLayout as rootView, taken by casting the root rather than by an id lookup.
   */
  @NonNull
  public final LinearLayout llToolbarContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  private IncludeToolbarBlackBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llToolbarContainer, @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.llToolbarContainer = llToolbarContainer;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the view detached with unresolved layout params.
   */
  @NonNull
  public static IncludeToolbarBlackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches; the root is added by hand only when attachToParent is true, which
   * then requires a non-null parent.
   */
  @NonNull
  public static IncludeToolbarBlackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_toolbar_black, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeToolbarBlackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another type fails with ClassCastException
      // before title or toolbar is checked.
      LinearLayout llToolbarContainer = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new IncludeToolbarBlackBinding((LinearLayout) rootView, llToolbarContainer, title,
          toolbar);
    }
    // id holds the last id tried, i.e. the first missing child, and is turned into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
