/*
 * Binds the act_vte_pat layout to four typed child references: a list, a search box and two text
 * views. Inflation always ends in bind, which checks each child in order and either builds the
 * binding or throws with the first absent id. The root must be a LinearLayout, and the references
 * are fixed once bind returns.
 */
package com.dratemex.nurseinternet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratemex.md.view.searchview.SearchView;
import com.dratemex.nurseinternet.R;

public final class ActVtePatBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final SearchView svSearch;

    @NonNull
    public final TextView tvAll;

    @NonNull
    public final TextView tvToEva;

    private ActVtePatBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvList,
            @NonNull SearchView svSearch, @NonNull TextView tvAll, @NonNull TextView tvToEva) {
        this.rootView = rootView;
        this.rvList = rvList;
        this.svSearch = svSearch;
        this.tvAll = tvAll;
        this.tvToEva = tvToEva;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActVtePatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActVtePatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's LayoutParams here; attaching is done separately so the
        // returned root is the layout, not the parent.
        View root = inflater.inflate(R.layout.act_vte_pat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActVtePatBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one breaks out with its id.
        int id;
        missingId: {
            id = R.id.rvList;
            RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
            if (rvList == null) {
                break missingId;
            }

            id = R.id.sv_search;
            // This is the SearchView from com.dratemex.md.view.searchview, so the layout must
            // declare that class under sv_search, or the assignment fails with ClassCastException.
            SearchView svSearch = ViewBindings.findChildViewById(rootView, id);
            if (svSearch == null) {
                break missingId;
            }

            id = R.id.tvAll;
            TextView tvAll = ViewBindings.findChildViewById(rootView, id);
            if (tvAll == null) {
                break missingId;
            }

            id = R.id.tvToEva;
            TextView tvToEva = ViewBindings.findChildViewById(rootView, id);
            if (tvToEva == null) {
                break missingId;
            }

            // The LinearLayout cast happens only once all four children exist.
            return new ActVtePatBinding((LinearLayout) rootView, rvList, svSearch, tvAll, tvToEva);
        }
        // For example, a tree that has rvList but no sv_search leaves id at R.id.sv_search, and
        // that resource's full name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
