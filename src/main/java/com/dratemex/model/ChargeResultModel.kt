/*
 * Charge result holder whose fields start empty but are nullable, so readers must check for null.
 */
package com.dratemex.model

class ChargeResultModel {

    var feeDetailsList: List<FeeDetails>? = emptyList()
    var chargeStatus: String? = ""
    var orderExecPlanId: String? = ""
}
