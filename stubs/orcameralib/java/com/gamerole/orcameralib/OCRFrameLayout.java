// Stand-in for the OCR camera library (com.gamerole.orcameralib): the frame that holds the picture being cropped; a FrameLayout.
package com.gamerole.orcameralib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class OCRFrameLayout extends FrameLayout {

    public OCRFrameLayout(Context context) {
        super(context);
    }

    public OCRFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OCRFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
