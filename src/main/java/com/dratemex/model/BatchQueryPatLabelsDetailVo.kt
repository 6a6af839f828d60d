/*
 * Serializable patient label with its display colour, plus a result code and name.
 */
package com.dratemex.model

import java.io.Serializable

/**
 * Desc 标签
 */
class BatchQueryPatLabelsDetailVo(
        var resultLabel: String = "",
        var resultLabelColor: String = ""
) : Serializable {
    var resultCode: String = ""
    var resultName: String = ""
}
