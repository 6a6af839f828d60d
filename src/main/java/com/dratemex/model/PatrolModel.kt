/*
 * Holds one patient's patrol record as mutable strings that all start empty, never null: patient
 * and bed details, patrol intervals, infusion settings, and the latest tour's times, nurse, state
 * and linked orders.
 */
package com.dratemex.model

class PatrolModel {
    var patInHosId = ""
    var patInHosCode = ""
    var deptId = ""
    var deptName = ""
    var bedNo = ""
    var patName = ""
    var sexName = ""
    var clazz = ""//班次
    var nursingClass = ""//护理等级
    var overtimeInterval = ""//超时间隔
    var notourInterval = ""//未巡视间隔
    var executeInterval = ""//执行间隔
    var infusionSpeed = ""//输液速度
    var infusionUnit = ""//输液单位

    var tourMainId = ""
    var tourTime = ""//巡视时间
    var nextTourTime = ""//下次巡视时间
    var userSysId = ""
    var userName = ""
    var createTime = ""
    var orderMainId = ""
    var orderNames = ""
    var tourState = ""//巡视状态
    var orderExecPlanId = ""//医嘱执行单ID
}
