/* Vertical container of the patient screen: a header above sticky content (laid out as a LinearLayout). */
package com.dratemex.md.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class StickyLayout extends LinearLayout {
    public StickyLayout(Context context) {
        this(context, null);
    }

    public StickyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
