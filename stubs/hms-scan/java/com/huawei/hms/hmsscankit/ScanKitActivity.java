// Stand-in for Huawei ScanKit's default scan screen, opened by ScanUtil.startScan: it runs the ZXing stand-in's
// CaptureActivity and returns what that decodes as an HmsScan under ScanUtil.RESULT (no result when cancelled).
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.client.android.CaptureActivity;
import com.huawei.hms.ml.scan.HmsScan;

public class ScanKitActivity extends Activity {

    private static final int REQUEST_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, CaptureActivity.class), REQUEST_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String text = data == null ? null : data.getStringExtra(CaptureActivity.RESULT_KEY);
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && text != null) {
            Intent out = new Intent();
            out.putExtra(ScanUtil.RESULT, new HmsScan(text, null));
            setResult(RESULT_OK, out);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
