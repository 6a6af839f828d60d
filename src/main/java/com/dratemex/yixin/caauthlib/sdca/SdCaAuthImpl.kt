/*
 * Implements CaAuthInterface by passing certificate work to the CertMethod SDK, whose callbacks
 * are turned into CaAuthCallBackModel results for the caller's listener. init registers the user
 * with the SDK and may replace the stored PIN, which later signing, P10 creation and certificate
 * saving all reuse, so init should come first when a custom PIN is needed. Issuing, renewal and
 * extension all go through sdCaCertService. It checks the user fields, builds a P10 request
 * locally, sends it to the backend through CommonInterface and stores the returned certificates
 * with SDCA_saveCert. updateCert and deferCert first run getCert to fetch the serial number and
 * copy it into param.
 */
package com.dratemex.yixin.caauthlib.sdca

import android.app.Activity
import android.text.TextUtils
import android.util.Log

import cn.org.bjca.sdk.core.kit.BJCASDK

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dratemex.EimMvpApp
import com.dratemex.net.CommonInterface
import com.dratemex.net.callback.AppResultCallback
import com.dratemex.net.model.BaseModel
import com.dratemex.yixin.caauthlib.CaAuthCallBackModel
import com.dratemex.yixin.caauthlib.CaAuthInterface
import com.dratemex.yixin.caauthlib.CaAuthParamModel
import com.dratemex.yixin.caauthlib.CaAuthType
import com.dratemex.yixin.caauthlib.SdCaAuthResultModel
import com.dratemex.yixin.caauthlib.SdCaRequestModel
import com.jalletec.mobileshield.CertMethod
import com.zayk.security.bean.User
import com.cyrorel.lib.core.utils.LogUtils

class SdCaAuthImpl : CaAuthInterface {

    /**
     * Default SDK server address. init reads it into a local copy and uses it only when
     * param.androidAppSdkUrl is empty; this field itself is never reassigned.
     */
    private var serverUrl = "https://yq.jalletec.com.cn/SDK/"
    private var appid = "YOUR_SDCA_APP_ID"
    /**
     * Shared PIN used for signing, P10 creation and saving certificates. init overwrites it when
     * param.pinCode is non-empty, and the new value stays for later calls on this instance.
     */
    private var pingCode = "123456"

    /**
     * Prefix for every log line written by this class.
     */
    private val tag = "caAuth-sd-"

    override fun init(act: Activity, param: CaAuthParamModel, listener: (CaAuthCallBackModel) -> Unit) {
        LogUtils.i(tag + "init:参数" + param.userId)
        val userId = param.userId
        // An empty userId ends the call with a message-only failure model, and the SDK is never
        // reached.
        if (TextUtils.isEmpty(userId)) {
            listener.invoke(CaAuthCallBackModel(msg = "userid信息为空"))
            return
        }
        //设置服务器地址。
        var serverUrl = this.serverUrl
        // Example: an androidAppSdkUrl of "" keeps the default, while any non-empty value replaces
        // it for this call only.
        if (!TextUtils.isEmpty(param.androidAppSdkUrl)) {
            serverUrl = param.androidAppSdkUrl
        }
        if (!TextUtils.isEmpty(param.pinCode)) {
            pingCode = param.pinCode
        }

        // The SDK's result code and message are passed unchanged to the listener.
        CertMethod.SDCA_MKeyInterface(appid, userId, serverUrl, act) { vo ->
            val resultCode = vo.resultCode
            val resultMsg = vo.resultMsg
            listener.invoke(CaAuthCallBackModel(resultCode, resultMsg))
        }
        // This runs right after the SDK call starts, not inside its callback, so "pinError" is
        // reset to "0" before the initialisation result arrives.
        SPUtils.getInstance().put("pinError", "0")
    }

    override fun getCaType(): CaAuthType {
        return CaAuthType.SDCA
    }

