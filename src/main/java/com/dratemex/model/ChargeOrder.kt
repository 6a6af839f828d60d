/*
 * One charge order row whose string fields all start empty; it always reports item type 1 to a
 * multi-type list adapter.
 */
package com.dratemex.model

import com.chad.library.adapter.base.entity.MultiItemEntity

class ChargeOrder : MultiItemEntity {
    var orderId = ""
    var orderName = ""//名称
    var price = ""
    var chargeType = ""//收费类型id
    var spec = ""//规格
    var orderCategoryId = ""//医嘱id
    var quantity = ""//签到数量
    var quantityUnit = ""//单位
    var orderProp = ""//0自备 普通药，1自备 贵重药 ，2自备 毒血药，3->自备 麻醉药，4正常
    var chargeTypeCnName = ""//收费类型名称

    override fun getItemType() = 1
}
