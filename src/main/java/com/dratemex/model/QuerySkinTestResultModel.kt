/*
 * Holds one patient's skin-test order result: order ids, outcome, test count, and the executing
 * and signing nurses with their times, all as strings that start empty.
 */
package com.dratemex.model

class QuerySkinTestResultModel {
    var patInHosId = ""// 	患者Id
    var orderName = ""// 	医嘱名称
    var orderMainId = ""// 	医嘱主表ID
    var skinTestResult = ""// 	皮测结果
    var operateDateTime = ""// 	执行日期
    var operNurseName = ""// 	执行护士
    var execStatus = ""// 	"执行状态
    var groupStr = ""// 组ID
    var signDateTime = ""// 	签名日期
    var signNurseName = ""// 	签名护士
    var skinTestTimes = ""// 	皮试次数
    var skinTestResultName = ""// 	"皮试结果
}
