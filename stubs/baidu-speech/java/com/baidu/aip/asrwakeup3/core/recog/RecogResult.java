/*
 * Stand-in for the Baidu ASR demo core (not served): one recognizer callback's JSON, parsed
 * (result type, recognised texts, error codes).
 */
package com.baidu.aip.asrwakeup3.core.recog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecogResult {
    private String origalJson;
    private String[] resultsRecognition;
    private String origalResult;
    private String resultType;
    private String desc;
    private int error = -1;
    private int subError = -1;

    public static RecogResult parseJson(String jsonStr) {
        RecogResult result = new RecogResult();
        result.origalJson = jsonStr;
        try {
            JSONObject json = new JSONObject(jsonStr == null ? "{}" : jsonStr);
            result.error = json.optInt("error", -1);
            result.subError = json.optInt("sub_error", -1);
            result.desc = json.optString("desc", null);
            result.resultType = json.optString("result_type", null);
            if (result.error <= 0 || result.resultType != null) {
                JSONArray arr = json.optJSONArray("results_recognition");
                if (arr != null) {
                    result.resultsRecognition = new String[arr.length()];
                    for (int i = 0; i < arr.length(); i++) {
                        result.resultsRecognition[i] = arr.optString(i);
                    }
                }
            }
            result.origalResult = json.optString("origin_result", jsonStr);
        } catch (JSONException e) {
            result.origalResult = jsonStr;
        }
        return result;
    }

    public boolean hasError() {
        return error > 0;
    }

    public boolean isFinalResult() {
        return "final_result".equals(resultType);
    }

    public boolean isPartialResult() {
        return "partial_result".equals(resultType);
    }

    public String getOrigalJson() {
        return origalJson;
    }

    public String getOrigalResult() {
        return origalResult;
    }

    public String[] getResultsRecognition() {
        return resultsRecognition;
    }

    public String getDesc() {
        return desc;
    }

    public int getError() {
        return error;
    }

    public int getSubError() {
        return subError;
    }

    @Override
    public String toString() {
        return String.valueOf(origalJson);
    }
}
