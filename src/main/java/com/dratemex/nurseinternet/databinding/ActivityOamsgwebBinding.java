/*
 * Binds the activity_oamsgweb layout to a WebView and a ListView under a FrameLayout root. inflate
 * creates the tree and bind resolves both children in order. bind returns the binding only when
 * both are found, and otherwise throws NullPointerException naming the first absent id.
 */
package com.dratemex.nurseinternet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratemex.nurseinternet.R;

public final class ActivityOamsgwebBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final WebView fullscreenContent;

    @NonNull
    public final ListView listview;

    /**
     * Only bind calls this, with both children already confirmed non-null.
     */
    private ActivityOamsgwebBinding(@NonNull FrameLayout rootView,
            @NonNull WebView fullscreenContent, @NonNull ListView listview) {
        this.rootView = rootView;
        this.fullscreenContent = fullscreenContent;
        this.listview = listview;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOamsgwebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOamsgwebBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout root, not the parent, is what bind receives, because attachToRoot is false
        // here.
        View root = inflater.inflate(R.layout.activity_oamsgweb, parent, false);
        // Attaching requires a non-null parent; a null one throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOamsgwebBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one breaks out with its id.
        int id;
        missingId: {
            id = R.id.fullscreen_content;
            // The view under fullscreen_content must be an android.webkit.WebView or subclass, or
            // the assignment throws ClassCastException.
            WebView fullscreenContent = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenContent == null) {
                break missingId;
            }

            id = R.id.listview;
            ListView listview = ViewBindings.findChildViewById(rootView, id);
            if (listview == null) {
                break missingId;
            }

            // The FrameLayout cast runs only after both children are found.
            return new ActivityOamsgwebBinding((FrameLayout) rootView, fullscreenContent, listview);
        }
        // If the WebView is found but listview is not, id is R.id.listview and its full resource
        // name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
