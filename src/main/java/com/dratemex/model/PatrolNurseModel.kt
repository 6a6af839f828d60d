/*
 * Holds a participation flag string and a TourModel list, empty by default.
 */
package com.dratemex.model

class PatrolNurseModel {
    var isToTourForm = ""//是否参与巡视
    var tourList: MutableList<TourModel> = mutableListOf()
}
