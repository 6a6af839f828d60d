/*
 * Turns a JSON body into typed models and picks a hook by the server code. onSuccess first reads
 * the body as a SampleBaseModel to catch code 500, then parses it as a BaseModel holding one
 * subParseClz object or a list of them, as chosen at construction. Expired-login codes go to the
 * app-wide listener, 500 to onRespFailure, anything else to onRespObjSuccess or onRespListSuccess;
 * all hooks default to empty bodies.
 */
package com.dratemex.net.callback;

import android.text.TextUtils;

import com.dratemex.EimMvpApp;
import com.dratemex.net.model.BaseModel;
import com.dratemex.net.model.SampleBaseModel;
import com.dratemex.net.parse.GsonUtils;

import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * @apiNote 封装对http返回数据的处理
 */
public abstract class AppResultCallback<T> extends AppRequestCallback {

    private Class<T> subParseClz;

    /**
     * True selects the single-object path, false the list path; the one-argument constructor picks
     * true.
     */
    private boolean isObj;

    /**
     *
     * @param subParseClz 指定子项json解析类,根据code获取成功数据
     * @param isObj 如果为true,则为单个实体,否则为列表
     */
    public AppResultCallback(Class<T> subParseClz,boolean isObj) {
        this.isObj = isObj;
        this.subParseClz = subParseClz;
    }

    public AppResultCallback(Class<T> clazz) {
        this(clazz, true);
    }

    /**
     * 单个成功
     * @param result
     */
    public void onRespObjSuccess(BaseModel<T> result){}

    /**
     * 列表成功
     * @param resultList
     */
    public void onRespListSuccess(BaseModel<List<T>> resultList){}

    @Override
    public void onRawRespSuccess(String rawResp) {}

    @Override
    public void onRespFailure(String code, String msg) {}

    /**
     * @apiNote 根据返回响应进行处理
     * @param result
     */
    @Override
    public void onSuccess(String result) {
        // Replaces the base onSuccess without calling it, so no success animation plays and
        // onRawRespSuccess is never called; onFinished still closes the dialog.
        if (!TextUtils.isEmpty(result)) {
            if (getAppRequestParams() != null) {
                LogUtil.d("--onSuccess-url: " + getAppRequestParams().getUri());
                LogUtil.d("--result: " + result);
            }
            try {
                // This untyped pass reports a server 500 even when the data would not fit
                // subParseClz.
                SampleBaseModel sampleBaseModel = GsonUtils.jsonOnlyObject(result, SampleBaseModel.class);


                //200，需要后台接口友善，返回正确的错误列表模型或者单个错误模型
                if (TextUtils.equals(sampleBaseModel.getCode(), RESULT_CODE_500)) {//服务器500错误
                    onRespFailure(RESULT_CODE_500, sampleBaseModel.getMessage());
                } else if (isObj) {
                    BaseModel<T> resultObj = GsonUtils.json2Object(result, subParseClz);
                    if (resultObj != null) {
                        // Codes "1000101", "2043" and "9994" trigger re-login, and then neither
                        // the success nor the failure hook runs.
                        if (TextUtils.equals(resultObj.getCode(), RESULT_CODE_LOGIN_OUT_DATE) || TextUtils.equals(resultObj.getCode(), RESULT_CODE_LOGIN_OUT_DATE_2) || TextUtils.equals(resultObj.getCode(), RESULT_CODE_LOGIN_OUT_DATE_NURSE)) {
                            dealWithReLogin();
                        } else if (TextUtils.equals(resultObj.getCode(), RESULT_CODE_500)) {
                            onRespFailure(RESULT_CODE_500, resultObj.getMessage());
                        } else {
                            onRespObjSuccess(resultObj);
                        }

                    } else {
                        // "6001" marks a failed object parse, while "6002" below marks a failed
                        // list parse.
                        onRespFailure("6001", "json解析失败");
                    }
                } else {
                    BaseModel<List<T>> resultList = GsonUtils.json2List(result, subParseClz);
                    if (resultList != null) {
                        // The list path treats the same three codes as an expired login.
                        if (TextUtils.equals(resultList.getCode(), RESULT_CODE_LOGIN_OUT_DATE) || TextUtils.equals(resultList.getCode(), RESULT_CODE_LOGIN_OUT_DATE_2) || TextUtils.equals(resultList.getCode(), RESULT_CODE_LOGIN_OUT_DATE_NURSE)) {
                            dealWithReLogin();
                        } else if (TextUtils.equals(resultList.getCode(), RESULT_CODE_500)) {
                            onRespFailure(RESULT_CODE_500, resultList.getMessage());
                        } else {
                            onRespListSuccess(resultList);
                        }
                    } else {
                        onRespFailure("6002", "json解析失败");
                    }
                }

            } catch (Exception e) {
                // Exceptions from parsing or from any hook are logged and then reported through
                // the failure hook.
                LogUtil.e(e.getMessage());
                onRespFailure(isObj ? "6001" : "6002", "json解析失败");
            }

        } else {
            onRespFailure("6000", "服务器没有返回数据");
        }

    }

    /**
     * @apiNote 处理重新登陆
     */
    protected void dealWithReLogin() {
        // With no registered listener, an expired login has no effect here.
        if (EimMvpApp.getmOnLoginOutDateListener() != null) {
            EimMvpApp.getmOnLoginOutDateListener().onLoginOutDate();
        }
    }

}
