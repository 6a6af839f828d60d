/*
 * Read-only record of one chosen item in an assessment, tied to its form by listId and to a
 * temporary save by waitId; every property is an immutable empty-string default.
 */
package com.dratemex.model

class AssessmentItemModel() {
    val id : String = ""
    val listId : String = ""
    /**
     *   选项
     *   itemId即评估项内容id
     */
    val itemId : String = ""
    //内容
    val itemName : String = ""
    //分数
    val score : String = ""
    //评估人名称
    val addUsername : String = ""
    //评估时间
    val addTime : String = ""
    /**
     * 评估单暂存表id
     */
    val waitId : String = ""
    //evaluate_wait暂存标识 0:正常 1:暂存 2:删除
    val invalidFlag : String = ""
    //相当于orgId
    val hisOrgId : String = ""
    //相当于userId 当前操作人id
    val hisCreaterId : String = ""
    //当前操作人名称
    val hisCreaterName : String = ""
    //操作时间
    val hisCreateTime : String = ""
    val hisUpdaterId : String = ""
    val hisUpdateTime : String = ""
    //评估单版本号
    val version : String = ""
    /**
     * hospitalId and orgId are kept as separate properties alongside hisOrgId.
     */
    val hospitalId : String = ""
    val orgId : String = ""
    //评估项内容
    val itemContent : String = ""

}
