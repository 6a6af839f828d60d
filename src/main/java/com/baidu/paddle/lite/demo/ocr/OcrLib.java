/*
 * Reads a bank-card number from a bitmap by running one shared Predictor and reporting through an
 * OcrCallbcak. init reads the model paths and preprocessing settings from string resources and
 * passes them to the predictor. readCard then sets the image, runs the model and scans the output
 * lines for a card number.
 */
package com.baidu.paddle.lite.demo.ocr;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OcrLib {

    static OcrLib instance;
    /**
     * Static, so every OcrLib object, including the getInstance one, shares this same predictor
     * and whatever model init gave it.
     */
    static Predictor predictor = new Predictor();

    public static OcrLib getInstance() {
        if (instance == null ) {
            instance = new OcrLib();
        }
        return instance;
    }

    public boolean init( Context context) {
        String modelPath = context.getString(R.string.MODEL_PATH_DEFAULT);
        String labelPath = context.getString(R.string.LABEL_PATH_DEFAULT);
        // The thread count is parsed from a string resource, so a non-numeric value throws
        // NumberFormatException here instead of making init return false.
        int cpuThreadNum = Integer.parseInt(context.getString(R.string.CPU_THREAD_NUM_DEFAULT));
        String cpuPowerMode = context.getString(R.string.CPU_POWER_MODE_DEFAULT);
        String inputColorFormat = context.getString(R.string.INPUT_COLOR_FORMAT_DEFAULT);
        long[] inputShape = Utils.parseLongsFromString(context.getString(R.string.INPUT_SHAPE_DEFAULT), ",");
        float[] inputMean = Utils.parseFloatsFromString(context.getString(R.string.INPUT_MEAN_DEFAULT), ",");
        float[] inputStd = Utils.parseFloatsFromString(context.getString(R.string.INPUT_STD_DEFAULT), ",");
        float scoreThreshold = Float.parseFloat(context.getString(R.string.SCORE_THRESHOLD_DEFAULT));

        return predictor.init(context, modelPath, labelPath, cpuThreadNum, cpuPowerMode, inputColorFormat, inputShape, inputMean, inputStd,
                scoreThreshold);
    }

    boolean onRunModel() {
        // Short-circuits so runModel is not attempted unless the predictor reports a loaded model,
        // which readCard then reports as fail.
        return predictor.isLoaded() && predictor.runModel();
    }

    public void readCard(Bitmap bitmap, OcrCallbcak callbcak) {
        predictor.setInputImage(bitmap);
        if(!onRunModel()){
            callbcak.fail("识别识别");
        }else {
            String result = predictor.outputResult();

            // Empty output gets its own failure message, distinct from a failed model run.
            if(TextUtils.isEmpty(result)){
                callbcak.fail("未能识别到信息");
                return;
            }

            // keep the first line that looks like a card number once separators are stripped
            Optional<String> option = Stream.of(result.split("\n"))
                    .filter(s -> {
                        s = s.trim()
                                .replaceAll("-","")
                                .replaceAll("×","")
                                .replaceAll("x","");
                        // matches() needs the whole stripped line to be a nonzero digit followed
                        // by 14 to 20 digits; e.g. "6222-0200-1234-5678" becomes
                        // "6222020012345678", 16 digits, so it passes, while inner spaces or
                        // letters make a line fail.
                        Pattern pattern = Pattern.compile("([1-9]{1})(\\d{14,20})$" );
                        Matcher matcher =  pattern.matcher(s);
                        return matcher.matches();
                    })
                    .findFirst();
            if(!option.isEmpty()){
                // The filter only tested a stripped local copy, so the chosen raw line must be
                // stripped again to return plain digits.
                callbcak.result(option.get().trim()
                        .replaceAll("-","")
                        .replaceAll("×","")
                        .replaceAll("x","")
                );
            }else {
                callbcak.fail("未能识别到银行卡信息");
            }
        }
    }

}
