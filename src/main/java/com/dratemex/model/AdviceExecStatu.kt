/*
 * Maps execution status codes to their display labels.
 */
package com.dratemex.model

enum class AdviceExecStatu constructor(var key: String, var value: String) {

    INIT("0", "初始生成"),
    TOEXE("25", "待执行"),
    EXEING("30", "执行中"),
    EXEED("35", "已执行"),
    EXESTOOP("40", "校停作废执行");

    companion object {
        /**
         * Scans the entries in order and returns the label of the first matching key. An unknown
         * code comes back unchanged: "35" yields its label, while "99" yields "99".
         */
        fun getValueByName(key: String): String {
            AdviceExecStatu.values().forEach {
                if(key == it.key) {
                    return it.value
                }
            }
            return key
        }
    }

}
