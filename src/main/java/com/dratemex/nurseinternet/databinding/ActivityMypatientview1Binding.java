/*
 * Gives typed access to the sixteen views of the activity_mypatientview1 layout: patient text
 * fields, nested LinearLayouts, a ComposerLayout menu and a ViewPager. inflate creates the tree
 * and hands it to bind. bind resolves the fifteen required children strictly in the listed order
 * and stops at the first absent one. Only when all are present does it cast the root to
 * RelativeLayout and call the private constructor. The resulting fields are final, so any later
 * swap of a child view is not reflected in the binding.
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
import androidx.viewpager.widget.ViewPager;

import com.dratemex.md.view.ComposerLayout;
import com.dratemex.nurseinternet.R;

public final class ActivityMypatientview1Binding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView age;

    @NonNull
    public final TextView bedno;

    @NonNull
    public final ComposerLayout clMenuShow;

    @NonNull
    public final TextView illness;

    @NonNull
    public final TextView indays;

    @NonNull
    public final LinearLayout ll1;

    @NonNull
    public final LinearLayout ll2;

    @NonNull
    public final LinearLayout ll3;

    @NonNull
    public final LinearLayout ll4;

    @NonNull
    public final LinearLayout llPatientinfo;

    @NonNull
    public final LinearLayout llTop;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView parientid;

    @NonNull
    public final TextView sex;

    @NonNull
    public final ViewPager viewpagerPatientinfoMywrok;

    /**
     * Receives views that bind has already checked non-null; there is no other path to construct
     * the binding.
     */
    private ActivityMypatientview1Binding(@NonNull RelativeLayout rootView, @NonNull TextView age,
            @NonNull TextView bedno, @NonNull ComposerLayout clMenuShow, @NonNull TextView illness,
            @NonNull TextView indays, @NonNull LinearLayout ll1, @NonNull LinearLayout ll2,
            @NonNull LinearLayout ll3, @NonNull LinearLayout ll4,
            @NonNull LinearLayout llPatientinfo, @NonNull LinearLayout llTop,
            @NonNull TextView name, @NonNull TextView parientid, @NonNull TextView sex,
            @NonNull ViewPager viewpagerPatientinfoMywrok) {
        this.rootView = rootView;
        this.age = age;
        this.bedno = bedno;
        this.clMenuShow = clMenuShow;
        this.illness = illness;
        this.indays = indays;
        this.ll1 = ll1;
        this.ll2 = ll2;
        this.ll3 = ll3;
        this.ll4 = ll4;
        this.llPatientinfo = llPatientinfo;
        this.llTop = llTop;
        this.name = name;
        this.parientid = parientid;
        this.sex = sex;
        this.viewpagerPatientinfoMywrok = viewpagerPatientinfoMywrok;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMypatientview1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMypatientview1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root itself; attaching, when asked
        // for, is done by addView afterwards.
        View root = inflater.inflate(R.layout.activity_mypatientview1, parent, false);
        // A true attachToParent with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMypatientview1Binding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one breaks out with its id.
        int id;
        missingId: {
            id = R.id.age;
            TextView age = ViewBindings.findChildViewById(rootView, id);
            if (age == null) {
                break missingId;
            }

            id = R.id.bedno;
            TextView bedno = ViewBindings.findChildViewById(rootView, id);
            if (bedno == null) {
                break missingId;
            }

            id = R.id.cl_menu_show;
            // ComposerLayout comes from com.dratemex.md.view, and the element under cl_menu_show
            // must be that class or a subclass, or this assignment throws ClassCastException.
            ComposerLayout clMenuShow = ViewBindings.findChildViewById(rootView, id);
            if (clMenuShow == null) {
                break missingId;
            }

            id = R.id.illness;
            TextView illness = ViewBindings.findChildViewById(rootView, id);
            if (illness == null) {
                break missingId;
            }

            id = R.id.indays;
            TextView indays = ViewBindings.findChildViewById(rootView, id);
            if (indays == null) {
                break missingId;
            }

            // ll_1 to ll_4 must each resolve to a LinearLayout; the ids differ from the field
            // names only by the underscore, so renaming a layout id requires changing the matching
            // lookup here.
            id = R.id.ll_1;
            LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
            if (ll1 == null) {
                break missingId;
            }

            id = R.id.ll_2;
            LinearLayout ll2 = ViewBindings.findChildViewById(rootView, id);
            if (ll2 == null) {
                break missingId;
            }

            id = R.id.ll_3;
            LinearLayout ll3 = ViewBindings.findChildViewById(rootView, id);
            if (ll3 == null) {
                break missingId;
            }

            id = R.id.ll_4;
            LinearLayout ll4 = ViewBindings.findChildViewById(rootView, id);
            if (ll4 == null) {
                break missingId;
            }

            id = R.id.ll_patientinfo;
            LinearLayout llPatientinfo = ViewBindings.findChildViewById(rootView, id);
            if (llPatientinfo == null) {
                break missingId;
            }

            id = R.id.ll_top;
            LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
            if (llTop == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.parientid;
            TextView parientid = ViewBindings.findChildViewById(rootView, id);
            if (parientid == null) {
                break missingId;
            }

            id = R.id.sex;
            TextView sex = ViewBindings.findChildViewById(rootView, id);
            if (sex == null) {
                break missingId;
            }

            id = R.id.viewpager_patientinfo_mywrok;
            // This is the last check; passing it means all fifteen children exist.
            ViewPager viewpagerPatientinfoMywrok = ViewBindings.findChildViewById(rootView, id);
            if (viewpagerPatientinfoMywrok == null) {
                break missingId;
            }

            // The RelativeLayout cast is deferred to this point, so a wrong root type is reported
            // only after every child has been found.
            return new ActivityMypatientview1Binding((RelativeLayout) rootView, age, bedno,
                    clMenuShow, illness, indays, ll1, ll2, ll3, ll4, llPatientinfo, llTop, name,
                    parientid, sex, viewpagerPatientinfoMywrok);
        }
        // id holds the lookup that broke out. For example, if age through ll_4 are found but
        // ll_patientinfo is absent, id is R.id.ll_patientinfo and its package:type/entry name ends
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
