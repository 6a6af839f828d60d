/*
 * Holds a work time window as strings plus an initially empty bed array.
 */
package com.dratemex.model

class TodoWorkBedModel {
    var workStartTime=""
    var workEndTime=""
    var beds= arrayOf<String>()
}
