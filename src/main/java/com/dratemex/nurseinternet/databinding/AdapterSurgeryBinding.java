/*
 * Holds typed references to the CardView row inflated from adapter_surgery and its seventeen child
 * views: one RelativeLayout and sixteen TextViews. Callers get an instance from inflate, which
 * inflates the layout and hands the root to bind, or from bind directly on a view that already
 * exists. bind looks up every child by id and fails fast with a NullPointerException naming the
 * first id it cannot find, so a returned binding always has every field set.
 */
package com.dratemex.nurseinternet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratemex.nurseinternet.R;

/**
 * All fields are final and set only by the private constructor, which bind alone calls, so each
 * instance stays tied to one inflated view tree for its whole life.
 */
public final class AdapterSurgeryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout rlPat;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvAnaesthesia;

  @NonNull
  public final TextView tvAnaesthesiaDoc;

  @NonNull
  public final TextView tvApparatusNurse;

  @NonNull
  public final TextView tvBed;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvDept;

  @NonNull
  public final TextView tvPatName;

  @NonNull
  public final TextView tvRoom;

  @NonNull
  public final TextView tvRoundNurse;

  @NonNull
  public final TextView tvSex;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvSurgeryDoc;

  @NonNull
  public final TextView tvSurgeryName;

  @NonNull
  public final TextView tvTable;

  @NonNull
  public final TextView tvTime;

  private AdapterSurgeryBinding(@NonNull CardView rootView, @NonNull RelativeLayout rlPat,
      @NonNull TextView tvAge, @NonNull TextView tvAnaesthesia, @NonNull TextView tvAnaesthesiaDoc,
      @NonNull TextView tvApparatusNurse, @NonNull TextView tvBed, @NonNull TextView tvCode,
      @NonNull TextView tvDept, @NonNull TextView tvPatName, @NonNull TextView tvRoom,
      @NonNull TextView tvRoundNurse, @NonNull TextView tvSex, @NonNull TextView tvStatus,
      @NonNull TextView tvSurgeryDoc, @NonNull TextView tvSurgeryName, @NonNull TextView tvTable,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.rlPat = rlPat;
    this.tvAge = tvAge;
    this.tvAnaesthesia = tvAnaesthesia;
    this.tvAnaesthesiaDoc = tvAnaesthesiaDoc;
    this.tvApparatusNurse = tvApparatusNurse;
    this.tvBed = tvBed;
    this.tvCode = tvCode;
    this.tvDept = tvDept;
    this.tvPatName = tvPatName;
    this.tvRoom = tvRoom;
    this.tvRoundNurse = tvRoundNurse;
    this.tvSex = tvSex;
    this.tvStatus = tvStatus;
    this.tvSurgeryDoc = tvSurgeryDoc;
    this.tvSurgeryName = tvSurgeryName;
    this.tvTable = tvTable;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSurgeryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout parameters written on the root element are not
    // resolved against any container until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSurgeryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false as attachToRoot, so the inflater uses parent only to build layout
    // parameters. Attaching, when asked, happens separately so that bind receives the inflated row
    // root; with attachToRoot true the inflater would return parent instead.
    View root = inflater.inflate(R.layout.adapter_surgery, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true needs a non-null parent, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSurgeryBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the error path after the block can still read the last
    // id that was tried.
    int id;
    // Each lookup writes its id first and breaks out of this block on null, so control reaches the
    // throw below only with id set to the first missing view.
    missingId: {
      id = R.id.rlPat;
      // findChildViewById searches the children of rootView, not rootView itself.
      RelativeLayout rlPat = ViewBindings.findChildViewById(rootView, id);
      if (rlPat == null) {
        break missingId;
      }

      // Example: if rlPat is found but tvAge is absent from the layout, id is R.id.tvAge when the
      // break runs, so the exception names tvAge and none of the later ids is looked up.
      id = R.id.tvAge;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tvAnaesthesia;
      TextView tvAnaesthesia = ViewBindings.findChildViewById(rootView, id);
      if (tvAnaesthesia == null) {
        break missingId;
      }

      id = R.id.tvAnaesthesiaDoc;
      TextView tvAnaesthesiaDoc = ViewBindings.findChildViewById(rootView, id);
      if (tvAnaesthesiaDoc == null) {
        break missingId;
      }

      id = R.id.tvApparatusNurse;
      TextView tvApparatusNurse = ViewBindings.findChildViewById(rootView, id);
      if (tvApparatusNurse == null) {
        break missingId;
      }

      id = R.id.tvBed;
      TextView tvBed = ViewBindings.findChildViewById(rootView, id);
      if (tvBed == null) {
        break missingId;
      }

      id = R.id.tvCode;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tvDept;
      TextView tvDept = ViewBindings.findChildViewById(rootView, id);
      if (tvDept == null) {
        break missingId;
      }

      id = R.id.tvPatName;
      TextView tvPatName = ViewBindings.findChildViewById(rootView, id);
      if (tvPatName == null) {
        break missingId;
      }

      id = R.id.tvRoom;
      TextView tvRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvRoom == null) {
        break missingId;
      }

      id = R.id.tvRoundNurse;
      TextView tvRoundNurse = ViewBindings.findChildViewById(rootView, id);
      if (tvRoundNurse == null) {
        break missingId;
      }

      id = R.id.tvSex;
      TextView tvSex = ViewBindings.findChildViewById(rootView, id);
      if (tvSex == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvSurgeryDoc;
      TextView tvSurgeryDoc = ViewBindings.findChildViewById(rootView, id);
      if (tvSurgeryDoc == null) {
        break missingId;
      }

      id = R.id.tvSurgeryName;
      TextView tvSurgeryName = ViewBindings.findChildViewById(rootView, id);
      if (tvSurgeryName == null) {
        break missingId;
      }

      id = R.id.tvTable;
      TextView tvTable = ViewBindings.findChildViewById(rootView, id);
      if (tvTable == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed. The cast needs the layout's root to be a
      // CardView; any other root type fails here with a ClassCastException instead of taking the
      // missing-id path.
      return new AdapterSurgeryBinding((CardView) rootView, rlPat, tvAge, tvAnaesthesia,
          tvAnaesthesiaDoc, tvApparatusNurse, tvBed, tvCode, tvDept, tvPatName, tvRoom,
          tvRoundNurse, tvSex, tvStatus, tvSurgeryDoc, tvSurgeryName, tvTable, tvTime);
    }
    // Turns the numeric id into its resource name so the message is readable; this runs only after
    // a failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
