/*
 * Holds the title and body text of one notification.
 */
package com.dratemex.model

class NoticeExtraModel {
    var workContent=""//通知栏内容
    var Title=""//通知title
}
