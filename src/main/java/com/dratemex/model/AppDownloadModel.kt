/*
 * Describes an available app update: its version strings, download locations, package size,
 * release notes and whether the update may be skipped.
 */
package com.dratemex.model

class AppDownloadModel {
    var id: String = ""
    var appVersion: String = ""
    var showVersion: String = ""
    var version: String = ""
    var updateContent: String = ""
    var updateRichtext: String = ""
    var flag_source: String = ""
    var downloadUrl: String = ""

    // 护士版
    var nurseAliyunUrl: String = ""

    // 语音播报
    var ttsAliyunUrl: String = ""

    /**
     * Unlike the other URL fields, which default to empty, this one is nullable.
     */
    var apkUrl: String? = null
    var apkSize: Long = 0

    // 是否可忽略更新
    var isIgnorable: Boolean = false

    // 更新版本的日志
    var updateLog: String? = null

    // 本版本更新日志
    var appReleaseNotes: String = ""

    /**
     * Defaults to true, so an instance reports an update unless this field is cleared.
     */
    var hasUpdate: Boolean = true

}
