/*
 * Carries one department entry with its user, hospital, login, area and menu details. It is shown
 * as item type 2 in a multi-type list and implements Serializable.
 */
package com.dratemex.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

open class DeptModel : Serializable, MultiItemEntity {

    var isSelected = false
    var userId: String = ""
    var deptId: String = ""
    /**
     * These three are declared val with empty defaults, so Kotlin code cannot assign them after
     * construction.
     */
    val groupId = ""
    val groupName = ""
    val sysIds = ""
    var hospitalId: String = ""
    var hospitalName: String = ""
    var deptName: String = ""
    var userCode: String = ""
    var gwLoginInfo: String = ""
    var orgId: String = ""
    var pinyinHeaderChar: String = "" //拼音首字母
    var pinyin: String = "" //拼音
    var msunStaffId: String = ""
    var token: String = ""
    var appCode: String = ""
    var areaCode: String = ""
    var areaUrl: String = ""
    var rolePermission: String = ""
    /**
     * These are held separately from deptId and deptName, and nothing here copies values between
     * the two spellings.
     */
    var DEPT_ID: String = ""
    var DEPT_NAME: String = ""
    var DEPT_CLASS_ID: String = ""
    var roleId: String = ""
    var identityId: String = ""
    var isMZ: String = ""

    /**
     * Returns the same value as the isMZ property; because it is open, a subclass may override it
     * to report something else.
     */
    open fun getIsMZ(): String {
        return isMZ
    }

    var userName: String = ""
    var userGrayId: String = ""
    var sexCode: String = "3"
    var idCard: String = ""
    var appId: String = ""
    var appBottomMenu: List<BottomMenu> = mutableListOf()
    var secret: String = ""
    var hospitalCode: String = ""

    constructor() {}

    // The arguments are not stored; every field keeps its default value.
    constructor(
        dept_id: String,
        s: String,
        s1: String,
        s2: String,
        dept_name: String,
        s3: String,
        b: Boolean
    )

    /**
     * The constant 2 sets department rows apart from hospital rows, which report 0.
     */
    override fun getItemType(): Int {
        return 2
    }
}
