/*
 * Each constant carries its server error code as a string in errCode, grouping order-check rule
 * violations and execution-time warnings.
 */
package com.dratemex.md.model

enum class ErrCode constructor(val errCode: String) {
    /**
     * long	300305	医嘱停开
     * long	300306	医嘱未启用
     * long	300307	长嘱违反规则和24小时内同一个给药途径的相同药品核对
     * long	300308	长嘱或者24小时内同病区同一给药途径用药
     * long	300309	PDA反馈的人员与住院医嘱执行档系统人员不一致
     * long	300310	继续闭环控制
     * long	300311	慧美的管理规则
     */
    OREDER_ADVICE_STOP("300305"), //医嘱停开
    OREDER_ADVICE_NOPLAN("300306"), //医嘱未启用
    OREDER_ADVICE_INFRINGE_RULES("300307"), //长嘱违反规则和24小时内同一个给药途径的相同药品核对
    CONFIRM_LIS_RULE_24H_CONTINUE("300308"), //长嘱或者24小时内同病区同一给药途径用药
    /**
     * Declared before the 300309 and 300310 codes, so ordinal order does not follow numeric code
     * order.
     */
    CONFIRM_LIS_HUIMEI("300311"), //慧美的管理规则
    PAT_NOT_THIS_DEPT("300309"), //PDA反馈的人员与住院医嘱执行档系统人员不一致
    CONTINUE_CLOSED_LOOP_CONTROL("300310"), //继续闭环控制
    /**
     * Not listed in the block comment above; these two use the 3002xx and 300300 codes.
     */
    EXE_OVER_ONE_HOUR("300205"), //执行修改大于一个小时
    EXE_NOT_IN_TODAY("300300"), //非当天医嘱提示
}
