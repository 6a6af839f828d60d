/*
 * Pairs a start and an end time as strings, both empty by default.
 */
package com.dratemex.model

class SelectTimeModel (var startTime:String="",var endTime:String=""){

}
