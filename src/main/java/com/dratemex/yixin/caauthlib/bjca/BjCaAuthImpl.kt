/*
 * Implements CaAuthInterface for CaAuthType.BJCA on top of the SignetCossApi SDK, with one backend
 * call during enrolment to obtain an authorization code. init must run first: it replaces appId
 * and servUrl with values from the parameter model, and every later SDK call builds its instance
 * from those two fields. getCert, applyCert and scanCode stop early when msspId is empty. They
 * then treat an SDK result as success only when errCode equals successCode. Enrolment and signing
 * both pass the same fixed pinCode, so the PIN set when a certificate is requested is the one that
 * signing later supplies.
 */
package com.dratemex.yixin.caauthlib.bjca

import android.app.Activity
import android.text.TextUtils
import cn.org.bjca.sdk.core.kit.BJCASDK
import cn.org.bjca.signet.coss.api.SignetCossApi
import cn.org.bjca.signet.coss.enums.CertType
import com.dratemex.net.CommonInterface
import com.dratemex.net.callback.AppResultCallback
import com.dratemex.net.model.BaseModel
import com.dratemex.net.parse.GsonUtils
import com.dratemex.yixin.caauthlib.BjCaAuthResutlModel
import com.dratemex.yixin.caauthlib.CaAuthCallBackModel
import com.dratemex.yixin.caauthlib.CaAuthInterface
import com.dratemex.yixin.caauthlib.CaAuthParamModel
import com.dratemex.yixin.caauthlib.CaAuthType
import com.cyrorel.lib.core.utils.LogUtils

class BjCaAuthImpl : CaAuthInterface {
    /**
     * Prefix for every log line in this class, followed by the operation name and its parameter or
     * result.
     */
    val tag = "caAuth-bj-"
    private val pinCode = "123456"
    private var appId = "YOUR_APP_ID"
    private var servUrl = "https://newcoss-dev.isignet.cn:10201/coss/"
    /**
     * Passed unchanged to setShowPrivacyMode in init.
     */
    private var showPrivacy = 0
    /**
     * SDK error codes are compared as strings against this value; any other code is reported as a
     * failure carrying the SDK's errMsg.
     */
    private val successCode = "0x00000000"
    override fun init(
        act: Activity,
        param: CaAuthParamModel,
        listener: (CaAuthCallBackModel) -> Unit
    ) {
        LogUtils.i(tag + "init:参数" + param)
        // Both fields are reused by every getCossApiInstance call below, so the values set here
        // decide which service all later operations use.
        servUrl= param.caAuthServer
        appId = param.appId
        // The listener is never invoked here, so callers get no completion signal from init.
        SignetCossApi.getCossApiInstance(appId, servUrl)
            .setShowPrivacyMode(act, showPrivacy)
    }

    override fun getTerminalList(act: Activity, listener: (CaAuthCallBackModel) -> Unit) {

    }
    override fun getCert(
        act: Activity,
        param: CaAuthParamModel,
        listener: (CaAuthCallBackModel) -> Unit
    ) {
        LogUtils.i(tag + "getCert参数" + param)
        // The same guard appears in applyCert and scanCode: a null or empty msspId ends the call
        // with a message and makes no SDK call.
        if (TextUtils.isEmpty(param.msspId)) {
            listener.invoke(
                CaAuthCallBackModel(
                    msg = "msspId为空"
                )
            )
            return
        }
        // ALL_CERT requests every certificate type held for this msspId, but only the SM2 signing
        // certificate decides the outcome.
        SignetCossApi.getCossApiInstance(appId, servUrl).cossGetCert(
            act, param.msspId, CertType.ALL_CERT
        ) { result ->
            if (result.errCode == successCode) {
                // A missing entry, or one whose string form is empty, is reported as no local
                // certificate even when errCode signals success.
                if (result.certMap[CertType.SM2_SIGN_CERT]?.toString().isNullOrEmpty()) {
                    listener.invoke(CaAuthCallBackModel(msg = "本地没有证书"))
                    return@cossGetCert
                }
                // The !! below cannot throw, because the check above already returned when the
                // entry was missing.
                listener.invoke(
                    CaAuthCallBackModel(
                        0,
                        "获取证书成功，证书信息为 SM2_SIGN_CERT：${result.certMap[CertType.SM2_SIGN_CERT]!!}"
                    )
                )
                // The log line is written after the listener is invoked, so it follows whatever
                // the callback triggers.
                LogUtils.i(tag + "getCert结果" + result.certMap)
            } else {
                listener.invoke(
                    CaAuthCallBackModel(
                        msg = result.errMsg
                    )
                )
                LogUtils.i(tag + "getCert结果" + result.errCode)
            }
        }
    }

