/*
 * Scans a barcode with the camera or from a gallery image and returns its text to the calling
 * screen. initViewAndData builds a RemoteView camera scanner and adds it to the layout. It also
 * wires the back, gallery and flash buttons and starts the looping scan line. Live results go to
 * handHmsScan, which pauses scanning and re-analyses the captured frame. It then either returns a
 * value or shows every code found so the user can tap one, while gallery picks come back through
 * onActivityResult. Every returning path ends in handCode, and the lifecycle overrides forward
 * each stage to remoteView, using hasDestroy to avoid stopping or destroying it twice.
 */
package com.dratemex.md.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzer;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.base.BasePresenter;
import com.dratemex.irongcloud.R;
import com.dratemex.md.view.ScanResultView;

import java.io.IOException;

public class ScanCodeActivity extends BaseExtActivity {

    /**
     * Extra key under which handCode puts the decoded text in the result intent.
     */
    static String SCAN_RESULT = "encoderesult";
    /**
     * Request code that marks the gallery pick when it comes back in onActivityResult.
     */
    static int REQUEST_CODE_PHOTO = 0X1113;
    FrameLayout frameLayout = null;
    RemoteView remoteView = null;
    ImageView backBtn = null;
    ImageView imgBtn = null;
    ImageView flushBtn = null;
    RelativeLayout rlScan = null;
    // 自定义扫码view
    ScanResultView srvCode = null;
    ImageView ivResult = null;
    TextView tvMutiCode = null;

    int mScreenWidth = 0;
    int mScreenHeight = 0;
    int SCAN_FRAME_SIZE = 240; //The size of the square viewfinder
    int [] img = {R.drawable.bd_ocr_light_on,R.drawable.bd_ocr_light_off};
    /**
     * Set when onPause has already stopped and destroyed remoteView because the activity is
     * finishing; onStop and onDestroy check it so those calls are not made twice.
     */
    boolean hasDestroy = false;

    @Override
    public int getLayoutResId() {
        return com.dratemex.nurseinternet.R.layout.act_scancode_defined;
    }


    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        frameLayout = (FrameLayout) findViewById(com.dratemex.nurseinternet.R.id.rim);
        rlScan = (RelativeLayout)findViewById(com.dratemex.nurseinternet.R.id.rlScan);
        srvCode = (ScanResultView)findViewById(com.dratemex.nurseinternet.R.id.srvCode);
        ivResult = (ImageView)findViewById(com.dratemex.nurseinternet.R.id.ivResult);
        tvMutiCode = (TextView)findViewById(com.dratemex.nurseinternet.R.id.tvMutiCode);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;

        Rect rect = new Rect();

        //初始化 RemoteView
        remoteView = new RemoteView.Builder().setContext(this).setFormat(0).enableReturnBitmap().build();
        // 通过 onCreate 加载
        remoteView.onCreate(savedInstanceState);

        // 设置闪光灯按钮
        flushBtn = (ImageView) findViewById(com.dratemex.nurseinternet.R.id.flush_btn);
        // 设置闪光灯按钮的回调
        remoteView.setOnLightVisibleCallback(visible -> {
            // The button is made visible on every callback; the visible flag is not consulted.
            flushBtn.setVisibility(View.VISIBLE);
        });
        // 设置扫码结果的回调
        remoteView.setOnResultCallback(result -> {
            // Live results arrive without a separate bitmap, so handHmsScan falls back to the
            // frame held in the first result.
            handHmsScan(result,null);
        });

        // 将 remoteView 加载到界面布局中
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.addView(remoteView, params);

        // These need the layout already inflated, and setFlashOperation relies on flushBtn having
        // been found above.
        setBackOperation();
        setPictureScanOperation();
        setFlashOperation();

