/*
 * Mutable holder for a newborn's record; selected starts false and every text field, including
 * height and weight, starts as an empty string.
 */
package com.dratemex.model

class BabyInfoModel {
    var selected:Boolean = false
    var babyId:String = ""//婴儿id
    var babyName:String = ""//婴儿姓名
    var motherName:String = ""//母亲姓名
    var birthDate:String = ""//出生日期
    var inDeptTime:String = ""//入科时间
    var sexName:String = ""   //性别
    var babyHeight:String = ""   //身高
    var babyWeight:String = ""  //体重
    var gestationalWeek:String = ""//孕周
    var outHosStatus:String = ""//出院标志
    var invalidFla:String = "" //无效标志
}
