/*
 * Holds one booked appointment, covering the patient, project, time, room location and attention
 * notes, all as strings that default to empty.
 */
package com.dratemex.model

class AppointInfo {
    var hospitalId: String = ""
    var orgId: String = ""
    var appointmentInfoId: String = ""
    var applyDetailId: String = ""
    var patName: String = ""
    var patId: String = ""
    var projectId: String = ""
    var projectName: String = ""
    var appointTime: String = ""
    var roomLocation: String = ""
    var attention: String = "" //注意事项
}
