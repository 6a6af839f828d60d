// Stand-in for Huawei ScanKit's embeddable scan view (com.huawei.hms.hmsscankit.RemoteView): a camera preview
// (android.hardware.Camera on a TextureView) whose frames are decoded with ZXing core; each code found goes to the
// result callback as an HmsScan (with the frame as a bitmap when enableReturnBitmap was set) until
// pauseContinuouslyScan. The torch is the camera's flash; the light callback is told once a camera with a flash opens.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.huawei.hms.ml.scan.HmsScan;

import java.io.ByteArrayOutputStream;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings("deprecation")
public class RemoteView extends FrameLayout implements TextureView.SurfaceTextureListener {

    public interface OnResultCallback {
        void onResult(HmsScan[] result);
    }

    public interface OnLightVisibleCallBack {
        void onVisibleChanged(boolean visible);
    }

    private final boolean returnBitmap;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final AtomicBoolean decoding = new AtomicBoolean();
    private ExecutorService decoder;
    private Camera camera;
    private SurfaceTexture texture;
    private boolean resumed;
    private boolean paused;
    private boolean lightOn;
    private OnResultCallback resultCallback;
    private OnLightVisibleCallBack lightCallback;

    private RemoteView(Activity activity, boolean returnBitmap) {
        super(activity);
        this.returnBitmap = returnBitmap;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
    }

    public static class Builder {
        private Activity activity;
        private boolean returnBitmap;

        public Builder setContext(Activity activity) {
            this.activity = activity;
            return this;
        }

        /** Formats to read; ZXing's reader looks for every format it knows, so this narrows nothing. */
        public Builder setFormat(int format, int... moreFormats) {
            return this;
        }

        public Builder enableReturnBitmap() {
            returnBitmap = true;
            return this;
        }

        public RemoteView build() {
            return new RemoteView(activity, returnBitmap);
        }
    }

    public void setOnResultCallback(OnResultCallback callback) {
        this.resultCallback = callback;
    }

    public void setOnLightVisibleCallback(OnLightVisibleCallBack callback) {
        this.lightCallback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
        TextureView preview = new TextureView(getContext());
        preview.setSurfaceTextureListener(this);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        decoder = Executors.newSingleThreadExecutor();
    }

    public void onStart() {
    }

    public void onResume() {
        resumed = true;
        openCamera();
    }

    public void onPause() {
        resumed = false;
        releaseCamera();
    }

    public void onStop() {
    }

    public void onDestroy() {
        releaseCamera();
        if (decoder != null) {
            decoder.shutdownNow();
        }
    }

    /** Stops handing on results; the preview keeps running. */
    public void pauseContinuouslyScan() {
        paused = true;
    }

    public boolean getLightStatus() {
        return lightOn;
    }

    public void switchLight() {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters p = camera.getParameters();
            p.setFlashMode(lightOn ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(p);
            lightOn = !lightOn;
        } catch (RuntimeException e) {
            // the camera refused the flash mode: the light stays as it was
        }
    }

    private void openCamera() {
        if (camera != null || texture == null || !resumed) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            camera.setPreviewTexture(texture);
            camera.setDisplayOrientation(90);
            Camera.Parameters p = camera.getParameters();
            List<String> focus = p.getSupportedFocusModes();
            if (focus != null && focus.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                p.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(p);
            }
            List<String> flash = p.getSupportedFlashModes();
            if (lightCallback != null && flash != null && flash.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                lightCallback.onVisibleChanged(true);
            }
            lightOn = false;
            camera.setPreviewCallback(this::onFrame);
            camera.startPreview();
        } catch (Exception e) {
            releaseCamera();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            try {
                camera.stopPreview();
            } catch (RuntimeException ignored) {
                // the preview had not started
            }
            camera.release();
            camera = null;
            lightOn = false;
        }
    }

    private void onFrame(byte[] data, Camera cam) {
        if (paused || data == null || decoder == null || decoder.isShutdown() || !decoding.compareAndSet(false, true)) {
            return;
        }
        final int w;
        final int h;
        try {
            Camera.Size size = cam.getParameters().getPreviewSize();
            w = size.width;
            h = size.height;
        } catch (RuntimeException e) {
            decoding.set(false);
            return;
        }
        decoder.execute(() -> {
            try {
                Result r = decode(new PlanarYUVLuminanceSource(data, w, h, 0, 0, w, h, false));
                if (r != null) {
                    Bitmap frame = returnBitmap ? toBitmap(data, w, h) : null;
                    HmsScan[] scans = {new HmsScan(r.getText(), frame)};
                    main.post(() -> {
                        if (!paused && resultCallback != null) {
                            resultCallback.onResult(scans);
                        }
                    });
                }
            } finally {
                decoding.set(false);
            }
        });
    }

    private Result decode(PlanarYUVLuminanceSource source) {
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (Exception e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    private static Bitmap toBitmap(byte[] nv21, int w, int h) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        new YuvImage(nv21, ImageFormat.NV21, w, h, null).compressToJpeg(new Rect(0, 0, w, h), 90, jpeg);
        byte[] bytes = jpeg.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        texture = surface;
        openCamera();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        releaseCamera();
        texture = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
