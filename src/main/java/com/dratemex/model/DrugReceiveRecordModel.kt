/*
 * Describes one dispensed batch a ward takes over, with its sending and receiving departments,
 * nurse and times. Every field is non-null and starts empty or zero.
 */
package com.dratemex.model

/**
 * 取药 承接记录
 */
class DrugReceiveRecordModel{
    var isReceive:Int=0
    var receiveDeptId:String=""
    var receiveDeptName:String=""
    var receiveNurseId:String=""
    var receiveNurseName:String=""
    var receiveTime:String=""
    var sendTime:String=""
    var zyDispenseRecordCode:String=""
    var zyDispenseRecordId:String=""
    var sortTime: String=""
    var execDeptId:String=""
    var execDeptName:String=""
    var sendPackingCode:String=""
    var isRecordReceive:String=""
}
