/*
 * Holds one department user's identity, role and code fields, plus a selection flag that starts
 * false and is flipped by setCheck.
 */
package com.dratemex.model

/**
 * Describe:科室用户对象
 */
class DeptUser {

    var userId: String = ""
    var hisCreaterId: String = ""
    var hisCreaterName: String = ""
    var hospitalId: String = ""
    var hospitalName: String = ""
    var roleId: String = ""//角色ID
    var roleName: String = ""//角色名称
    var userCode: String = ""//用户编码
    var userName: String = ""//用户姓名
    var idCard: String = ""//身份证
    var deptId: String = ""//科室Id
    var deptName: String = ""//科室名
    var wbCode: String = ""//用户五笔码
    var inputCode: String = ""//输入码
    var medicalInsuranceCode: String = ""//用户医保工号
    var fullCode: String = ""//全拼码
    var postTitleId: String = ""//职称id
    var roleType: String = ""//角色类别
    var orgId: String = ""
    var userSysId: String = ""//用户系统ID
    var hasSelected: Boolean = false//是否选中 默认false

    /**
     * Toggles rather than sets, so two calls on the same user restore its original state.
     */
    fun setCheck() {
        hasSelected = !hasSelected
    }

    fun isNotSelected(): Boolean = !hasSelected
}
