/*
 * Holds an on/off string flag that defaults to off, plus the comma-separated department IDs it
 * applies to.
 */
package com.dratemex.model

class VolumeToIcuisConfigModel{
    // 是否开启智能输液仓接口 1是 0否
    public  var isOpenVolumeToIcuis:String ="0"
    //适用部门编码，多个采用逗号分隔
    public  var useDeptIds:String =""
}
