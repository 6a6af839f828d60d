/*
 * An order frequency option with a code, a name and a per-dose count, plus a selection flag that
 * starts as true.
 */
package com.dratemex.model

/**
 * 医嘱频次
 */
class FrequencyModel {
    var value: String? = ""// 编码
    var text: String? = ""// 名称
    var countEverytime: String? = ""// 每次 数量
    var selected: Boolean? = true// 是否选中

    /**
     * Selected is left out of equality and hashing, so two options with equal value, text and
     * count match even when one is deselected.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FrequencyModel) return false

        if (value != other.value) return false
        if (text != other.text) return false
        if (countEverytime != other.countEverytime) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field hashes as 0, which keeps hashing consistent with the null-safe comparisons
        // in equals.
        var result = value?.hashCode() ?: 0
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + (countEverytime?.hashCode() ?: 0)
        return result
    }
}
