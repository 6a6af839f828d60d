/*
 * Holds the charge state, quantity, time and failure reason for one order execution plan. All
 * fields are nullable strings that default to empty.
 */
package com.dratemex.model

class FeeDetails {
    var chargeChildStatus: String? = ""
    var chargeFailureReason: String? = ""
    var chargeQuantity: String? = ""
    var chargeStatus: String? = ""
    var chargeTime: String? = ""
    var hospitalId: String? = ""
    var newOrderName: String? = ""
    var orderExecPlanId: String? = ""
}
