/*
 * Read-only record of a temporarily saved assessment; every property is a val set to an empty
 * string, and nothing in the class reassigns them.
 */
package com.dratemex.model

class AssWaitModel() {
    /**
     * 这是评估暂存表的id
     */
    val id : String = ""
    /**
     * 评估表id
     */
    val listId : String = ""
    /**
     * 标题 example 中医入院风险评估单
     */
    val listTitle : String = ""
    /**
     * 病区名称
     */
    val wardName : String = ""
    /**
     * 总分
     */
    val totalScore : String = ""
    /**
     * 评估机器打分标志（0代表非机器算分，1代表机器算分）
     */
    val isVte : String = ""
    /**
     * 评估人（执行人登录名）
     */
    val assessUsername : String = ""
    /**
     * 评估时间
     */
    val assessTime : String = ""
    /**
     * 风险等级
     */
    val risk : String = ""
    /**
     * Creator id and name travel together with the form's version and orgId.
     */
    val hisCreaterId : String = ""
    val hisCreaterName : String = ""
    val version : String = ""
    val orgId : String = ""

}
