/*
 * Groups usage items under one group ID, with separate flags for selection and tab display.
 */
package com.dratemex.model

class UsageGroupModel {
    var usageGroupId: String? = ""
    var usageGroupName: String? = ""
    var groupType: String? = ""
    var usageList: List<UsageModel>? = emptyList()
    // 是否被选中
    var hasSelected: Boolean = false
    // 将需要显示在选择条上
    var tabHasSelected: Boolean = false
}
