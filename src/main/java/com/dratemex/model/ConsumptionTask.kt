/*
 * Because add sits between rawId and taskNo, a caller that skips add must pass taskNo by name;
 * planNo starts empty.
 */
package com.dratemex.model

class ConsumptionTask(var rawId: Int// 左边图片
                      , var add: Boolean = false// 默认false 新增 消耗
                      , var taskNo: Int//规格，用于排行
) {
    var planNo = ""//输液计划Id
}
