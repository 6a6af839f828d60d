/*
 * Read-only alert rule for a scoring tab. alertMin and alertMax bound a score range as BigDecimal
 * and both default to zero. The other fields default to empty strings.
 */
package com.dratemex.model

import java.math.BigDecimal

/**
 * *评分提醒策略表
 *
 *scoringAlertId	String		策略id
 *scoringTabId	String		tabId
 *alertMin	BigDecimal   0		告警下限
 *alertMax	BigDecimal	  0 	告警上限
 *alertContent	String		内容
 *scoringAlertContent	String		提醒内容
 *hisOrgId	String		
 *hisUpdaterId	String		
 *hisUpdateTime	String		
 *version	String		
 *scoringAlertFrequency	String		提醒频率（小时）
 *orgId	String		
 *
 * */
class ScoringAlertModel {

    val scoringAlertId = ""
    val scoringTabId = ""
    /**
     * Built from the string "0", so the default has scale 0 and equals BigDecimal.ZERO under
     * equals().
     */
    val alertMin = BigDecimal("0")
    val alertMax = BigDecimal("0")
    val alertContent = ""
    val scoringAlertContent = ""
    val hisOrgId = ""
    val hisUpdaterId = ""
    val hisUpdateTime = ""
    val version = ""
    /**
     * Stored as text and empty by default, so it must be parsed before any hour arithmetic.
     */
    val scoringAlertFrequency = ""
    val orgId = ""

}