        setScanline();
    }

    /**
     * 设置扫描线动画
     */
    void setScanline(){
        final View mIvScan = findViewById(com.dratemex.nurseinternet.R.id.scan_line);
        mIvScan.setVisibility(View.VISIBLE);
        // Moves the line from 15% to 70% of the parent's height; mBottom2Top runs the same span
        // back up.
        final TranslateAnimation mTop2Bottom = new TranslateAnimation(Animation.ABSOLUTE, 0F,
                Animation.ABSOLUTE, 0F,
                Animation.RELATIVE_TO_PARENT, 0.15F,
                Animation.RELATIVE_TO_PARENT, 0.70F);
        final TranslateAnimation mBottom2Top = new TranslateAnimation(Animation.ABSOLUTE, 0F,
                Animation.ABSOLUTE, 0F,
                Animation.RELATIVE_TO_PARENT, 0.70F,
                Animation.RELATIVE_TO_PARENT, 0.15F);
        mBottom2Top.setRepeatMode(Animation.RESTART);
        mBottom2Top.setInterpolator(new AccelerateDecelerateInterpolator());
        mBottom2Top.setDuration(3000);
        mBottom2Top.setFillEnabled(true);
        // Keeps the line at its end position, so the next animation starts from there without a
        // visible jump.
        mBottom2Top.setFillAfter(true);
        mBottom2Top.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Each animation starts the other when it ends, so the line keeps sweeping down
                // and up for as long as the view animates.
                mIvScan.startAnimation(mTop2Bottom);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mTop2Bottom.setRepeatMode(Animation.RESTART);
        mTop2Bottom.setInterpolator(new AccelerateDecelerateInterpolator());
        mTop2Bottom.setDuration(3000);
        mTop2Bottom.setFillEnabled(true);
        mTop2Bottom.setFillAfter(true);
        mTop2Bottom.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mIvScan.startAnimation(mBottom2Top);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mIvScan.startAnimation(mTop2Bottom);
    }


    /**
     * 图片识别
     */
    private void setPictureScanOperation() {
        imgBtn = (ImageView) findViewById(com.dratemex.nurseinternet.R.id.img_btn);
        imgBtn.setOnClickListener(l -> {
            // Lets the user pick a photo from external image storage; the result returns to
            // onActivityResult under REQUEST_CODE_PHOTO.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, REQUEST_CODE_PHOTO);
        });
    }

    /**
     * 设置闪光灯开关
     */
    private void setFlashOperation() {
        flushBtn.setOnClickListener(v -> {
            // When getLightStatus reports true, the toggle is followed by img[1]; otherwise the
            // toggle is followed by img[0].
            if (remoteView.getLightStatus()) {
                // 打开或关闭闪光灯
                remoteView.switchLight();
                flushBtn.setImageResource(img[1]);
            } else {
                // 打开或关闭闪光灯
                remoteView.switchLight();
                flushBtn.setImageResource(img[0]);
            }
        });
    }

    /**
     * 设置返回按钮事件
     */
    private void setBackOperation() {
        backBtn = (ImageView) findViewById(com.dratemex.nurseinternet.R.id.back_img);
        // 设置返回按钮点击事件
        backBtn.setOnClickListener(v -> finish());
    }

    // 生命周期
    @Override
    protected void onStart() {
        super.onStart();
        remoteView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        remoteView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        remoteView.onPause();
        // When finishing, stop and destroy run here already, and hasDestroy keeps onStop and
        // onDestroy from repeating them.
        if (isFinishing()) {
            remoteView.onStop();
            remoteView.onDestroy();
            hasDestroy = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!hasDestroy) {
            remoteView.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!hasDestroy) {
            remoteView.onDestroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code is ignored.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PHOTO) {
            try {
                // 获取图片转码之后的HmsScan结果。
                HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(this,
                        MediaStore.Images.Media.getBitmap(this.getContentResolver(),
                                data.getData()),
                        new HmsScanAnalyzerOptions.Creator().setPhotoMode(true).create());
                // Only the first result is used, and only if its value is non-empty; an image with
                // no code leaves the user on the scan screen.
                if (hmsScans != null && hmsScans.length > 0) {
                    if (hmsScans[0] != null && !TextUtils.isEmpty(hmsScans[0].getOriginalValue())) {
                        handCode(hmsScans[0].originalValue);
                    }
                }
            } catch (IOException e) {
                // An unreadable image is only logged, and the screen stays open.
                e.printStackTrace();

            }
        }
    }

    /**
     * 解析扫描结果
     *
     * @param hmsScans 扫码结果
     */
    void handHmsScan(final HmsScan[] hmsScans, final Bitmap bitmap) {
        // Results with no first entry or an empty value are ignored, so live scanning simply
        // continues.
        if (hmsScans != null && hmsScans.length > 0 && hmsScans[0] != null && !TextUtils.isEmpty(hmsScans[0].getOriginalValue())) {
            // 停止扫码
            remoteView.pauseContinuouslyScan();

            // 重新对最终扫码的一帧进行解析。
            // 对图片识别，返回所有支持扫码格式进行识别
            HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions
                    .Creator()
                    .setHmsScanTypes(0)
                    .create();
            HmsScanAnalyzer analyzer = new HmsScanAnalyzer(options);
            // Prefers the passed bitmap; live callbacks pass null, so the frame from the first
            // result is used.
            Bitmap handerBmp = bitmap != null ? bitmap : hmsScans[0].getOriginalBitmap();
            // The frame is analysed again so that every code in it can be offered, not only
            // hmsScans[0].
            SparseArray<HmsScan> array = analyzer.analyseFrame(
                    MLFrame.fromBitmap(handerBmp));

            // 切换结果页面显示
            rlScan.setVisibility(View.GONE);
            ivResult.setVisibility(View.VISIBLE);
            tvMutiCode.setVisibility(View.GONE);
            ivResult.setImageBitmap(bitmap != null ? bitmap : hmsScans[0].getOriginalBitmap());

            // With two codes found, for example, srvCode draws both scaled to the frame's width
            // and height and tvMutiCode is shown; the screen then waits for a tap and returns the
            // tapped code's value.
            if (array != null && array.size() > 0) {
                srvCode.setVisibility(View.VISIBLE);
                tvMutiCode.setVisibility(array.size() > 1 ? View.VISIBLE : View.GONE);
                srvCode.setHmsScans(array, bitmap != null ? bitmap.getWidth() : hmsScans[0].getOriginalBitmap().getWidth(),
                        bitmap != null ? bitmap.getHeight() : hmsScans[0].getOriginalBitmap().getHeight());

                srvCode.setScanClickCallBack((position, scanData, isDecode) -> {
                    handCode(scanData.getOriginalValue());
                });
            } else {
                // If re-analysis finds nothing, the value from the live result is returned
                // directly.
                handCode(hmsScans[0].originalValue);
            }
        }
    }

    /**
     * Every returning path ends here: the caller receives orgValue under SCAN_RESULT with
     * RESULT_OK, and this screen closes.
     */
    void handCode(String orgValue) {
        Intent intent = new Intent();
        intent.putExtra(SCAN_RESULT, orgValue);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * All listeners are set in initViewAndData, so nothing is done here.
     */
    @Override
    public void setListener() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
