/*
 * Describes one scoring item under a tab. Its type and flags are strings, and its child values and
 * assessment items come as lists.
 */
package com.dratemex.model

/**
 * *评分项
 *
 *scoringItemId	String		id
 *scoringTabId	String		评分tabid
 *itemName	String		名称
 *itemType	String		评分规则类型 旧规则：1开关+选项，2选项，3纯开关
 *新加规则：4开关+备注，5.开关+选项+备注
 *invalidFlag	String		作废标志
 *fullFlag	String		满分标志
 *classOrder	String		排序
 *hisOrgId	String	
 *version	String		
 *
 * */
class ScoringItemModel {

    val scoringItemId = ""
    val scoringTabId = ""
    val itemName = ""
    val itemType = ""
    val invalidFlag = ""
    val fullFlag = ""
    val classOrder = ""
    val hisOrgId = ""
    val version = ""
    /**
     * Defaults to an empty list, so a fresh instance can be iterated without a null check.
     */
    val scoringItemValueVoList = emptyList<ScoringItemValueModel>()
    val assessmentItemVoList = emptyList<AssessmentItemModel>()

}
