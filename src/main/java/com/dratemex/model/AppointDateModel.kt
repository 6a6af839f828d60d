/*
 * Groups one appointment date with its rooms and time slots. @JvmOverloads gives Java a
 * no-argument constructor that sets noSelected to false.
 */
package com.dratemex.model

class AppointDateModel @JvmOverloads constructor(var noSelected: Boolean = false) {

    var hospitalId: String = ""
    var orgId: String = ""
    var date: String = ""
    var rooms: List<AppointRoomModel>? = emptyList()
    var items: List<AppointTimeModel>? = emptyList()
}
