/*
 * Serializable bed-card marker whose three fields are inferred as String, starting empty.
 */
package com.dratemex.model

import java.io.Serializable

/**
 * 床头卡 标识
 */
class BedInfoStateItemModel : Serializable {

    var dangerCode = ""
    var color = ""
    var showText = ""

}
