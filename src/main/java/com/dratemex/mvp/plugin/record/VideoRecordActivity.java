/*
 * Full-screen camera screen that captures either a photo or a video with JCameraView and returns
 * the outcome through setResult. A photo is saved to disk and its path returned with
 * RESULT_TYPE_PHOTO; a video returns the recorded file's path with RESULT_TYPE_VIDEO. In both
 * cases the bitmap (the photo or the video's first frame) is also stored in Hawk under
 * "videorecord_bitmap" for the caller to read. Camera or audio permission errors finish with
 * RESULT_CANCELED. The back button finishes without setting a result, which the caller also sees
 * as RESULT_CANCELED.
 */
package com.dratemex.mvp.plugin.record;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.cjt2325.cameralibrary.JCameraView;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;
import com.cjt2325.cameralibrary.util.FileUtil;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.base.BasePresenter;
import com.dratemex.mvp.R;
import com.orhanobut.hawk.Hawk;

import java.io.File;

/**
 * 视频录制
 */
public class VideoRecordActivity extends BaseExtActivity {

    /**
     * Extra keys and result types the caller reads from the returned Intent; 0X001 and 0X002 are 1
     * and 2.
     */
    public static String INTENT_DATA_TYPE = "intent_data_type";
    public static String INTENT_PATH = "intent_path";
    public static int RESULT_TYPE_PHOTO = 0X001;
    public static int RESULT_TYPE_VIDEO = 0X002;
    JCameraView jCameraView;

    @Override
    public int getLayoutResId() {
        return R.layout.act_videorecord;
    }

    @Override
    public void initViewAndData(Bundle bundle) {
        jCameraView = findViewById(R.id.jcameraview);
        //设置视频保存路径
        String savePath = Environment.getExternalStorageDirectory().getPath() + File.separator + "JCamera";
        // Videos are written to a JCamera folder at the root of external storage.
        jCameraView.setSaveVideoPath(savePath);
        // BUTTON_STATE_BOTH lets the single capture button both take photos and record video.
        jCameraView.setFeatures(JCameraView.BUTTON_STATE_BOTH);
        jCameraView.setMediaQuality(JCameraView.MEDIA_QUALITY_MIDDLE);
        //JCameraView监听
        jCameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
                //打开Camera失败回调
                Toast.makeText(VideoRecordActivity.this, "打开相机失败", Toast.LENGTH_SHORT).show();
                Log.i("CJT", "open camera error");
                setResult(Activity.RESULT_CANCELED);
                finish();
            }

            @Override
            public void AudioPermissionError() {
                Log.i("CJT", "AudioPermissionError");
                Toast.makeText(VideoRecordActivity.this, "没有获取相关权限", Toast.LENGTH_SHORT).show();
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
        //JCameraView监听
        jCameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                //获取图片bitmap
                String saveImagePath = FileUtil.saveBitmap("JCamera", bitmap);
                Log.i("JCameraView", "bitmap = " + bitmap.getWidth());
                // The photo was saved under "JCamera" by the camera library's FileUtil, not the
                // app's, and that saved path is what gets returned.
                Intent intent = new Intent();
                intent.putExtra(INTENT_DATA_TYPE, RESULT_TYPE_PHOTO);
                intent.putExtra(INTENT_PATH, saveImagePath);
                // Bitmaps travel through Hawk rather than the Intent, so the caller must read this
                // key after RESULT_OK.
                Hawk.put("videorecord_bitmap", bitmap);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                Intent intent = new Intent();
                intent.putExtra(INTENT_DATA_TYPE, RESULT_TYPE_VIDEO);
                intent.putExtra(INTENT_PATH, url);
                Hawk.put("videorecord_bitmap", firstFrame);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        //设置返回监听
        jCameraView.setLeftClickListener(() -> VideoRecordActivity.this.finish());
    }

    @Override
    public void setListener() {

    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; the screen works only with the camera view.
        return null;
    }

}
