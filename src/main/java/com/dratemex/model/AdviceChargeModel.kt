/*
 * Holds one charge record linked to an order execution record, with every field stored as a string
 * that defaults to empty.
 */
package com.dratemex.model

class AdviceChargeModel {
    var orderExecRecordId: String = ""
    var chargeId: String = ""
    var chargeProp: String = ""
    var chargeName: String = ""
    /**
     * Price and quantity are kept as text, so callers must parse them before doing arithmetic.
     */
    var price: String = ""
    var quantity: String = ""
    var chargeNurseId: String = ""
    var chargeNurseName: String = ""
    var execChargeTime: String = ""
    var hisUpdaterId: String = ""
    var hisUpdateTime: String = ""
    var execChargeRecordId: String = ""
    var chargeRulesId: String = ""
    var failReason: String = ""
    var chargeStatus: String = ""
}
