/*
 * Adapts the BJCASDK singleton to CaAuthInterface. init stores the app id and picks the server
 * environment, and every later SDK call reads that shared appId, so init has to run first. Most
 * certificate operations start an asynchronous SDK call and get back a JSON string. Gson turns
 * that string into ResultModel, and status "0" becomes a callback with code 0. Any other status
 * becomes a callback that carries only the SDK message.
 */
package com.dratemex.yixin.caauthlib.bjywxca

import android.app.Activity
import cn.org.bjca.sdk.core.kit.BJCASDK
import cn.org.bjca.sdk.core.values.EnvType
import com.google.gson.Gson
import com.dratemex.utils.MVPUtils
import com.dratemex.yixin.caauthlib.CaAuthCallBackModel
import com.dratemex.yixin.caauthlib.CaAuthInterface
import com.dratemex.yixin.caauthlib.CaAuthParamModel
import com.dratemex.yixin.caauthlib.CaAuthType
import com.cyrorel.lib.core.utils.LogUtils

/**
 * Description： 基于 BJCASDK 的 CA 认证实现
 */
class BjywxCaAuthImpl : CaAuthInterface {
    /**
     * Replaced by init with param.appId. showCertActivity, certDown, certUpdate, qrDispose and
     * signAutoInfo all read this field, so calls made before init use the initial value.
     */
    private var appId = "YOUR_APP_ID"
    private val lan = "zh"
    /**
     * Set in init and passed to setServerUrl. A debug APK gets INTEGRATE, and any other build gets
     * PUBLIC.
     */
    private var envType = EnvType.PUBLIC
    private val tag = "caAuth-bjywx-"

    override fun init(act: Activity, param: CaAuthParamModel, listener: (CaAuthCallBackModel) -> Unit) {
        LogUtils.i(tag + "init:参数" + param)
        appId = param.appId
        BJCASDK.getInstance().setLanguage(lan)
        envType = if (MVPUtils.isApkInDebug(act)){EnvType.INTEGRATE}else{ EnvType.PUBLIC}
        BJCASDK.getInstance().setServerUrl(envType)
    }

    /**
     * Opens the SDK certificate screen only when a local certificate exists, and that screen's
     * callback does nothing. The listener is invoked only in the no-certificate branch.
     */
    override fun getCert(act: Activity, param: CaAuthParamModel, listener: (CaAuthCallBackModel) -> Unit) {
        LogUtils.i(tag + "getCert:参数" + param)
        if (BJCASDK.getInstance().existsCert(act)) {
            BJCASDK.getInstance().showCertActivity(act, appId) {}
        } else {
            listener.invoke(CaAuthCallBackModel(msg = "本地没有证书"))
        }
    }

    /**
     * When a certificate exists, this reports code 0 with empty msg and bjcaUUid. Otherwise it
     * leaves code at CaAuthCallBackModel's default.
     */
    override fun hasCert(act: Activity, param: CaAuthParamModel, listener: (CaAuthCallBackModel) -> Unit) {
        LogUtils.i(tag + "getCert:参数" + param)
        if (BJCASDK.getInstance().existsCert(act)) {
            listener.invoke(CaAuthCallBackModel(code = 0, msg = "", bjcaUUid = ""))
        } else {
            listener.invoke(CaAuthCallBackModel(msg = "本地没有证书"))
        }
    }

    override fun applyCert(act: Activity, param: CaAuthParamModel, listener: (CaAuthCallBackModel) -> Unit) {
        LogUtils.i(tag + "applyCert:参数" + param)
        // Downloads the certificate for param.mobile. The result string is parsed before it is
        // logged, so a parse failure happens before the log line.
        BJCASDK.getInstance().certDown(act, appId, param.mobile) { s ->
            val model = Gson().fromJson(s, ResultModel::class.java)
            LogUtils.i(tag + "applyCert:结果" + s)
            // Only the exact string "0" counts as success. A status of "1" or "" yields a callback
            // with just the message.
            if (model.status == "0") {
                listener.invoke(CaAuthCallBackModel(code = 0, msg = model.message))
            } else {
                listener.invoke(CaAuthCallBackModel(msg = model.message))
            }
        }
    }

    override fun updateCert(act: Activity, param: CaAuthParamModel, listener: (CaAuthCallBackModel) -> Unit) {
        LogUtils.i(tag + "updateCert:参数" + param)
        // Same certDown call and result mapping as applyCert. Here the raw result is logged before
        // parsing.
        BJCASDK.getInstance().certDown(act, appId, param.mobile) { s ->
            LogUtils.i(tag + "updateCert:结果" + s)
            val model = Gson().fromJson(s, ResultModel::class.java)
            if (model.status == "0") {
                listener.invoke(CaAuthCallBackModel(code = 0, msg = model.message))
            } else {
                listener.invoke(CaAuthCallBackModel(msg = model.message))
            }
        }
    }

    override fun deferCert(act: Activity, param: CaAuthParamModel, listener: (CaAuthCallBackModel) -> Unit) {
        LogUtils.i(tag + "deferCert:参数" + param)
        // Unlike the other two, this uses certUpdate, which takes only the app id and no mobile
        // number.
        BJCASDK.getInstance().certUpdate(act, appId) { s ->
            LogUtils.i(tag + "deferCert:结果" + s)
            val model = Gson().fromJson(s, ResultModel::class.java)
            if (model.status == "0") {
                listener.invoke(CaAuthCallBackModel(code = 0, msg = model.message))
            } else {
                listener.invoke(CaAuthCallBackModel(msg = model.message))
            }
        }
    }


    override fun scanCode(act: Activity, param: CaAuthParamModel, listener: (CaAuthCallBackModel) -> Unit) {
        val code = param.scanCode
        LogUtils.i(tag + "scanCode:参数" + param)
        // Hands the scanned content from param.scanCode to qrDispose.
        BJCASDK.getInstance().qrDispose(act, appId, code) { s ->
            LogUtils.i(tag + "scanCode:结果" + s)
            val model = Gson().fromJson(s, ResultModel::class.java)
            if (model.status == "0") {
                listener.invoke(CaAuthCallBackModel(code = 0, msg = model.message))
            } else {
                listener.invoke(CaAuthCallBackModel(msg = model.message))
            }
        }
    }

    override fun getCaType(): CaAuthType {
        return CaAuthType.BJYWXCA
    }

    override fun getTerminalList(act: Activity, listener: (CaAuthCallBackModel) -> Unit) {
        // Always reports code 0 and passes the SDK result through unchanged as bjcalist, with no
        // status check.
        BJCASDK.getInstance().signAutoInfo(act, appId) { listener.invoke(CaAuthCallBackModel(code = 0, msg = "", bjcalist = it)) }
    }


    override fun clearCert(act: Activity) {
        BJCASDK.getInstance().clearCert(act)
    }

    /**
     * Gson target for the SDK result JSON. Only status and message are read in this class.
     */
    inner class ResultModel {
        var status = ""
        var message = ""
        var stampPic = ""
    }
}
