/*
 * Holds one doctor's identity, organization, role and search codes from the internal call lookup,
 * together with the fields sent when that doctor or a whole role is called. It is serializable as
 * a whole.
 */
package com.dratemex.model

import java.io.Serializable

/**
 * 内部呼叫医生时接口返回的主要数据
 */
class CallDoctorModel:Serializable {
    var userId = ""//用户编码
    var userCode = ""//用户编码
    var userName = ""//用户名称
    var hospitalId = ""//机构编码
    var hospitalName = ""//机构名称
    var deptId = ""//部门编码
    var deptName = ""//部门名称
    var userSysId = ""//用户主键ID
    var roleName = ""//用户对应角色名称

    var inputCode = "" //拼音码
    var fullCode = "" //全拼码
    var wbCode = "" //五笔码


    var blDoctorId = ""//	医生主键ID（呼叫某个医生时如果有此字段，则不需要在传blReceiverId，该字段就是具体的医生的主键ID）
    var blMessageId = ""//角色报文（呼叫全部医生时需要此字段。例如角色），该字段为角色主键ID和拼音，角色之间用！分隔，主键ID和拼音用,号隔开。
    var blPhoneNo = ""//手机号
    var blHospitalCode = ""//机构编码
}
