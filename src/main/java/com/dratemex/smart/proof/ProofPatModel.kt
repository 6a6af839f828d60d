/*
 * Patient row for the mixed list, reported as item type 0 beside order rows.
 */
package com.dratemex.smart.proof

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dratemex.model.PatientModel_Nurse

class ProofPatModel : PatientModel_Nurse(), MultiItemEntity {

    override fun getItemType(): Int {
        return 0
    }

}
