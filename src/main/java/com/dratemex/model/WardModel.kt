/*
 * Describes one ward or department with its codes, aliases, bed count and flags, and can pass
 * through Java serialization.
 */
package com.dratemex.model

import java.io.Serializable

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape, and adding or
 * renaming fields changes it.
 */
class WardModel : Serializable {
    // 标准床位数
    var standardBedCount: Int = 0
    // 病区/科室ID
    var wardId: String = ""
    // 组织ID
    var hospitalId: String = ""
    // 病区代码
    var wardCode: String = ""
    // 病区名称
    var wardName: String = ""
    // 病区别名
    var wardAlias: String = ""
    // 所属层次
    var unitDeptId: String = ""
    // 输入码
    var inputCode: String = ""
    // 输入码（别名）
    var inputAliasCode: String = ""
    // 全码
    var fullCode: String = ""
    // 全码（别名）
    var fullAliasCode: String = ""
    // WB码
    var wbCode: String = ""
    // 关联婴儿病区DM_ID
    var infantmomId: String = ""
    // 加床标志
    var addbedFlag: String = ""
    // 实际顺序号
    var sortNo: Int = 20
    // 有效状态
    var invalidFlag: String = ""
    var orgId: String = ""
}
