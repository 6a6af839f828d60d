/*
 * Mutable holder for a saved assessment form and its patient context; every string starts empty
 * except totalScore, which starts at "0", and both maps start empty.
 */
package com.dratemex.model

import java.util.HashMap

/**
 * Both maps use the imported java.util.HashMap and are keyed by String.
 */
class AssSaveModel() {

    //问卷id
    var id : String = ""
    /**
     * Non-null String, so an unset value is an empty string, not null.
     */
    var listId : String = ""
    // 评估单题目
    var listTitle : String = ""
    // 住院编号
    var inHosId : String = ""
    //患者住院号
    var inHosCode : String = ""
    //患者姓名
    var patientName : String = ""
    //病区编号
    var wardId : String = ""
    //病区名
    var wardName : String = ""
    //科室编号
    var departmentId : String = ""
    //科室名称
    var departmentName : String = ""
    //床位号
    var bedName : String = ""
    //入院时间
    var patientInTime : String = ""
    //当前评估得分
    var totalScore : String = "0"
    //措施编号
    var takeSteps : String = ""
    //VTE评分标志（机器评分标志，0代表非机器算分，1代表机器算分）
    var isVte : String = ""
    //提交者
    var assessUsername : String = ""
    //提交时间
    var assessTime : String = ""
    //执行人员
    var confirmUsername : String = ""
    //执行时间
    var confirmTime : String = ""
    //评估单id（手机端id）
    var userSysId : String = ""
    //是否有效标志 0有效,1插入,2删除
    var flagInvalid : String = ""
    //危险等级
    var risk : String = ""
    //患者生成时间
    var createTime : String = ""
    //措施显示文本
    var takeStepsText : String = ""
    //来源表
    var source : String = ""
    //相当于orgId，机构id
    var hisOrgId : String = ""
    var hospitalId : String = ""
    //相当于userId,用户id
    var hisCreaterId : String = ""
    /**
     * These audit fields, like the rest, hold times as text rather than parsed dates.
     */
    var hisCreateTime : String = ""
    var hisUpdaterId : String = ""
    var hisUpdateTime : String = ""
    var hisCreaterName : String = ""
    //选项
    var inputItems: HashMap<String, InputSaveModel> = HashMap()
    //问卷版本号
    var version: String = ""

    /**
     * Same non-null convention: an absent patient id is the empty string.
     */
    var patId : String = ""//患者id

    //评估项键值对
    var items:HashMap<String,Any> = HashMap<String,Any>()
}
