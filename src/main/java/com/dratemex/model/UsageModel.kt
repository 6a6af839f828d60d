/*
 * Describes one selectable usage item whose identity for equality and hashing is its ID and name
 * only.
 */
package com.dratemex.model

class UsageModel {
    // 项目或者项目码
    var usageId: String? = ""
    // 名称
    var usageName: String? = ""
    // 所属组别
    var usageGroupId: String? = ""
    // 是否被选中
    var selected: Boolean? = true

    /**
     * The group ID and the selected flag are ignored, so the same item in two groups or states
     * counts as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UsageModel) return false

        if (usageId != other.usageId) return false
        if (usageName != other.usageName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = usageId?.hashCode() ?: 0
        result = 31 * result + (usageName?.hashCode() ?: 0)
        return result
    }

}
