/*
 * Holds one department's totals plus its per-item GetDeptPatCountModel breakdown.
 */
package com.dratemex.model

class GetDeptPatCountAllModel {
    var deptName = ""
    var deptId = ""
    var patNum = ""
    var colorType=""
    var itemList: List<GetDeptPatCountModel> = arrayListOf()
}
