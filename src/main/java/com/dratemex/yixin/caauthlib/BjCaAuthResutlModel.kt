/*
 * Carries one string code, empty by default, printed quoted by toString.
 */
package com.dratemex.yixin.caauthlib

class BjCaAuthResutlModel {
    var code: String = ""

    override fun toString(): String {
        return "BjCaAuthResutlModel(code='$code')"
    }
}
