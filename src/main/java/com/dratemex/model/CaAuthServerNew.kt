/*
 * Holds a CA signing server's outer and inner network addresses.
 */
package com.dratemex.model

/**
* Ca电子签名专用结构体，主要服务于app签名APK内部
*/
class CaAuthServerNew {
    var outerUrl: String = ""
    var innerUrl: String = ""
}
