/*
 * Describes one bookable room in a department, with total and count kept as text. noSelected
 * defaults to false.
 */
package com.dratemex.model

class AppointRoomModel @JvmOverloads constructor(var noSelected: Boolean = false) {
    var hospitalId: String = ""
    var orgId: String = ""
    var deptId: String = ""
    var deptName: String = ""
    var total: String = ""
    var count: String = ""
    var roomId: String = ""
    var roomName: String = ""
}
