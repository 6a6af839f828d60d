/*
 * Binds the activity_nursing layout to a RefreshListView, a MultipleStatusView and two text views
 * under a RelativeLayout root. inflate builds the tree, and bind resolves the four children in
 * order, building the binding only when all exist. If any is absent, bind throws
 * NullPointerException with that child's resource name. The references are fixed once bind
 * returns.
 */
package com.dratemex.nurseinternet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratemex.im.view.RefreshListView;
import com.dratemex.md.view.MultipleStatusView;
import com.dratemex.nurseinternet.R;

public final class ActivityNursingBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RefreshListView lvNursing;

    @NonNull
    public final MultipleStatusView mainMultiplestatusview;

    @NonNull
    public final TextView tvSm;

    @NonNull
    public final TextView tvStart;

    /**
     * Reached only from bind after all four lookups succeed.
     */
    private ActivityNursingBinding(@NonNull RelativeLayout rootView,
            @NonNull RefreshListView lvNursing,
            @NonNull MultipleStatusView mainMultiplestatusview,
            @NonNull TextView tvSm, @NonNull TextView tvStart) {
        this.rootView = rootView;
        this.lvNursing = lvNursing;
        this.mainMultiplestatusview = mainMultiplestatusview;
        this.tvSm = tvSm;
        this.tvStart = tvStart;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNursingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNursingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view the RelativeLayout root;
        // attaching, if requested, happens next.
        View root = inflater.inflate(R.layout.activity_nursing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNursingBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one breaks out with its id.
        int id;
        missingId: {
            id = R.id.lv_nursing;
            // RefreshListView comes from com.dratemex.im.view; the view under lv_nursing must be
            // that class, or the assignment throws ClassCastException.
            RefreshListView lvNursing = ViewBindings.findChildViewById(rootView, id);
            if (lvNursing == null) {
                break missingId;
            }

            id = R.id.main_multiplestatusview;
            // Same rule for MultipleStatusView from com.dratemex.md.view under
            // main_multiplestatusview.
            MultipleStatusView mainMultiplestatusview = ViewBindings.findChildViewById(rootView, id);
            if (mainMultiplestatusview == null) {
                break missingId;
            }

            id = R.id.tv_sm;
            TextView tvSm = ViewBindings.findChildViewById(rootView, id);
            if (tvSm == null) {
                break missingId;
            }

            id = R.id.tv_start;
            TextView tvStart = ViewBindings.findChildViewById(rootView, id);
            if (tvStart == null) {
                break missingId;
            }

            // The RelativeLayout cast is the last step, after every child is confirmed present.
            return new ActivityNursingBinding((RelativeLayout) rootView, lvNursing,
                    mainMultiplestatusview, tvSm, tvStart);
        }
        // For example, if lv_nursing and main_multiplestatusview are found but tv_sm is not, id is
        // R.id.tv_sm and its full resource name is reported; tv_start is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
