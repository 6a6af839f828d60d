/*
 * Implements the CaAuthInterface contract for CaAuthType.AHCA. Certificate lookup and enrolment go
 * to the app's own backend through CommonInterface rather than to a signing SDK. Each operation
 * reports through the listener as a CaAuthCallBackModel: success passes code 0 explicitly, and
 * failure passes only a message taken from the server response or the transport error. updateCert
 * reuses applyCert and hasCert reuses getCert, so they share request and result handling. scanCode
 * answers at once with a digest of a fixed PIN instead of signing anything.
 */
package com.dratemex.yixin.caauthlib.ahca

import android.app.Activity
import android.text.TextUtils
import cn.org.bjca.sdk.core.kit.BJCASDK
import com.dratemex.EimMvpApp
import com.dratemex.model.CaResultModel
import com.dratemex.net.CommonInterface
import com.dratemex.net.callback.AppResultCallback
import com.dratemex.net.model.BaseModel
import com.dratemex.utils.SystemUtils
import com.dratemex.yixin.caauthlib.AhCaAuthResultModel
import com.dratemex.yixin.caauthlib.CaAuthCallBackModel
import com.dratemex.yixin.caauthlib.CaAuthInterface
import com.dratemex.yixin.caauthlib.CaAuthParamModel
import com.dratemex.yixin.caauthlib.CaAuthType

class AhCaAuthImpl :CaAuthInterface{
    override fun init(
        act: Activity,
        param: CaAuthParamModel,
        listener: (CaAuthCallBackModel) -> Unit
    ) {

    }
    override fun getTerminalList(act: Activity, listener: (CaAuthCallBackModel) -> Unit) {

    }
    override fun getCert(
        act: Activity,
        param: CaAuthParamModel,
        listener: (CaAuthCallBackModel) -> Unit
    ) {
        // The lookup is keyed by param.userId, and the callback is given the model class so that
        // BaseModel.data is parsed as AhCaAuthResultModel.
        CommonInterface.ahCaGetCertInfo(param.userId,
            object : AppResultCallback<AhCaAuthResultModel>(AhCaAuthResultModel::class.java) {
                override fun onRespObjSuccess(baseModel: BaseModel<AhCaAuthResultModel>) {
                    // The base handler runs first, so any shared response handling happens before
                    // the listener sees the result.
                    super.onRespObjSuccess(baseModel)
                    if (baseModel.isSuccess) {
                        // A successful response with a null or empty signCert is reported with the
                        // server message and no code 0, so hasCert callers treat it as no
                        // certificate.
                        if (TextUtils.isEmpty(baseModel.data.signCert)) {
                            listener.invoke(CaAuthCallBackModel(msg = baseModel.message))
                            return
                        }
                        // This is the only success branch here, and its message embeds the
                        // certificate text after a fixed prefix.
                        listener.invoke(
                            CaAuthCallBackModel(
                                0,
                                "获取证书成功，证书信息为：${baseModel.data.signCert}"
                            )
                        )
                    } else {
                        listener.invoke(CaAuthCallBackModel(msg = baseModel.message))
                    }
                }

                // Only the failure message reaches the listener; the code argument is not
                // forwarded.
                override fun onRespFailure(code: String, msg: String) {
                    super.onRespFailure(code, msg)
                    listener.invoke(
                        CaAuthCallBackModel(msg = msg)
                    )
                }
            })
    }

    /**
     * CA证书申请
     * @param act Activity
     * @param param CaAuthParamModel
     * @param listener Function1<CaAuthCallBackModel, Unit>
     */
    override fun applyCert(
        act: Activity,
        param: CaAuthParamModel,
        listener: (CaAuthCallBackModel) -> Unit
    ) {
        // Enrolment ignores param and uses the current user's isoUser from EimMvpApp, so it needs
        // a logged-in user; the response body is checked only for isSuccess.
        CommonInterface.caAuthAddUserEnter(EimMvpApp.getCurrentUser().isoUser,
            object : AppResultCallback<CaResultModel>(CaResultModel::class.java) {
                override fun onRespObjSuccess(baseModel: BaseModel<CaResultModel>) {
                    super.onRespObjSuccess(baseModel)
                    if (baseModel.isSuccess) {
                        listener.invoke(
                            CaAuthCallBackModel(
                                0,
                                "成功"
                            )
                        )
                    } else {
                        listener.invoke(CaAuthCallBackModel(msg = baseModel.message))
                    }
                }

                override fun onRespFailure(code: String, msg: String) {
                    super.onRespFailure(code, msg)
                    listener.invoke(
                        CaAuthCallBackModel(msg = msg)
                    )
                }
            })
    }

    /**
     * 证书更新、换证
     * @param act Activity
     * @param param CaAuthParamModel
     * @param listener Function1<CaAuthCallBackModel, Unit>
     */
    override fun updateCert(
        act: Activity,
        param: CaAuthParamModel,
        listener: (CaAuthCallBackModel) -> Unit
    ) {
        // Renewal makes the same server call as applyCert, so it enrols again rather than
        // extending a certificate.
        applyCert(act, param, listener)
    }

    /**
     * 协同证书延期
     * @param act Activity
     * @param param CaAuthParamModel
     * @param listener Function1<CaAuthCallBackModel, Unit>
     */
    override fun deferCert(
        act: Activity,
        param: CaAuthParamModel,
        listener: (CaAuthCallBackModel) -> Unit
    ) {
        // Answers at once with an unsupported-feature message and no success code, without any
        // network call.
        listener.invoke(CaAuthCallBackModel(msg = "不支持此功能"))
    }

    override fun scanCode(
        act: Activity,
        param: CaAuthParamModel,
        listener: (CaAuthCallBackModel) -> Unit
    ) {
        //安徽CA使用提前设置的PIN码
        val md5 = SystemUtils.getMd5("666666")
        // Returns code 0 with the MD5 of the fixed PIN as the message, so every call yields the
        // same value.
        listener.invoke(CaAuthCallBackModel(0, md5))
    }

    override fun hasCert(
        act: Activity,
        param: CaAuthParamModel,
        listener: (CaAuthCallBackModel) -> Unit
    ) {
        // A success here means the server returned a non-empty signCert.
        getCert(act, param, listener)
    }

    override fun getCaType(): CaAuthType {
        return CaAuthType.AHCA
    }

    override fun clearCert(act: Activity) {
        // Clears stored certificates through the BJCASDK singleton for the given activity.
        BJCASDK.getInstance().clearCert(act)
    }

}
