/*
 * Wraps the activity_infocollecte_comm layout, whose only required child is a GridView under the
 * id gridview. inflate builds the tree and delegates to bind. bind returns a binding holding the
 * LinearLayout root and that grid, or throws NullPointerException naming the id when the grid
 * cannot be found.
 */
package com.dratemex.nurseinternet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratemex.nurseinternet.R;

public final class ActivityInfocollecteCommBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final GridView gridview;

    private ActivityInfocollecteCommBinding(@NonNull LinearLayout rootView,
            @NonNull GridView gridview) {
        this.rootView = rootView;
        this.gridview = gridview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityInfocollecteCommBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityInfocollecteCommBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the layout root even when a parent is given;
        // attaching follows below.
        View root = inflater.inflate(R.layout.activity_infocollecte_comm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityInfocollecteCommBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one breaks out with its id.
        int id;
        missingId: {
            id = R.id.gridview;
            // The grid is searched among the root's descendants; a match of another type throws
            // ClassCastException on assignment.
            GridView gridview = ViewBindings.findChildViewById(rootView, id);
            if (gridview == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other root type fails this cast.
            return new ActivityInfocollecteCommBinding((LinearLayout) rootView, gridview);
        }
        // With a single lookup, only R.id.gridview can be the id named here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
