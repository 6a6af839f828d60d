/*
 * Adds overruled and first flags to a nurse-side order and reports item type 1 for multi-type list
 * adapters.
 */
package com.dratemex.smart.proof

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dratemex.model.DoctorAdviceModel_Nurse

class ProofAdviceModel(
    var overruled: Boolean = false,
    var first: Boolean = false
) : DoctorAdviceModel_Nurse(), MultiItemEntity {
    override fun getItemType(): Int {
        return 1
    }
}
