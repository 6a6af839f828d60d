/*
 * Holds one ward patrol record as plain mutable strings. It covers the patrol plan and its state,
 * the linked order, the department, the nurse and the patient. Every field defaults to an empty
 * string, so an absent value reads as empty rather than null.
 */
package com.dratemex.model

class TourModel {

    // 没有巡视标识ID 列表
    var notourInterval: String = ""
    // 太久没有巡视标识ID 列表
    var overtimeInterval: String = ""
    // 已执行医嘱标识ID 列表
    var executeInterval: String = ""
    // 下一次巡视时间
    var nextTourTime: String = ""
    // 巡视计划ID
    var tourMainId: String = ""
    // 巡视状态 0 未巡视 1已巡视
    var tourState: String = ""
    // 上次执行医嘱计划ID
    var orderExecPlanId: String = ""
    // 医嘱主表ID
    var orderMainId: String = ""
    // 医嘱名称/ 手术名称
    var orderNames: String = ""
    // 巡视类型  0 普通巡视    1执行医嘱
    var clazz: String = ""
    // 部门Id
    var deptId: String = ""
    // 部门名称
    var deptName: String = ""
    // 护士Id
    var userSysId: String = ""
    // 护士姓名
    var userName: String = ""
    // 患者姓名
    var patName: String = ""
    // 床位号
    var bedNo: String = ""
    // 性别编码
    var sexName: String = ""
    // 护理级别
    var nursingClass: String = ""
    // 入院登记ID
    var patInHosId: String = ""
    // 住院号
    var patInHosCode: String = ""

    var infusionUnit: String = ""

    var infusionSpeed: String = ""

    /**
     * Kept as text like every other field, with no parsing or date format applied here.
     */
    var tourTime: String = ""

    var createTime: String = ""
}
