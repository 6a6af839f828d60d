/*
 * Overlay on a scanned picture when it holds several codes: one numbered marker per code, spread
 * down the picture; tapping a marker reports that code.
 */
package com.dratemex.md.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.hms.ml.scan.HmsScan;

import android.util.SparseArray;

public class ScanResultView extends FrameLayout {
    public interface OnScanClickCallBack {
        void onClick(int position, HmsScan scanData, boolean isDecode);
    }

    private OnScanClickCallBack callBack;

    public ScanResultView(Context context) {
        this(context, null);
    }

    public ScanResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanClickCallBack(OnScanClickCallBack callBack) {
        this.callBack = callBack;
    }

    public void setHmsScans(final SparseArray<HmsScan> scans, final int imageWidth, final int imageHeight) {
        removeAllViews();
        post(() -> {
            int size = (int) (32 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < scans.size(); i++) {
                final int pos = i;
                final HmsScan scan = scans.valueAt(i);
                TextView marker = new TextView(getContext());
                marker.setText(String.valueOf(i + 1));
                marker.setBackgroundColor(0xCC1E88E5);
                marker.setTextColor(0xFFFFFFFF);
                marker.setGravity(android.view.Gravity.CENTER);
                LayoutParams lp = new LayoutParams(size, size);
                lp.leftMargin = (int) (getWidth() / 2f - size / 2f);
                lp.topMargin = (int) ((i + 1) * getHeight() / (scans.size() + 1f)) - size / 2;
                marker.setOnClickListener(v -> {
                    if (callBack != null) callBack.onClick(pos, scan, true);
                });
                addView(marker, lp);
            }
        });
    }
}
