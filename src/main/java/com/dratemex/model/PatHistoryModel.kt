/*
 * Describes one patient visit, combining outpatient and inpatient identifiers, diagnosis,
 * admission and discharge times, and bed location.
 */
package com.dratemex.model

class PatHistoryModel {
    /**
     * Boolean selection flag, false by default; every other field is a string.
     */
    var selected: Boolean = false
    var outPatCode: String = "" //门诊患者号
    var diagnosisName: String = ""  //诊断信息
    var docName: String = ""    //主治医师
    var patInDescribe: String = ""  //入院描述
    var registerId: String = "" //门诊挂号记录ID
    var isMz: String = ""
    var sex: String = ""
    var patInTime: String = ""  //入院时间
    /**
     * Kept as a string, like age and the times.
     */
    var patInTimes: String = "" //入院次数
    var inPatName: String = ""
    var age: String = ""
    var patInStatus: String = ""
    var outPatId: String = ""   //门诊患者ID
    var patInHosCode: String = ""   //住院号
    var patOutTime: String = ""
    var idCard: String = ""
    var patInHosId: String = "" //住院号ID
    var bedShowNo: String = ""  //床位号
    var bedNo: String = ""
    var wardId: String = ""//病区ID
}
