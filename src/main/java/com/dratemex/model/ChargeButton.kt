/*
 * Plain key and value string pair, both empty by default.
 */
package com.dratemex.model

class ChargeButton {
    var key = ""
    var value = ""
}
