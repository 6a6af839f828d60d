/*
 * Mutable project settings holder; every field defaults to empty text or a fixed integer flag.
 */
package com.dratemex.md.model

/**
 * 文件描述：项目配置类
 *
 */
class AppProjectModel {
    var hospitalName: String = ""//名称
    var projectAddress: String = ""//项目地址
    var domain: String = ""//域名
    var latitudeLongitude: String = ""//经纬度

    var debug: Int = 1//1:正式 0:测试
    var type: Int = 2//1:消息标识，2：不消息标识
}
