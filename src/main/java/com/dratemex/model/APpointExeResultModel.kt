/*
 * Plain holder for an appointment result, with every field defaulting to an empty string.
 */
package com.dratemex.model

class APpointExeResultModel {
    var hospitalId: String = ""
    var orgId: String = ""
    var appointmentInfoId: String = ""
    var notice: String = "" // 提示
}
