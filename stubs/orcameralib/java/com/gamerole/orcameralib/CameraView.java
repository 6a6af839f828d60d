// Stand-in for the OCR camera library (com.gamerole.orcameralib): the camera preview area. The camera is a device:
// this area only shows where the preview would be; CameraActivity takes the picture with the system camera app.
package com.gamerole.orcameralib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class CameraView extends FrameLayout {

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        TextView hint = new TextView(context);
        hint.setTextColor(Color.WHITE);
        hint.setText(R.string.bd_ocr_take_photo);
        addView(hint, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
