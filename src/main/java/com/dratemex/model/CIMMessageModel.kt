/*
 * Carries one cloud push message: patient, bed, department, sender, group and routing fields as
 * nullable strings that start empty, plus numeric prompt type, reminder type and urgency level.
 * Only the urgent levels 1 and 2 are meant to be acted on, per the level comment. A prompt type of
 * 5 marks an instruction message, whose target page is held in pageUrl.
 */
package com.dratemex.model

/**
* 推送消息实体类(云网推送消息)
*/
class CIMMessageModel {
    /**
     * Builds a debug string of every field up to remindType, so message_level and the status
     * fields declared after it do not appear.
     */
    override fun toString(): String {
        return "CIMMessageModel(inPatId=$inPatId, deptName=$deptName, activity=$activity, messageImg=$messageImg, workContent=$workContent, jidto=$jidto, operatorSysName=$operatorSysName, MesageType=$MesageType, operatorDeptName=$operatorDeptName, dataSourceId=$dataSourceId, outPatId=$outPatId, clientType=$clientType, operatorSysId=$operatorSysId, patInHosCode=$patInHosCode, jidfrom=$jidfrom, messageGroupId=$messageGroupId, patInHosId=$patInHosId, workTypeId=$workTypeId, bedId=$bedId, deptId=$deptId, isPatientGroup=$isPatientGroup, Title=$Title, messageId=$messageId, operatorDeptId=$operatorDeptId, bedOrderNo=$bedOrderNo, bedShowNo=$bedShowNo, time=$time, inPatName=$inPatName, detail=$detail, messageGroup=$messageGroup, dataSourceType=$dataSourceType, msgPromptType=$msgPromptType, pageUrl=$pageUrl,remindType=$remindType)"
    }

    var inPatId: String? = ""
    var deptName: String? = ""
    var activity: String? = ""
    var messageImg: String? = ""//路由地址 跳转页面地址
    var workContent: String? = ""
    var jidto: String? = ""
    var operatorSysName: String? = ""
    var MesageType: String? = ""
    var operatorDeptName: String? = ""
    var dataSourceId: String? = ""
    var outPatId: String? = ""
    var clientType: String? = ""
    var operatorSysId: String? = ""
    var patInHosCode: String? = ""
    var jidfrom: String? = ""
    var messageGroupId: String? = ""
    var patInHosId: String? = ""
    var workTypeId: String? = ""
    var bedId: String? = ""
    var deptId: String? = ""
    var isPatientGroup: String? = ""
    var Title: String? = ""
    var messageId: String? = ""
    var operatorDeptId: String? = ""

    //    组装字符串用的 （用于跳转到床位卡片列表页面，传递参数）
    var bedOrderNo: String? = ""
    var bedShowNo : String? = ""
    var time: String? = ""
    var inPatName: String? = ""
    var detail: String? = ""
    var messageGroup: String? = ""
    var dataSourceType: String? = ""

    //消息类型 1.文字  2.图片  3.语音  5.指令消息
    var msgPromptType: Int? = 0

    // 指令消息 跳转连接的url
    var pageUrl: String? = null

    //1-用药提醒；2-医嘱停止提醒；3-体征异常提醒；4-血糖异常提醒；
    var remindType: Int? = 1
    // 消息的级别    1.特急  2.急   3普通（消息的级别  只处理 紧急消息  1.特急  2.急   ）
    var message_level: Int? = 0
    /**
     * These status values are stored as plain text and start empty.
     */
    var handlestauts: String? = ""
    var statusText: String? = ""
    var cancelForce: String? = ""
    var offline: String? = ""
}
