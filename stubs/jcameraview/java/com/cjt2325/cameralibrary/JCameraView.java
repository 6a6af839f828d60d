// Stand-in for JCameraView (com.cjt2325.cameralibrary): a camera screen with a live preview (TextureView and the
// android.hardware.Camera API), a shutter button (a tap takes a photo; when videos are allowed, a long press starts
// recording and the next tap stops it) and a back button. Results go to the JCameraListener, failures to the
// ErrorListener.
package com.cjt2325.cameralibrary;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;

import java.io.File;

@SuppressWarnings("deprecation")
public class JCameraView extends FrameLayout implements TextureView.SurfaceTextureListener {

    public static final int BUTTON_STATE_ONLY_CAPTURE = 0x101;
    public static final int BUTTON_STATE_ONLY_RECORDER = 0x102;
    public static final int BUTTON_STATE_BOTH = 0x103;

    public static final int MEDIA_QUALITY_MIDDLE = 16 * 100000;

    private final TextureView textureView;
    private final Button shutter;
    private Camera camera;
    private SurfaceTexture surfaceTexture;
    private MediaRecorder recorder;
    private String videoFile;
    private String saveVideoPath;
    private int features = BUTTON_STATE_BOTH;
    private int mediaQuality = MEDIA_QUALITY_MIDDLE;
    private ErrorListener errorListener;
    private JCameraListener jCameraListener;
    private ClickListener leftClickListener;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        float dp = getResources().getDisplayMetrics().density;
        shutter = new Button(context);
        shutter.setText("拍照");
        LayoutParams sp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        sp.bottomMargin = (int) (32 * dp);
        addView(shutter, sp);
        shutter.setOnClickListener(v -> {
            if (recorder != null) {
                stopRecord();
            } else if (features != BUTTON_STATE_ONLY_RECORDER) {
                capture();
            } else {
                startRecord();
            }
        });
        shutter.setOnLongClickListener(v -> {
            if (recorder == null && features != BUTTON_STATE_ONLY_CAPTURE) {
                startRecord();
                return true;
            }
            return false;
        });
        Button back = new Button(context);
        back.setText("返回");
        LayoutParams bp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START);
        bp.bottomMargin = (int) (32 * dp);
        bp.leftMargin = (int) (24 * dp);
        addView(back, bp);
        back.setOnClickListener(v -> {
            if (leftClickListener != null) {
                leftClickListener.onClick();
            }
        });
    }

    public void setSaveVideoPath(String path) {
        this.saveVideoPath = path;
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public void setFeatures(int state) {
        this.features = state;
        shutter.setText(state == BUTTON_STATE_ONLY_RECORDER ? "录像" : state == BUTTON_STATE_BOTH ? "拍照/长按录像" : "拍照");
    }

    public void setMediaQuality(int quality) {
        this.mediaQuality = quality;
    }

    public void setErrorLisenter(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setJCameraLisenter(JCameraListener jCameraListener) {
        this.jCameraListener = jCameraListener;
    }

    public void setLeftClickListener(ClickListener clickListener) {
        this.leftClickListener = clickListener;
    }

    private void openCamera() {
        if (camera != null || surfaceTexture == null) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                throw new RuntimeException("no camera");
            }
            camera.setPreviewTexture(surfaceTexture);
            camera.setDisplayOrientation(90);
            camera.startPreview();
        } catch (Exception e) {
            releaseCamera();
            if (errorListener != null) {
                errorListener.onError();
            }
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (Exception ignored) {
                // the preview had not started
            }
            camera.release();
            camera = null;
        }
    }

    private void capture() {
        if (camera == null) {
            if (errorListener != null) {
                errorListener.onError();
            }
            return;
        }
        try {
            camera.takePicture(null, null, (data, cam) -> {
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (jCameraListener != null && bitmap != null) {
                    jCameraListener.captureSuccess(bitmap);
                }
            });
        } catch (Exception e) {
            if (errorListener != null) {
                errorListener.onError();
            }
        }
    }

    private void startRecord() {
        if (camera == null) {
            if (errorListener != null) {
                errorListener.onError();
            }
            return;
        }
        boolean audio = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
        if (!audio) {
            if (errorListener != null) {
                errorListener.AudioPermissionError();
            }
            return;
        }
        String dir = saveVideoPath != null ? saveVideoPath : getContext().getCacheDir().getAbsolutePath();
        videoFile = dir + File.separator + "video_" + System.currentTimeMillis() + ".mp4";
        try {
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            CamcorderProfile profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
            profile.videoBitRate = mediaQuality;
            recorder.setProfile(profile);
            recorder.setOrientationHint(90);
            recorder.setOutputFile(videoFile);
            recorder.setPreviewDisplay(new Surface(surfaceTexture));
            recorder.prepare();
            recorder.start();
            shutter.setText("停止");
        } catch (Exception e) {
            releaseRecorder();
            if (errorListener != null) {
                errorListener.onError();
            }
        }
    }

    private void stopRecord() {
        try {
            recorder.stop();
        } catch (Exception e) {
            releaseRecorder();
            new File(videoFile).delete();
            setFeatures(features);
            return;
        }
        releaseRecorder();
        setFeatures(features);
        Bitmap first = null;
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(videoFile);
            first = r.getFrameAtTime();
        } catch (Exception ignored) {
            // no frame could be read: the listener gets null
        } finally {
            try {
                r.release();
            } catch (Exception ignored) {
                // nothing to free
            }
        }
        if (jCameraListener != null) {
            jCameraListener.recordSuccess(videoFile, first);
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            try {
                camera.lock();
            } catch (Exception ignored) {
                // already locked
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        surfaceTexture = surface;
        openCamera();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        releaseRecorder();
        releaseCamera();
        surfaceTexture = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    protected void onDetachedFromWindow() {
        releaseRecorder();
        releaseCamera();
        super.onDetachedFromWindow();
    }
}
