// Stand-in for Huawei ScanKit's entry points (com.huawei.hms.hmsscankit.ScanUtil): startScan opens the stand-in's
// scan screen (ScanKitActivity, which hands on to the ZXing stand-in's CaptureActivity) for a result under
// RESULT; decodeWithBitmap reads the codes in a picture with ZXing core.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzer;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.mlsdk.common.MLFrame;

public class ScanUtil {

    /** Extra holding the HmsScan a scan screen returns. */
    public static final String RESULT = "SCAN_RESULT";

    public static int startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        activity.startActivityForResult(new Intent(activity, ScanKitActivity.class), requestCode);
        return 0;
    }

    public static HmsScan[] decodeWithBitmap(Context context, Bitmap bitmap, HmsScanAnalyzerOptions options) {
        SparseArray<HmsScan> found = new HmsScanAnalyzer(options).analyseFrame(MLFrame.fromBitmap(bitmap));
        HmsScan[] out = new HmsScan[found.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = found.valueAt(i);
        }
        return out;
    }
}
