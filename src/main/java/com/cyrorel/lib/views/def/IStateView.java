/*
 * Declares setting content by view or layout ID, reading it, and error text.
 */
package com.cyrorel.lib.views.def;

import android.view.View;

public interface IStateView {

    void setContentView(View contentView);

    void setContentView(int layoutID);

    View getContentView();

    void setErrorText(CharSequence errorText);
}
