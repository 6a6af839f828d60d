/*
 * Represents one herbal dispensing line for a multi-type list adapter, always reporting view type
 * 0, with two selection flags, receipt status and a quantity string parsed on demand.
 */
package com.dratemex.model

import android.text.TextUtils
import com.chad.library.adapter.base.entity.MultiItemEntity

class PharmacyDrugModel : MultiItemEntity {
    override fun getItemType(): Int {
        return 0 // 中药
    }

    var zyDispenseRecordIds: MutableList<String> = mutableListOf()  //中药收录ids，String类型
    var selected: Boolean = false //是否被选择
    var chosen: Boolean = false // 是否选中
    var ycName = ""//药材名称
    var spec = ""//规格
    var quantity = ""//剂量
    var quantityUnit = ""//剂量单位
    var zyDispenseRecordId = ""//用药主键
    var isRecordReceive = 0//是否收录领取
    var receiveNurseName: String? = ""//领取人姓名
    var receiveTime: String? = ""//领取时间
    /**
     * Recomputed on every read: an empty quantity gives 0 and "12" gives 12, so any non-empty
     * value must be a plain integer string.
     */
    val quantityNum: Int
        get() = if (TextUtils.isEmpty(quantity)) {
            0
        } else {
            Integer.parseInt(quantity)
        }
}
