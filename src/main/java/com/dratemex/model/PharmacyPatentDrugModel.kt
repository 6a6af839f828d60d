/*
 * Represents one patent-medicine line, the child row type under PharmacyPatientModel, always
 * reporting view type 2 to the multi-type adapter.
 */
package com.dratemex.model

import android.text.TextUtils
import com.chad.library.adapter.base.entity.MultiItemEntity

class PharmacyPatentDrugModel : MultiItemEntity {
    override fun getItemType(): Int {
        return 2 // 成药
    }

    var selected: Boolean = false//是否被选择
    var ycName = ""//药材名称
    var spec = ""//规格
    var quantity = ""//剂量
    var quantityUnit = ""//剂量单位
    var zyDispenseRecordId = ""//用药主键
    var isRecordReceive = 0//是否收录领取
    var receiveNurseName: String? = ""//领取人姓名
    var receiveTime: String? = ""//领取时间
    /**
     * Parsed on every read: an empty quantity gives 0 and "5" gives 5, so non-empty text must be a
     * plain integer.
     */
    val quantityNum: Int
        get() = if (TextUtils.isEmpty(quantity)) {
            0
        } else {
            Integer.parseInt(quantity)
        }
}
