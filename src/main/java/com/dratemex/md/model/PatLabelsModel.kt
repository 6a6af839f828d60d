/*
 * Holds one patient's label detail list alongside hospital, record, baby and admission
 * identifiers.
 */
package com.dratemex.md.model

import com.dratemex.model.BatchQueryPatLabelsDetailVo

/**
 * 文件描述:患者的标签
 */

class PatLabelsModel {
    var hospitalId = ""
    var id = ""
    var babyId = ""
    var patInHosId = ""
    var detailVoList: List<BatchQueryPatLabelsDetailVo>? = listOf()
}