    override fun getCert(act: Activity, param: CaAuthParamModel, listener: (CaAuthCallBackModel) -> Unit) {
        LogUtils.i(tag + "getCert:参数" + param.userId)
        val userId = param.userId
        if (TextUtils.isEmpty(userId)) {
            listener.invoke(CaAuthCallBackModel(msg = "userid信息为空"))
            return
        }
        // Lookup in two stages: first export the user's signing certificate, then ask the SDK for
        // information on it.
        CertMethod.SDCA_exportUserCert(userId) { vo ->
            LogUtils.i(tag + "getCert:结果" + GsonUtils.toJson(vo))
            // A null or empty signCert both count as no certificate, and the export's message is
            // reported.
            if (vo.signCert != null && "" != vo.signCert) {
                CertMethod.SDCA_getCertInfo(userId, 2, vo.signCert) { vo2 ->
                    if (!TextUtils.isEmpty(vo2.certInfo)) {
                        // On success the certInfo string goes into the model. updateCert and
                        // deferCert later read it back as serialNo.
                        listener.invoke(
                            CaAuthCallBackModel(
                                0,
                                "signCert:${vo.signCert}   serialNo:${vo2.certInfo}",
                                vo2.certInfo
                            )
                        )
                    } else {
                        listener.invoke(CaAuthCallBackModel(msg = vo2.resultMsg))
                    }
                }
            } else {
                listener.invoke(CaAuthCallBackModel(msg = vo.resultMsg))
            }

        }

    }

    /**
     * Uses the same check as getCert: a certificate counts as existing when its info can be read.
     */
    override fun hasCert(act: Activity, param: CaAuthParamModel, listener: (CaAuthCallBackModel) -> Unit) {
        getCert(act, param, listener)
    }

    override fun applyCert(act: Activity, param: CaAuthParamModel, listener: (CaAuthCallBackModel) -> Unit) {
        // Passes serviceType "1" for a new certificate. Extension uses "2" and renewal uses "3".
        sdCaCertService("1", param, listener)
    }

    override fun updateCert(act: Activity, param: CaAuthParamModel, listener: (CaAuthCallBackModel) -> Unit) {
        // Renewal needs the current serial number, so the certificate lookup runs first, and an
        // empty serialNo stops here with an error.
        getCert(act, param) {
            if (TextUtils.isEmpty(it.serialNo)) {
                listener.invoke(CaAuthCallBackModel(msg = "证书序列号为空"))
            } else {
                // param is changed here so that sdCaCertService can put the serial number into the
                // request.
                param.serialNo = it.serialNo
                sdCaCertService("3", param, listener)
            }
        }
    }

    override fun deferCert(act: Activity, param: CaAuthParamModel, listener: (CaAuthCallBackModel) -> Unit) {
        // Same flow as updateCert, except that the service type sent is "2".
        getCert(act, param) {
            if (TextUtils.isEmpty(it.serialNo)) {
                listener.invoke(CaAuthCallBackModel(msg = "证书序列号为空"))
            } else {
                param.serialNo = it.serialNo
                sdCaCertService("2", param, listener)
            }
        }
    }

    override fun getTerminalList(act: Activity, listener: (CaAuthCallBackModel) -> Unit) {
    }


    override fun scanCode(act: Activity, param: CaAuthParamModel, listener: (CaAuthCallBackModel) -> Unit) {
        LogUtils.i(tag + "scanCode:参数" + param.userId)
        val userId = param.userId

        // Signs param.scanCode with the stored PIN. A non-null signData counts as success, and the
        // listener then gets code 0 with pingCode as its message.
        CertMethod.SDCA_signDatabyP1(param.scanCode, userId, pingCode) { vo ->
            LogUtils.i(tag + "scanCode:结果" + vo)
            if (vo.signData != null) {
                listener.invoke(CaAuthCallBackModel(0, pingCode))
            } else {
                val resultCode = vo.resultCode
                val resultMsg = vo.resultMsg
                listener.invoke(CaAuthCallBackModel(resultCode, resultMsg))
            }
        }
    }

