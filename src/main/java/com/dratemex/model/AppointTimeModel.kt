/*
 * Mutable holder for one appointment time slot; every field starts empty and noSelected starts
 * false.
 */
package com.dratemex.model

class AppointTimeModel(
    var noSelected: Boolean = false
) {
    var schedulingId: String = ""
    var orgId: String = ""
    var sourceId: String = ""
    var hospitalId: String = ""
    var startTime: String = ""
    var endTime: String = ""
    var planTimeName: String = ""
    var planTimeId: String = ""
}
