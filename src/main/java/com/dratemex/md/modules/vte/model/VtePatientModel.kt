/*
 * Patient record extended with a pending-evaluation flag and a label list that starts empty rather
 * than null.
 */
package com.dratemex.md.modules.vte.model

import com.dratemex.model.BatchQueryPatLabelsDetailVo
import com.dratemex.model.PatientModel

class VtePatientModel : PatientModel() {
    var toBeEvaluated: Boolean = false //是否待评估
    var labels: List<BatchQueryPatLabelsDetailVo> = emptyList()

}
