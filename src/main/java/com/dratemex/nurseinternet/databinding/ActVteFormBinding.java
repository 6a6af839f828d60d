/*
 * Holds typed references to the views of the act_vte_form layout, so callers reach them without
 * their own id lookups. Both inflate variants build the view tree and pass its root to bind. bind
 * resolves ten required children in a fixed order and hands them to the private constructor; a
 * caller that already has the tree can call bind directly. The instance keeps only final
 * references taken at bind time. If any child is absent, no instance is created and a
 * NullPointerException names the first missing id.
 */
package com.dratemex.nurseinternet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratemex.nurseinternet.R;

public final class ActVteFormBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivLine;

    @NonNull
    public final LinearLayout llChangePat;

    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final TextView tvAdd;

    @NonNull
    public final TextView tvDel;

    @NonNull
    public final TextView tvHis;

    @NonNull
    public final TextView tvPatinfo;

    @NonNull
    public final TextView tvSave;

    @NonNull
    public final TextView tvScore;

    @NonNull
    public final TextView tvTime;

    private ActVteFormBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLine,
            @NonNull LinearLayout llChangePat, @NonNull RecyclerView rvList,
            @NonNull TextView tvAdd, @NonNull TextView tvDel, @NonNull TextView tvHis,
            @NonNull TextView tvPatinfo, @NonNull TextView tvSave, @NonNull TextView tvScore,
            @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.ivLine = ivLine;
        this.llChangePat = llChangePat;
        this.rvList = rvList;
        this.tvAdd = tvAdd;
        this.tvDel = tvDel;
        this.tvHis = tvHis;
        this.tvPatinfo = tvPatinfo;
        this.tvSave = tvSave;
        this.tvScore = tvScore;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActVteFormBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into LayoutParams; the
        // container the caller later adds it to decides them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActVteFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching. The parent is still passed so the root
        // gets matching LayoutParams, and LayoutInflater would otherwise return the parent instead
        // of the layout root that bind needs.
        View root = inflater.inflate(R.layout.act_vte_form, parent, false);
        // Precondition: parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActVteFormBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one breaks out with its id.
        int id;
        missingId: {
            id = R.id.ivLine;
            // The generic result is cast to ImageView on assignment, so a child with this id but
            // another type throws ClassCastException here instead of breaking out.
            ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
            if (ivLine == null) {
                break missingId;
            }

            id = R.id.llChangePat;
            LinearLayout llChangePat = ViewBindings.findChildViewById(rootView, id);
            if (llChangePat == null) {
                break missingId;
            }

            id = R.id.rvList;
            RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
            if (rvList == null) {
                break missingId;
            }

            id = R.id.tvAdd;
            TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
            if (tvAdd == null) {
                break missingId;
            }

            id = R.id.tvDel;
            TextView tvDel = ViewBindings.findChildViewById(rootView, id);
            if (tvDel == null) {
                break missingId;
            }

            id = R.id.tvHis;
            TextView tvHis = ViewBindings.findChildViewById(rootView, id);
            if (tvHis == null) {
                break missingId;
            }

            id = R.id.tvPatinfo;
            TextView tvPatinfo = ViewBindings.findChildViewById(rootView, id);
            if (tvPatinfo == null) {
                break missingId;
            }

            id = R.id.tvSave;
            TextView tvSave = ViewBindings.findChildViewById(rootView, id);
            if (tvSave == null) {
                break missingId;
            }

            id = R.id.tvScore;
            TextView tvScore = ViewBindings.findChildViewById(rootView, id);
            if (tvScore == null) {
                break missingId;
            }

            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // The root cast runs only after all ten children are found, so a missing child is
            // reported before a root of the wrong type could raise ClassCastException.
            return new ActVteFormBinding((LinearLayout) rootView, ivLine, llChangePat, rvList, tvAdd,
                    tvDel, tvHis, tvPatinfo, tvSave, tvScore, tvTime);
        }
        // Reached only through a break, with id still holding the lookup that failed. For example,
        // if ivLine, llChangePat and rvList are found but tvAdd is not, id is R.id.tvAdd and the
        // message ends in its package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
