/*
 * Side-menu animation contract: the host is told when a menu item is chosen and handles the home
 * button and the menu item views.
 */
package com.cyrorel.app.softn.util;

import android.view.View;

import com.cyrorel.app.softn.interfaces.Resourceble;

public class ViewAnimator {

    public interface ViewAnimatorListener {
        void onSwitch(Resourceble slideMenuItem, int position);

        void disableHomeButton();

        void enableHomeButton();

        void addViewToContainer(View view);
    }
}
