/*
 * Binds the activity_mypatientview layout, whose root is a ScrollView, to typed references for a
 * ComposerLayout menu, a plain View, a ListView and two ViewPagers. inflate creates the tree and
 * passes it to bind. bind checks the children in order and throws on the first absent id. One
 * field, scollview, is not a child lookup: it is the root itself, so scollview and getRoot()
 * return the same object.
 */
package com.dratemex.nurseinternet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dratemex.md.view.ComposerLayout;
import com.dratemex.nurseinternet.R;

public final class ActivityMypatientviewBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ComposerLayout clMenuShow;

    @NonNull
    public final View line;

    @NonNull
    public final ListView lvMypatientCheckup;

    @NonNull
    public final ScrollView scollview;

    @NonNull
    public final ViewPager viewpagerDoceviceMywrok;

    @NonNull
    public final ViewPager viewpagerPatientinfoMywrok;

    /**
     * Called only from bind, which supplies the same ScrollView for rootView and scollview.
     */
    private ActivityMypatientviewBinding(@NonNull ScrollView rootView,
            @NonNull ComposerLayout clMenuShow, @NonNull View line,
            @NonNull ListView lvMypatientCheckup, @NonNull ScrollView scollview,
            @NonNull ViewPager viewpagerDoceviceMywrok,
            @NonNull ViewPager viewpagerPatientinfoMywrok) {
        this.rootView = rootView;
        this.clMenuShow = clMenuShow;
        this.line = line;
        this.lvMypatientCheckup = lvMypatientCheckup;
        this.scollview = scollview;
        this.viewpagerDoceviceMywrok = viewpagerDoceviceMywrok;
        this.viewpagerPatientinfoMywrok = viewpagerPatientinfoMywrok;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMypatientviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMypatientviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies LayoutParams; the separate addView keeps the
        // returned root as the ScrollView.
        View root = inflater.inflate(R.layout.activity_mypatientview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMypatientviewBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one breaks out with its id.
        int id;
        missingId: {
            id = R.id.cl_menu_show;
            ComposerLayout clMenuShow = ViewBindings.findChildViewById(rootView, id);
            if (clMenuShow == null) {
                break missingId;
            }

            id = R.id.line;
            // Typed as plain View, so any view class under this id is accepted without a type
            // mismatch.
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.lv_mypatient_checkup;
            ListView lvMypatientCheckup = ViewBindings.findChildViewById(rootView, id);
            if (lvMypatientCheckup == null) {
                break missingId;
            }

            // The cast happens before the two ViewPager lookups, so a root that is not a
            // ScrollView throws ClassCastException here even if a later child is also missing.
            ScrollView scollview = (ScrollView) rootView;

            id = R.id.viewpager_docevice_mywrok;
            ViewPager viewpagerDoceviceMywrok = ViewBindings.findChildViewById(rootView, id);
            if (viewpagerDoceviceMywrok == null) {
                break missingId;
            }

            id = R.id.viewpager_patientinfo_mywrok;
            ViewPager viewpagerPatientinfoMywrok = ViewBindings.findChildViewById(rootView, id);
            if (viewpagerPatientinfoMywrok == null) {
                break missingId;
            }

            // By now rootView has already been cast to ScrollView once, so this second cast cannot
            // fail.
            return new ActivityMypatientviewBinding((ScrollView) rootView, clMenuShow, line,
                    lvMypatientCheckup, scollview, viewpagerDoceviceMywrok,
                    viewpagerPatientinfoMywrok);
        }
        // For example, with cl_menu_show, line and lv_mypatient_checkup found but
        // viewpager_docevice_mywrok absent, id is that ViewPager's id and its full resource name
        // is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
