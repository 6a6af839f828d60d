/*
 * Holds first- and second-level function lists, nullable but initially empty.
 */
package com.dratemex.model

class PatientListMenuModel {
    var level1Fun: List<IsoConfigFunModel>? = ArrayList()
    var level2Fun: List<IsoConfigFunModel>? = ArrayList()
}
