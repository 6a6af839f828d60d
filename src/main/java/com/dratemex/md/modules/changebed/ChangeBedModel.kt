/*
 * Bed list entry holding identifiers, status, occupying patient, price text and room, plus a UI
 * selected flag.
 */
package com.dratemex.md.modules.changebed

import com.dratemex.model.PatientModel

class ChangeBedModel {
    var selected: Boolean = false
    var bedId: String = ""
    var bedShowNo: String = ""
    var bedStatus: String = ""
    var patInHosId: String = ""
    var patient = PatientModel()
    var price: String = ""
    var roomNo: String = ""
}
