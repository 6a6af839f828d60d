/*
 * Stand-in for the Paddle-Lite OCR demo predictor (not served). The Paddle-Lite runtime and the
 * OCR model are not here: init checks the model and label files in the app's assets and keeps the
 * settings, but no model is ever loaded (isLoaded() stays false), so runModel fails and callers
 * take their "not recognised" path.
 */
package com.baidu.paddle.lite.demo.ocr;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;

public class Predictor {

    private boolean loaded;
    private Bitmap inputImage;
    private String outputResult = "";
    private String modelPath;
    private String labelPath;
    private int cpuThreadNum;
    private String cpuPowerMode;
    private String inputColorFormat;
    private long[] inputShape;
    private float[] inputMean;
    private float[] inputStd;
    private float scoreThreshold;

    public boolean init(Context context, String modelPath, String labelPath, int cpuThreadNum, String cpuPowerMode,
                        String inputColorFormat, long[] inputShape, float[] inputMean, float[] inputStd,
                        float scoreThreshold) {
        this.modelPath = modelPath;
        this.labelPath = labelPath;
        this.cpuThreadNum = cpuThreadNum;
        this.cpuPowerMode = cpuPowerMode;
        this.inputColorFormat = inputColorFormat;
        this.inputShape = inputShape;
        this.inputMean = inputMean;
        this.inputStd = inputStd;
        this.scoreThreshold = scoreThreshold;
        // Without the inference runtime nothing can be loaded, whether the files exist or not.
        assetExists(context, labelPath);
        loaded = false;
        return false;
    }

    private static boolean assetExists(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return in != null;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setInputImage(Bitmap image) {
        this.inputImage = image;
    }

    public boolean runModel() {
        outputResult = "";
        return loaded && inputImage != null;
    }

    public String outputResult() {
        return outputResult;
    }
}
