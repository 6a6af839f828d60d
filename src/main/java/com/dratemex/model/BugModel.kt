/*
 * Plain holder for one crash report's message, user, page, parameters and time.
 */
package com.dratemex.model

/**
 *
 * @Description：crash内容
 */

class BugModel {
    var message = "" //bug内容
    var user = "" //登录人员
    var apiUrl = "" //当前页面url
    var params = "" //请求参数
    var timestamp =0L //时间戳
}
