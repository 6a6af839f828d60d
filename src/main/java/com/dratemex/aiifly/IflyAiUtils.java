/*
 * Sends a recognized voice command to the backend and acts on the reply. The reply can show a
 * message, open a web page on the HIS host, or open a patient detail screen. Outcomes go back
 * through the IflyAiAssHandleCallBack methods fail, showMessage and close. The class also searches
 * a view tree for a child tagged "1000".
 */
package com.dratemex.aiifly;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.dratemex.aiifly.model.IflyAiTaskModel;
import com.dratemex.aiifly.model.VoiceToTextModel;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.modules.js.WebViewActivity;
import com.dratemex.md.modules.patient.view.PatientDetailActivity;
import com.dratemex.model.PatientModel;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.utils.GlobalVar;

import java.net.MalformedURLException;
import java.net.URL;

public class IflyAiUtils {

    /**
     * 处理 科大讯飞 返回的 结果
     *
     * @param model
     * @param callBack
     */
    public static void dealWith(Activity activity,VoiceToTextModel model, IflyAiAssHandleCallBack callBack) {
        // The getter turns null into "", so a null or empty message is reported through fail with
        // empty text and no request is sent.
        if (model.getMessage().isEmpty()) {
            callBack.fail("");
            return;
        }

        CommonInterface.voiceInteraction(EimApplication.getCurrentUser().getIsoUser(), model.getVoiceFileInfoId(), model.getMessage(),
                new AppResultCallback<IflyAiTaskModel>(IflyAiTaskModel.class) {
                    @Override
                    public void onRespObjSuccess(BaseModel<IflyAiTaskModel> baseModel) {
                        super.onRespObjSuccess(baseModel);
                        if (baseModel.isSuccess()) {
                            IflyAiTaskModel model = baseModel.getData();
                            // Task type "0" only shows the server message and leaves the caller
                            // open. Other branches call close first.
                            if (TextUtils.equals(model.getTaskType(), "0")) {
                                callBack.showMessage(baseModel.getMessage());
                            } else if (TextUtils.equals(model.getTaskType(), "1")) {
                                callBack.close();
                                try {
                                    URL url = new URL(GlobalVar.N_HIS_API_URL);
                                    String hospitalFullUrl = GlobalVar.N_HIS_API_URL.substring(0, GlobalVar.N_HIS_API_URL.lastIndexOf(url.getPath()));
                                    WebViewActivity.open("", hospitalFullUrl + model.getPageUrl());
                                } catch (MalformedURLException e) {
                                    // A malformed base URL is rethrown unchecked from inside the
                                    // network callback.
                                    throw new RuntimeException(e);
                                }
                            } else if (TextUtils.equals(model.getTaskType(), "2")) {
                                callBack.close();
                                // Type "2" opens a screen only for the QUERY_ORDER key. With any
                                // other key the caller is closed and nothing else happens.
                                if (TextUtils.equals(model.getTaskKey(), "QUERY_ORDER")) {
                                    PatientModel patientModel = baseModel.getData().getGetInHospitalPatientListVo();
                                    PatientDetailActivity.open(activity, patientModel);
                                }
                            }
                        } else {
                            // The request got a reply but the server marked it unsuccessful, so
                            // its message is passed to fail.
                            callBack.fail(baseModel.getMessage());
                        }
                    }

                    @Override
                    public void onRespFailure(String errorCode, String errorMsg) {
                        super.onRespFailure(errorCode, errorMsg);
                        callBack.fail(errorMsg);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        callBack.fail("服务异常，异常信息：" + ex.getMessage());
                    }
                });

    }

    /**
     * Depth-first search below view. It returns true when any descendant's tag, as a string,
     * equals "1000". The root's own tag is never checked, and a plain View returns false. Once a
     * match is found, the short-circuit || stops recursing into later siblings.
     */
    public static Boolean getChildA(View view) {
        Boolean isExist = false;
        if (view instanceof ViewGroup) {
            final ViewGroup viewGroup = (ViewGroup) view;
            int max = viewGroup.getChildCount();
            for (int i = 0; i < max; i++) {
                View childView = viewGroup.getChildAt(i);
                Object object = childView.getTag();
                if (object != null && String.valueOf(childView.getTag()).equals("1000")) {
                    Log.i("已存在", String.valueOf(childView.getTag()));
                    return true;
                } else {
                    isExist = isExist || getChildA(childView);
                }
            }
        }
        return isExist;
    }
}
