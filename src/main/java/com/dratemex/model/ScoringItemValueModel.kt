/*
 * Holds one selectable value of a scoring item. Most fields are read-only, but selected,
 * itemValue, itemContent and itemType are var and can change after loading.
 */
package com.dratemex.model

/**
 * *评分项值
 *
 *scoringItemValueId	String		id
 *scoringItemId	String		评分项id
 *itemDisplay	String		名称
 *itemValue	String		值
 *itemContent	String		规则内容
 *invalidFlag	String		作废标志
 *classOrder	String		排序
 *hisOrgId	String		
 *hisUpdaterId	String		
 *hisUpdateTime	String		
 *version	String		
 *autoScoreType	String		自动评分条件
 *autoScoreAccording	String		自动评分依据
 *autoScoreJudgeCondition	String		自动评分判断条件
 *orgId	String		
 * itemType 用该评分项的规则类型2扩充
 * */

class ScoringItemValueModel {

    /**
     * Selection state that is not among the documented fields above, and it is false on creation.
     */
    var selected = false//是不是选中


    val scoringItemValueId = ""
    val scoringItemId = ""
    val itemDisplay = ""
    var itemValue = ""
    var itemContent = ""
    val invalidFlag = ""
    val classOrder = ""
    val hisOrgId = ""
    val hisUpdaterId = ""
    val hisUpdateTime = ""
    val version = ""
    val autoScoreType = ""
    val autoScoreAccording = ""
    val autoScoreJudgeCondition = ""
    val orgId = ""
    /**
     * Mutable and empty until assigned, unlike the read-only fields above it.
     */
    var itemType = ""
}
