/* Floating menu container of the patient screen (a RelativeLayout holding the menu buttons). */
package com.dratemex.md.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ComposerLayout extends RelativeLayout {
    public ComposerLayout(Context context) {
        this(context, null);
    }

    public ComposerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
