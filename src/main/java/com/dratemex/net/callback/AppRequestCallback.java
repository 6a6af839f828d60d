/*
 * Base xUtils string callback that drives a loading dialog around a request and routes the raw
 * body to subclasses. The request's AppRequestParams must be bound through setAppRequestParams or
 * checkRequestParams before onStart; without them no dialog appears and only logging runs. The
 * dialog opens in onStart, closes with a failure animation in onError or a success animation in
 * onSuccess, and is closed again in onFinished. Subclasses implement onRawRespSuccess for
 * non-empty bodies and onRespFailure for the rest.
 */
package com.dratemex.net.callback;

import android.text.TextUtils;

import com.dratemex.net.param.AppRequestParams;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;
import com.cyrorel.lib.core.HLibrary;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

/**
 * @apiNote 实现通用的回调功能
 */
public abstract class AppRequestCallback implements Callback.CommonCallback<String> {

    /**
     * Null until bound; every dialog decision below reads its flags.
     */
    private AppRequestParams mAppRequestParams;

    /**
     * Created lazily once per callback and reused if the same callback is started again.
     */
    protected LoadingDialog mLoadingDialog;

    /**
     * 用户未登录，登录信息过期
     */
    //用户未登录
    public static final String RESULT_CODE_LOGIN_OUT_DATE = "1000101";
    //用户未登录,重新登录、
    public static final String RESULT_CODE_LOGIN_OUT_DATE_2 = "2043";

    /**
     * A further server code meaning the login has expired, alongside the two above.
     */
    public static final String RESULT_CODE_LOGIN_OUT_DATE_NURSE = "9994";

    /**
     * 服务器异常消息提示
     */
    public static final String RESULT_CODE_500 = "500";


    public AppRequestParams getAppRequestParams() {
        return mAppRequestParams;
    }

    public void checkRequestParams(AppRequestParams requestParams) {
        setAppRequestParams(requestParams);
    }

    /**
     * @apiNote 请求开始前调用, 用于显示加载动画对话框
     */
    public void onStart() {
        AppRequestParams params = getAppRequestParams();
        if (params == null) {
            return;
        }
        if (params.isShowLoadingDialog()) {
            // The dialog needs an activity; if the library reports none, nothing is shown and the
            // request still proceeds.
            if (mLoadingDialog == null && HLibrary.getLastActivity() != null) {
                mLoadingDialog = new LoadingDialog(HLibrary.getLastActivity());
                mLoadingDialog.setLoadingText("加载中···");

                //可以传参进行设置当屏幕外点击或者返回键是否销毁加载框
                mLoadingDialog.
                        setInterceptBack(!params.isCancelable());
            }

            if (null != mLoadingDialog) {
                mLoadingDialog.show();
            }
            return;
        }

    }

    /**
     * @apiNote 绑定请求参数
     * @param params
     */
    public void setAppRequestParams(AppRequestParams params) {
        this.mAppRequestParams = params;
    }

    /**
     * @apiNote 请求异常后的回调方法
     * 请求失败, 如网络错误或回调方法发生异常, 会回调此方法
     */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        LogUtil.d("-------------onError------" + ex.getMessage());
        if (getAppRequestParams() == null) {
            return;
        }
        boolean isShowDialog = getAppRequestParams().isShowLoadingDialog();
        if (!isShowDialog) {
            return;
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.closeFailedAnim();
        }
    }

    /**
     * @param result
     * @apiNote 请求成功后的回调方法
     */
    @Override
    public void onSuccess(String result) {
        if (getAppRequestParams() != null) {
            LogUtil.d("-------onSuccess-url: " + getAppRequestParams().getUri());
        }
        LogUtil.d("-------onSuccess----: " + result);
        AppRequestParams params = getAppRequestParams();
        // The success animation plays only when a dialog was both requested and created; the body
        // is forwarded either way.
        if (params != null && params.isShowLoadingDialog() && mLoadingDialog != null) {
            mLoadingDialog.closeSuccessAnim();
        }
        // An empty or null body is not passed on; it becomes failure code "6000" instead.
        if (!TextUtils.isEmpty(result)) {
            onRawRespSuccess(result);
        } else {
            onRespFailure("6000", "服务器没有返回数据");
        }
    }

    /**
     * @apiNote 请求被取消后的回调方法
     */
    @Override
    public void onCancelled(Callback.CancelledException cex) {
        LogUtil.d("-------------onCancelled------");
        if (getAppRequestParams() == null) {
            return;
        }
        boolean isShowDialog = getAppRequestParams().isShowLoadingDialog();
        if (!isShowDialog) {
            return;
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.close();
        }
    }

    /**
     * @apiNote 请求完成后(成功/失败/取消)的回调方法, 用于关闭加载对话框
     */
    @Override
    public void onFinished() {
        // Runs after success, error or cancel alike, so the dialog is closed here even when an
        // earlier callback skipped it.
        if (mLoadingDialog != null) {
            mLoadingDialog.close();
        }
    }


    /**
     * 成功，返回原始数据
     *
     * @param rawResp
     */
    public abstract void onRawRespSuccess(String rawResp);

    /**
     * @apiNote 处理token失效
     * @param params
     */
    public void onDealTokenExpire(AppRequestParams params) {

    }

    /**
     * 失败，返回错误码及错误信息
     *
     * @param code
     * @param msg
     */
    public abstract void onRespFailure(String code, String msg);
}
