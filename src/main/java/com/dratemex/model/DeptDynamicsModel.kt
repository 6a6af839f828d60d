/*
 * Department summary holding its patient count, color code and item list, which starts empty.
 */
package com.dratemex.model

class DeptDynamicsModel {
    var deptId = ""
    var deptName = ""
    var patNum = ""// 8(病区内所有病人)
    var colorType = ""//0灰，1红，2蓝，3黄
    var itemList: List<DeptDynamicsItemListModel> = arrayListOf()
}
