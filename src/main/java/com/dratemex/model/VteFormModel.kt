/*
 * Describes one assessment form with read-only fields that default to empty values, so a missing
 * list or assessment reads as empty rather than null.
 */
package com.dratemex.model

/**
 * 评估表格结构
 */
class VteFormModel {
    val scoringTabId: String = ""
    val scoringName: String = ""
    val invalidFlag: String = ""
    val memo: String = ""
    val totalPoints: String = ""
    val hisOrgId: String = ""
    val hisUpdaterId: String = ""
    val hisUpdateTime: String = ""
    val version: String = ""
    val hospitalId: String = ""
    // 提示评估表的 提示层
    val scoringAlertVoList: List<ScoringAlertModel> = emptyList()
    // 评估表的 评估项
    val scoringItemVoList: List<ScoringItemModel> = emptyList()
    // 当前评估表的评估信息
    val assessmentWaitVo: AssSaveModel = AssSaveModel()
}
