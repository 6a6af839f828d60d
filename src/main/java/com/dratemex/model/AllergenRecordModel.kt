/*
 * Allergen entry for a multi-type list adapter, reporting a fixed item type.
 */
package com.dratemex.model

import com.chad.library.adapter.base.entity.MultiItemEntity

class AllergenRecordModel : MultiItemEntity {
    /**
     * The constant 1 lets the adapter choose this row's layout.
     */
    override fun getItemType(): Int = 1// 1为过敏药品记录

    var dictAllergenName: String = ""//过敏原名称

    var dictAllergenReactionName: String = ""//过敏药品反应
}
