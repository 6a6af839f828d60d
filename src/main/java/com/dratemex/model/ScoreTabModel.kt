/*
 * Describes one scoring tab's settings for a ward. Every field is a val preset to an empty string,
 * so Kotlin code cannot reassign it after construction.
 */
package com.dratemex.model

/**
 * scoringWardRefId	String		id
 * wardId	String		病区id
 * wardName	String		病区名称
 * scoringTabId	String		TabId
 * scoringName	String		评分名称
 * displayName	String		评分页面显示内容
 * orderNum	String		序号
 * timeAndScore	String		满足下一项条件时间
 * timeAndScore2	String		满足下一项条件分数
 * hisOrgId	String		
 * hisUpdaterId	String		
 * hisUpdateTime	String		
 * version	String		
 * type	String		
 * orgId	String		
 *
 * */
class ScoreTabModel {

    val scoringWardRefId = ""
    val wardId = ""
    val wardName = ""
    val scoringTabId = ""
    val scoringName = ""
    val displayName = ""
    /**
     * Held as text, so any plain string ordering would put "10" before "2".
     */
    val orderNum = ""
    val timeAndScore = ""
    val timeAndScore2 = ""
    val hisOrgId = ""
    val hisUpdaterId = ""
    val hisUpdateTime = ""
    val version = ""
    val type = ""
    val orgId = ""

}