    /**
     * Builds a P10 request from the user data and reports back as (success, p10, message), with an
     * empty p10 on failure.
     */
    private fun createP10(param: CaAuthParamModel, listener: (Boolean, String, String) -> Unit) {
        if (TextUtils.isEmpty(param.userName)
            || TextUtils.isEmpty(param.hospitalName) || TextUtils.isEmpty(param.department)
        ) {
            listener.invoke(false, "", "需要用户姓名，科室，医院名称信息")
            return
        }

        // Field mapping: hospitalName fills city, province and unitName, department fills userOrg,
        // and the country is fixed to "CN".
        val user = User()
        user.userName = param.userId
        user.city = param.hospitalName
        user.countryName = "CN"
        user.province = param.hospitalName
        user.userOrg = param.department
        user.unitName = param.hospitalName

        CertMethod.SDCA_createP10(user, pingCode) { vo ->
            if (vo.p10 != null) {
                listener.invoke(true, vo.p10, "")
            } else {
                Log.e(tag, vo.resultMsg)
                listener.invoke(false, "", vo.resultMsg)
            }
        }
    }

    private fun sdCaCertService(
        serviceType: String,
        param: CaAuthParamModel,
        listener: (CaAuthCallBackModel) -> Unit
    ) {
        LogUtils.i(tag + "sdCaCertService:参数" + param.userId)
        // This check and the one in createP10 cover different fields. This one needs userId,
        // userName and idNumber; createP10 then needs userName, hospitalName and department.
        if (TextUtils.isEmpty(param.userId)
            || TextUtils.isEmpty(param.userName) || TextUtils.isEmpty(param.idNumber)
        ) {
            listener.invoke(CaAuthCallBackModel(msg = "需要信息userId，用户姓名，身份证号信息。请在系统管理页面维护用户信息"))
            return
        }
        createP10(param) { success, p10, msg ->
            if (success) {
                // Each call sends exactly one request entry, with a fixed first value "0". Its
                // serialNo comes from param, which only updateCert and deferCert fill in.
                val paramList = ArrayList<SdCaRequestModel>()
                paramList.add(
                    SdCaRequestModel(
                        "0", p10, param.userName, param.idNumber, param.serialNo
                    )
                )
                CommonInterface.sdCaCertService(EimMvpApp.getCurrentUser().isoUser,
                    serviceType,
                    paramList,
                    object : AppResultCallback<SdCaAuthResultModel>(
                        SdCaAuthResultModel::class.java
                    ) {
                        override fun onRespObjSuccess(model: BaseModel<SdCaAuthResultModel>) {
                            super.onRespObjSuccess(model)
                            // When the response succeeds, the returned signing certificate,
                            // encryption certificate and encryption key are written to the SDK.
                            // Otherwise the server's message goes to the listener.
                            if (model.isSuccess) {
                                model.data.apply {
                                    saveCert(param.userId, signCert, encCert, encCertPrivKey, listener)
                                }
                            } else {
                                listener.invoke(CaAuthCallBackModel(msg = model.message))
                            }
                        }
                    })
            } else {
                listener.invoke(CaAuthCallBackModel(msg = msg))
            }
        }

    }

    /**
     * Stores the issued certificates under userId with the shared PIN. The SDK's result here is
     * the final answer for apply, update and defer.
     */
    private fun saveCert(
        userId: String,
        newSignCert: String,
        newEncCert: String,
        newEncKey: String,
        listener: (CaAuthCallBackModel) -> Unit
    ) {
        CertMethod.SDCA_saveCert(
            userId,
            newSignCert,
            newEncCert,
            newEncKey,
            pingCode
        ) { vo ->
            LogUtils.i(tag + "saveCert:参数" + vo)
            val resultCode = vo.resultCode
            val resultMsg = vo.resultMsg
            listener.invoke(CaAuthCallBackModel(resultCode, resultMsg))
        }
    }

    override fun clearCert(act: Activity) {
        // Clears the certificates through BJCASDK, not CertMethod.
        BJCASDK.getInstance().clearCert(act)
    }
}