    override fun hasCert(
        act: Activity,
        param: CaAuthParamModel,
        listener: (CaAuthCallBackModel) -> Unit
    ) {
        // hasCert succeeds exactly when getCert finds a non-empty SM2 signing certificate.
        getCert(act,param,listener)
    }

    /**
     * 北京CA证书申请
     * 获取授权码
     * 获取证书
     * @param act Activity
     * @param param CaAuthParamModel
     * @param listener Function1<CaAuthCallBackModel, Unit>
     */
    override fun applyCert(
        act: Activity,
        param: CaAuthParamModel,
        listener: (CaAuthCallBackModel) -> Unit
    ) {
        LogUtils.i(tag + "applyCert参数" + param)
        if (TextUtils.isEmpty(param.msspId)) {
            listener.invoke(
                CaAuthCallBackModel(
                    msg = "msspId为空"
                )
            )
            return
        }
        // Enrolment has two stages: the backend first issues an authorization code for msspId, and
        // only if that succeeds does the SDK request the certificate with that code.
        CommonInterface.bjCaGetAuthCode(
            param.msspId,
            object :
                AppResultCallback<BjCaAuthResutlModel>(BjCaAuthResutlModel::class.java) {
                override fun onRespObjSuccess(baseModel: BaseModel<BjCaAuthResutlModel>) {
                    super.onRespObjSuccess(baseModel)
                    if (baseModel.isSuccess) {
                        // baseModel.data.code is handed to cossReqCertWithPin, and pinCode becomes
                        // the PIN that scanCode later signs with.
                        SignetCossApi.getCossApiInstance(
                            appId,
                            servUrl
                        )
                            .cossReqCertWithPin(
                                act,
                                baseModel.data.code,
                                pinCode
                            ) { result ->
                                if (result.errCode == successCode) {
                                    listener.invoke(
                                        CaAuthCallBackModel(
                                            0,
                                            "成功"
                                        )
                                    )
                                    LogUtils.i(tag + "applyCert结果" + result)
                                } else {
                                    listener.invoke(CaAuthCallBackModel(msg = result.errMsg))
                                    LogUtils.i(tag + "applyCert结果" + result.errMsg)
                                }
                            }
                    } else {
                        // When the backend rejects the request, its message is reported and the
                        // SDK is never called.
                        listener.invoke(
                            CaAuthCallBackModel(
                                msg = baseModel.message
                            )
                        )
                    }
                }
            })
    }

    override fun updateCert(
        act: Activity,
        param: CaAuthParamModel,
        listener: (CaAuthCallBackModel) -> Unit
    ) {
        LogUtils.i(tag + "aupdateCert参数" + param)
        // Renewal repeats the whole enrolment flow, including fetching a new authorization code.
        applyCert(act,param,listener)
    }

    override fun deferCert(
        act: Activity,
        param: CaAuthParamModel,
        listener: (CaAuthCallBackModel) -> Unit
    ) {
        LogUtils.i(tag + "deferCert参数" + param)
        // No SDK or network call is made; the message says the service handles extension
        // automatically, and no success code is set.
        listener.invoke(
            CaAuthCallBackModel(
                msg = "协同证书延期由服务自动处理延期"
            )
        )
    }

    override fun scanCode(
        act: Activity,
        param: CaAuthParamModel,
        listener: (CaAuthCallBackModel) -> Unit
    ) {
        LogUtils.i(tag + "scanCode参数" + param)
        if (TextUtils.isEmpty(param.msspId)) {
            listener.invoke(
                CaAuthCallBackModel(
                    msg = "msspId为空"
                )
            )
            return
        }
        // Signs param.scanCode with the certificate for msspId, using the pinCode set at
        // enrolment; on success the signature string becomes the message.
        SignetCossApi.getCossApiInstance(appId, servUrl).cossSignWithPin(
            act, param.msspId, param.scanCode, pinCode
        ) { result ->
            if (result.errCode == successCode) {
                listener.invoke(
                    CaAuthCallBackModel(
                        0,
                        result.signature
                    )
                )
                // The whole result object, signature included, is serialised to JSON for the log.
                LogUtils.i(tag + "scanCode结果" + GsonUtils.bean2Json(result))
            } else {
                listener.invoke(
                    CaAuthCallBackModel(
                        msg = result.errMsg
                    )
                )
                LogUtils.i(tag + "scanCode结果" + result.errCode)
            }
        }
    }

    override fun getCaType(): CaAuthType {
        // Identifies this implementation so callers can select CA-specific behaviour.
        return CaAuthType.BJCA
    }

    override fun clearCert(act: Activity) {
        // Certificates are cleared through the BJCASDK singleton, a different entry point from the
        // SignetCossApi instance used by the other operations.
        BJCASDK.getInstance().clearCert(act)
    }
}
