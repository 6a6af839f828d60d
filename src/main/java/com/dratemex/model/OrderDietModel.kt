/*
 * Pairs a diet order name with a quarantine order name.
 */
package com.dratemex.model

class OrderDietModel {
    var dietOrderName: String = ""
    var quarantineOrderName: String = ""
}
