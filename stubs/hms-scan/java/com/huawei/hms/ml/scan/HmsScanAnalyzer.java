// Stand-in for Huawei ScanKit's analyzer (com.huawei.hms.ml.scan.HmsScanAnalyzer): finds every QR/bar code in a
// frame's bitmap with ZXing core and returns them keyed 0..n-1, each carrying the frame's bitmap.
package com.huawei.hms.ml.scan;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.util.EnumMap;
import java.util.Map;

public class HmsScanAnalyzer {

    private final HmsScanAnalyzerOptions options;

    public HmsScanAnalyzer(HmsScanAnalyzerOptions options) {
        this.options = options;
    }

    public SparseArray<HmsScan> analyseFrame(MLFrame frame) {
        SparseArray<HmsScan> out = new SparseArray<>();
        Bitmap bitmap = frame == null ? null : frame.readBitmap();
        if (bitmap == null) {
            return out;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        if (options != null && options.photoMode) {
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        }
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        Result[] results;
        try {
            results = new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(image, hints);
        } catch (Exception e) {
            results = new Result[0];
        }
        for (Result r : results) {
            out.put(out.size(), new HmsScan(r.getText(), bitmap));
        }
        return out;
    }
}
