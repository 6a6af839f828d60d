/*
 * Holds a card number whose getter turns null into an empty string.
 */
package com.dratemex.model

class DiagnosisCardModel {
    var cardNo: String? = null//就诊卡号
        get() = if (field.isNullOrEmpty()) "" else field
}
