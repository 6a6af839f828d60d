/*
 * Collects the inputs for CaAuthInterface calls: a required pinCode, shared settings and
 * provider-specific identity fields, all mutable, empty by default, with caAuthType starting as
 * DEFALT.
 */
package com.dratemex.yixin.caauthlib

/**
 *CA认证入参模型
 *pinCode pin码是必须的
 */
class CaAuthParamModel(var pinCode:String) {
    /**
     *公共参数区域
     */
    var caAuthType:CaAuthType = CaAuthType.DEFALT//ca认证类型 默认
    var userId: String = ""                //用户id
    var caAuthServer: String = ""         //诠证云服务
    var androidAppSdkUrl: String = ""   //andridsdk下载url
   /**
    *北京易网信参数
    *
    */
    var appId: String = ""
    var phone: String = ""
    var department: String = ""
    var userName: String = ""
    var hospitalName: String = ""
    var idNumber: String = ""
    var mobile: String = ""
    var scanCode: String = ""
    var msspId: String = ""
    var serialNo: String = ""
    var userSysId:String = ""

    /**
     * The printed form leaves out pinCode, androidAppSdkUrl and userSysId.
     */
    override fun toString(): String {
        return "CaAuthParamModel(caAuthType=$caAuthType, userId='$userId', caAuthServer='$caAuthServer', appId='$appId', phone='$phone', department='$department', userName='$userName', hospitalName='$hospitalName', idNumber='$idNumber', mobile='$mobile', scanCode='$scanCode', msspId='$msspId', serialNo='$serialNo')"
    }
}
